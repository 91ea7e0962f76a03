// Stand-in for the host platform: a pre-order walk over a PSI tree.
package com.intellij.psi;

import com.intellij.util.containers.JBIterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SyntaxTraverser<T> extends JBIterable<T> {
  private SyntaxTraverser(List<T> nodes) {
    super(nodes);
  }

  /**
   * Copies the whole tree into a list at call time, while the platform's traverser walks it
   * lazily.
   */
  public static SyntaxTraverser<PsiElement> psiTraverser(PsiElement root) {
    List<PsiElement> nodes = new ArrayList<>();
    collect(root, nodes);
    return new SyntaxTraverser<>(nodes);
  }

  private static void collect(PsiElement e, List<PsiElement> nodes) {
    nodes.add(e);
    for (PsiElement child : e.getChildren()) collect(child, nodes);
  }

  public static Api psiApi() {
    return Api.INSTANCE;
  }

  public static final class Api {
    static final Api INSTANCE = new Api();

    public JBIterable<PsiElement> children(PsiElement e) {
      return JBIterable.from(Arrays.asList(e.getChildren()));
    }
  }
}

// Stand-in for the host platform: an intention (a quick edit offered at the caret).
package com.intellij.codeInsight.intention;

import com.intellij.codeInsight.intention.preview.IntentionPreviewInfo;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public interface IntentionAction {
  String getText();
  String getFamilyName();

  /** Applies the intention to the file open in the editor. */
  void invoke(Project project, Editor editor, PsiFile file);

  /** What applying the intention would change; by default no preview. */
  default IntentionPreviewInfo generatePreview(Project project, Editor editor, PsiFile file) {
    return IntentionPreviewInfo.EMPTY;
  }
}

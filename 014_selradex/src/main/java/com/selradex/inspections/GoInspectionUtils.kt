/*
 * Inspection helpers: narrowing a PSI element to a variable or parameter definition, and finding
 * the declaration that a short variable redeclaration reuses.
 */
package com.selradex.inspections

import com.intellij.psi.PsiElement
import com.intellij.psi.util.PsiTreeUtil
import com.selradex.psi.GoFunctionDeclaration
import com.selradex.psi.GoNamedElement
import com.selradex.psi.GoParamDefinition
import com.selradex.psi.GoVarDefinition

class GoNilnessInspection {
  companion object {
    /**
     * A variable definition is tried first, then a parameter; anything else, including null, gives
     * null.
     */
    fun tryCastToVariableOrParameterDefinition(element: PsiElement?): GoNamedElement? = element as? GoVarDefinition ?: element as? GoParamDefinition
  }
}

object GoInspectionUtil {
  /** For a `:=` that redeclares a name of the same function, the earlier declaration; else [definition] itself. */
  fun getPrimaryDefinition(definition: GoVarDefinition): GoNamedElement? {
    // The blank identifier is returned as its own primary definition.
    if (definition.name == "_") return definition
    val function = PsiTreeUtil.getParentOfType(definition, GoFunctionDeclaration::class.java) ?: return definition
    val offset = definition.textRange.startOffset
    // Takes the last same-named element that starts before the definition anywhere in the
    // enclosing function, by position and not by scope. Example: with err at offsets 10 and 40,
    // the one at 40 maps to the one at 10.
    return PsiTreeUtil.findChildrenOfType(function, GoNamedElement::class.java)
      .lastOrNull { it.name == definition.name && it.textRange.startOffset < offset } ?: definition
  }
}

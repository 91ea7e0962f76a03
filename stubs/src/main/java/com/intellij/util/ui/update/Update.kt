// Stand-in for the host platform: a unit of work queued under an identity (equal identities merge).
package com.intellij.util.ui.update

abstract class Update(val identity: Any) : Runnable {
  /** Whether this update makes [update] needless when both are queued. */
  open fun canEat(update: Update): Boolean = false
}

package app.layout2;

/**
 * Task that reactivates the parent mode, unless it has been replaced
 * by another task or editing is in progress.
 */
class ResetParentTask implements Runnable {

  private final ParentResetHandler owner;

  ResetParentTask(ParentResetHandler owner) {
    this.owner = owner;
  }

  /**
   * Runs only while it is still the mode's pending reset and no edit is in progress. The pending
   * reset is cleared before reactivation so the task takes effect only once.
   */
  public void run() {
    if ((ChildEditMode.accessPendingReset(ParentResetHandler.accessMode(owner)) == this) &&
        (!ChildEditMode.accessEditing(ParentResetHandler.accessMode(owner)))) {
      ChildEditMode.accessSetPendingReset(ParentResetHandler.accessMode(owner), null);
      ParentResetHandler.accessMode(owner).reactivateParent();
    }
  }
}

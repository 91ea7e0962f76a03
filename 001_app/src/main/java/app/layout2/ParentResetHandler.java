package app.layout2;

import javax.swing.SwingUtilities;

/** Schedules the parent of a child edit mode to come back once editing is over. */
class ParentResetHandler {
    private final ChildEditMode mode;

    ParentResetHandler(ChildEditMode mode) { this.mode = mode; }

    /** Queues a reset task on the event thread; only the latest one acts. */
    void scheduleReset() {
        ResetParentTask task = new ResetParentTask(this);
        ChildEditMode.accessSetPendingReset(mode, task);
        SwingUtilities.invokeLater(task);
    }

    static ChildEditMode accessMode(ParentResetHandler h) { return h.mode; }
}

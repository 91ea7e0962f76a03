package app.layout2;

/**
 * Editing of a child in place of its parent mode; when editing stops, a pending reset task
 * reactivates the parent.
 */
class ChildEditMode {
    private boolean editing;
    private Runnable pendingReset;
    private final Runnable parent;

    ChildEditMode(Runnable parent) { this.parent = parent; }

    void setEditing(boolean editing) { this.editing = editing; }

    void reactivateParent() { parent.run(); }

    static Runnable accessPendingReset(ChildEditMode m) { return m.pendingReset; }

    static boolean accessEditing(ChildEditMode m) { return m.editing; }

    static void accessSetPendingReset(ChildEditMode m, Runnable r) { m.pendingReset = r; }
}

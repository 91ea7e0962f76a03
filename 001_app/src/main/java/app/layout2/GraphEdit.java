package app.layout2;

/** One undoable change of a graph. */
abstract class GraphEdit {
    public abstract void undo();

    public abstract void redo();
}

/*
 * Layout task that applies the layout data at once without animation. On finish it runs the base
 * finish, updates the graph's views, hands any output to the exception handler when both exist,
 * and then runs the done callback.
 */
package app.layout2;

import app.layout.LayoutResult;
import app.layout.Layouter;

class ListenedTask extends LayoutTask {
    private final LayoutRunner owner;
    private final ExceptionHandler listener;
    private final Runnable doneListener;

    ListenedTask(LayoutRunner owner, GraphView graphView, GraphEditor graphEditor, Layouter layouter, boolean applyDefaults, ExceptionHandler listener, Runnable doneListener) {
        super(owner, graphView, graphEditor, layouter, applyDefaults);
        this.owner = owner;
        this.listener = listener;
        this.doneListener = doneListener;
    }

    @Override
    protected void applyResult(LayoutResult result) {
        this.owner.applyAnimation(this.graph, result.getLayoutData());
    }

    @Override
    protected void finish() {
        super.finish();
        this.graph.updateViews();
        if (this.output != null && this.listener != null) {
            this.listener.handle(this.output);
        }
        if (this.doneListener != null) {
            this.doneListener.run();
        }
    }
}

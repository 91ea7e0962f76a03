package app.layout2;

import app.layout.LayoutBounds;
import app.layout.LayoutResult;
import app.layout.LayoutTarget;
import app.layout.LayoutUtils;
import app.layout.Layouter;
import java.util.HashMap;
import java.util.Map;

/**
 * A layout run as a task: the layouter computes the new geometry, the graph keeps showing the old
 * one until applyResult and commitResult bring the result in, and finish ends the run. With
 * applyDefaults the steps that touch the graph's state and views run on the event-dispatch thread
 * through the runner's task queue; otherwise all runs in the thread that runs the task.
 */
abstract class LayoutTask implements Runnable {
    private final LayoutRunner owner;
    protected final GraphView view;
    protected final GraphEditor graph;
    private final Layouter layouter;
    private final boolean applyDefaults;
    /** Services for the steps of the run, by class. */
    protected final Map services = new HashMap();
    /** The exception of the run, or null. */
    protected Throwable output;
    LayoutResult result;
    private Map input;
    private volatile boolean cancelled;
    private final LayoutFuture pendingTask = new LayoutFuture();

    LayoutTask(LayoutRunner owner, GraphView view, GraphEditor graph, Layouter layouter, boolean applyDefaults) {
        this.owner = owner;
        this.view = view;
        this.graph = graph;
        this.layouter = layouter;
        this.applyDefaults = applyDefaults;
    }

    public void run() {
        final Map state = new HashMap();
        try {
            post(new Runnable() {
                public void run() {
                    input = LayoutRunner.captureStateOf(owner, view);
                    LayoutRunner.saveStateOf(owner, view, graph, layouter, state);
                }
            });
            try {
                Layouter wrapped = LayoutRunner.wrapLayouterOf(owner, view, layouter);
                LayoutBounds before = new LayoutBounds(graph);
                try {
                    wrapped.doLayout(graph);
                    result = new LayoutResult(new LayoutBounds(graph));
                } finally {
                    LayoutUtils.install(graph, before);
                }
                if (!cancelled) {
                    post(new Runnable() {
                        public void run() {
                            applyResult(result);
                            commitResult(result);
                            if (owner.isRunning()) {
                                owner.layoutWithPhase((LayoutTarget) graph, LayoutRunner.createRenderPhaseOf(owner, graph, state));
                            }
                            graph.endLayout();
                        }
                    });
                }
            } finally {
                post(new Runnable() {
                    public void run() {
                        LayoutRunner.restoreStateOf(owner, graph, state);
                    }
                });
            }
        } catch (Throwable e) {
            output = e;
        }
        post(new Runnable() {
            public void run() {
                finish();
            }
        });
        pendingTask.complete(output);
    }

    /** Brings the result into the graph, or prepares to. */
    protected abstract void applyResult(LayoutResult result);

    /** Completes bringing the result in; nothing by default. */
    protected void commitResult(LayoutResult result) {
    }

    /** Ends the run: gives the view its input back. */
    protected void finish() {
        if (input != null) {
            owner.restoreInput(view, input);
        }
    }

    /** A cancelled task does not apply its result. */
    void cancel() {
        cancelled = true;
    }

    void post(Runnable step) {
        if (applyDefaults) {
            owner.getContext().post(step);
        } else {
            step.run();
        }
    }

    /** Applies the result to the graph at once. */
    void applyLayoutData() {
        owner.applyAnimation(graph, result.getLayoutData());
    }

    LayoutFuture getPendingTask() {
        return pendingTask;
    }
}

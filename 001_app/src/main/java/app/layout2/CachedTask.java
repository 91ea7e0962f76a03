/*
 * Shows a layout result as an animation in two steps. applyResult builds the player and the
 * animation and stores them, and commitResult later plays them, so applyResult must come first.
 * When no animation is produced, the layout data is applied directly and commitResult plays
 * nothing. finish hands any output to the exception handler and then runs the done callback.
 */
package app.layout2;

import app.animation.Animation;
import app.animation.AnimationPlayer;
import app.animation.Animations;
import M.l.M.Mm;
import app.layout.LayoutResult;
import app.layout.Layouter;

class CachedTask extends LayoutTask {
    private final LayoutRunner owner;
    private final ExceptionHandler listener;
    /**
     * volatile, so a value written by one thread is seen by another; other classes read or replace
     * the player through getPlayer and setPlayer.
     */
    private volatile AnimationPlayer pendingTask;
    private volatile Animation pendingResult;
    private final Runnable doneListener;

    CachedTask(LayoutRunner owner, GraphView graphView, GraphEditor graphEditor, Layouter layouter, boolean applyDefaults, ExceptionHandler listener, Runnable doneListener) {
        super(owner, graphView, graphEditor, layouter, applyDefaults);
        this.owner = owner;
        this.listener = listener;
        this.doneListener = doneListener;
    }

    @Override
    protected void applyResult(LayoutResult result) {
        // If an Mm service is registered, its prepare is called on the graph before any animation
        // is built.
        Mm layoutSettings = (Mm) this.services.get(Mm.class);
        if (layoutSettings != null) {
            layoutSettings.prepare(this.graph);
        }
        this.pendingTask = this.owner.createLayoutHints();
        this.pendingTask.setBlocking(true);
        this.pendingResult = this.owner.animateLayout(this.view, this.graph, result.getLayoutData());
        // A null animation skips the player setup and falls through to applying the layout data
        // without animation.
        if (this.pendingResult != null) {
            if (this.owner.getAnimator().isVisible()) {
                this.pendingResult = Animations.withEasing(this.pendingResult);
            }
            this.pendingTask.setView(this.view);
            this.pendingTask.addListener(new FinishListener(this));
            // Returning leaves the layout to the animation played in commitResult; the direct
            // apply below runs only without an animation or when GraphItem.skipEarlyReturn is set.
            if (!GraphItem.skipEarlyReturn) {
                return;
            }
        }
        this.owner.applyAnimation(this.graph, result.getLayoutData());
    }

    void cancel() {
        super.cancel();
        // After the base cancel, a StopRunnable for this task is posted.
        post(new StopRunnable(this));
    }

    @Override
    protected void commitResult(LayoutResult result) {
        // Both must be set; before applyResult, or with no animation, nothing plays.
        if (this.pendingTask != null && this.pendingResult != null) {
            this.pendingTask.play(this.pendingResult);
        }
    }

    @Override
    protected void finish() {
        super.finish();
        if (this.output != null && this.listener != null) {
            this.listener.handle(this.output);
        }
        if (this.doneListener != null) {
            this.doneListener.run();
        }
    }

    static AnimationPlayer getPlayer(CachedTask task) {
        return task.pendingTask;
    }

    /**
     * Returns the stored player so a caller can assign and use it in one expression.
     */
    static AnimationPlayer setPlayer(CachedTask task, AnimationPlayer player) {
        task.pendingTask = player;
        return player;
    }
}

package app.layout2;

import app.animation.AnimationListener;

/**
 * When the animation of a cached task ends, the task drops its player and the laid out geometry
 * is applied, so the graph ends exactly at the result.
 */
class FinishListener implements AnimationListener {
    private final CachedTask task;

    FinishListener(CachedTask task) {
        this.task = task;
    }

    public void animationFinished() {
        CachedTask.setPlayer(task, null);
        task.applyLayoutData();
    }
}

package app.layout2;

import app.animation.AnimationPlayer;

/**
 * Stops the animation of a cancelled cached task, if it still plays.
 */
class StopRunnable implements Runnable {
    private final CachedTask task;

    StopRunnable(CachedTask task) {
        this.task = task;
    }

    public void run() {
        AnimationPlayer player = CachedTask.getPlayer(task);
        if (player != null) {
            player.stop();
        }
    }
}

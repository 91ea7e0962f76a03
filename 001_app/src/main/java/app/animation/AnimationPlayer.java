package app.animation;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays an animation frame by frame over its duration, repainting the view after each frame.
 * A blocking player plays in the calling thread and returns when done; otherwise it plays on a
 * thread of its own. stop ends the animation early, at its final frame.
 */
public class AnimationPlayer {
    private static final long FRAME_MILLIS = 20L;
    private boolean blocking;
    private Component view;
    private final List listeners = new ArrayList();
    private volatile boolean stopped;

    public void setBlocking(boolean blocking) {
        this.blocking = blocking;
    }

    public void setView(Component view) {
        this.view = view;
    }

    public void addListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void play(final Animation animation) {
        stopped = false;
        if (blocking) {
            run(animation);
        } else {
            Thread thread = new Thread(new Runnable() {
                public void run() {
                    AnimationPlayer.this.run(animation);
                }
            });
            thread.setDaemon(true);
            thread.start();
        }
    }

    public void stop() {
        stopped = true;
    }

    private void run(Animation animation) {
        long duration = Math.max(animation.getDelay(), 0L);
        long start = System.currentTimeMillis();
        double progress = 0.0D;
        while (progress < 1.0D && !stopped) {
            animation.setScale(progress);
            if (view != null) {
                view.repaint();
            }
            try {
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
            progress = duration == 0L ? 1.0D : Math.min(1.0D, (System.currentTimeMillis() - start) / (double) duration);
        }
        animation.setScale(1.0D);
        animation.dispose();
        if (view != null) {
            view.repaint();
        }
        for (Object listener : new ArrayList(listeners)) {
            ((AnimationListener) listener).animationFinished();
        }
    }
}

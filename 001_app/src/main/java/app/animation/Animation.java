package app.animation;

/**
 * An animation run by an AnimationPlayer: it lasts getDelay milliseconds, is shown at each
 * progress from 0 to 1 through setScale, and is disposed of at its end.
 */
public interface Animation {
    long getDelay();

    void setScale(double progress);

    void dispose();
}

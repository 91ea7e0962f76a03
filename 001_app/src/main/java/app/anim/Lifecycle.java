package app.anim;

/**
 * Something a batch brings up to date. Played as an animation, it is brought up to date at once
 * unless it has frames of its own.
 */
public interface Lifecycle extends app.animation.Animation {
    void refresh();

    default long getDelay() { return 0; }

    default void setScale(double progress) { refresh(); }

    default void dispose() {}
}

package app.animation;

/**
 * Told when an AnimationPlayer has played an animation to its end.
 */
public interface AnimationListener {
    void animationFinished();
}

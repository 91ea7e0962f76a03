package app.anim;

/** An animation of a view in the zoom form: initialize, interpolate over its duration, finish. */
public interface Animation extends app.animation.Animation {
    Animatable getView();

    long getDuration();

    void initialize();

    void interpolate(double progress);

    void finish();

    default long getDelay() { return getDuration(); }

    default void setScale(double progress) { interpolate(progress); }

    default void dispose() { finish(); }
}

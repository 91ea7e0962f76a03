package app.anim;

/** A component an animation runs on. */
public interface Animatable {
}

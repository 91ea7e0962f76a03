package app.layout2;

/** A component of a diagram profile or port configuration. */
public interface BendHandler {
}

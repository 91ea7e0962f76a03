package app.layout;

/** The box of a node label. */
public interface EdgeStyle {
}

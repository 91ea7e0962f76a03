package app.layout;

/** The box of a node in a layout model. */
public interface NodeBox extends NodeStyle {
}

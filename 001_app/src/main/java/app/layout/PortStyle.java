package app.layout;

/** The box of an edge label. */
public interface PortStyle {
}

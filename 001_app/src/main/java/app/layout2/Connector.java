package app.layout2;

/** An edge being connected from a source item. */
public interface Connector {
}

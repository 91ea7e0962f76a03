package app.layout2;

/** Port configuration part that makes the handles of an edge end. */
public interface EdgeInfo extends HandleFactory {
}

package app.layout2;

/** One part of a painted path. */
public interface PathItem {
}

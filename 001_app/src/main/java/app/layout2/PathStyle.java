package app.layout2;

/** The look of a painted path. */
public interface PathStyle {
}

package app.layout2;

/** Edge style of a port configuration. */
public interface EdgeStyleInfo extends app.layout.EdgeStyle {
}

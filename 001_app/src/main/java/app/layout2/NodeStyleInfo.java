package app.layout2;

/** Node style of a port configuration. */
public interface NodeStyleInfo extends app.layout.NodeStyle {
}

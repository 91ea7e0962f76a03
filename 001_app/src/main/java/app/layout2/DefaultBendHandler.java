package app.layout2;

/** The bend handling of the default profile: bends stay where they are put. */
public class DefaultBendHandler implements BendHandler {
}

package app.geom;

/**
 * Handles a pair of items found together, such as two crossing path parts.
 */
public interface PairHandler {
    void handle(Object first, Object second);
}

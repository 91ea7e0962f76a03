package app.graphio;

/** Data stored for an item of an {@link ItemStore}. */
public interface ItemInfo {
}

package M.util;

/** Marks listeners of a composite. */
public interface Marker {
}

package M.util;

/** A saved state that can be restored. */
public interface Snapshot {
}

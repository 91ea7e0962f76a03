package M.util;

/** Brought to a progress value. */
public interface Updatable {
    void apply(double value);
}

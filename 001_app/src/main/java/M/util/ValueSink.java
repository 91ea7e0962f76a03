package M.util;

/** Takes values. */
public interface ValueSink {
    void accept(double value);
}

package app.value;

/** Holds a value in 0..1; takes new values as a sink. */
public interface ValueHolder extends M.util.ValueSink {
    double getValue();

    void setValue(double v);

    default void accept(double v) { setValue(v); }
}

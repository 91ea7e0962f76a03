package app.layout2;

import M.util.ValueSink;

/** Preset sinks of a composite adjuster: the first takes no action. */
final class Presets {
    private Presets() {}

    static final ValueSink first = value -> {};
}

package app.layout2;

/** Default adjusters of a composite adjuster: both leave everything as it is. */
final class Defaults {
    private Defaults() {}

    static final Adjuster first = value -> {};
    static final Adjuster second = value -> {};
}

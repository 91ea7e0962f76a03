package app.layout2;

/** Adjusts something to a progress value. */
interface Adjuster {
    void adjust(double value);
}

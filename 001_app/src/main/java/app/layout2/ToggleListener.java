package app.layout2;

/** Switches between two states. */
interface ToggleListener {
    void applyFirst();

    void applySecond();
}

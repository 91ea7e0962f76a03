package app.layout2;

/** Brings something up to date. */
interface Updater {
    void update();
}

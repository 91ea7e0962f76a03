/*
 * ChangeListener whose reset and restore do nothing, for places that need a listener with no state
 * to save.
 */
package app.layout2;

class NoOpCallback implements ChangeListener {
    public void reset() {
    }

    public void restore() {
    }
}

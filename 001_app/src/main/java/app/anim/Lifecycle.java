package app.anim;

/** Something a batch brings up to date. */
public interface Lifecycle {
    void refresh();
}

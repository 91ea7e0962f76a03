package M.util;

/** Told when a viewport is scaled or scrolled. */
public interface ViewportListener {
    void onScaleChanged(double scale);

    void onOffsetChanged(double offset);
}

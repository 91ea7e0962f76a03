package app.layout2;

/** A mode that is on while its activation key is held down on the view. */
class HotKeyMode {
    final GraphView view;
    private final int activationKey;
    private boolean active;
    private boolean disabled;
    private ReleaseKeyListener releaseListener;

    HotKeyMode(GraphView view, int activationKey) {
        this.view = view;
        this.activationKey = activationKey;
    }

    /** Turns the mode on; releasing the key turns it off. */
    void activate() {
        if (disabled || active) return;
        active = true;
        releaseListener = new ReleaseKeyListener(this);
        view.addKeyListener(releaseListener);
    }

    void deactivate() { active = false; }

    void setDisabled(boolean disabled) { this.disabled = disabled; }

    boolean isActive() { return active; }

    static boolean accessActive(HotKeyMode m) { return m.active; }

    static boolean accessDisabled(HotKeyMode m) { return m.disabled; }

    static int accessActivationKey(HotKeyMode m) { return m.activationKey; }

    static void accessSetReleaseListener(HotKeyMode m, ReleaseKeyListener l) { m.releaseListener = l; }
}

/*
 * Forwards each scale or offset change to a DefaultViewportListener for the support's view, then
 * calls the support's updater if set. The updater is read on every call, so one assigned later is
 * picked up.
 */
package app.layout2;

import M.util.ViewportListener;

class NotifyingListener implements ViewportListener {
    private final ViewportListener delegate;
    private final ViewSupport owner;

    NotifyingListener(ViewSupport support) {
        this.owner = support;
        this.delegate = new DefaultViewportListener(support.view);
    }

    public void onScaleChanged(double scale) {
        this.delegate.onScaleChanged(scale);
        if (this.owner.updater != null) {
            this.owner.updater.update();
        }
    }

    @Override
    public void onOffsetChanged(double offset) {
        this.delegate.onOffsetChanged(offset);
        if (this.owner.updater != null) {
            this.owner.updater.update();
        }
    }
}

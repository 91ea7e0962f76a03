package app.layout2;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Deactivates the owning mode when its activation key is released
 * and removes itself once the mode is no longer active.
 */
class ReleaseKeyListener implements KeyListener {

  private final HotKeyMode owner;

  ReleaseKeyListener(HotKeyMode owner) {
    this.owner = owner;
  }

  public void keyTyped(KeyEvent e) {}

  public void keyPressed(KeyEvent e) {}

  public void keyReleased(KeyEvent e) {
    // Deactivates only for the activation key, and only while the mode is active and not disabled.
    if (!HotKeyMode.accessDisabled(owner) && HotKeyMode.accessActive(owner) && e.getKeyCode() == HotKeyMode.accessActivationKey(owner)) {
      owner.deactivate();
    }
    // Removes itself on any key release once the mode is inactive, and clears the mode's reference
    // to it.
    if (!HotKeyMode.accessActive(owner)) {
      owner.view.removeKeyListener(this);
      HotKeyMode.accessSetReleaseListener(owner, null);
    }
  }
}

/*
 * Swing action shown with the given label; when fired, it passes the target the owner resolves
 * from the event to owner.execute with code 2.
 */
package app.layout2;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ButtonAction extends AbstractAction {
    private final ActionNames owner;

    ButtonAction(ActionNames owner, String label) {
        super(label);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent event) {
        this.owner.execute((byte) 2, this.owner.resolveTarget(event));
    }
}

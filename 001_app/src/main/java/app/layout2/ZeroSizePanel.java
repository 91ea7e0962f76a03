/*
 * Zero-size Swing component with no layout manager, visible and not double buffered. Because
 * isValidateRoot returns true, revalidation from its children stops here.
 */
package app.layout2;

import javax.swing.JComponent;

class ZeroSizePanel extends JComponent {
    private final CanvasHost owner;

    ZeroSizePanel(CanvasHost owner) {
        this.owner = owner;
        setSize(0, 0);
        setLayout(null);
        setVisible(true);
        setDoubleBuffered(false);
    }

    public boolean isValidateRoot() {
        return true;
    }
}

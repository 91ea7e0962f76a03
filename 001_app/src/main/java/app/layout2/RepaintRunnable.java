/*
 * Updates the preview panel's model before repainting its component, so the repaint shows the new
 * state.
 */
package app.layout2;

class RepaintRunnable implements Runnable {
    private final PreviewPanel owner;

    RepaintRunnable(PreviewPanel owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        PreviewPanel.getModel(this.owner).update();
        PreviewPanel.getComponent(this.owner).repaint();
    }
}

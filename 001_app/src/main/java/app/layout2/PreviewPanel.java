package app.layout2;

import java.awt.Component;

/** A preview component with a model brought up to date before each repaint. */
class PreviewPanel {
    private final Updater model;
    private final Component component;

    PreviewPanel(Updater model, Component component) {
        this.model = model;
        this.component = component;
    }

    static Updater getModel(PreviewPanel p) { return p.model; }

    static Component getComponent(PreviewPanel p) { return p.component; }
}

package app.layout2;

import javax.swing.JButton;
import javax.swing.JPanel;

/** Navigation bar of a view; offers the fit-content toggle. */
class NavigationComponent extends JPanel {
    final GraphView view;

    NavigationComponent(GraphView view) {
        this.view = view;
        add(new JButton(new FitContentAction(this, null)));
    }
}

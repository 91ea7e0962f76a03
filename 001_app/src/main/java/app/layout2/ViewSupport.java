package app.layout2;

/** A view with an optional updater run after each viewport change. */
class ViewSupport {
    final GraphView view;
    Updater updater;

    ViewSupport(GraphView view) { this.view = view; }
}

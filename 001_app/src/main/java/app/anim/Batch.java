package app.anim;

import app.layout2.GraphView;

import java.util.ArrayList;
import java.util.List;

/** Brings the lifecycles added to it up to date on a view, then tells its listeners. */
public class Batch {
    private GraphView view;
    private final List<Runnable> listeners = new ArrayList<>();

    public void setView(GraphView view) { this.view = view; }

    public void addListener(Runnable listener) { listeners.add(listener); }

    public void add(Lifecycle item) {
        item.refresh();
        if (view != null) view.updateView();
        for (Runnable l : new ArrayList<>(listeners)) l.run();
    }
}

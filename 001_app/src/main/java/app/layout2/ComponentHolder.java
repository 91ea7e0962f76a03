package app.layout2;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

/** Holds the configuration currently applied to a set of components and tells them of changes. */
class ComponentHolder {
    static Class mwClass, htClass, p1Class, hmClass, ltClass;

    ComponentLookup current;
    private final List<Runnable> listeners = new ArrayList<>();
    private final List<Component> components = new ArrayList<>();

    /** The class named name; a missing class is an error, as with a class literal. */
    static Class resolveClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** The configuration used when none is named: no services. */
    ComponentLookup createLookup() {
        return new ComponentLookup(new java.util.HashMap(), new java.util.HashMap(), null);
    }

    void addChangeListener(Runnable l) { listeners.add(l); }

    void addComponent(Component c) { components.add(c); }

    void fireChanged() {
        for (Runnable l : new ArrayList<>(listeners)) l.run();
    }

    void repaintAll() {
        for (Component c : components) c.repaint();
    }
}

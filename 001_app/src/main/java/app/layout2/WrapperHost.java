package app.layout2;

import java.util.ArrayList;
import java.util.List;

/** Keeps the wrappers attached to it, and optionally registers them in an extra registry. */
class WrapperHost {
    private final Registry registry = new Registry();
    Registry extraRegistry;

    static Registry registryOf(WrapperHost h) { return h.registry; }

    /** Registered wrappers. */
    static final class Registry {
        final List<ItemWrapper> wrappers = new ArrayList<>();

        void register(ItemWrapper w) { wrappers.add(w); }

        void unregister(ItemWrapper w) { wrappers.remove(w); }
    }
}

package app.layout2.settings;

import app.layout2.GraphEditor;
import java.util.HashMap;
import java.util.Map;

/**
 * The layout settings of a graph: the layouter configuration in use and the data providers the
 * graph had registered for the layout keys when the settings were bound. apply brings those
 * registrations back.
 */
public class LayoutSettings {
    private Object configuration;
    private final Map providers = new HashMap();

    public void setConfiguration(Object configuration) {
        this.configuration = configuration;
    }

    public void bind(GraphEditor graph) {
        providers.clear();
        for (Object key : graph.getDataKeys()) {
            providers.put(key, graph.getData(key));
        }
    }

    public void apply(GraphEditor graph) {
        for (Object key : graph.getDataKeys()) {
            if (!providers.containsKey(key)) {
                graph.clearData(key);
            }
        }
        for (Object key : providers.keySet()) {
            graph.setData(key, providers.get(key));
        }
    }
}

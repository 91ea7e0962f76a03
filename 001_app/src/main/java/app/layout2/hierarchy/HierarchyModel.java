package app.layout2.hierarchy;

import app.layout2.GraphEditor;
import app.layout2.group.HierarchyManager;

/** The group hierarchy as the group actions see it. */
public class HierarchyModel extends HierarchyManager {
    public HierarchyModel(GraphEditor graph) { super(graph); }
}

/*
 * Helpers that mark graph items and keep group hierarchies consistent. captureBounds records the
 * bounding box of every ancestor of a node. A later applyBoundsDelta turns the amount each
 * ancestor's current bounds lie inside those saved boxes into insets. The two calls must therefore
 * come in that order, with the geometry change in between; clearBounds drops the saved state. The
 * select methods wrap single items in lists, and updateSelection marks them, plus all ancestors
 * when a hierarchy exists, before notifying the view.
 */
package app.layout2;

import java.awt.geom.Rectangle2D;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class SelectionHelper {
    /**
     * Maps each ancestor node to its saved bounding box, ordered from the nearest parent upward;
     * null when nothing was captured.
     */
    private Map savedBounds;

    void captureBounds(GraphEditor editor, app.reflect.Node currentSelection) {
    savedBounds = null;
    app.layout2.group.HierarchyManager hierarchy = editor.getHierarchy();
    if (hierarchy == null) {
      return;
    }
    app.reflect.Node runner = hierarchy.getParentNode(currentSelection);
    while (runner != null) {
      // The map is created lazily, so a root node or a missing hierarchy leaves savedBounds null
      // and makes applyBoundsDelta do nothing.
      if (savedBounds == null)
        savedBounds = new LinkedHashMap();
      savedBounds.put(runner, editor.getNodeRealizer(runner).getBoundingBox());
      runner = hierarchy.getParentNode(runner);
    }
  }

  void applyBoundsDelta(GraphEditor editor) {
    if (savedBounds != null) {
      Set entries = savedBounds.entrySet();
      Iterator iterator = entries.iterator();
      while (iterator.hasNext()) {
        Map.Entry entry = (Map.Entry) iterator.next();
        app.reflect.Node n = (app.reflect.Node) entry.getKey();
        app.layout2.grouping.BoundsFeature r = editor.getNodeRealizer(n).getBoundsFeature();
        if (r != null) {
          Rectangle2D oldBounds = (Rectangle2D) entry.getValue();
          Rectangle2D newBounds = r.getCurrentBounds();
          // distances by which the new bounds lie inside the saved bounds
          double left = Math.max(0d, newBounds.getX() - oldBounds.getX());
          double top = Math.max(0d, newBounds.getY() - oldBounds.getY());
          double right = Math.max(0d, oldBounds.getMaxX() - newBounds.getMaxX());
          double bottom = Math.max(0d, oldBounds.getMaxY() - newBounds.getMaxY());
          // Example: a saved box spanning x 0..100 and a new box spanning x 10..100 give left 10
          // and right 0; growth on any side clamps to 0. The constructor takes the values in the
          // order top, left, bottom, right.
          app.geom.BorderInsets insets = new app.geom.BorderInsets(top, left, bottom, right);
          r.setInsets(insets);
        }
      }
    }
  }

  void clearBounds() {
    savedBounds = null;
  }

  void selectSubtree(GraphEditor editor, app.reflect.Node currentSelection) {
    // The node itself comes first, followed by its ancestors from the nearest parent up, and
    // processNodes receives them all in one cursor.
    app.reflect.NodeList ns = new app.reflect.NodeList(currentSelection);
    app.layout2.group.HierarchyManager hierarchy = editor.getHierarchy();
    if (hierarchy != null) {
      app.reflect.Node runner = hierarchy.getParentNode(currentSelection);
      while (runner != null) {
        ns.add(runner);
        runner = hierarchy.getParentNode(runner);
      }
    }
    editor.processNodes(ns.nodes());
  }

  void selectEdgesIn(GraphEditor editor, app.reflect.Edge e) {
    app.reflect.EdgeList es = new app.reflect.EdgeList(e);
    editor.processEdges(es.edges());
  }

  void dispatchSelection(GraphView view, ItemContext anchor) {
    // Anchors that are neither node nor edge contexts are ignored, and the selection stays
    // untouched.
    if (anchor instanceof NodeContext) {
      selectNode(view, ((NodeContext) anchor).getNode());
    } else if (anchor instanceof EdgeContext) {
      selectEdge(view, ((EdgeContext) anchor).getEdge());
    }
  }

  void selectNode(GraphView view, app.reflect.Node node) {
    app.reflect.NodeList ns = new app.reflect.NodeList(node);
    updateSelection(view, ns.nodes(), null);
  }

  void selectEdge(GraphView view, app.reflect.Edge edge) {
    app.reflect.EdgeList es = new app.reflect.EdgeList(edge);
    updateSelection(view, null, es.edges());
  }

  void updateSelection(GraphView view, app.reflect.NodeCursor currentNodes, app.reflect.EdgeCursor currentEdges) {
    GraphEditor editor = view.getGraph();
    // Runs before any mark is set to 0 below, so the reset cannot overwrite the marks this call
    // sets.
    editor.resetMarks((byte) 1);
    if (currentNodes != null) {
      if (currentNodes.hasCurrent()) {
        app.layout2.group.HierarchyManager hierarchy = editor.getHierarchy();
        if (hierarchy == null) {
          while (currentNodes.hasCurrent()) {
            editor.getNodeRealizer(currentNodes.current()).setMark((byte) 0);
            currentNodes.advance();
          }
        } else {
          Set set = new HashSet();
          // Seeding the set with null stops the inner walk at the root, where getParentNode yields
          // null. An ancestor already in the set also ends the walk early, so a shared parent is
          // marked only once, no matter how many selected nodes share it.
          set.add(null);
          while (currentNodes.hasCurrent()) {
            app.reflect.Node n = currentNodes.current();
            // mark the node and all of its ancestors not marked yet
            while (set.add(n)) {
              editor.getNodeRealizer(n).setMark((byte) 0);
              n = hierarchy.getParentNode(n);
            }
            currentNodes.advance();
          }
        }
      }
    }
    if (currentEdges != null) {
      while (currentEdges.hasCurrent()) {
        app.reflect.Edge e = currentEdges.current();
        editor.getEdgeRealizer(e).setMark((byte) 0);
        currentEdges.advance();
      }
    }
    view.notifyChange(3);
  }
}

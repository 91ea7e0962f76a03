package app.layout2;

import app.layout.LayouterWrapper;
import app.layout.NodeLayout;
import app.reflect.Edge;
import app.reflect.EdgeCursor;
import app.reflect.ItemList;
import app.reflect.ListCell;
import app.reflect.NodeCursor;
import java.awt.Rectangle;

/**
 * Keeps a laid out drawing where the view showed it: save notes the upper-left corner of the
 * graph's bounds, restore moves the graph back so its bounds start there again.
 */
public class ViewState {
    private Rectangle saved;

    public void save(GraphEditor graph) {
        saved = graph.getBoundingBox();
    }

    public void restore(GraphEditor graph) {
        Rectangle now = graph.getBoundingBox();
        if (saved == null || saved.width < 0 || now.width < 0) {
            return;
        }
        double dx = saved.x - now.x;
        double dy = saved.y - now.y;
        for (NodeCursor cursor = graph.nodes(); cursor.ok(); cursor.next()) {
            NodeLayout layout = graph.getNodeLayout(cursor.node());
            layout.setLocation(layout.getX() + dx, layout.getY() + dy);
        }
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            Edge edge = cursor.edge();
            ItemList bends = new ItemList();
            for (ListCell cell = graph.getBendPoints(edge).firstCell(); cell != null; cell = cell.next()) {
                M.geom.Position p = (M.geom.Position) cell.getInfo();
                bends.add(new M.geom.Position(p.x + dx, p.y + dy));
            }
            graph.setBendPoints(edge, bends);
        }
    }

    /** The layouter that wraps every layout run of this view state; none by default. */
    public LayouterWrapper getDecorator() {
        return null;
    }
}

/*
 * Removes redundant bends from every edge route, keeping only real corners. End points are never
 * touched, because only bend points are replaced.
 */
package app.layout;

import M.geom.Position;
import app.reflect.EdgeCursor;
import app.reflect.ItemList;
import app.reflect.ListCell;

/**
 * Cleans the routes after a layout: drops bends that repeat the point before them or lie on the
 * straight line between their neighbours.
 */
public class LayoutFinisher implements Layouter {
    public boolean canLayout(LayoutGraph graph) {
        return true;
    }

    public void doLayout(LayoutGraph graph) {
        for (EdgeCursor cursor = graph.edges(); cursor.ok(); cursor.next()) {
            ItemList path = graph.getPath(cursor.edge());
            ItemList bends = new ItemList();
            Position previous = (Position) path.first();
            // Visits only the bends. The loop starts after the absolute source point and stops
            // before the absolute target point. A bendless edge runs no iteration and keeps an
            // empty bend list.
            for (ListCell cell = path.firstCell().next(); cell != null && cell.next() != null; cell = cell.next()) {
                Position bend = (Position) cell.getInfo();
                Position next = (Position) cell.next().getInfo();
                boolean same = bend.x == previous.x && bend.y == previous.y;
                // A zero cross product of (bend - previous) and (next - previous) means collinear.
                // For example, previous (0,0), bend (5,0) and next (10,0) give 5*0 == 0*10. The
                // test uses exact double equality and compares against the last kept point.
                boolean straight = (bend.x - previous.x) * (next.y - previous.y) == (bend.y - previous.y) * (next.x - previous.x);
                if (!same && !straight) {
                    bends.add(bend);
                    previous = bend;
                }
            }
            graph.setBendPoints(cursor.edge(), bends);
        }
    }
}

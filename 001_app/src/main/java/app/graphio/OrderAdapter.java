/*
 * Instead of drawing, records each graph item and drag session passed to its paint methods into a
 * PaintOrder, in the order they arrive.
 */
package app.graphio;

import app.layout2.DragSession;
import app.layout2.GraphItem;
import app.layout2.ItemPainter;
import app.reflect.PaintOrder;

import java.awt.Graphics2D;

class OrderAdapter extends ItemPainter   {

	private final PaintOrder order;
	private final PaintOrderWriter outer;

	OrderAdapter(PaintOrderWriter outer, PaintOrder order) {
		this.outer = outer;
		this.order = order;
	}

	protected void paintItem(Graphics2D g, GraphItem item) {order.add(item);}

	protected void paintSession(Graphics2D g, DragSession ds)  {order.add(ds);}
}

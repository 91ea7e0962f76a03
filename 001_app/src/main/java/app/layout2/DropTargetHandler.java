/*
 * Handles drags of graph items over a graph view, optionally showing a preview copy, a drop
 * feedback indicator and snapping guides, then hands the drop to the DragController. dragEnter
 * records the entry point in world coordinates and the preview center. dragOver and drop apply the
 * pointer's offset from that entry point to the preview center. drop and dragExit both remove the
 * overlays and end snapping through resetDragState. pendingMove is set once per drag and makes the
 * feedback and drop location follow the raw pointer.
 */
package app.layout2;

import M.geom.Position;
import app.reflect.Node;
import M.util.BoundsUtil;

import java.awt.Point;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;

class DropTargetHandler implements DropTargetListener {
    private final DragController controller;
    private PreviewLayer dragController;
    /**
     * World point where the current drag entered; later offsets are measured from it.
     */
    private Point2D.Double mousePoint;
    /**
     * Holds the preview layer, feedback indicator and snap drawable, so one refresh repaints all
     * three.
     */
    private OverlayGroup dragHelper;
    /**
     * Preview node in the preview layer's editor; set only when preview or snapping is on, and
     * replaced at the next such dragEnter.
     */
    private GraphItem draggedNode;
    private boolean pendingMove;
    /**
     * Preview center at dragEnter, or the entry point when there is no preview node.
     */
    private Point2D.Double originPoint;
    private final GraphView canvas;
    private Overlay feedbackPainter;
    private final DropFeedback layoutManager;

    public DropTargetHandler(DragController controller, GraphView canvas) {
        this.controller = controller;
        this.canvas = canvas;
        this.mousePoint = new Point2D.Double();
        this.dragHelper = new OverlayGroup(canvas);
        this.dragController = new PreviewLayer(this);
        this.layoutManager = controller.getDropFeedback();
        this.feedbackPainter = this.layoutManager.createIndicator();
        this.dragHelper.add(this.dragController);
        this.dragHelper.add(this.feedbackPainter);
        this.dragHelper.add(DragController.getSnapContext(controller).getDrawable());
        this.originPoint = new Point2D.Double();
    }

    @Override
    public void dragEnter(DropTargetDragEvent event) {
        // Cleared first so a previous drag's value never carries over.
        this.pendingMove = false;
        GraphItem item = (GraphItem) DragController.getTransferSupport(this.controller).getDraggedItem(event);
        // With nothing to drag, returns before rejecting the event or adding any overlay.
        if (item == null) {
            return;
        }
        rejectIfNotAllowed(event);
        Point point = event.getLocation();
        this.mousePoint.x = this.canvas.toWorldX(point.x);
        this.mousePoint.y = this.canvas.toWorldY(point.y);
        if (this.controller.showPreview || this.controller.snapping) {
            GraphEditor editor = this.dragController.editor;
            // Clearing keeps a single preview node; the copy is centered on the pointer.
            editor.clear();
            GraphItem node = item.createCopy();
            node.setCenter(this.mousePoint.x, this.mousePoint.y);
            Node createdNode = editor.createNode(node);
            this.draggedNode = editor.getRealizer(createdNode);
            // Taking the created node's center keeps offsets right even if it differs from the
            // pointer.
            this.originPoint.x = this.draggedNode.getCenterX();
            this.originPoint.y = this.draggedNode.getCenterY();
            if (GraphItem.skipEarlyReturn) {
                this.originPoint.x = this.mousePoint.x;
                this.originPoint.y = this.mousePoint.y;
            }
        } else {
            this.originPoint.x = this.mousePoint.x;
            this.originPoint.y = this.mousePoint.y;
        }
        if (this.controller.showPreview) {
            this.canvas.addDrawable(this.dragController);
        }
        if (this.controller.isFeedbackEnabled()) {
            this.pendingMove = DragController.isMoveMode(this.canvas);
            if (isDropEnabled()) {
                this.layoutManager.update(this.canvas, this.mousePoint.x, this.mousePoint.y, this.feedbackPainter);
                // Removed before adding, so the indicator is registered once even if an earlier
                // drag left it on the canvas.
                this.canvas.removeDrawable(this.feedbackPainter);
                this.canvas.addDrawable(this.feedbackPainter);
            }
        }
        // draggedNode is set, because snapping also took the preview branch above; the snap
        // session starts at the pointer with the preview node as the only moved item.
        if (this.controller.snapping) {
            ArrayList nodes = new ArrayList(1);
            nodes.add(this.draggedNode.getNode());
            DragController.getSnapContext(this.controller).init(this.canvas);
            DragController.getSnapContext(this.controller).initDrag(new Position(this.mousePoint.x, this.mousePoint.y), nodes, Collections.EMPTY_LIST, Collections.EMPTY_SET, BoundsUtil.toBounds(new Rectangle2D.Double(this.draggedNode.getX(), this.draggedNode.getY(), this.draggedNode.getWidth(), this.draggedNode.getHeight())));
            this.dragHelper.refresh();
        }
    }

    private void rejectIfNotAllowed(DropTargetDragEvent event) {
        if (!DragController.getTransferSupport(this.controller).accepts(event)) {
            event.rejectDrag();
        }
    }

    @Override
    public void drop(DropTargetDropEvent event) {
        boolean skipReturn = GraphItem.skipEarlyReturn;
        Point point = event.getLocation();
        double pointMouseX = this.canvas.toWorldX(point.x);
        double pointMouseY = this.canvas.toWorldY(point.y);
        // With snapping on, the drop point is pulled onto the snap guides.
        Position position = this.controller.snapping ? DragController.getSnapContext(this.controller).snap(new Position(pointMouseX, pointMouseY)) : new Position(pointMouseX, pointMouseY);
        if (skipReturn) {
            position = new Position(pointMouseX, pointMouseY);
        }
        // Overlays and snapping are removed before the acceptance check, so they go even on
        // rejection.
        resetDragState();
        if (!DragController.getTransferSupport(this.controller).accepts(event)) {
            event.rejectDrop();
            return;
        }
        try {
            event.acceptDrop(event.getDropAction());
            GraphItem item = (GraphItem) DragController.getTransferSupport(this.controller).getDroppedItem(event);
            if (item == null) {
                event.dropComplete(false);
                return;
            }
            // With preview or snapping, the preview's offset is kept: origin (105,100), entry
            // (100,100) and drop (148,200) give (153,200). Otherwise the raw pointer is used.
            double x = (this.controller.showPreview || this.controller.snapping) && !skipReturn ? (this.originPoint.x + position.x) - this.mousePoint.x : pointMouseX;
            double y = (this.controller.showPreview || this.controller.snapping) && !skipReturn ? (this.originPoint.y + position.y) - this.mousePoint.y : pointMouseY;
            // Move mode records the raw pointer as the drop location; otherwise null is stored.
            DragController.setDropLocation(this.canvas, this.pendingMove ? new Position(pointMouseX, pointMouseY) : null);
            // Only a successful dropItem reports success and calls dropFinished; every other path
            // reports failure.
            if (this.controller.dropItem(this.canvas, item, x, y)) {
                event.dropComplete(true);
                this.controller.dropFinished(this.canvas);
                if (!skipReturn) {
                    return;
                }
            }
            event.dropComplete(false);
            if (skipReturn) {
                event.dropComplete(false);
            }
        } catch (RuntimeException e) {
            event.dropComplete(false);
            throw e;
        }
    }

    private void resetDragState() {
        this.canvas.removeDrawable(this.feedbackPainter);
        this.canvas.removeDrawable(this.dragController);
        this.canvas.getCanvas().update();
        if (this.controller.snapping) {
            DragController.getSnapContext(this.controller).cleanUp();
            this.dragHelper.refresh();
        }
    }

    @Override
    public void dragExit(DropTargetEvent event) {
        resetDragState();
    }

    @Override
    public void dropActionChanged(DropTargetDragEvent event) {
        // Acceptance is checked per event, so a changed drop action is checked again.
        rejectIfNotAllowed(event);
    }

    @Override
    public void dragOver(DropTargetDragEvent event) {
        // Work happens only with a shown preview node or active feedback; acceptance is rechecked
        // on every move.
        boolean dragging = this.controller.showPreview && this.draggedNode != null;
        boolean dropEnabled = isDropEnabled();
        if (dragging || dropEnabled) {
            Point point = event.getLocation();
            double pointMouseX = this.canvas.toWorldX(point.x);
            double pointMouseY = this.canvas.toWorldY(point.y);
            double x = pointMouseX;
            double y = pointMouseY;
            if (dragging) {
                Position position = this.controller.snapping ? DragController.getSnapContext(this.controller).snap(new Position(pointMouseX, pointMouseY)) : new Position(pointMouseX, pointMouseY);
                if (GraphItem.skipEarlyReturn) {
                    position = new Position(pointMouseX, pointMouseY);
                }
                // In move mode the feedback keeps the raw pointer; otherwise it follows the
                // snapped point.
                if (!this.pendingMove) {
                    x = position.x;
                    y = position.y;
                }
                // Entry center plus the pointer's travel from the entry point.
                this.draggedNode.setCenter((this.originPoint.x + position.x) - this.mousePoint.x, (this.originPoint.y + position.y) - this.mousePoint.y);
            }
            if (dropEnabled) {
                this.layoutManager.update(this.canvas, x, y, this.feedbackPainter);
            }
            this.dragHelper.refresh();
        }
        rejectIfNotAllowed(event);
    }

    private boolean isDropEnabled() {
        return this.layoutManager.isActive();
    }
}

package app.layout2;

import M.geom.Placement;

/**
 * Places edge labels along the line between the end centres: the anchor x is the ratio along the
 * line, y the distance from it, the side which side (left of the direction, or right).
 */
class LabelModel {
    private final boolean flipped;

    LabelModel(boolean flipped) { this.flipped = flipped; }

    boolean isFlipped() { return flipped; }

    Placement toPlacement(Placement p, EdgeRealizer edge, GraphItem source, GraphItem target, Anchor anchor) {
        double dx = target.getCenterX() - source.getCenterX(), dy = target.getCenterY() - source.getCenterY();
        double len = Math.hypot(dx, dy), nx = len == 0 ? 0 : -dy / len, ny = len == 0 ? 0 : dx / len;
        double d = anchor.getSide() == Anchor.RIGHT ? -anchor.getY() : anchor.getY();
        p.setCenter(source.getCenterX() + anchor.getX() * dx + nx * d, source.getCenterY() + anchor.getX() * dy + ny * d);
        p.setAngle(anchor.getAngle());
        return p;
    }

    Anchor toAnchor(Placement p, EdgeRealizer edge, Anchor previous, byte side) {
        GraphItem source = edge.getSourceRealizer(), target = edge.getTargetRealizer();
        double dx = target.getCenterX() - source.getCenterX(), dy = target.getCenterY() - source.getCenterY();
        double len2 = dx * dx + dy * dy;
        double px = p.getCenter().x - source.getCenterX(), py = p.getCenter().y - source.getCenterY();
        double ratio = len2 == 0 ? 0 : (px * dx + py * dy) / len2;
        double dist = len2 == 0 ? Math.hypot(px, py) : (dx * py - dy * px) / Math.sqrt(len2);
        byte s = dist < 0 ? Anchor.RIGHT : dist > 0 ? Anchor.LEFT : side;
        return new Anchor(previous == null ? 0 : previous.getIndex(), ratio, dist, previous == null || previous.isVisible(), s, p.getAngle());
    }
}

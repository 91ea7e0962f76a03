/*
 * Item of a group node with two flags: autoBounds, on by default, and collapsed. It also keeps
 * insets of 5 on each side. getAutoBoundsFeature and getBoundsFeature each return a new anonymous
 * object that reads and writes this item's own fields, so changes made through them change the
 * item itself. getBehavior hands out the auto-bounds one.
 */
package app.layout2.group;

import app.layout2.GraphItem;
import app.layout2.hierarchy.ItemBehavior;

/** Item of a group node: may keep its box around its children and may be collapsed. */
public class GroupItem extends GraphItem {
    private boolean autoBounds = true;
    private boolean collapsed;
    private app.geom.BorderInsets insets = new app.geom.BorderInsets(5, 5, 5, 5);

    public GroupItem() {}

    /**
     * Copies both flags on top of what the GraphItem copy constructor takes.
     */
    public GroupItem(GroupItem other) {
        super(other);
        autoBounds = other.autoBounds;
        collapsed = other.collapsed;
    }

    /**
     * Returns a GroupItem, so copies keep the group flags.
     */
    public GraphItem createCopy() { return new GroupItem(this); }

    public boolean isAutoBounds() { return autoBounds; }

    public void setAutoBounds(boolean autoBounds) { this.autoBounds = autoBounds; }

    public boolean isCollapsed() { return collapsed; }

    public void setCollapsed(boolean collapsed) { this.collapsed = collapsed; }

    public AutoBoundsFeature getAutoBoundsFeature() {
        return new AutoBoundsFeature() {
            public boolean isEnabled() { return autoBounds; }

            public void setEnabled(boolean enabled) { autoBounds = enabled; }
        };
    }

    public ItemBehavior getBehavior() { return getAutoBoundsFeature(); }

    public app.geom.BorderInsets getInsets() { return insets; }

    /** Current box, and the insets the children keep from it. */
    public app.layout2.grouping.BoundsFeature getBoundsFeature() {
        return new app.layout2.grouping.BoundsFeature() {
            // Reports the item's bounding box at the time of each call, not when the feature was
            // created.
            public java.awt.geom.Rectangle2D getCurrentBounds() { return getBoundingBox(); }

            public void setInsets(app.geom.BorderInsets i) { insets = i; }
        };
    }
}

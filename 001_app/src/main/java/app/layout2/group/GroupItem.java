package app.layout2.group;

import app.layout2.GraphItem;
import app.layout2.hierarchy.ItemBehavior;

/** Item of a group node: may keep its box around its children and may be collapsed. */
public class GroupItem extends GraphItem {
    private boolean autoBounds = true;
    private boolean collapsed;

    public GroupItem() {}

    public GroupItem(GroupItem other) {
        super(other);
        autoBounds = other.autoBounds;
        collapsed = other.collapsed;
    }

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
}

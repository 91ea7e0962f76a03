package app.layout2.group;

import app.layout2.hierarchy.ItemBehavior;

/** Whether a group keeps its box around its children. */
public interface AutoBoundsFeature extends ItemBehavior {
}

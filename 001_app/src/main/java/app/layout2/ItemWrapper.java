package app.layout2;

/** An item registered with a wrapper host while attached. */
interface ItemWrapper {
}

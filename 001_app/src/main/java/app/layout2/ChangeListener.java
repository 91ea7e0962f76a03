package app.layout2;

/** Marker of the listeners a view support notifies of changes. */
interface ChangeListener {
}

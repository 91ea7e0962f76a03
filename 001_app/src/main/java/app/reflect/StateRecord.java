package app.reflect;

/** Marker of a point in an edit sequence; an undo record starts from one. */
public class StateRecord {
}

/*
 * Joins Snapshot and Marker into one type with no members of its own.
 */
package app.layout2;

import M.util.Marker;
import M.util.Snapshot;

interface CompositeListener extends Snapshot, Marker {
}

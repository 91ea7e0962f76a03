/*
 * Empty class that declares no state and no behaviour of its own.
 */
package app.layout2;

class PlaceholderY {
}

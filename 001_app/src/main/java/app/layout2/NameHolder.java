package app.layout2;

import java.io.Serializable;

/**
 * Serializable holder for a single mutable name.
 */
final class NameHolder implements Serializable {
    String name;
}

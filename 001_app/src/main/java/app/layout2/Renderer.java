/*
 * Two painting hooks, each given the graphics and the graph editor: one for the background, one
 * for the foreground.
 */
package app.layout2;

import java.awt.Graphics2D;

public interface Renderer {
    void paintBackground(Graphics2D g, GraphEditor graphEditor);

    void paintForeground(Graphics2D g, GraphEditor graphEditor);
}

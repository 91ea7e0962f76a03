package app.layout2;

import java.awt.Graphics2D;

/**
 * A GraphicsPainter extends an Overlay with painting onto a
 * Graphics2D object.
 */
interface GraphicsPainter
    extends Overlay
{

    /**
     * Paint directly onto the Graphics2D object provided here.
     *
     * @param g The Graphics2D to paint too
     */
    public void paintGraphics(Graphics2D g);

}

/*
 * Checks how the printer splits a scaled view into pages, first as a page grid for a letter
 * format, then by printing page indices into an image's Graphics2D.
 */
package app.layout2;

import org.junit.jupiter.api.Test;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import static org.junit.jupiter.api.Assertions.*;

class GraphPrinterTest {
    @Test
    void pageCountAndPages() throws Exception {
        GraphView view = new GraphView();
        view.getGraph().setSize(view.getGraph().createNode(), 996, 100);   // print area 1000 x 104
        GraphPrinter printer = new GraphPrinter(view);
        printer.setScale(0.5);
        PageFormat pf = new PageFormat();   // letter, imageable 468 x 648
        // At scale 0.5 the area is 500 x 52, wider than 468, so two pages across and one down.
        assertEquals(new Dimension(2, 1), printer.computePageCount(pf));

        BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = page.createGraphics();
        g.setClip(0, 0, 612, 792);
        assertEquals(Printable.PAGE_EXISTS, printer.print(g, pf, 1));
        assertEquals(Printable.NO_SUCH_PAGE, printer.print(g, pf, 2));
        g.dispose();
    }
}

package app.layout2;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;

/** The page being printed: graphics, format, position in the page grid. */
public class PrintContext {
    public Graphics2D graphics;
    public int pageIndex;
    public PageFormat pageFormat;
    public int pagesAcross;
    public int pagesDown;
    public int column;
    public int row;

    public int getColumn() { return column; }

    public int getRow() { return row; }

    public PageFormat getPageFormat() { return pageFormat; }
}

package app.layout2;

import java.awt.Dimension;
import java.awt.print.PageFormat;

/**
 * Controls the printing of a view: its printer lays the view out on pages of the chosen format.
 */
class PrintController {
    private final Printer printer;

    PrintController(GraphPrinter graphPrinter) {
        this.printer = new Printer(graphPrinter);
    }

    static Printer printerOf(PrintController controller) {
        return controller.printer;
    }

    /** The page format in use and the page grid the view takes with it. */
    static class Printer {
        private final GraphPrinter graphPrinter;
        PageFormat pageFormat;
        Dimension pageCount;

        Printer(GraphPrinter graphPrinter) {
            this.graphPrinter = graphPrinter;
        }

        void setPageFormat(PageFormat pageFormat) {
            this.pageFormat = pageFormat;
            this.pageCount = graphPrinter.computePageCount(pageFormat);
        }
    }
}

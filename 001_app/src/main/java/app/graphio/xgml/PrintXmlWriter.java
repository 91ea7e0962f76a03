/*
 * Prints each section as a section element and each attribute as an attribute element, one per
 * line, indented with a tab per open section. beginDocument adds the XML declaration and opens the
 * root section; endDocument closes it and flushes.
 */
package app.graphio.xgml;

import java.io.PrintWriter;

/** Writes xgml as indented XML text. */
public class PrintXmlWriter implements XmlWriter {
    private final PrintWriter out;
    private int depth;

    public PrintXmlWriter(PrintWriter out) { this.out = out; }

    public void beginDocument(String name) {
        out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        beginSection(name);
    }

    public void endDocument() {
        endSection();
        out.flush();
    }

    public void beginSection(String name) {
        indent();
        out.println("<section name=\"" + escape(name) + "\">");
        depth++;
    }

    public void endSection() {
        // Decrements before indenting, so the closing tag lines up with its opening tag.
        depth--;
        indent();
        out.println("</section>");
    }

    public void attribute(String key, String type, Object value) {
        indent();
        out.println("<attribute key=\"" + escape(key) + "\" type=\"" + type + "\">" + escape(String.valueOf(value)) + "</attribute>");
    }

    private void indent() {
        for (int i = 0; i < depth; i++) out.print('\t');
    }

    static String escape(String s) {
        // Replaces & first, so the entities added by the later replacements are not escaped again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

/*
 * Drives an XgmlDecoder from a SAX parse. Section elements open and close decoder sections, and
 * attribute elements pass their key, type and gathered text. A decoder IOException is wrapped in a
 * SAXException to cross the SAX handler and unwrapped again, so callers see the decoder's own
 * message.
 */
package app.graphio.xgml;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import java.io.IOException;

/** Reads xgml XML with SAX and feeds its sections and attributes to a decoder. */
public class XgmlParser {
    private final XgmlDecoder decoder;

    public XgmlParser(XgmlDecoder decoder) { this.decoder = decoder; }

    public void parse(InputSource src) throws IOException {
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(src, new DefaultHandler() {
                // Text of the current attribute. SAX may deliver it in several chunks, so it is
                // appended and then cleared at each attribute start.
                private final StringBuilder text = new StringBuilder();
                private String key, type;

                public void startElement(String uri, String local, String qName, Attributes atts) {
                    if (qName.equals("section")) decoder.beginSection(atts.getValue("name"));
                    else if (qName.equals("attribute")) {
                        key = atts.getValue("key");
                        type = atts.getValue("type");
                        text.setLength(0);
                    }
                }

                // Appends all text, including whitespace between elements; only text since the
                // last attribute start is passed on.
                public void characters(char[] ch, int start, int length) { text.append(ch, start, length); }

                public void endElement(String uri, String local, String qName) throws SAXException {
                    try {
                        if (qName.equals("section")) decoder.endSection();
                        else if (qName.equals("attribute")) decoder.attribute(key, type, text.toString());
                    } catch (IOException e) {
                        throw new SAXException(e);
                    }
                }
            });
        } catch (SAXException e) {
            // Unwraps a decoder failure to its original IOException; any other parse error becomes
            // an IOException carrying the SAX message.
            throw e.getException() instanceof IOException ? (IOException) e.getException() : new IOException(e.getMessage(), e);
        } catch (ParserConfigurationException e) {
            throw new IOException(e);
        }
    }
}

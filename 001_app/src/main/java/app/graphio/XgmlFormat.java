/*
 * Reads and writes graphs as XGML: writing wraps the encoder's output in an "xgml" document on the
 * stream, and reading feeds an XML input source through a parser to a decoder built for the target
 * graph. The InputStream read brackets parsing with beginUpdate and endUpdate; readFile points the
 * graph's URL at the file before reading and puts the old URL back if reading throws an
 * IOException.
 */
package app.graphio;

import app.util.Log;
import app.graphio.xgml.GraphEncoder;
import app.graphio.xgml.PrintXmlWriter;
import app.graphio.xgml.XgmlDecoder;
import app.graphio.xgml.XgmlParser;
import app.graphio.xgml.XmlWriter;
import app.layout2.GraphEditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.URL;

import org.xml.sax.InputSource;

public class XgmlFormat extends XmlGraphFormat    {

	public String getFormatName()	{return "GML/XML Format";}
	public String getExtension()	{return "xgml";}
	public void write(GraphEditor graph, OutputStream out)
		throws IOException {
		PrintWriter w = new PrintWriter(out);
		XmlWriter o = new PrintXmlWriter(w);
		GraphEncoder m = getEncoderFactory().createEncoder();

		Log.debug(this, "saving in xgml format....");

		o.beginDocument("xgml");
		m.encode(graph, o);
		o.endDocument();
		// Flushing pushes buffered text to out; the writer is not closed, so the caller keeps
		// ownership of the stream.
		w.flush();
	}
	/**
	 * Unlike the InputStream variant, this does not wrap parsing in beginUpdate and endUpdate.
	 */
	protected void read(GraphEditor graph, Reader in) throws IOException {
		InputSource src = new InputSource(in);
		this.parseSource(graph, src);
	}
	public void read(GraphEditor graph, InputStream in) throws IOException {
		graph.beginUpdate();
		try {
			InputSource src = new InputSource(in);
			this.parseSource(graph, src);
		} finally {
			graph.endUpdate();
		}
	}
	protected void parseSource(GraphEditor graph, InputSource src)
		throws IOException {
		XgmlDecoder r = getDecoderFactory().createDecoder(graph);
		new XgmlParser(r).parse(src);
	}

	public void readFile(GraphEditor graph, String filename)
		throws IOException {
		InputStream in = new FileInputStream(filename);
		URL mapping = graph.getURL();
		
		graph.setURL(new File(filename).toURL());
		try {
			read(graph, in);
		} catch (IOException ex) {
			graph.setURL(mapping);
			throw ex;
		} finally {
			in.close();
		}
	}
}

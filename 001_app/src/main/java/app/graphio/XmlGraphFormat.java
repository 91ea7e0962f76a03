/*
 * Keeps the replaceable factories that XML graph formats use to get encoders and decoders. By
 * default these are GraphEncoder and an XgmlDecoder bound to the given graph.
 */
package app.graphio;

import app.graphio.xgml.GraphEncoder;
import app.graphio.xgml.XgmlDecoder;
import app.layout2.GraphEditor;

/** Base of the XML graph formats: where their encoders and decoders come from. */
public abstract class XmlGraphFormat {
    public interface EncoderFactory {
        GraphEncoder createEncoder();
    }

    public interface DecoderFactory {
        /**
         * Takes the graph because the decoder builds nodes and edges into it and keeps state for
         * one read.
         */
        XgmlDecoder createDecoder(GraphEditor graph);
    }

    private EncoderFactory encoderFactory = GraphEncoder::new;
    private DecoderFactory decoderFactory = XgmlDecoder::new;

    public EncoderFactory getEncoderFactory() { return encoderFactory; }

    public void setEncoderFactory(EncoderFactory f) { encoderFactory = f; }

    public DecoderFactory getDecoderFactory() { return decoderFactory; }

    public void setDecoderFactory(DecoderFactory f) { decoderFactory = f; }
}

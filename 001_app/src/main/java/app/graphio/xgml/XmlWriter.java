package app.graphio.xgml;

/** Writes the section/attribute tree of an xgml document. */
public interface XmlWriter {
    void beginDocument(String name);

    void endDocument();

    void beginSection(String name);

    void endSection();

    /** One attribute; type is int, double or String. */
    void attribute(String key, String type, Object value);
}

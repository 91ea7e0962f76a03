package app.layout2;

/** The item a hyperlink or event is about. */
public interface ItemContext {
}

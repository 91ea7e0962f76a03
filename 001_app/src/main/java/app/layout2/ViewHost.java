package app.layout2;

/** Something a graph can be shown in. */
public interface ViewHost {
}

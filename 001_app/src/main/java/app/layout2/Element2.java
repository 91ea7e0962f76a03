package app.layout2;

/** A node port; carries the port configuration applied to it. */
public class Element2 {
    SceneItem portConfig;
}

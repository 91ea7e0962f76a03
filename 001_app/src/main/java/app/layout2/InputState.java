package app.layout2;

/** The input (modifiers, buttons) at the start of a gesture. */
public interface InputState {
}

package M.l;

/** A service of a configuration (looked up by its type in a ConfigRegistry). */
public interface p1 {
}

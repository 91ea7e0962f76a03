package layout.model;

/**
 * A routing stage whose edge scope is given by a selection and group borders.
 */
class ScopedStage {
}

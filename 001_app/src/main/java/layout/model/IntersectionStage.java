package layout.model;

/**
 * A routing stage that joins crossing path parts at their intersection.
 */
class IntersectionStage {
}

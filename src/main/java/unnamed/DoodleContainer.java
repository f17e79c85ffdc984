package unnamed;

/** Marks the view that hosts a doodle board (DoodleLayout); it adds no members. */
public interface DoodleContainer {
}

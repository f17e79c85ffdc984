package unnamed;

/** The (empty) Kotlin companion of JTKidsSignUpParentAccountBindNavHostSupportFragment. */
public final class ParentAccountBindNavHostCompanion {
}

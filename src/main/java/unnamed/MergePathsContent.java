/*
 * Describes merge-path content for an animation. create builds a PathCombiner from this object
 * only when the composition enables merge paths; otherwise it logs a warning and returns null, so
 * callers must accept a null Content. The name argument is not kept.
 */
package unnamed;

public final class MergePathsContent implements StoreFactory {
    public final MergeMode mode;
    public final boolean enabled;

    public MergePathsContent(String str, MergeMode mergeMode, boolean z) {
        this.mode = mergeMode;
        this.enabled = z;
    }

    @Override
    public final Content create(AnimationComposition animationComposition, AnimationContext animationContext) {
        if (!animationComposition.enableMergePaths) {
            Logger.warning("Animation contains merge paths but they are disabled.");
            return null;
        }
        return new PathCombiner(this);
    }

    @Override
    public final String toString() {
        return "MergePaths{mode=" + this.mode + '}';
    }
}

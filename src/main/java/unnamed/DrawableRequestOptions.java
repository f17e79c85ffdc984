/*
 * Glide RequestOptions subclass whose overrides forward to the superclass and cast the result to
 * DrawableRequestOptions. A chain of option calls therefore fails at once with ClassCastException
 * if any step hands back an object of another class. Only transform, transition and lock take a
 * different path, and applyOptions adds an apply typed for RequestOptions.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public final class DrawableRequestOptions extends RequestOptions {

    @Override
    public BaseRequestOptions set(Option key, Object value) {
        // transition also reaches this method, so this cast covers that path too.
        return (DrawableRequestOptions) super.set(key, value);
    }

    @Override
    public BaseRequestOptions downsample(DownsampleStrategy strategy) {
        return (DrawableRequestOptions) super.downsample(strategy);
    }

    @Override
    public BaseRequestOptions skipMemoryCache(boolean disabled) {
        return (DrawableRequestOptions) super.skipMemoryCache(disabled);
    }

    @Override
    public BaseRequestOptions theme(Resources.Theme theme) {
        return (DrawableRequestOptions) super.theme(theme);
    }

    @Override
    public BaseRequestOptions transform(Transformation transformation) {
        // Goes through applyTransform with true as its second argument instead of the superclass
        // transform.
        return (DrawableRequestOptions) applyTransform(transformation, true);
    }

    @Override
    public BaseRequestOptions autoClone() {
        return (DrawableRequestOptions) super.autoClone();
    }

    /**
     * Not an override: it forwards to the superclass apply, so the result matches
     * apply(BaseRequestOptions) but is typed as DrawableRequestOptions for callers.
     */
    public DrawableRequestOptions applyOptions(RequestOptions requestOptions) {
        return (DrawableRequestOptions) super.apply(requestOptions);
    }

    @Override
    public BaseRequestOptions apply(BaseRequestOptions options) {
        return (DrawableRequestOptions) super.apply(options);
    }

    @Override
    public Object clone() {
        // Both clone and copy call the superclass copy, so the two give the same result.
        return (DrawableRequestOptions) super.copy();
    }

    @Override
    public BaseRequestOptions centerCrop() {
        return (DrawableRequestOptions) super.centerCrop();
    }

    @Override
    public BaseRequestOptions copy() {
        return (DrawableRequestOptions) super.copy();
    }

    @Override
    public BaseRequestOptions decode(Class cls) {
        return (DrawableRequestOptions) super.decode(cls);
    }

    @Override
    public BaseRequestOptions diskCacheStrategy(CacheStrategy strategy) {
        return (DrawableRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseRequestOptions transition(TransitionOptions transitionOptions) {
        // Calls this class's own set with the TransitionOptions.DEFAULT key, so the value is
        // stored as an ordinary option and the result is cast twice.
        return (DrawableRequestOptions) set(TransitionOptions.DEFAULT, transitionOptions);
    }

    @Override
    public BaseRequestOptions placeholder(int placeholderResourceId) {
        return (DrawableRequestOptions) super.placeholder(placeholderResourceId);
    }

    @Override
    public BaseRequestOptions placeholder(Drawable placeholder) {
        return (DrawableRequestOptions) super.placeholder(placeholder);
    }

    @Override
    public BaseRequestOptions lock() {
        // Sets the locked flag here and returns this without calling the superclass lock.
        locked = true;
        return this;
    }

    @Override
    public BaseRequestOptions useAnimationPool(boolean useAnimationPool) {
        return (DrawableRequestOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    public BaseRequestOptions dontAnimate() {
        return (DrawableRequestOptions) super.dontAnimate();
    }

    @Override
    public BaseRequestOptions dontTransform() {
        return (DrawableRequestOptions) super.dontTransform();
    }

    @Override
    public BaseRequestOptions disallowHardwareConfig() {
        return (DrawableRequestOptions) super.disallowHardwareConfig();
    }

    @Override
    public BaseRequestOptions override(int width, int height) {
        return (DrawableRequestOptions) super.override(width, height);
    }

    @Override
    public BaseRequestOptions error(int errorResourceId) {
        return (DrawableRequestOptions) super.error(errorResourceId);
    }

    @Override
    public BaseRequestOptions error(Drawable errorDrawable) {
        return (DrawableRequestOptions) super.error(errorDrawable);
    }

    @Override
    public BaseRequestOptions priority(TaskPriority priority) {
        return (DrawableRequestOptions) super.priority(priority);
    }
}

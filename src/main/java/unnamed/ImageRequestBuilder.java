/*
 * A Glide-style image request builder whose methods forward to ImageRequest and cast the result
 * back to ImageRequestBuilder, so a chain of calls keeps this type and its extra methods. Several
 * pairs of methods reach the same superclass call under two names. One of each pair is declared
 * with the superclass's return type for overriding, and the other returns ImageRequestBuilder
 * directly. The casts assume the superclass returns this object or another ImageRequestBuilder;
 * any other result throws ClassCastException.
 */
package unnamed;

import com.bumptech.glide.request.RequestOptions;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class ImageRequestBuilder extends ImageRequest {
    @Override
    public final RequestOptions set(TransitionOptions option, Object value) {
        return (ImageRequestBuilder) super.set(option, value);
    }

    @Override
    public final RequestOptions setHolder(OptionsHolder holder) {
        return (ImageRequestBuilder) super.setHolder(holder);
    }

    @Override
    public final RequestOptions setFlag(boolean enabled) {
        return (ImageRequestBuilder) super.setFlag(true);
    }

    @Override
    public final RequestOptions theme(Resources.Theme theme) {
        return (ImageRequestBuilder) super.theme(theme);
    }

    /**
     * Routes through withTransform, so it reaches applyTransform with the flag true, the same path
     * withTransform takes.
     */
    @Override
    public final RequestOptions transform(ResourceTransformer resourceTransformer) {
        return withTransform(resourceTransformer);
    }

    @Override
    public final RequestOptions dontAnimate() {
        return (ImageRequestBuilder) super.dontAnimate();
    }

    @Override
    public final ImageRequest listener(RequestListener requestListener) {
        return (ImageRequestBuilder) super.listener(requestListener);
    }

    @Override
    public final ImageRequest applyRequest(RequestOptions requestOptions) {
        return (ImageRequestBuilder) super.applyRequest(requestOptions);
    }

    @Override
    public final ImageRequest copy() {
        return (ImageRequestBuilder) super.copy();
    }

    @Override
    public final ImageRequest addListener(RequestListener requestListener) {
        return (ImageRequestBuilder) super.addListener(requestListener);
    }

    @Override
    public final ImageRequest withOptions(GlideRequestOptions requestOptions) {
        return (ImageRequestBuilder) super.withOptions(requestOptions);
    }

    @Override
    public final ImageRequest load(Uri uri) {
        return (ImageRequestBuilder) super.load(uri);
    }

    @Override
    public final ImageRequest load(Integer num) {
        return (ImageRequestBuilder) super.load(num);
    }

    /**
     * Java picks this overload only when the argument's static type is neither Uri nor Integer;
     * unlike those overloads it calls setModel rather than super.load.
     */
    @Override
    public final ImageRequest load(Object obj) {
        return (ImageRequestBuilder) setModel(obj);
    }

    /**
     * Shares the applyRequest path, so apply and applyRequest give the same result for the same
     * options.
     */
    @Override
    public final RequestOptions apply(RequestOptions requestOptions) {
        return (ImageRequestBuilder) super.applyRequest(requestOptions);
    }

    /**
     * Returns super.copy() instead of calling Object.clone, so clone, copy and copyOptions all
     * produce the same kind of copy.
     */
    @Override
    public final Object clone() {
        return (ImageRequestBuilder) super.copy();
    }

    public final ImageRequestBuilder withListener(RequestListener requestListener) {
        return (ImageRequestBuilder) super.listener(requestListener);
    }

    @Override
    public final RequestOptions copyOptions() {
        return (ImageRequestBuilder) super.copy();
    }

    /**
     * applyRequest takes a RequestOptions, so the signature key is applied as a whole options
     * object, the same way applyRequest applies any other options.
     */
    public final ImageRequestBuilder withSignature(SignatureKey signatureKey) {
        return (ImageRequestBuilder) super.applyRequest(signatureKey);
    }

    @Override
    public final RequestOptions decode(Class cls) {
        return (ImageRequestBuilder) super.decode(cls);
    }

    /**
     * Builds a new ImageTransformation on each call and passes it with the CENTER_CROP option to
     * transformWith. centerInside and fitCenter go through scaleOnlyTransform with true instead.
     */
    public final ImageRequestBuilder centerCrop() {
        return (ImageRequestBuilder) transformWith(DiskCacheStrategy.CENTER_CROP, new ImageTransformation(1));
    }

    public final ImageRequestBuilder centerInside() {
        return (ImageRequestBuilder) scaleOnlyTransform(DiskCacheStrategy.CENTER_INSIDE, new CenterInsideTransformation(1), true);
    }

    @Override
    public final RequestOptions decoder(ResourceDecoder resourceDecoder) {
        return (ImageRequestBuilder) super.decoder(resourceDecoder);
    }

    public final ImageRequestBuilder withDecoder(ResourceDecoder resourceDecoder) {
        return (ImageRequestBuilder) super.decoder(resourceDecoder);
    }

    /**
     * Calls this class's own set override rather than super.set, so the strategy takes the same
     * path and cast as a direct set call with DiskCacheStrategy.OPTION.
     */
    @Override
    public final RequestOptions strategy(DiskCacheStrategy diskCacheStrategy) {
        return (ImageRequestBuilder) set(DiskCacheStrategy.OPTION, diskCacheStrategy);
    }

    public final ImageRequestBuilder placeholderRes(int resId) {
        return (ImageRequestBuilder) super.placeholder(resId);
    }

    @Override
    public final RequestOptions placeholder(int resId) {
        return (ImageRequestBuilder) super.placeholder(resId);
    }

    @Override
    public final ImageRequestBuilder thumbnail(ImageRequest imageRequest) {
        return (ImageRequestBuilder) super.thumbnail(imageRequest);
    }

    @Override
    public final ImageRequestBuilder error(Drawable drawable) {
        return (ImageRequestBuilder) super.error(drawable);
    }

    public final ImageRequestBuilder fitCenter() {
        return (ImageRequestBuilder) scaleOnlyTransform(DiskCacheStrategy.FIT_CENTER, new FitCenterTransformation(1), true);
    }

    public final ImageRequestBuilder withRequestListener(RequestListener requestListener) {
        return (ImageRequestBuilder) super.addListener(requestListener);
    }

    /**
     * Sets locked directly instead of delegating, and returns this object, so no cast is needed.
     */
    @Override
    public final RequestOptions lock() {
        this.locked = true;
        return this;
    }

    public final ImageRequestBuilder loadUri(Uri uri) {
        // Same call as load(Uri) but declared to return ImageRequestBuilder, so callers need no
        // cast.
        return (ImageRequestBuilder) super.load(uri);
    }

    public final ImageRequestBuilder loadResId(Integer num) {
        return (ImageRequestBuilder) super.load(num);
    }

    @Override
    public final ImageRequestBuilder skipCache(boolean skip) {
        return (ImageRequestBuilder) super.skipCache(skip);
    }

    @Override
    public final RequestOptions dontTransform() {
        return (ImageRequestBuilder) super.dontTransform();
    }

    /**
     * Same superclass call as override(width, height); only the declared return type differs.
     */
    public final ImageRequestBuilder overrideSize(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    @Override
    public final RequestOptions disallowHardwareConfig() {
        return (ImageRequestBuilder) super.disallowHardwareConfig();
    }

    @Override
    public final ImageRequestBuilder error(int resId) {
        return (ImageRequestBuilder) super.error(resId);
    }

    @Override
    public final RequestOptions optionalCenterCrop() {
        return (ImageRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public final ImageRequestBuilder placeholder(Drawable drawable) {
        return (ImageRequestBuilder) super.placeholder(drawable);
    }

    public final ImageRequestBuilder withTransformation(TaskPriority taskPriority) {
        return (ImageRequestBuilder) super.taskPriority(taskPriority);
    }

    @Override
    public final RequestOptions override(int width, int height) {
        return (ImageRequestBuilder) super.override(width, height);
    }

    /**
     * TransitionFactory is passed where setHolder takes an OptionsHolder, so animation settings go
     * through the same holder path as setHolder.
     */
    public final ImageRequestBuilder withAnimation(TransitionFactory transitionFactory) {
        return (ImageRequestBuilder) super.setHolder(transitionFactory);
    }

    @Override
    public final ImageRequestBuilder error(ImageRequest imageRequest) {
        return (ImageRequestBuilder) super.error(imageRequest);
    }

    public final ImageRequestBuilder withTransform(ResourceTransformation resourceTransformation) {
        return (ImageRequestBuilder) applyTransform(resourceTransformation, true);
    }

    @Override
    public final RequestOptions taskPriority(TaskPriority taskPriority) {
        return (ImageRequestBuilder) super.taskPriority(taskPriority);
    }

    @Override
    public final ImageRequestBuilder setPriority(Priority priority) {
        return (ImageRequestBuilder) super.setPriority(priority);
    }

    /**
     * Passes all four arguments unchanged to ImageRequest; this class declares no fields of its
     * own.
     */
    public ImageRequestBuilder(com.bumptech.glide.Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }
}

/*
 * Wraps Glide's RequestBuilder so that chained calls keep the OptionsRequestBuilder type. Each
 * method forwards to a superclass method, often under a different name, and casts the result back.
 * New builders come from OptionsRequestManager.as through the first constructor. Download-only
 * requests are derived from an existing builder through the copy constructor in
 * getDownloadOnlyRequest. All request state lives in the superclass; only retryCount and
 * animate(true) return the builder without forwarding.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 * Request builder whose option setters work on {@link GlideOptions}; options of any
 * other type are first copied into a new {@link GlideOptions}.
 */
public class OptionsRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Creates a builder bound to the given request manager.
     */
    OptionsRequestBuilder(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
        // All four values go straight to the superclass, which keeps them; this class adds no
        // fields of its own.
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copy Constructor
     */
    OptionsRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> previous) {
        // Starts a builder for a new transcode type from an existing one, as
        // getDownloadOnlyRequest does to turn this builder into a File builder; what is carried
        // over from previous is decided by the superclass.
        super(transcodeClass, previous);
    }

    /**
     * Pattern shared by every option setter below: in Glide 4.9.0 the builder holds its own
     * options, so each setter applies its option to this builder through the matching Glide
     * method and returns this, so calls can be chained.
     */
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        // The cast holds because the superclass setter returns this builder, or a copy of the same
        // runtime class once autoClone is on; width and height are passed on with no check here.
        return (OptionsRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> placeholderResource(@DrawableRes int resourceId) {
        // Kept apart from placeholderDrawable so a resource id and a Drawable reach different
        // superclass overloads; the two placeholder kinds replace each other, so whichever is set
        // last wins.
        return (OptionsRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> placeholderDrawable(@Nullable Drawable drawable) {
        return (OptionsRequestBuilder<TranscodeType>) super.placeholder(drawable);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        return (OptionsRequestBuilder<TranscodeType>) super.priority(priority);
    }

    @CheckResult
    public <T> OptionsRequestBuilder<TranscodeType> option(@NonNull Option<T> option, @NonNull T value) {
        // Forwards to set, which stores the value under the Option key, so a second call with the
        // same option replaces the first.
        return (OptionsRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        // The key becomes part of the cache key for this load, so changing it makes results cached
        // under the old key miss.
        return (OptionsRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        // The 0 to 1 range is only declared by the annotation and the value goes through
        // unchanged; for example, 0.5 asks for half the target width and height.
        return (OptionsRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> animate(boolean animate) {
        // true returns this untouched, so an earlier dontAnimate or noAnimation stays in effect;
        // only false reaches the superclass.
        return animate ? this : (OptionsRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        return (OptionsRequestBuilder<TranscodeType>) super.theme(theme);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        // Loads the same model again at this fraction of the target size to show first; for
        // example, 0.25 gives a quarter-size thumbnail.
        return (OptionsRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (OptionsRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequest);
    }

    @Override
    @SafeVarargs
    @CheckResult
    public final OptionsRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnailRequests) {
        // final is required because @SafeVarargs is allowed only on final, static or private
        // methods and on constructors.
        return (OptionsRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> o) {
        // Merges the given options into this builder's own; getDownloadOnlyRequest relies on this
        // override to stay typed as OptionsRequestBuilder after applying DOWNLOAD_ONLY_OPTIONS.
        return (OptionsRequestBuilder<TranscodeType>) super.apply(o);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> timeout(@IntRange(from = 0) int timeout) {
        // The lower bound of 0 is only an annotation; the value is passed on unchanged.
        return (OptionsRequestBuilder<TranscodeType>) super.timeout(timeout);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> centerCrop() {
        return (OptionsRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        // Forwards to transform, which makes the transformation required; transformBitmap uses
        // optionalTransform instead, so the two names differ in how they treat resource types the
        // transformation cannot handle.
        return (OptionsRequestBuilder<TranscodeType>) super.transform(transformation);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> fitCenter() {
        return (OptionsRequestBuilder<TranscodeType>) super.fitCenter();
    }

    @CheckResult
    public <T> OptionsRequestBuilder<TranscodeType> transform(@NonNull Class<T> resourceClass,
                                                              @NonNull Transformation<T> transformation) {

        // Required form for one resource class; transformFor is the optional counterpart.
        return (OptionsRequestBuilder<TranscodeType>) super.transform(resourceClass, transformation);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> circleCrop() {
        return (OptionsRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        // The transformations are combined and run in the order given. The method is not final, so
        // unlike the varargs thumbnail it carries no @SafeVarargs.
        return (OptionsRequestBuilder<TranscodeType>) super.transforms(transformations);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> clone() {
        // Covariant override so that a copy keeps this type; changes to the copy leave this
        // builder as it is.
        return (OptionsRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (OptionsRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        // Sets the class to decode into before the result is transcoded to TranscodeType.
        return (OptionsRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> useUnlimitedPool(boolean useUnlimitedPool) {
        // Forwards the flag as given, so passing false turns the unlimited source pool back off.
        return (OptionsRequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(useUnlimitedPool);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> noTransform() {
        // Forwards to dontTransform, which drops transformations set earlier, including the crop
        // and fit methods.
        return (OptionsRequestBuilder<TranscodeType>) super.dontTransform();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        return (OptionsRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
    }


    @CheckResult
    public OptionsRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (OptionsRequestBuilder<TranscodeType>) super.diskCacheStrategy(strategy);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> centerInside() {
        return (OptionsRequestBuilder<TranscodeType>) super.centerInside();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> optionalCenterCrop() {
        // The optional variants transform only where a transformation exists for the resource type
        // and otherwise leave the decoded image as it is.
        return (OptionsRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        return (OptionsRequestBuilder<TranscodeType>) super.downsample(strategy);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (OptionsRequestBuilder<TranscodeType>) super.encodeFormat(format);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        // The 0 to 100 range is only declared by the annotation; the value goes to the superclass
        // unchanged.
        return (OptionsRequestBuilder<TranscodeType>) super.encodeQuality(quality);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> fallbackResource(@DrawableRes int fallbackResourceId) {
        // A fallback is shown when the model is null, unlike the error image, which is shown when
        // a load fails.
        return (OptionsRequestBuilder<TranscodeType>) super.fallback(fallbackResourceId);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> fallbackDrawable(@Nullable Drawable drawable) {
        return (OptionsRequestBuilder<TranscodeType>) super.fallback(drawable);
    }

    @Override
    public OptionsRequestBuilder<TranscodeType> error(@Nullable RequestBuilder<TranscodeType> errorBuilder) {
        // The given request runs only if the main request fails; unlike the other setters, this
        // override has no @CheckResult.
        return (OptionsRequestBuilder<TranscodeType>) super.error(errorBuilder);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> errorResource(@DrawableRes int errorResourceId) {
        return (OptionsRequestBuilder<TranscodeType>) super.error(errorResourceId);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> errorDrawable(@Nullable Drawable drawable) {
        return (OptionsRequestBuilder<TranscodeType>) super.error(drawable);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> autoClone() {
        // After this call, later setters work on a copy instead of this builder, so callers must
        // keep using the returned builder.
        return (OptionsRequestBuilder<TranscodeType>) super.autoClone();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> decodeFormat(@NonNull DecodeFormat format) {
        // Renamed forward to format.
        return (OptionsRequestBuilder<TranscodeType>) super.format(format);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> frameTimeMicros(@IntRange(from = 0) long frameTimeMicros) {
        // Renamed forward to frame; the value is a time in microseconds, and its lower bound of 0
        // is only an annotation.
        return (OptionsRequestBuilder<TranscodeType>) super.frame(frameTimeMicros);
    }

    @Override
    @CheckResult
    protected OptionsRequestBuilder<File> getDownloadOnlyRequest() {
        // Builds a File-typed builder from this one and applies the inherited
        // DOWNLOAD_ONLY_OPTIONS; the apply override keeps the result an
        // OptionsRequestBuilder<File>.
        return new OptionsRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        // Replaces any listener set before; null removes it.
        return (OptionsRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@Nullable Bitmap model) {
        // The load overloads only narrow the return type. Each model type reaches its own
        // superclass overload, and for Bitmap and Drawable models that overload also turns off
        // disk caching.
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@Nullable Drawable model) {
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@Nullable Uri model) {
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@Nullable File model) {
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer model) {
        // The Integer is an Android resource id, either drawable or raw, as the annotations
        // declare.
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@Nullable String model) {
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @Deprecated
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@Nullable URL model) {
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@Nullable byte[] model) {
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // With true, the request fails instead of fetching from the source when nothing is cached.
        return (OptionsRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> optionalFitCenter() {
        return (OptionsRequestBuilder<TranscodeType>) super.optionalFitCenter();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> optionalCenterInside() {
        return (OptionsRequestBuilder<TranscodeType>) super.optionalCenterInside();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> optionalCircleCrop() {
        return (OptionsRequestBuilder<TranscodeType>) super.optionalCircleCrop();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> noAnimation() {
        // Same superclass call as animate(false).
        return (OptionsRequestBuilder<TranscodeType>) super.dontAnimate();
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> transformBitmap(@NonNull Transformation<Bitmap> transformation) {
        // Optional counterpart of bitmapTransform: resource types without a matching
        // transformation load untransformed instead of failing.
        return (OptionsRequestBuilder<TranscodeType>) super.optionalTransform(transformation);
    }

    @CheckResult
    public <T> OptionsRequestBuilder<TranscodeType> transformFor(@NonNull Class<T> resourceClass,
                                                                 @NonNull Transformation<T> transformation) {
        return (OptionsRequestBuilder<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

    /**
     * The argument is neither checked nor stored, and the same instance comes back even after
     * autoClone.
     */
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> retryCount(int retryCount) {
        // Glide 4.9.0 keeps no retry count: the request is left as it is.
        return this;
    }

}

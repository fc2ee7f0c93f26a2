/*
 * Provides a RequestOptions subtype whose overridden setters return GlideOptions, so chained calls
 * keep the narrow type, plus static factories that start a chain with one option set. Most
 * factories build a new instance and call the matching instance method, which defers to
 * RequestOptions and casts the result. Six presets (center crop, fit center, circle crop, center
 * inside, no transform and no animation) are built lazily once, made auto-cloning, and held in
 * static fields that every caller shares.
 */
package app.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The final class and final overrides pin every chained return to GlideOptions; each cast succeeds
 * only when RequestOptions hands back an object whose runtime class is GlideOptions, as it is for
 * this instance or a copy made through Object.clone.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
    /**
     * Preset caches, one per parameterless factory; each stays null until that factory first runs,
     * then holds one instance for the rest of the process and is returned to every later caller.
     */
    private static GlideOptions centerCropCache;
    private static GlideOptions fitCenterCache;
    private static GlideOptions circleCropCache;
    private static GlideOptions centerInsideCache;
    private static GlideOptions dontTransformCache;
    private static GlideOptions dontAnimateCache;

    /**
     * Declared range is 0.0 to 1.0; no check is made here, so the value reaches sizeMultiplier as given.
     */
    @CheckResult
    public static GlideOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return new GlideOptions().sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        return new GlideOptions().skipMemoryCache(skipMemoryCache);
    }

    @CheckResult
    public static GlideOptions resourceClass(@NonNull Class<?> resourceClass) {
        // Lacks the Of suffix of its neighbours but is still a plain factory: it calls decode(),
        // which sets the class the request should decode its resource into, such as Bitmap.class.
        return new GlideOptions().decode(resourceClass);
    }

    @CheckResult
    public static GlideOptions timeoutOf(@IntRange(from = 0) int value) {
        return new GlideOptions().timeout(value);
    }

    @CheckResult
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @CheckResult
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().downsample(strategy);
    }

    @CheckResult
    public static GlideOptions encodeQualityOf(@IntRange(from = 0, to = 100) int value) {
        // Like the other Of factories, this adds no validation; a value outside 0 to 100 is passed
        // on as given.
        return new GlideOptions().encodeQuality(value);
    }

    @CheckResult
    public static GlideOptions placeholderOf(@DrawableRes int resourceId) {
        // Overloads are picked by argument type: an int goes to the resource-id form, a Drawable
        // to the form below, which also accepts null.
        return new GlideOptions().placeholder(resourceId);
    }

    @CheckResult
    public static GlideOptions placeholderOf(@Nullable Drawable placeholderDrawable) {
        return new GlideOptions().placeholder(placeholderDrawable);
    }

    @CheckResult
    public static GlideOptions centerCropOptions() {
        // Created once and shared afterwards
        if (centerCropCache == null) {
            // centerCrop() is applied first, then autoClone(), and the result of that chain is what gets cached.
            centerCropCache = new GlideOptions().centerCrop().autoClone();
        }
        // Because of autoClone, a caller who chains more setters on this shared preset gets a
        // modified copy, so later callers still receive plain center crop.
        return centerCropCache;
    }

    @CheckResult
    public static GlideOptions formatOf(@NonNull DecodeFormat decodeFormat) {
        return new GlideOptions().format(decodeFormat);
    }

    @CheckResult
    public static GlideOptions frameOf(@IntRange(from = 0) long value) {
        // The long names a frame position to extract from video sources; negative values are ruled
        // out only by the annotation.
        return new GlideOptions().frame(value);
    }

    @CheckResult
    public static GlideOptions noAnimation() {
        if (dontAnimateCache == null) {
            // Lazy preset like centerCropOptions; only the first call allocates, and every later
            // call returns the same object.
            dontAnimateCache = new GlideOptions().dontAnimate().autoClone();
        }
        return dontAnimateCache;
    }

    @CheckResult
    public static GlideOptions noTransformation() {
        if (dontTransformCache == null) {
            // Turns off transformations for requests that use it; the instance is shared, so
            // changes a caller chains onto it go to a copy.
            dontTransformCache = new GlideOptions().dontTransform().autoClone();
        }
        return dontTransformCache;
    }

    @CheckResult
    public static <T> GlideOptions option(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        // Generic so the value type is tied to the Option at compile time; for example an
        // Option<Integer> accepts only an Integer value.
        return new GlideOptions().set(option, value);
    }

    /**
     * The single-size form goes to override(int), the width and height form below to override(int, int).
     */
    @CheckResult
    public static GlideOptions overrideOf(@IntRange(from = 0) int size) {
        return new GlideOptions().override(size);
    }

    @CheckResult
    public static GlideOptions overrideOf(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
        // Sizes are passed through unchanged; for example overrideOf(200, 100) asks for a 200 by
        // 100 load, while overrideOf(200) above asks for 200 by 200.
        return new GlideOptions().override(width, height);
    }

    @CheckResult
    public static GlideOptions errorOf(@DrawableRes int resourceId) {
        return new GlideOptions().error(resourceId);
    }

    @CheckResult
    public static GlideOptions errorOf(@Nullable Drawable errorDrawable) {
        return new GlideOptions().error(errorDrawable);
    }

    @CheckResult
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        // Wraps one Bitmap transformation; to chain several, call transforms on the result.
        return new GlideOptions().transform(transformation);
    }

    @CheckResult
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        return new GlideOptions().priority(priority);
    }

    @CheckResult
    public static GlideOptions circleCropTransform() {
        if (circleCropCache == null) {
            circleCropCache = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropCache;
    }

    @CheckResult
    public static GlideOptions fitCenterTransform() {
        if (fitCenterCache == null) {
            // Same lazy sharing as the other presets; autoClone keeps the cached fit-center
            // options from being altered through any caller.
            fitCenterCache = new GlideOptions().fitCenter().autoClone();
        }
        return fitCenterCache;
    }

    @CheckResult
    public static GlideOptions signatureOf(@NonNull com.bumptech.glide.load.Key signature) {
        return new GlideOptions().signature(signature);
    }

    @CheckResult
    public static GlideOptions centerInsideTransform() {
        if (centerInsideCache == null) {
            centerInsideCache = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideCache;
    }

    @CheckResult
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        return new GlideOptions().encodeFormat(format);
    }

    /**
     * Each override from here on calls the RequestOptions method and narrows its result with a
     * cast, adding no behavior of its own, so a chain like centerCrop().placeholder(id) stays
     * typed as GlideOptions.
     */
    @Override
    @CheckResult
    public final GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int value) {
        return (GlideOptions) super.encodeQuality(value);
    }

    @Override
    @CheckResult
    public final GlideOptions placeholder(@DrawableRes int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions placeholder(@Nullable Drawable placeholderDrawable) {
        return (GlideOptions) super.placeholder(placeholderDrawable);
    }

    @Override
    @CheckResult
    public final GlideOptions fallback(@DrawableRes int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions fallback(@Nullable Drawable drawable) {
        return (GlideOptions) super.fallback(drawable);
    }

    @Override
    @CheckResult
    public final GlideOptions centerCrop() {
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @CheckResult
    public final GlideOptions format(@NonNull DecodeFormat decodeFormat) {
        return (GlideOptions) super.format(decodeFormat);
    }

    @Override
    @CheckResult
    public final GlideOptions frame(@IntRange(from = 0) long value) {
        return (GlideOptions) super.frame(value);
    }

    @Override
    public final GlideOptions lock() {
        // Has no @CheckResult, like autoClone, because it changes this instance and returns it;
        // after locking, further setter calls on it throw unless autoClone was enabled.
        return (GlideOptions) super.lock();
    }

    @Override
    @CheckResult
    public final GlideOptions onlyRetrieveFromCache(boolean flag) {
        // With true, the load fails instead of fetching from the source when the resource is not
        // already cached.
        return (GlideOptions) super.onlyRetrieveFromCache(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions optionalCenterCrop() {
        // Optional forms apply the transformation only to resource types that support it and skip
        // the others, whereas centerCrop fails for a resource type that has no matching
        // transformation.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @CheckResult
    public final GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @CheckResult
    public final GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    @CheckResult
    public final GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @CheckResult
    public final GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    @CheckResult
    public final <T> GlideOptions optionalTransform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    @CheckResult
    public final GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @CheckResult
    public final GlideOptions error(@DrawableRes int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions error(@Nullable Drawable errorDrawable) {
        return (GlideOptions) super.error(errorDrawable);
    }

    /**
     * Takes any options, not just GlideOptions, and the returned value is still cast to GlideOptions.
     */
    @Override
    @CheckResult
    public final GlideOptions apply(@NonNull BaseRequestOptions<?> options) {
        // Fields set in the argument replace the matching fields here; fields it leaves unset keep
        // their current values.
        return (GlideOptions) super.apply(options);
    }

    @Override
    public final GlideOptions autoClone() {
        // Locks this instance and makes later setter calls work on a copy; the static presets call
        // it last, so the cached object never changes after it is stored.
        return (GlideOptions) super.autoClone();
    }

    @Override
    @CheckResult
    public final GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @CheckResult
    public final GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @CheckResult
    public final <T> GlideOptions set(@NonNull com.bumptech.glide.load.Option<T> option, @NonNull T value) {
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @CheckResult
    public final GlideOptions fitCenter() {
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @CheckResult
    public final GlideOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    @CheckResult
    public final GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @CheckResult
    public final GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @CheckResult
    public final GlideOptions clone() {
        // The copy comes back unlocked with auto-cloning off, so a caller may freely modify a copy
        // taken from a cached preset.
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    public final GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @CheckResult
    public final GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @CheckResult
    public final GlideOptions theme(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.theme(theme);
    }

    @Override
    @CheckResult
    public final GlideOptions disallowHardwareConfig() {
        // Prevents hardware Bitmaps for requests that use these options, which is needed when the
        // pixels must be read or drawn in software.
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @CheckResult
    public final GlideOptions timeout(@IntRange(from = 0) int value) {
        return (GlideOptions) super.timeout(value);
    }

    @Override
    @CheckResult
    public final GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    public final GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    @CheckResult
    public final <T> GlideOptions transform(@NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions dontTransform() {
        // Clears any transformation set earlier in the chain, including ones from a preset applied
        // before it.
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @SafeVarargs
    @CheckResult
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    @CheckResult
    public final GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @CheckResult
    public final GlideOptions useAnimationPool(boolean flag) {
        return (GlideOptions) super.useAnimationPool(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        // Sets the compression format used when the transformed Bitmap is written to the disk
        // cache; encodeQuality supplies the quality level for it.
        return (GlideOptions) super.encodeFormat(format);
    }
}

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
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copy Constructor
     */
    OptionsRequestBuilder(Class<TranscodeType> transcodeClass, RequestBuilder<?> previous) {
        super(transcodeClass, previous);
    }

    /**
     * Pattern shared by every option setter below: if l() yields a GlideOptions, its setter's
     * result becomes requestOptions directly. Otherwise the current requestOptions are first
     * copied into a new GlideOptions and the setter runs on that copy. Either way requestOptions
     * ends up a GlideOptions, so later setters take the first branch. The setter always returns
     * this, so calls can be chained; only requestOptions is replaced.
     */
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).overrideSize(width, height);
        } else {
            // The copy comes before the setter so that options already set are kept and the new
            // value is layered on top of them, not the other way round.
            requestOptions = new GlideOptions().apply(requestOptions).overrideSize(width, height);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> placeholderResource(@DrawableRes int resourceId) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).placeholderResource(resourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholderResource(resourceId);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> placeholderDrawable(@Nullable Drawable drawable) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).placeholderDrawable(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).placeholderDrawable(drawable);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> priority(@NonNull Priority priority) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).priority(priority);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).priority(priority);
        }
        return this;
    }

    /**
     * The value type T is tied to the Option's type at compile time, so a mismatched value cannot
     * be passed without an unchecked cast.
     */
    @CheckResult
    public <T> OptionsRequestBuilder<TranscodeType> option(@NonNull Option<T> option, @NonNull T value) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).option(option, value);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).option(option, value);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).signature(signature);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).signature(signature);
        }
        return this;
    }

    /**
     * The float range annotation documents the allowed span of 0.0 to 1.0. This method checks
     * nothing itself and passes the value through unchanged.
     */
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).sizeMultiplier(sizeMultiplier);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).sizeMultiplier(sizeMultiplier);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> animate(boolean animate) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).animate(animate);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).animate(animate);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> theme(@Nullable Resources.Theme theme) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).theme(theme);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).theme(theme);
        }
        return this;
    }

    /**
     * The overrides that only call super and cast keep the return type as OptionsRequestBuilder.
     * That lets chains keep reaching the GlideOptions setters declared here. If super returned an
     * object of another runtime type, the cast would throw ClassCastException.
     */
    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
        return (OptionsRequestBuilder<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> J(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (OptionsRequestBuilder<TranscodeType>) super.J(thumbnailRequest);
    }

    @Override
    @SafeVarargs
    @CheckResult
    public final OptionsRequestBuilder<TranscodeType> thumbnail(@Nullable RequestBuilder<TranscodeType>... thumbnailRequests) {
        return (OptionsRequestBuilder<TranscodeType>) super.thumbnail(thumbnailRequests);
    }

    /**
     * Unlike the setters above, this goes straight to super without converting the argument to
     * GlideOptions here.
     */
    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> apply(@NonNull RequestOptions o) {
        return (OptionsRequestBuilder<TranscodeType>) super.apply(o);
    }

    /**
     * The annotation documents that timeout must not be negative. The value is forwarded without a
     * check in this class.
     */
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> timeout(@IntRange(from = 0) int timeout) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).timeout(timeout);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).timeout(timeout);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> centerCrop() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).centerCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerCrop();
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).bitmapTransform(transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).bitmapTransform(transformation);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> fitCenter() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).fitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fitCenter();
        }
        return this;
    }

    /**
     * The resource class and the transformation share T, so a transformation can only be
     * registered for the type it was written for.
     */
    @CheckResult
    public <T> OptionsRequestBuilder<TranscodeType> transform(@NonNull Class<T> resourceClass,
                                                              @NonNull Transformation<T> transformation) {

        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).transform(resourceClass, transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transform(resourceClass, transformation);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> circleCrop() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).circleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).circleCrop();
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).transforms(transformations);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transforms(transformations);
        }
        return this;
    }

    /**
     * Narrows the result of super.clone() to this type. The cast holds as long as the inherited
     * clone keeps the runtime class.
     */
    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> clone() {
        return (OptionsRequestBuilder<TranscodeType>) super.clone();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
        return (OptionsRequestBuilder<TranscodeType>) super.transition(transitionOptions);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).decode(resourceClass);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).decode(resourceClass);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> useUnlimitedPool(boolean useUnlimitedPool) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).useUnlimitedPool(useUnlimitedPool);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).useUnlimitedPool(useUnlimitedPool);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> noTransform() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).noTransform();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).noTransform();
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).skipMemoryCache(skipMemoryCache);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).skipMemoryCache(skipMemoryCache);
        }
        return this;
    }


    @CheckResult
    public OptionsRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).diskCacheStrategy(strategy);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).diskCacheStrategy(strategy);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> centerInside() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).centerInside();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).centerInside();
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> optionalCenterCrop() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).optionalCenterCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCenterCrop();
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).downsample(strategy);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).downsample(strategy);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).encodeFormat(format);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).encodeFormat(format);
        }
        return this;
    }

    /**
     * The annotation documents the accepted quality range, 0 to 100 inclusive. The value is
     * forwarded without a check in this class.
     */
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> encodeQuality(@IntRange(from = 0, to = 100) int quality) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).encodeQuality(quality);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).encodeQuality(quality);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> fallbackResource(@DrawableRes int fallbackResourceId) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).fallbackResource(fallbackResourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fallbackResource(fallbackResourceId);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> fallbackDrawable(@Nullable Drawable drawable) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).fallbackDrawable(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).fallbackDrawable(drawable);
        }
        return this;
    }

    @Override
    public OptionsRequestBuilder<TranscodeType> j(@Nullable RequestBuilder<TranscodeType> thumbnailRequest) {
        return (OptionsRequestBuilder<TranscodeType>) super.j(thumbnailRequest);
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> errorResource(@DrawableRes int errorResourceId) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).errorResource(errorResourceId);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).errorResource(errorResourceId);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> errorDrawable(@Nullable Drawable drawable) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).errorDrawable(drawable);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).errorDrawable(drawable);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> autoClone() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).autoClone();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).autoClone();
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> decodeFormat(@NonNull DecodeFormat format) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).decodeFormat(format);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).decodeFormat(format);
        }
        return this;
    }

    /**
     * The annotation documents a non-negative long in microseconds. The value is forwarded
     * unchecked.
     */
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> frameTimeMicros(@IntRange(from = 0) long frameTimeMicros) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).frameTimeMicros(frameTimeMicros);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).frameTimeMicros(frameTimeMicros);
        }
        return this;
    }

    /**
     * Builds a File-typed builder with the copy constructor from this builder, then applies
     * DOWNLOAD_ONLY_OPTIONS on top. Those options are applied after the copy, so they take
     * precedence over matching settings carried over from this builder.
     */
    @Override
    @CheckResult
    protected OptionsRequestBuilder<File> k() {
        return new OptionsRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
        return (OptionsRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@Nullable Bitmap model) {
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

    /**
     * This overload takes a boxed Integer, so a null model is allowed here. A primitive int
     * argument selects this overload over load(Object) by boxing.
     */
    @Override
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> load(@DrawableRes @Nullable @RawRes Integer model) {
        return (OptionsRequestBuilder<TranscodeType>) super.load(model);
    }

    /**
     * Calls with a static type more specific than Object pick the matching overload above. Only
     * the remaining types reach this one.
     */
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

    /**
     * Kept as an override so the deprecated overload also returns this subtype.
     */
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
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).onlyRetrieveFromCache(onlyRetrieveFromCache);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).onlyRetrieveFromCache(onlyRetrieveFromCache);
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> optionalFitCenter() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).optionalFitCenter();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalFitCenter();
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> optionalCenterInside() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).optionalCenterInside();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCenterInside();
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> optionalCircleCrop() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).optionalCircleCrop();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).optionalCircleCrop();
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> noAnimation() {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).noAnimation();
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).noAnimation();
        }
        return this;
    }

    @CheckResult
    public OptionsRequestBuilder<TranscodeType> transformBitmap(@NonNull Transformation<Bitmap> transformation) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).transformBitmap(transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transformBitmap(transformation);
        }
        return this;
    }

    @CheckResult
    public <T> OptionsRequestBuilder<TranscodeType> transformFor(@NonNull Class<T> resourceClass,
                                                                 @NonNull Transformation<T> transformation) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).transformFor(resourceClass, transformation);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).transformFor(resourceClass, transformation);
        }
        return this;
    }

    /**
     * Forwarded without a range annotation or check, so any int, including negative values, is
     * passed on as given.
     */
    @CheckResult
    public OptionsRequestBuilder<TranscodeType> retryCount(int retryCount) {
        if (l() instanceof GlideOptions) {
            requestOptions = ((GlideOptions) l()).retryCount(retryCount);
        } else {
            requestOptions = new GlideOptions().apply(requestOptions).retryCount(retryCount);
        }
        return this;
    }

}

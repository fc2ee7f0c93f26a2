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
import com.bumptech.glide.load.engine.g;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.f;

/**
 * Each static factory builds a new GlideOptions with one setting applied, and each override
 * narrows the inherited return type so chained calls keep GlideOptions without casts at the call
 * site.
 */
public final class GlideOptions extends f implements Cloneable {
    /**
     * These hold lazily built shared instances; once set they are never replaced, so every later
     * call to the matching factory returns the same object.
     */
    private static GlideOptions centerCropCache;
    private static GlideOptions fitCenterCache;
    private static GlideOptions circleCropCache;
    private static GlideOptions noTransformCache;
    private static GlideOptions dontTransformCache;
    private static GlideOptions dontAnimateCache;

    /**
     * Declared range is 0.0 to 1.0; no check is made here, so the value reaches R0 as given.
     */
    @CheckResult
    public static GlideOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return new GlideOptions().R0(sizeMultiplier);
    }

    @CheckResult
    public static GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return new GlideOptions().T0(skipMemoryCache);
    }

    @CheckResult
    public static GlideOptions resourceClass(@NonNull Class<?> resourceClass) {
        return new GlideOptions().l(resourceClass);
    }

    /**
     * Declared as non-negative; the value is passed on without a check.
     */
    @CheckResult
    public static GlideOptions timeout(@IntRange(from = 0) int value) {
        return new GlideOptions().W0(value);
    }

    @CheckResult
    public static GlideOptions diskCacheStrategy(@NonNull g diskCacheStrategy) {
        return new GlideOptions().o(diskCacheStrategy);
    }

    @CheckResult
    public static GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return new GlideOptions().s(strategy);
    }

    /**
     * Declared range is 0 to 100, matching Bitmap compression quality; no clamping is done here.
     */
    @CheckResult
    public static GlideOptions encodeQuality(@IntRange(from = 0, to = 100) int value) {
        return new GlideOptions().w(value);
    }

    @CheckResult
    public static GlideOptions placeholder(@DrawableRes int resourceId) {
        return new GlideOptions().y(resourceId);
    }

    @CheckResult
    public static GlideOptions placeholder(@Nullable Drawable placeholderDrawable) {
        return new GlideOptions().z(placeholderDrawable);
    }

    /**
     * Unlike the per-call factories, repeated calls here return one instance, so a change made
     * through one caller's reference would be seen by every other caller.
     */
    @CheckResult
    public static GlideOptions centerCropOptions() {
        // Created once and shared afterwards
        if (centerCropCache == null) {
            // E() is applied first, then c(), and the result of that chain is what gets cached.
            centerCropCache = new GlideOptions().E().c();
        }
        return centerCropCache;
    }

    @CheckResult
    public static GlideOptions decode(@NonNull DecodeFormat decodeFormat) {
        return new GlideOptions().G(decodeFormat);
    }

    @CheckResult
    public static GlideOptions frame(@IntRange(from = 0) long value) {
        return new GlideOptions().I(value);
    }

    /**
     * Built once on first call and returned by every later call.
     */
    @CheckResult
    public static GlideOptions dontAnimate() {
        if (dontAnimateCache == null) {
            dontAnimateCache = new GlideOptions().q().c();
        }
        return dontAnimateCache;
    }

    /**
     * Built once on first call and returned by every later call.
     */
    @CheckResult
    public static GlideOptions dontTransform() {
        if (dontTransformCache == null) {
            dontTransformCache = new GlideOptions().r().c();
        }
        return dontTransformCache;
    }

    @CheckResult
    public static <T> GlideOptions set(@NonNull com.bumptech.glide.load.e_2<T> option, @NonNull T value) {
        return new GlideOptions().O0(option, value);
    }

    /**
     * The single-size form goes to B0, the width and height form below goes to C0.
     */
    @CheckResult
    public static GlideOptions override(@IntRange(from = 0) int size) {
        return new GlideOptions().B0(size);
    }

    @CheckResult
    public static GlideOptions override(@IntRange(from = 0) int width, @IntRange(from = 0) int height) {
        return new GlideOptions().C0(width, height);
    }

    @CheckResult
    public static GlideOptions error(@DrawableRes int resourceId) {
        return new GlideOptions().F0(resourceId);
    }

    @CheckResult
    public static GlideOptions error(@Nullable Drawable errorDrawable) {
        return new GlideOptions().G0(errorDrawable);
    }

    @CheckResult
    public static GlideOptions transform(@NonNull i<Bitmap> transformation) {
        return new GlideOptions().Y0(transformation);
    }

    @CheckResult
    public static GlideOptions priority(@NonNull Priority priority) {
        return new GlideOptions().J0(priority);
    }

    /**
     * Built once on first call and returned by every later call.
     */
    @CheckResult
    public static GlideOptions circleCrop() {
        if (circleCropCache == null) {
            circleCropCache = new GlideOptions().e().c();
        }
        return circleCropCache;
    }

    /**
     * Built once on first call and returned by every later call.
     */
    @CheckResult
    public static GlideOptions fitCenter() {
        if (fitCenterCache == null) {
            fitCenterCache = new GlideOptions().g().c();
        }
        return fitCenterCache;
    }

    @CheckResult
    public static GlideOptions signature(@NonNull com.bumptech.glide.load.c_2 signature) {
        return new GlideOptions().P0(signature);
    }

    /**
     * The cache field is named noTransformCache but holds the result of i().c(), and it is
     * returned by centerInside.
     */
    @CheckResult
    public static GlideOptions centerInside() {
        if (noTransformCache == null) {
            noTransformCache = new GlideOptions().i().c();
        }
        return noTransformCache;
    }

    @CheckResult
    public static GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return new GlideOptions().u(format);
    }

    /**
     * Each override below only calls the superclass and casts its result; the cast holds only
     * while the superclass returns this object or another GlideOptions.
     */
    @Override
    @CheckResult
    public final GlideOptions w(@IntRange(from = 0, to = 100) int value) {
        return (GlideOptions) super.w(value);
    }

    @Override
    @CheckResult
    public final GlideOptions y(@DrawableRes int resourceId) {
        return (GlideOptions) super.y(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions z(@Nullable Drawable placeholderDrawable) {
        return (GlideOptions) super.z(placeholderDrawable);
    }

    @Override
    @CheckResult
    public final GlideOptions C(@DrawableRes int resourceId) {
        return (GlideOptions) super.C(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions D(@Nullable Drawable drawable) {
        return (GlideOptions) super.D(drawable);
    }

    @Override
    @CheckResult
    public final GlideOptions E() {
        return (GlideOptions) super.E();
    }

    @Override
    @CheckResult
    public final GlideOptions G(@NonNull DecodeFormat decodeFormat) {
        return (GlideOptions) super.G(decodeFormat);
    }

    @Override
    @CheckResult
    public final GlideOptions I(@IntRange(from = 0) long value) {
        return (GlideOptions) super.I(value);
    }

    @Override
    public final GlideOptions o0() {
        return (GlideOptions) super.o0();
    }

    @Override
    @CheckResult
    public final GlideOptions r0(boolean flag) {
        return (GlideOptions) super.r0(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions t0() {
        return (GlideOptions) super.t0();
    }

    @Override
    @CheckResult
    public final GlideOptions u0() {
        return (GlideOptions) super.u0();
    }

    @Override
    @CheckResult
    public final GlideOptions v0() {
        return (GlideOptions) super.v0();
    }

    @Override
    @CheckResult
    public final GlideOptions w0() {
        return (GlideOptions) super.w0();
    }

    @Override
    @CheckResult
    public final GlideOptions y0(@NonNull i<Bitmap> transformation) {
        return (GlideOptions) super.y0(transformation);
    }

    @Override
    @CheckResult
    public final <T> GlideOptions A0(@NonNull Class<T> resourceClass, @NonNull i<T> transformation) {
        return (GlideOptions) super.A0(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions B0(int size) {
        return (GlideOptions) super.B0(size);
    }

    @Override
    @CheckResult
    public final GlideOptions C0(int width, int height) {
        return (GlideOptions) super.C0(width, height);
    }

    @Override
    @CheckResult
    public final GlideOptions F0(@DrawableRes int resourceId) {
        return (GlideOptions) super.F0(resourceId);
    }

    @Override
    @CheckResult
    public final GlideOptions G0(@Nullable Drawable errorDrawable) {
        return (GlideOptions) super.G0(errorDrawable);
    }

    /**
     * Takes any f, not just GlideOptions, and the returned value is still cast to GlideOptions.
     */
    @Override
    @CheckResult
    public final GlideOptions a(@NonNull f options) {
        return (GlideOptions) super.a(options);
    }

    @Override
    public final GlideOptions c() {
        return (GlideOptions) super.c();
    }

    @Override
    @CheckResult
    public final GlideOptions J0(@NonNull Priority priority) {
        return (GlideOptions) super.J0(priority);
    }

    @Override
    @CheckResult
    public final GlideOptions e() {
        return (GlideOptions) super.e();
    }

    @Override
    @CheckResult
    public final <T> GlideOptions O0(@NonNull com.bumptech.glide.load.e_2<T> option, @NonNull T value) {
        return (GlideOptions) super.O0(option, value);
    }

    @Override
    @CheckResult
    public final GlideOptions g() {
        return (GlideOptions) super.g();
    }

    @Override
    @CheckResult
    public final GlideOptions P0(@NonNull com.bumptech.glide.load.c_2 signature) {
        return (GlideOptions) super.P0(signature);
    }

    @Override
    @CheckResult
    public final GlideOptions i() {
        return (GlideOptions) super.i();
    }

    @Override
    @CheckResult
    public final GlideOptions R0(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
        return (GlideOptions) super.R0(sizeMultiplier);
    }

    /**
     * Cloneable is declared on this class so the inherited clone can be narrowed to GlideOptions
     * here.
     */
    @Override
    @CheckResult
    public final GlideOptions clone() {
        return (GlideOptions) super.clone();
    }

    @Override
    @CheckResult
    public final GlideOptions T0(boolean skipMemoryCache) {
        return (GlideOptions) super.T0(skipMemoryCache);
    }

    @Override
    @CheckResult
    public final GlideOptions l(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.l(resourceClass);
    }

    @Override
    @CheckResult
    public final GlideOptions V0(@Nullable Resources.Theme theme) {
        return (GlideOptions) super.V0(theme);
    }

    @Override
    @CheckResult
    public final GlideOptions n() {
        return (GlideOptions) super.n();
    }

    @Override
    @CheckResult
    public final GlideOptions W0(@IntRange(from = 0) int value) {
        return (GlideOptions) super.W0(value);
    }

    @Override
    @CheckResult
    public final GlideOptions o(@NonNull g diskCacheStrategy) {
        return (GlideOptions) super.o(diskCacheStrategy);
    }

    @Override
    @CheckResult
    public final GlideOptions Y0(@NonNull i<Bitmap> transformation) {
        return (GlideOptions) super.Y0(transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions q() {
        return (GlideOptions) super.q();
    }

    @Override
    @CheckResult
    public final <T> GlideOptions b1(@NonNull Class<T> resourceClass, @NonNull i<T> transformation) {
        return (GlideOptions) super.b1(resourceClass, transformation);
    }

    @Override
    @CheckResult
    public final GlideOptions r() {
        return (GlideOptions) super.r();
    }

    @Override
    @SafeVarargs
    @CheckResult
    public final GlideOptions d1(@NonNull i<Bitmap>... transformations) {
        return (GlideOptions) super.d1(transformations);
    }

    @Override
    @CheckResult
    public final GlideOptions s(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.s(strategy);
    }

    @Override
    @CheckResult
    public final GlideOptions e1(boolean flag) {
        return (GlideOptions) super.e1(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions f1(boolean flag) {
        return (GlideOptions) super.f1(flag);
    }

    @Override
    @CheckResult
    public final GlideOptions u(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.u(format);
    }
}

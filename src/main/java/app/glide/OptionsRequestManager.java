package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class OptionsRequestManager extends RequestManager {

    /**
     * Passes all arguments unchanged to the RequestManager constructor.
     */
    public OptionsRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    // Options that are not GlideOptions are copied into a new GlideOptions before being stored.
    @Override
    protected void D(@NonNull  RequestOptions requestOptions) {
        // Options that already are GlideOptions are passed on unchanged. Any other type is copied
        // into a new GlideOptions first, so super.D always receives a GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.D(requestOptions);
        } else {
            super.D(new GlideOptions().apply(requestOptions));
        }
    }

    @Override
    public OptionsRequestManager d(RequestOptions requestOptions) {
        return (OptionsRequestManager) super.d(requestOptions);
    }

    @Override
    @CheckResult
    public <ResourceType> OptionsRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builders are created as OptionsRequestBuilder so the GlideOptions setters are reachable
        // from this manager. The builder is bound to this manager, its glide and its context.
        return new OptionsRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<Bitmap> k() {
        // The overrides below only narrow the return type with a cast. If super returned an object
        // of another runtime type, the cast would throw ClassCastException.
        return (OptionsRequestBuilder<Bitmap>) super.k();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<Drawable> l() {
        return (OptionsRequestBuilder<Drawable>) super.l();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<File> m() {
        return (OptionsRequestBuilder<File>) super.m();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<GifDrawable> n() {
        return (OptionsRequestBuilder<GifDrawable>) super.n();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<File> q(@Nullable Object object) {
        return (OptionsRequestBuilder<File>) super.q(object);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<File> r() {
        return (OptionsRequestBuilder<File>) super.r();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<Drawable> v(@Nullable Object object) {
        return (OptionsRequestBuilder<Drawable>) super.v(object);
    }

    @Override
    public OptionsRequestManager C(RequestOptions requestOptions) {
        return (OptionsRequestManager) super.C(requestOptions);
    }

}

/*
 * Subclass of Glide's RequestManager whose builder factory, as, creates OptionsRequestBuilder
 * instances, and which converts options stored through setRequestOptions to GlideOptions. The
 * superclass versions of asBitmap, asDrawable, asFile, asGif, download, downloadOnly and load all
 * build through as, so each override can safely cast the result. The methods that return the
 * manager are overridden only to narrow their type.
 */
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

    public OptionsRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    // Options that are not GlideOptions are copied into a new GlideOptions before being stored.
    @Override
    protected synchronized void setRequestOptions(@NonNull  RequestOptions requestOptions) {
        // Options that already are GlideOptions are passed on unchanged. Any other type is copied
        // into a new GlideOptions first, so super.setRequestOptions always receives a GlideOptions.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply copies every option from the argument onto the fresh instance and leaves the
            // argument itself unchanged.
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }

    @Override
    public synchronized OptionsRequestManager applyDefaultRequestOptions(RequestOptions requestOptions) {
        // Merges onto the current defaults instead of replacing them; the cast holds because the
        // superclass returns this manager.
        return (OptionsRequestManager) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    @CheckResult
    public <ResourceType> OptionsRequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed builder from this manager starts here; glide and context are superclass
        // fields, so the builder shares this manager's Glide instance.
        return new OptionsRequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<Bitmap> asBitmap() {
        // The superclass calls as and then applies options that decode to Bitmap, so the object is
        // the OptionsRequestBuilder made above.
        return (OptionsRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<Drawable> asDrawable() {
        return (OptionsRequestBuilder<Drawable>) super.asDrawable();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<File> asFile() {
        return (OptionsRequestBuilder<File>) super.asFile();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<GifDrawable> asGif() {
        return (OptionsRequestBuilder<GifDrawable>) super.asGif();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<File> download(@Nullable Object object) {
        // Builds through asFile and loads the object, so the result is typed as
        // OptionsRequestBuilder<File>.
        return (OptionsRequestBuilder<File>) super.download(object);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<File> downloadOnly() {
        return (OptionsRequestBuilder<File>) super.downloadOnly();
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<Drawable> load(@Nullable Object object) {
        // Builds through asDrawable and then loads the model.
        return (OptionsRequestBuilder<Drawable>) super.load(object);
    }

    @Override
    @CheckResult
    public OptionsRequestBuilder<Drawable> load(@Nullable String string) {
        return (OptionsRequestBuilder<Drawable>) super.load(string);
    }

    @Override
    public synchronized OptionsRequestManager setDefaultRequestOptions(RequestOptions requestOptions) {
        // Replaces the defaults outright; the superclass stores them through setRequestOptions, so
        // options that are not GlideOptions are converted here as well.
        return (OptionsRequestManager) super.setDefaultRequestOptions(requestOptions);
    }

}

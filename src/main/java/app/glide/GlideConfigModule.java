/*
 * Configures Glide for the whole app: manifest module parsing is turned off, and applyOptions runs
 * GlideSetup.init with the context before giving the builder a disk cache in the app's internal
 * cache directory.
 */
package app.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

public class GlideConfigModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {
        com.core.glide.GlideSetup.init(context);

        // Disk cache factory created from the given context
        glideBuilder.setDiskCache(new InternalCacheDiskCacheFactory(context));

    }
}

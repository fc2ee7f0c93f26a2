package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

import app.glide.GlideConfigModule;
import app.glide.OptionsRequestManager;

/**
 * What Glide's annotation processor (glide compiler 4.9.0) writes for the app's AppGlideModule,
 * app.glide.GlideConfigModule. The processor is not run in this build, because it would also
 * write the generated options/request classes that app.glide already holds under its own names.
 * Glide 4.9.0 loads this class by name: it hands Glide's configuration to GlideConfigModule and
 * makes every RequestManager an app.glide.OptionsRequestManager, as GlideHelper expects.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final GlideConfigModule appGlideModule;

    /**
     * Unlike the class Glide generates, this constructor logs nothing when it picks up the module.
     */
    GeneratedAppGlideModuleImpl() {
        appGlideModule = new GlideConfigModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
                return new OptionsRequestManager(glide, lifecycle, treeNode, context);
            }
        };
    }
}

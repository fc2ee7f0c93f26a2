package app.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.v.g;

public class GlideConfigModule extends com.bumptech.glide.o.a {

    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(Context context, com.bumptech.glide.f glideBuilder) {
        // GlideSetup.init runs before the builder is configured, so whatever it prepares is in
        // place before the disk cache factory is set.
        com.core.glide.GlideSetup.init(context);

        // Disk cache factory created from the given context
        glideBuilder.h(new g(context));

    }
}

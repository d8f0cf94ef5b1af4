package com.tencent.wechatkids.common.perf;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import android.content.Context;

import java.io.InputStream;

import app.util2.AndroidUtils;


@GlideModule
public final class GlideConfig extends AppGlideModule {
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        AndroidUtils.requireNonNullNamed(registry, "registry");
        AvatarLoaderFactory factory = new AvatarLoaderFactory();
        // Put the String loader in front of the existing ones: it is tried before the loaders
        // already registered for those types.
        registry.prepend(String.class, InputStream.class, factory);
    }
}

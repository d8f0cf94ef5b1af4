package com.tencent.wechatkids.common.perf;

import app.glide.RegistryHost;
import app.glide.ComponentRegistry;

import eventbus.ConnectivityHolder;

import android.content.Context;

import androidx.lifecycle.D0_2;

import com.google.protobuf.l_2;

import ui.BitmapUtil;

import java.io.InputStream;

import app.util2.AndroidUtils;

import loader.ModelLoaderEntry;
import loader.ModelLoaderList;

public final class GlideConfig extends BitmapUtil {
    @Override
    public final void initOptions() {
    }

    @Override
    public final void registerComponents(Context context, RegistryHost glide, ComponentRegistry registry) {
        AndroidUtils.requireNonNullNamed(registry, "registry");
        l_2 factory = new l_2(9);
        ConnectivityHolder loaders = registry.loaders;
        synchronized (loaders) {
            ModelLoaderList list = (ModelLoaderList) loaders.factory;
            synchronized (list) {
                // Put the String loader in front of the existing ones.
                ModelLoaderEntry entry = new ModelLoaderEntry(String.class, InputStream.class, factory);
                // Index 0 makes this String-to-InputStream loader tried before the loaders already
                // registered for those types.
                list.entries.add(0, entry);
            }
            ((D0_2) loaders.cache).a.clear();
        }
    }
}

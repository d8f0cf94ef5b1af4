package com.tencent.wechatkids.common.perf;

import androidx.annotation.NonNull;

import app.kids.login.AvatarDataFetcher;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.InputStream;

/**
 * The String loader GlideConfig puts in front of Glide's own: models of the form "avatar:" plus a
 * user name (ChatItem.getAvatarKey) are served by AvatarDataFetcher from the SDK's avatar files;
 * every other string (URLs, paths) is left to the loaders Glide already has.
 */
public final class AvatarLoaderFactory implements ModelLoaderFactory<String, InputStream>, ModelLoader<String, InputStream> {
    public static final String PREFIX = "avatar:";

    @NonNull
    @Override
    public ModelLoader<String, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
        return this;
    }

    @Override
    public void teardown() {
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull String model, int width, int height, @NonNull Options options) {
        return new LoadData<>(new ObjectKey(model), new AvatarDataFetcher(model));
    }

    @Override
    public boolean handles(@NonNull String model) {
        return model.startsWith(PREFIX);
    }
}

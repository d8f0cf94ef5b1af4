/*
 * Request manager that makes every builder created through as() a ClassRequestBuilder and keeps
 * stored options typed as OptionsBuilder. The other builder methods call super and cast the
 * result; those casts hold when the superclass builds its builders through as().
 */
package app.device;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.glide.Lock2;
import app.glide.RegistryHost;
import app.glide.options.BaseOptions;

public final class RequestManagerImpl extends Lock2 {
    public RequestManagerImpl(RegistryHost registryHost, e4.d_2 requestTracker, e4.j lifecycle, Context context) {
        super(registryHost, requestTracker, lifecycle, context);
    }

    @Override
    public final A0.k_2 as(Class cls) {
        // Passes this manager as the Lock2 owner together with its registry host and context.
        return new ClassRequestBuilder(this.registryHost, this, cls, this.context);
    }

    @Override
    public final A0.k_2 asBitmap() {
        return (ClassRequestBuilder) super.asBitmap();
    }

    @Override
    public final A0.k_2 asDrawable() {
        // Calls as directly rather than super.asDrawable, so the result is a ClassRequestBuilder.
        return (ClassRequestBuilder) as(Drawable.class);
    }

    @Override
    public final A0.k_2 asGif() {
        return (ClassRequestBuilder) super.asGif();
    }

    @Override
    public final A0.k_2 load(Integer num) {
        return (ClassRequestBuilder) super.load(num);
    }

    @Override
    public final A0.k_2 load(String str) {
        return (ClassRequestBuilder) super.load(str);
    }

    @Override
    public final void setRequestOptions(BaseOptions baseRequestOptions) {
        // Options that are already an OptionsBuilder are stored as they are. Any other options are
        // copied into a new OptionsBuilder via a first.
        super.setRequestOptions(!(baseRequestOptions instanceof OptionsBuilder) ? new OptionsBuilder().a(baseRequestOptions) : baseRequestOptions);
    }
}

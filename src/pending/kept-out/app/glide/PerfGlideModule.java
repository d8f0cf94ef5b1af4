package app.glide;

import com.tencent.wechatkids.common.perf.GlideConfig;

import ui.BitmapUtil;

public final class PerfGlideModule extends BitmapUtil{

    public final GlideConfig config=new GlideConfig();

    public PerfGlideModule(
        final android.content.Context context
    ){
        super();
        // Guarded so the discovery message is only logged when the Glide tag allows DEBUG output.
        if(android.util.Log.isLoggable("Glide",android.util.Log.DEBUG)){
            android.util.Log.d("Glide","Discovered AppGlideModule from annotation: com.tencent.wechatkids.common.perf.GlideConfig");
        }
    }
    @Override
    public final void configureComponents(
        final android.content.Context context,
        final RegistryHost host,
        final ComponentRegistry registry
    ){
        // Component registration is delegated to the single config created with this module.
        config.registerComponents(context,host,registry);
    }
    @Override
    public final boolean allowManifestParsing(){
        // Returning false skips manifest-declared modules.
        return false;
    }
    @Override
    public final void applyOptions(){
        // The configured module applies no options.
    }
}

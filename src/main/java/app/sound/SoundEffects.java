/*
 * Plays short sound effects through two lazily created SoundPools, one for ordinary effects and
 * one for encounter sounds, each with its own map from resource id to sample id. A sample that is
 * not yet loaded is loaded and registered in loadingSounds with a SoundRecord, and
 * SoundPoolLoadListener plays it when loading completes. A sample that is already loaded plays at
 * once. preload fills the effect pool ahead of time. onTrimMemory unloads every sample and
 * releases both pools, so the next call recreates them.
 */
package app.sound;

import android.content.res.Resources;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.SparseArray;

import com.tencent.wechatkids.application.BaseApplication;

import java.util.HashMap;
import java.util.Map;

import app.camera.ServiceProvider;
import app.device.TrimMemoryEvent;
import org.greenrobot.eventbus.Subscribe;
import app.rx.RxRuntime;
import kotlin.Lazy;
import kotlin.LazyKt;
import org.greenrobot.eventbus.ThreadMode;
import app.util2.AndroidUtils;

public final class SoundEffects {

    public static final Lazy lazyEffectPool;

    /**
     * Sample ids whose load is still pending, each mapped to the SoundRecord that tells the load
     * listener whether and how to play it.
     */
    public static final Lazy loadingSounds;

    /**
     * Maps sample id to stream id for looping sounds started by the load listener.
     */
    public static final HashMap playingStreams;

    /**
     * Maps resource id to sample id for effectPool. LruSoundMap bounds its size and unloads
     * evicted samples.
     */
    public static final LruSoundMap loadedSoundIds;

    /**
     * Maps resource id to sample id for ringPool, with no size bound.
     */
    public static final HashMap customLoadedSoundIds;

    public static SoundPool effectPool;

    public static SoundPool ringPool;

    static {
        lazyEffectPool = LazyKt.lazy(ServiceProvider.DEVICE_INFO);
        loadingSounds = LazyKt.lazy(ServiceProvider.SPARSE_CACHE);
        playingStreams = new HashMap();
        loadedSoundIds = new LruSoundMap();
        customLoadedSoundIds = new HashMap();
    }

    public static void playEffect(int soundResId, boolean isInEncounter, int flags) {
        int streamType = 0;
        // Flag bit 2 forces the ordinary effect pool. Bit 8 sets the priority recorded for a
        // pending load to 5. Flags 10, for example, does both.
        if ((flags & 2) != 0) {
            isInEncounter = false;
        }
        if ((flags & 8) != 0) {
            streamType = 5;
        }
        SoundPool soundPool = null;
        BaseApplication baseApplication = BaseApplication.app;
        AudioManager audioManager = (AudioManager) RxRuntime.getAppContext().getSystemService("audio");
        AndroidUtils.checkNotNull(audioManager);
        int ringerMode = audioManager.getRingerMode();
        // Ringer modes 0 and 1 are silent and vibrate, so effects play only in normal mode, and
        // never while the app is in the background.
        if (ringerMode != 1 && ringerMode != 0 && !BaseApplication.inBackground) {
            // On this watch model, encounter sounds skip SoundPool and go through the RingPlayer2
            // that lazyEffectPool yields.
            if ("MiKidsSmartWatch_4PRO".equals(Build.MODEL) && isInEncounter) {
                RingPlayer2 playerState = (RingPlayer2) lazyEffectPool.getValue();
                playerState.playSound(soundResId, false, new AudioAttributes.Builder().setUsage(13).build());
                return;
            }
            if (!isInEncounter) {
                SoundPool tempPool = effectPool;
                if (tempPool == null) {
                    tempPool = createPool(4);
                    effectPool = tempPool;
                }
                soundPool = tempPool;
            } else {
                SoundPool tempPool2 = ringPool;
                if (tempPool2 == null) {
                    tempPool2 = createPool(2);
                    ringPool = tempPool2;
                }
                soundPool = tempPool2;
            }
            // Each pool has its own id map because a sample id only has meaning in the pool that
            // loaded it.
            Map idMap = isInEncounter ? customLoadedSoundIds : loadedSoundIds;
            Integer id = (Integer) idMap.get(soundResId);
            Object oldVal = id;
            if (oldVal == null) {
                // Not loaded yet: load now and play once loading completes
                try {
                    // load is asynchronous, so the sample id is stored now. The record's
                    // playWhenLoaded flag makes the load listener play the sample once it is
                    // ready. A put into loadedSoundIds may also evict and unload the eldest
                    // effect.
                    int soundId = soundPool.load(RxRuntime.getAppContext(), soundResId, 1);
                    idMap.put(Integer.valueOf(soundResId), Integer.valueOf(soundId));
                    ((SparseArray) loadingSounds.getValue()).put(soundId, new SoundRecord(streamType, false, true));
                } catch (Resources.NotFoundException e) {
                    // A missing resource leaves the map unchanged, so the next call tries to load
                    // it again.
                    com.tencent.mars.xlog.Log.j("MicroMsg.Kids.SoundEffects", "play(): resource: " + soundResId + " not found", null);
                }
            } else {
                int soundId2 = id.intValue();
                Object obj = SoundEffects.playingStreams.get(id);
                // An already loaded sample plays once at full volume, priority 1 and normal rate.
                soundPool.play(soundId2, 1.0f, 1.0f, 1, 0, 1.0f);
            }
        }
    }

    public SoundEffects() {
    }

    public static SoundPool createPool(int contentType) {
        // The effect pool uses content type 4 (sonification) and the ring pool uses 2 (music).
        // Each pool mixes up to 10 streams.
        AudioAttributes attr = new AudioAttributes.Builder().setUsage(13).setContentType(contentType).build();
        SoundPool pool = new SoundPool.Builder().setAudioAttributes(attr).setMaxStreams(10).build();
        AndroidUtils.checkNotNullMessage(pool, "{\n            val attr =\u2026      .build()\n\n        }");
        // Each pool gets its own listener bound to it, which plays pending samples once they are
        // loaded.
        pool.setOnLoadCompleteListener(new SoundPoolLoadListener(pool));
        return pool;
    }

    public static void preload(int soundResId) {
        try {
            SoundPool pool = effectPool;
            if (pool == null) {
                pool = createPool(4);
                effectPool = pool;
            }
            // Resources already mapped are skipped. The record sets playWhenLoaded to false, so
            // preloading never makes a sound.
            if (!loadedSoundIds.containsKey(soundResId)) {
                BaseApplication app = BaseApplication.app;
                int soundId = pool.load(RxRuntime.getAppContext(), soundResId, 1);
                loadedSoundIds.put(Integer.valueOf(soundResId), Integer.valueOf(soundId));
                ((SparseArray) loadingSounds.getValue()).put(soundId, new SoundRecord(1, false, false));
            }
        } catch (Exception e) {
            com.tencent.mars.xlog.Log.j("MicroMsg.Kids.SoundEffects", "load err:" + e.getMessage(), null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onTrimMemory(TrimMemoryEvent event) {
        AndroidUtils.requireNonNullNamed(event, "event");
        Iterable iter = loadedSoundIds.entrySet();
        for (Object e : iter) {
            SoundPool pool = effectPool;
            if (pool != null) {
                Map.Entry entry = (Map.Entry) e;
                pool.unload(((Number) entry.getValue()).intValue());
            }
        }
        Iterable iter2 = customLoadedSoundIds.entrySet();
        for (Object e2 : iter2) {
            SoundPool pool2 = ringPool;
            if (pool2 != null) {
                Map.Entry entry2 = (Map.Entry) e2;
                pool2.unload(((Number) entry2.getValue()).intValue());
            }
        }
        loadedSoundIds.clear();
        customLoadedSoundIds.clear();
        SoundPool pool3 = effectPool;
        if (pool3 != null) {
            pool3.release();
            effectPool = null;
        }
        SoundPool pool4 = ringPool;
        if (pool4 != null) {
            pool4.release();
            ringPool = null;
        }
    }
}

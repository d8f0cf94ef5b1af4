/*
 * Completes pending SoundEffects loads. When a sample finishes loading, the listener looks up its
 * SoundRecord, plays the sample if the record asks for it, and removes the pending entry.
 */
package app.sound;

import android.media.SoundPool;
import android.util.SparseArray;

import kotlin.Lazy;
import app.util2.AndroidUtils;

public final class SoundPoolLoadListener implements SoundPool.OnLoadCompleteListener {
    public final SoundPool soundPool;

    public SoundPoolLoadListener(SoundPool soundPool) {
        this.soundPool = soundPool;
    }

    @Override // android.media.SoundPool.OnLoadCompleteListener
    public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        SoundPool pool = this.soundPool;
        AndroidUtils.requireNonNullNamed(pool, "$pool");
        Lazy loading = SoundEffects.loadingSounds;
        SoundRecord record = (SoundRecord) ((SparseArray) loading.getValue()).get(sampleId);
        // A sample with no record, or whose record was already removed, is ignored.
        if (record != null) {
            if (record.playWhenLoaded) {
                int priority = record.priority;
                // A looping record plays with loop count -1, meaning forever, and its stream id is
                // saved in playingStreams; any other record plays once. The status argument is not
                // consulted.
                int streamId = pool.play(sampleId, 1.0f, 1.0f, priority, record.loop ? -1 : 0, 1.0f);
                if (record.loop) {
                    SoundEffects.playingStreams.put(sampleId, streamId);
                }
            }
            ((SparseArray) loading.getValue()).remove(sampleId);
        }
    }
}

/*
 * Forwards playback callbacks for errors, completion, rendering, events, drops, timeouts and state
 * changes to the matching public listener field. Each method passes its arguments through
 * unchanged and in the same order. Each method calls its field directly, so a listener must be
 * assigned before its event fires, or the call throws NullPointerException.
 */
package app.playback.listener;

import app.audio.Sentinel;

import player.CompletionListener;
import player.DropListener;
import player.ErrorListener;
import player.EventListener;
import player.Playback;
import player.RenderListener;
import player.StateListener;
import player.TimeoutListener;

/**
 * 内部に持つリスナーにイベントをフォワードするだけのForwarder
 *
 */
public final class TraceForwarder implements ErrorListener, CompletionListener, RenderListener, EventListener, DropListener, TimeoutListener, StateListener {

    public String tag;

    public ErrorListener errorListener;
    public CompletionListener completionListener;
    public RenderListener renderListener;
    public Sentinel frameListener;
    public EventListener eventListener;
    public DropListener dropListener;
    public Sentinel bufferListener;
    public TimeoutListener timeoutListener;
    public Sentinel pauseListener;
    public Sentinel resumeListener;
    public StateListener stateListener;
    public Sentinel seekListener;
    public Sentinel stopListener;
    public Sentinel sizeListener;


    @Override
    public void onCompletion(Playback playback) {
        completionListener.onCompletion(playback);
    }

    @Override
    public void onDrop(Playback playback) {
        dropListener.onDrop(playback);
    }

    @Override
    public void onError(Playback playback) {
        errorListener.onError(playback);
    }

    @Override
    public void onEvent(Playback playback, int groupIndex, int trackIndex, long time, long duration) {
        // groupIndex, trackIndex, time and duration are handed on exactly as received.
        eventListener.onEvent(playback, groupIndex, trackIndex, time, duration);
    }

    @Override
    public void onRender(
            Playback playback, int audioSessionId, long initializedTimestampMs, long initializationDurationMs, Object format) {
        // The format object is passed on without any inspection or cast.
        renderListener.onRender(playback, audioSessionId, initializedTimestampMs, initializationDurationMs, format);
    }

    @Override
    public void onStateChanged(int width, int height) {
        stateListener.onStateChanged(width, height);
    }

    @Override
    public void onTimeout(Playback playback, long time, long duration) {
        timeoutListener.onTimeout(playback, time, duration);
    }
}

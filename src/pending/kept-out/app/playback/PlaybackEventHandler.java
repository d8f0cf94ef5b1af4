/*
 * Android Handler that routes Messages in one of two modes, fixed by which constructor built it.
 * In mode 0, owner is a PlaybackController and ref weakly references a second controller. A
 * message is dropped with a warning once that reference is cleared; code 5 flushes the owner's
 * scheduler, and unknown codes are logged. In mode 1, owner and ref are PlayerSessions. Every
 * message code is logged under the owner's config tag, and codes 257 to 280 are turned into calls
 * on the owner's forwarder with ref as the target session. Several of those codes are remapped to
 * event codes 1001 to 1008 or 1010 and sent through dispatchEvent.
 */
package app.playback;

import app.common.TypedHolder;

import app.bluetooth2.ConfigHolder;

import listener.PlaybackFrameworkBridge;
import app.playback.listener.TraceEvent;

import util.MathUtils;

import media.MediaPlayer2;

import time.TimeStamp;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.compose.runtime.changelist.a_2;

import subtitle.SubtitleData;
import subtitle.SubtitleRequest;

import java.lang.ref.WeakReference;

import player.PlayerSession;

public final class PlaybackEventHandler
extends Handler {
    // 0: messages for a weakly referenced PlaybackController, 1: events of a PlayerSession
    public final int mode;
    /**
     * Mode 0 reads its holder and scheduler from here; mode 1 reads its holder, forwarder,
     * controller and mediaPlayer.
     */
    public final Object owner;
    /**
     * Mode 0 stores a WeakReference to a controller here; mode 1 stores the PlayerSession passed
     * to every forwarder callback. The casts in handleMessage are valid only for the matching
     * mode.
     */
    public final Object ref;

    /**
     * Posts to the given looper; the second controller is held only weakly, so it can be collected
     * while messages are still queued.
     */
    public PlaybackEventHandler(PlaybackController playbackController, Looper looper, PlaybackController playbackController2) {
        super(looper);
        this.mode = 0;
        this.owner = playbackController;
        this.ref = new WeakReference(playbackController2);
    }

    /**
     * The branch is chosen by mode alone, so the message codes a handler accepts depend on which
     * constructor created it.
     */
    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0: {
                PlaybackController referenced = (PlaybackController) ((WeakReference) this.ref).get();
                PlaybackController controller = (PlaybackController) this.owner;
                // A cleared weak reference stops every mode-0 message here, after a warning is
                // logged through the owner.
                if (referenced == null) {
                    controller.holder.logWarning("mWeakRef is null");
                    return;
                }
                int what = message.what;
                if (what == 1) {
                    a_2.A(message.obj);
                    throw null;
                }
                if (what == 2) {
                    a_2.A(message.obj);
                    throw null;
                }
                if (what == 3) {
                    a_2.A(message.obj);
                    throw null;
                }
                if (what == 4) {
                    a_2.A(message.obj);
                    throw null;
                }
                // Any code other than 1 to 5 is logged at info level and ignored.
                if (what != 5) {
                    controller.holder.logInfo("message :" + message.what + "  not recognition");
                    return;
                }
                a_2.A(message.obj);
                controller.scheduler.flush();
                return;
            }
            default: {
                PlayerSession playerSession = (PlayerSession) this.owner;
                TypedHolder typedHolder = playerSession.holder;
                String text = "mTransformHandler msg : " + message.what;
                // Logging happens before the forwarder check, so even messages that are later
                // discarded appear in the log.
                MathUtils.log((String) ((ConfigHolder) typedHolder.value).tag, text);
                PlaybackFrameworkBridge forwarder = playerSession.forwarder;
                // Without a forwarder every mode-1 event is discarded once it has been logged.
                if (forwarder == null) {
                    return;
                }
                int what = message.what;
                PlayerSession target = (PlayerSession) this.ref;
                // Code 257 is handled ahead of the switch: it logs "onPrepared" at error level and
                // then calls onPrepared.
                if (what == 257) {
                    playerSession.holder.logError("onPrepared");
                    forwarder.onPrepared(target);
                    return;
                }
                // The cases that break fill these four values and fall through to the single
                // dispatchEvent call at the end; cases that return never reach it.
                int code;
                long first;
                long second;
                Object payload;
                switch (what) {
                    case 260:
                        forwarder.onStart(target);
                        return;
                    // For 261 the code comes from arg1 and the two longs from the TraceEvent. For
                    // example, arg1 = 5 with startNanos 100 and endNanos 200 gives
                    // dispatchEvent(target, 5, 100, 200, payload). The session controller is set
                    // inactive first.
                    case 261: {
                        TraceEvent event = (TraceEvent) message.obj;
                        if (event == null) {
                            return;
                        }
                        playerSession.controller.setActive(false);
                        code = message.arg1;
                        first = event.startNanos;
                        second = event.endNanos;
                        payload = event.payload;
                        break;
                    }
                    // Unlike 268, this size change carries real timing from the TraceEvent, and it
                    // is skipped when obj is null.
                    case 262: {
                        TraceEvent event = (TraceEvent) message.obj;
                        if (event == null) {
                            return;
                        }
                        forwarder.onSizeChanged(target, message.arg1, message.arg2, event.startNanos, event.endNanos);
                        return;
                    }
                    case 263:
                        forwarder.onPaused(target);
                        return;
                    // Time updates without a TraceEvent are silently dropped.
                    case 264: {
                        TraceEvent event = (TraceEvent) message.obj;
                        if (event != null) {
                            forwarder.onTimeUpdate(target, event.startNanos, event.endNanos);
                        }
                        return;
                    }
                    case 265: {
                        // The cast throws ClassCastException if obj is non-null and not
                        // SubtitleData. This case, like 266, 267, 279 and 280, only logs through a
                        // listener's tag and calls no callback.
                        SubtitleData subtitleData = (SubtitleData) message.obj;
                        MathUtils.logMessage(forwarder.subtitleListener.tag, " empty player listener , notify , onSubtitleData");
                        return;
                    }
                    case 266:
                        a_2.A(message.obj);
                        MathUtils.logMessage(forwarder.renderListener.tag, " empty player listener , notify , onVideoFrameOut");
                        return;
                    case 267:
                        a_2.A(message.obj);
                        MathUtils.logMessage(forwarder.bufferListener.tag, " empty player listener , notify , onAudioFrameOut");
                        return;
                    case 268:
                        // Same callback as 262 but with both timing values fixed at zero.
                        forwarder.onSizeChanged(target, message.arg1, message.arg2, 0L, 0L);
                        return;
                    case 269:
                        // Codes 269 to 276 map to event codes 1002, 1003, 1001, 1004, 1005, 1006,
                        // 1007 and 1008 in that order, with arg1 and arg2 widened to long. For
                        // example, 271 with arg1 = 3 and arg2 = 4 gives dispatchEvent(target,
                        // 1001, 3, 4, obj).
                        first = message.arg1;
                        second = message.arg2;
                        payload = message.obj;
                        code = 1002;
                        break;
                    case 270:
                        first = message.arg1;
                        second = message.arg2;
                        payload = message.obj;
                        code = 1003;
                        break;
                    case 271:
                        first = message.arg1;
                        second = message.arg2;
                        payload = message.obj;
                        code = 1001;
                        break;
                    case 272:
                        first = message.arg1;
                        second = message.arg2;
                        payload = message.obj;
                        code = 1004;
                        break;
                    case 273:
                        first = message.arg1;
                        second = message.arg2;
                        payload = message.obj;
                        code = 1005;
                        break;
                    case 274:
                        first = message.arg1;
                        second = message.arg2;
                        payload = message.obj;
                        code = 1006;
                        break;
                    case 275:
                        first = message.arg1;
                        second = message.arg2;
                        payload = message.obj;
                        code = 1007;
                        break;
                    case 276:
                        first = message.arg1;
                        second = message.arg2;
                        payload = message.obj;
                        code = 1008;
                        break;
                    case 277:
                        // onDrop receives only the raw arguments, not the target session.
                        forwarder.onDrop(message.arg1, message.arg2);
                        return;
                    case 278: {
                        // A subtitle request at position arg1 is sent only when the session has a
                        // media player. Event 1010 is dispatched in either case.
                        MediaPlayer2 mediaPlayer = playerSession.mediaPlayer;
                        if (mediaPlayer != null) {
                            SubtitleRequest subtitleRequest = new SubtitleRequest();
                            long position = message.arg1;
                            subtitleRequest.flags = 2;
                            subtitleRequest.type = 8000;
                            (subtitleRequest.timeStamp = new TimeStamp()).value = position;
                            mediaPlayer.onSubtitle(subtitleRequest);
                        }
                        first = message.arg1;
                        second = message.arg2;
                        payload = message.obj;
                        code = 1010;
                        break;
                    }
                    case 279:
                        a_2.A(message.obj);
                        MathUtils.logMessage(forwarder.seekListener.tag, " empty player listener , notify , onSubtitleFrameOut");
                        return;
                    case 280:
                        MathUtils.logMessage(forwarder.pauseListener.tag, " empty player listener , notify , onStopAsyncComplete");
                        return;
                    default:
                        // Codes outside the handled set end here, leaving only the log line
                        // written earlier.
                        return;
                }
                forwarder.dispatchEvent(target, code, first, second, payload);
                return;
            }
        }
    }

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper and throws
     * RuntimeException on a thread that has none.
     */
    public PlaybackEventHandler(PlayerSession playerSession, PlayerSession playerSession2) {
        super();
        this.mode = 1;
        this.owner = playerSession;
        this.ref = playerSession2;
    }

    /**
     * Same mode-1 setup as above, posting to an explicitly supplied looper.
     */
    public PlaybackEventHandler(PlayerSession playerSession, PlayerSession playerSession2, Looper looper) {
        super(looper);
        this.mode = 1;
        this.owner = playerSession;
        this.ref = playerSession2;
    }
}

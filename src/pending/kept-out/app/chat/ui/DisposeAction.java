/*
 * A single DisposableEffectResult whose dispose undoes one registration chosen by kind. Kinds 0
 * and 3 to 6 unregister a kernel listener of the matching type, and kind 6 also clears the
 * binding-pending flag and stops pay-code polling and display. Kind 1 turns off keep-screen-on for
 * a view, kind 2 releases a media player holder back to IDLE, kind 7 removes a holder from the IPC
 * registry, kind 8 calls N on a launcher, and any other kind cancels every item in the target's
 * list. target must have the type its kind expects, or the cast throws.
 */
package app.chat.ui;

import android.view.View;

import androidx.compose.runtime.DisposableEffectResult;

import app.ipc.IpcRegistry;
import app.kernel.AlitaKernel;
import app.ui.components.LoadState;
import app.ui.components.MediaPlayerHolder;
import app.ui.compose.ComposeCallback;
import app.ui.compose.ComposeObserver;
import app.ui.compose.ContextStateHolder;
import app.ui.compose.PayBindingCallbacks;
import app.ui.compose.ViewModelBinding;

import com.tencent.wechat.alita.interfaces.WxcodepayManager;

import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

public final class DisposeAction implements DisposableEffectResult {
    public final int kind;
    public final Object target;

    public DisposeAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void dispose() {
        int i = this.kind;
        Object obj = this.target;
        Unit unitVal = null;
        switch (i) {
            case 0:
                AlitaKernel.removeListener((RedPacket) obj);
                break;
            case 1:
                ((View) obj).setKeepScreenOn(false);
                break;
            case 2:
                MediaPlayerHolder mediaPlayerHolder = (MediaPlayerHolder) obj;
                // The holder is marked released and loses its player reference before release()
                // runs.
                mediaPlayerHolder.released = true;
                mediaPlayerHolder.mediaPlayer = null;
                mediaPlayerHolder.release();
                mediaPlayerHolder.state.setValue(LoadState.IDLE);
                break;
            case 3:
                AlitaKernel.removeListener((ComposeObserver) obj);
                break;
            case 4:
                AlitaKernel.removeListener((ComposeCallback) obj);
                break;
            case 5:
                AlitaKernel.removeListener((ViewModelBinding) obj);
                break;
            case 6:
                AlitaKernel.removeListener((PayBindingCallbacks) obj);
                AlitaKernel.bindingPending = false;
                // Each pay-code call has its own try block, so a failure while stopping polling
                // still lets the hide step run.
                try {
                    WxcodepayManager wxcodepayManager = AlitaKernel.wxcodepayManager;
                    if (wxcodepayManager != null) {
                        wxcodepayManager.stopPollingMessage();
                    }
                } catch (Throwable th) {
                }
                try {
                    WxcodepayManager wxcodepayManager2 = AlitaKernel.wxcodepayManager;
                    if (wxcodepayManager2 != null) {
                        wxcodepayManager2.hidePayCode();
                    }
                } catch (Throwable th2) {
                }
                break;
            case 7:
                try {
                    IpcRegistry.holders.remove((ContextStateHolder) obj);
                } catch (Throwable th3) {
                }
                break;
            case 8:
                // A launcher that was never set leaves unitVal null, which leads to the
                // IllegalStateException below.
                a.a_2 launcher = ((l.a_2) obj).a;
                if (launcher != null) {
                    launcher.N();
                    unitVal = Unit.INSTANCE;
                }
                if (unitVal == null) {
                    throw new IllegalStateException("Launcher has not been initialized".toString());
                }
                break;
            default:
                // A CopyOnWriteArrayList iterates over a snapshot, so changes to the list during
                // cancel() do not disturb this loop.
                for (k.c_2 cancellable : (CopyOnWriteArrayList<k.c_2>) ((l.c_2) obj).b) {
                    cancellable.cancel();
                }
                break;
        }
    }
}

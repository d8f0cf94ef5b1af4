package app.ui.screen;

import androidx.compose.runtime.MutableState;

import com.tencent.wechat.alita.interfaces.TaskManager;
import com.tencent.wechat.alita.interfaces.UserManager;

import app.kernel.AlitaKernel;
import app.kernel.functions.ComposableFunction2;
import app.numbers.StringUtils2;
import app.ui.ComposeUtils;
import app.util2.AndroidUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import core.UnitValue;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coroutine.context.ResumeHandle;
import tasks.TaskScope;

/**
 * Fetches the receive code into the given states through a CallbackTarget. Every path either
 * registers that callback with the kernel or invokes it directly.
 */
public final class FetchReceiveQrCode extends SuspendLambda implements ComposableFunction2 {
    public final MutableState $qrError;
    public final MutableState $qrImage;

    public FetchReceiveQrCode(MutableState qrError, MutableState qrImage, ResumeHandle continuation) {
        super(2, continuation);
        this.$qrError = qrError;
        this.$qrImage = qrImage;
    }

    @Override
    public final ResumeHandle create(Object value, ResumeHandle continuation) {
        return new FetchReceiveQrCode(this.$qrError, this.$qrImage, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        FetchReceiveQrCode task = (FetchReceiveQrCode) create((TaskScope) scope, (ResumeHandle) completion);
        UnitValue unit = UnitValue.Unit;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        AndroidUtils.throwIfFailed(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        CallbackTarget callback = new CallbackTarget(this.$qrError, this.$qrImage, 0);
        // A non-blank callRoomId goes straight to the callback, and the kernel is not asked.
        boolean can = StringUtils2.isBlank(AlitaKernel.callRoomId);
        if (can) {
            UserManager userManager = AlitaKernel.userManager;
            TaskManager taskManager = AlitaKernel.taskManager;
            if (userManager == null || taskManager == null) {
                // Without both managers no request can be made, so the callback gets an empty
                // string.
                callback.invoke("");
            } else {
                // The kernel hands the result to this callback once the request completes.
                AlitaKernel.callbackHolder = callback;
                try {
                    userManager.getLoggedInUserQrCode(taskManager.createTask());
                } catch (Throwable throwable) {
                    // Cleared on failure so no stale callback stays registered. The error is then
                    // logged and an empty string is reported.
                    AlitaKernel.callbackHolder = null;
                    ComposeUtils.reportLog("获取收款码失败: ", throwable.getMessage(), "AlitaKernel", true);
                    callback.invoke("");
                }
            }
        } else {
            callback.invoke(AlitaKernel.callRoomId);
        }
        return UnitValue.Unit;
    }
}

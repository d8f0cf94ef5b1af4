/*
 * Coroutine body that resolves a code string for the receive-payment screen and delivers it
 * through a CallbackTarget bound to the captured error and image states. When
 * AlitaKernel.callRoomId is non-blank, that value goes straight to the callback. Otherwise the
 * task asks the logged-in user's manager for a QR code and registers the callback in
 * callbackHolder, so the kernel can deliver the result later. The missing-manager path and the
 * exception path both call the callback with an empty string.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;

import com.tencent.wechat.alita.interfaces.TaskManager;
import com.tencent.wechat.alita.interfaces.UserManager;

import app.kernel.AlitaKernel;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import app.chat.ui.LogReporter;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class FetchReceiveQrCode extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MutableState $qrError;
    public final MutableState $qrImage;

    public FetchReceiveQrCode(MutableState qrError, MutableState qrImage, Continuation continuation) {
        super(2, continuation);
        this.$qrError = qrError;
        this.$qrImage = qrImage;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FetchReceiveQrCode(this.$qrError, this.$qrImage, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // invoke discards the result of invokeSuspend and always returns Unit.
        FetchReceiveQrCode task = (FetchReceiveQrCode) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        AlitaKernel alitaKernel = AlitaKernel.INSTANCE;
        CallbackTarget callback = new CallbackTarget(this.$qrError, this.$qrImage, 0);
        boolean can = StringsKt.isBlank(AlitaKernel.callRoomId);
        if (can) {
            UserManager userManager = AlitaKernel.userManager;
            TaskManager taskManager = AlitaKernel.taskManager;
            // If either manager is missing, no request can be made, so the callback gets an empty
            // string at once.
            if (userManager == null || taskManager == null) {
                callback.invoke("");
            } else {
                // The kernel hands the result to this callback once the request completes.
                AlitaKernel.callbackHolder = callback;
                try {
                    userManager.getLoggedInUserQrCode(taskManager.createTask());
                } catch (Throwable throwable) {
                    // Clearing callbackHolder undoes the registration made above, because the
                    // request call threw.
                    AlitaKernel.callbackHolder = null;
                    LogReporter.report("获取收款码失败: ", throwable.getMessage(), "AlitaKernel", true);
                    callback.invoke("");
                }
            }
        } else {
            // A non-blank callRoomId is handed to the callback as it is, and no kernel request is
            // made.
            callback.invoke(AlitaKernel.callRoomId);
        }
        return Unit.INSTANCE;
    }
}

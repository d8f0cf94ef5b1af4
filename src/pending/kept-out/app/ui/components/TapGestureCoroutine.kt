/*
 * Runs detectTapGestures as a resumable coroutine body for pointer input, with long press and tap
 * handlers built from its fields. create stores the PointerInputScope it receives in inputScope,
 * and invokeSuspend reads it back on the first run. create must therefore run before
 * invokeSuspend, which invoke guarantees.
 */
package app.ui.components

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.kernel.functions.ComposableFunction2
import app.kernel.functions.VoidAction
import app.util2.AndroidUtils
import com.brinorex.wxkids.data.model.MessageKind
import config.SuspendLambda
import kotlin.coroutines.Continuation
import coroutine.SuspendState

/**
 * 指针输入协程 detectTapGestures：长按调用 onLongPress；
 * 点击时聊天记录消息调用 onTap，否则 Toast 显示 text。
 */
class TapGestureCoroutine(
    val onLongPress: VoidAction?,
    val messageKind: MessageKind,
    val onTap: VoidAction?,
    val context: Context,
    val text: String,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), ComposableFunction2<PointerInputScope, Continuation<Unit>, Any?> {
    var stage: Int = 0
    /**
     * Null until create sets it, so the cast below throws on an instance that did not come from
     * create.
     */
    var inputScope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val android_String = this.context
        val android_String2 = this.text
        val coroutine = TapGestureCoroutine(
            onLongPress,
            messageKind,
            onTap,
            android_String,
            android_String2,
            completion as Continuation<Any?>,
        )
        coroutine.inputScope = value
        return coroutine
    }

    override fun invoke(p1: PointerInputScope, p2: Continuation<Unit>): Any? =
        (create(p1, p2) as TapGestureCoroutine).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        val coroutineSuspended = SuspendState.COROUTINE_SUSPENDED
        val stageHolder = this
        if (stageHolder.stage != 0) {
            if (stageHolder.stage != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            AndroidUtils.throwIfFailed(result)
        } else {
            AndroidUtils.throwIfFailed(result)
            val pointerScope = stageHolder.inputScope as PointerInputScope
            // Case 0 of ActionLambda2 runs onLongPress only when it is non-null, so a missing
            // handler makes long press do nothing.
            val actionLambda2 = ActionLambda2(
                0,
                onLongPress,
            )
            // onTap can be null. In that case even a tap on a chat record falls back to a toast of
            // text.
            val messageActions =
                ChatMessageActions(messageKind, onTap, context, text, 0)
            // detectTapGestures keeps looping over gestures, so this body normally stays suspended
            // at stage 1 until the pointer input is cancelled.
            stageHolder.stage = 1
            // 参数顺序: onDoubleTap, onLongPress, onPress, onTap
            if (detectTapGestures(pointerScope, null, actionLambda2, null, messageActions, stageHolder) === coroutineSuspended) return coroutineSuspended
        }
        return Unit
    }
}

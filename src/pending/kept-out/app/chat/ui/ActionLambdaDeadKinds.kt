// Code cut out of app/chat/ui/ActionLambda.kt (first commit), kept verbatim; nothing compiles
// this folder. This kind of the shared zero-argument action runs over classes that exist in no
// form in the tree (AccountRefreshTask, app.voice.UpdateResult) and no built file constructs
// ActionLambda with 0 (only the kept-out SearchBarContent builds it). Kinds 1 (the red packet),
// 2 (the contact search), 3 (the emoji picker's delete), 4, 5 (the log export) and the fallback
// stay.

import app.voice.UpdateResult

// invoke(), branches of the when:
            // The Boolean in state is set before launching, so taps while a refresh is running are
            // ignored.
            0 -> if (!(state.value as Boolean)) {
                state.value = true
                (value as MutableIntState).intValue = 0
                (source as CoroutineScope).launch(block = AccountRefreshTask(context as Context, target as UpdateResult, value, state))
            }

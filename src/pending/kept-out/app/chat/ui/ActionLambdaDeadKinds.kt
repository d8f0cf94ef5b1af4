// Code cut out of app/chat/ui/ActionLambda.kt (first commit), kept verbatim; nothing compiles
// this folder. These kinds of the shared zero-argument action run over classes and functions that
// exist in no form in the tree (AccountRefreshTask, app.voice.UpdateResult, SearchHandler,
// AppUtils.getPermissionStatusCompat, a top-level startLogExport) and no built file constructs
// ActionLambda with 0, 2 or 5 (only the kept-out SearchBarContent builds kind 0). Kinds 1 (the red
// packet), 3 (the emoji picker's delete), 4 and the fallback stay.

import app.voice.UpdateResult
import app.ui.compose.SearchHandler
import app.ui.compose.startLogExport

// invoke(), branches of the when:
            // The Boolean in state is set before launching, so taps while a refresh is running are
            // ignored.
            0 -> if (!(state.value as Boolean)) {
                state.value = true
                (value as MutableIntState).intValue = 0
                (source as CoroutineScope).launch(block = AccountRefreshTask(context as Context, target as UpdateResult, value, state))
            }
            2 -> {
                val context = context as Context
                val query = source as MutableState<Any?>
                val result = target as MutableState<Any?>
                val error = value as MutableIntState
                // Empty or whitespace-only input shows a prompt and starts no search.
                if ((state.value as String).isBlank()) {
                    Toast.makeText(context, "请输入微信号或手机号", Toast.LENGTH_SHORT).show()
                } else {
                    query.value = true
                    result.value = null
                    error.intValue = 0
                    val keyword = (state.value as String).trim().toString()
                    val callback = SearchHandler(context, query, result, 1)
                    // While contacts are not loaded, the error goes through the same callback a
                    // search result would.
                    if (!AlitaKernel.contactsLoaded2) {
                        AlitaKernel.log("AlitaKernel", "🔍 拒绝搜索：内核尚未连接服务器", true)
                        callback(SearchContactResult(error = "账号尚未连接服务器，请稍后重试"))
                    } else {
                        AlitaKernel.searchContact(keyword.trim().toString(), callback, 1)
                    }
                }
            }
            // Below API 29, storage permission is requested when the status is not 0
            // (PERMISSION_GRANTED) and no export starts; the action must be triggered again.
            5 -> if (Build.VERSION.SDK_INT < 29 && AppUtils.getPermissionStatusCompat(context as Context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                (value as ManagedActivityResultLauncher<String, *>).launch("android.permission.WRITE_EXTERNAL_STORAGE")
            } else {
                startLogExport(state, source as CoroutineScope, context as Context, target as MutableState<Any?>)
            }

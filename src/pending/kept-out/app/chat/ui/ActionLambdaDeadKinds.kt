// Code cut out of app/chat/ui/ActionLambda.kt (first commit), kept verbatim; nothing compiles
// this folder. These kinds of the shared zero-argument action run over classes and functions that
// exist in no form in the tree (AccountRefreshTask, app.voice.UpdateResult, SearchHandler,
// EmojiDeleteLambda's result task app.kernel.EmojiDeleteTask, AppUtils.getPermissionStatusCompat,
// a top-level startLogExport) and no built file constructs ActionLambda with 0, 2, 3 or 5 (only
// the kept-out SearchBarContent builds kind 0). Kinds 1 (the red packet), 4 and the fallback stay.

import app.kernel.EmojiDeleteTask
import app.voice.UpdateResult
import app.ui.compose.EmojiDeleteLambda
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
            3 -> {
                // A null item or a blank md5 only clears state and deletes nothing.
                val messageState = source as CustomEmojiItem?
                val emoji = messageState?.md5 ?: ""
                if (emoji.isBlank()) {
                    state.value = null
                } else {
                    (value as MutableState<Any?>).value = true
                    val emojiState = target as MutableState<Any?>
                    val loading = context as Context
                    val result = EmojiDeleteLambda(loading, value, state, emojiState, emoji)
                    val handler = AlitaKernel.mainHandler
                    if (emoji.isBlank()) {
                        handler.post(EmojiDeleteTask(result, 1))
                    } else {
                        try {
                            val emojiManager = AlitaKernel.emojiManager
                            // Without an emoji manager, code 2 is posted and no local index, cache
                            // or file is touched.
                            if (emojiManager == null) {
                                handler.post(EmojiDeleteTask(result, 2))
                            } else {
                                val panelType = AlitaDefineEntity.EmojiPanelType.kEmojiPanelTypeCustomNormal
                                val opCode = AlitaEmojiEntity.EmojiOperationCode.kEmojiOperationCodeDel
                                // The check result is only logged and never stops the delete; a
                                // failing check is logged and the delete continues.
                                try {
                                    AlitaKernel.log(
                                        "AlitaKernel",
                                        "😀 [删除表情] md5=$emoji 可删除=${emojiManager.emojiOperationCheck(panelType, opCode, arrayOf(emoji), 0L)}",
                                        false,
                                    )
                                } catch (error: Throwable) {
                                    AlitaKernel.log("AlitaKernel", "😀 [删除表情] 预检查失败：${error.message}", true)
                                }
                                val taskManager = AlitaKernel.taskManager
                                // Without a task manager, the current time in milliseconds is used
                                // as the task id.
                                val taskId = taskManager?.createTask() ?: System.currentTimeMillis()
                                emojiManager.emojiOperation(taskId, panelType, opCode, arrayOf(emoji), 0L)
                                AlitaKernel.log("AlitaKernel", "😀 [删除表情] md5=$emoji (TaskId=$taskId)", false)
                                // The md5 key is removed from the JSON index under
                                // known_custom_emojis; a missing entry is read as "{}".
                                if (!emoji.isBlank()) {
                                    try {
                                        val prefs = LocalCache.prefs
                                        prefs?.let {
                                            val known = JSONObject(it.getString("known_custom_emojis", "{}") ?: "{}").apply { remove(emoji) }
                                            it.edit()?.putString("known_custom_emojis", known.toString())?.apply()
                                        }
                                    } catch (error: Throwable) {
                                        // 本地索引更新失败时忽略
                                    }
                                }
                                // The cached path and both file forms, md5.gif and bare md5 under
                                // custom_emojis, are removed. A file error is logged but does not
                                // stop the success callback.
                                AlitaKernel.emojiPathCache.remove(emoji)
                                try {
                                    val cacheDir = AlitaKernel.appContext?.filesDir
                                    val emojiDir = File(cacheDir, "custom_emojis")
                                    if (emojiDir.exists()) {
                                        (File(emojiDir, "$emoji.gif").takeIf { it.exists() })?.delete()
                                        (File(emojiDir, emoji).takeIf { it.exists() })?.delete()
                                    }
                                } catch (error: Throwable) {
                                    AlitaKernel.log("AlitaKernel", "😀 [删除表情] 清理本地文件失败：${error.message}", true)
                                }
                                AlitaKernel.scheduleDelayedTask()
                                // Success (code 1 with the md5) and failure (code 2 with the
                                // Throwable) both reach result through the main handler.
                                handler.post(AlitaTaskRunnable(result, emoji, 1))
                            }
                        } catch (error: Throwable) {
                            AlitaKernel.log("AlitaKernel", "删除表情失败: ${error.message}", true)
                            handler.post(AlitaTaskRunnable(result, error, 2))
                        }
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

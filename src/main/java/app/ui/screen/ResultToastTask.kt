package app.ui.screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.kernel.AlitaKernel
import app.voice2.LogExporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// ResultToastTask 在IO线程执行任务后显示吐司提示
suspend fun ResultToastTask(context: Context, scope: CoroutineScope, inputText: MutableState<String>, isBusy: MutableState<Boolean>) {
    // The report's log section: the newest kernel log entries, at most the count asked for.
    val task: (Int) -> List<com.brinorex.wxkids.data.model.LogEntry> = { count -> synchronized(AlitaKernel.kernelLogs) { AlitaKernel.kernelLogs.takeLast(count) } }
    // LogExporter runs on the IO dispatcher. The state writes and the toast below run after it
    // returns, back on the caller's context.
    val result = withContext(Dispatchers.IO) { LogExporter(context, task).export() } // 在IO线程中执行任务
    isBusy.value = false // 设置isBusy为false，表示操作完成
    inputText.value = "" // 清空输入框
    Toast.makeText(context, result.message, Toast.LENGTH_LONG).show() // 显示吐司提示，内容为结果的消息
}

package app.kernel

import app.ui.screen.ActionResult

/** Hands a save's status to its result on the main thread (see ActionResult.onStatus). */
class StickerStatusTask(private val result: ActionResult, private val status: Int) : Runnable {
    override fun run() = result.onStatus(status)
}

/** Hands a save's failure to its result on the main thread; [code] names the step that failed. */
class ResultErrorTask(private val result: ActionResult, private val error: Throwable, private val code: Int) : Runnable {
    override fun run() = result.onError(error)
}

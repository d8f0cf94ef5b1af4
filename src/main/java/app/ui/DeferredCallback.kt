package app.ui

import app.ui.screen.ActionResult

/** Tells a media save's result that the file reached the gallery; [kind] 1 is that save. */
class DeferredCallback(private val kind: Int, private val isVideo: Boolean, private val result: ActionResult) : Runnable {
    override fun run() = result.onSaved(isVideo)
}

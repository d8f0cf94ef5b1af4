package app.voice2

import app.ui.ChatActionLambda

class BitmapLoadTask(val filePath: String, val onLoaded: ChatActionLambda) : Runnable {
        val width = 160
        val height = 160

        /**
         * Decodes at a fixed 160x160 on the current thread, then posts the result, possibly null,
         * to the main thread.
         */
        override fun run() {
            // LoadedNotifier takes a decoded bitmap, so a failed decode posts nothing.
            val bitmap = StickerBitmapLoader.loadBitmap(width, height, filePath) ?: return
            StickerBitmapLoader.mainHandler.post(LoadedNotifier({ onLoaded(it) }, bitmap, 3))
        }
    }

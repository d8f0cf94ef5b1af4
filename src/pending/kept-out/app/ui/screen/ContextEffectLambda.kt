/*
 * Each of the three modes writes into the one MutableState it is given. Mode 0 turns a picked
 * content Uri into a GroupEntry. Mode 1 saves and applies a hide-from-recents preference, then
 * refreshes the keep-alive status. Any other mode registers a MediaObserver with AudioEngine and
 * returns a CleanupEffect. The caller gets Unit back from the first two modes and the effect
 * object from the third.
 */
package app.ui.screen

import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.audio.remote.AudioEngine
import app.cache.LocalCache
import app.keepalive.KeepAliveHelper
import app.ui.CleanupEffect
import app.util.AppHelpers

// "observing" selects which of the three callbacks this instance performs.
internal class ContextEffectLambda(private val context: Context, private val state: MutableState<Any?>, private val observing: Int) {


    operator fun invoke(value: Any?): Any? {
        when (this.observing) {
            0 -> {
                val uri = value as Uri?
                var type = ""
                // A null Uri returns early and leaves the state unchanged.
                if (uri == null) return Unit
                try {
                    val contentResolver = this.context.contentResolver
                    val mimeType = contentResolver.getType(uri)
                    // If the resolver throws or knows no MIME type, type stays empty and the Uri
                    // text decides the next step.
                    if (mimeType != null) type = mimeType
                } catch (ignored: Throwable) {
                }
                // The MIME prefix wins. Otherwise the Uri text is searched without regard to case,
                // so a Uri containing "/Video/12" with no known type counts as video.
                val isVideo = if (type.startsWith("video/")) true else uri.toString().contains(
                    "video",
                    true
                )
                var displayName: String? = null
                try {
                    val query = this.context.contentResolver.query(
                        uri,
                        null,
                        null,
                        null,
                        null
                    )
                    // use closes the cursor. The name is null when the query returns no cursor,
                    // has no _display_name column or has no rows.
                    displayName = query?.use {
                        val columnIndex = it.getColumnIndex("_display_name")
                        if (columnIndex >= 0 && it.moveToFirst()) it.getString(columnIndex) else null
                    }
                } catch (ignored: Throwable) {
                }
                // Without a display name the file name falls back by kind, for example picked.mp4
                // for a video.
                val name2 = if (displayName == null) if (isVideo) "picked.mp4" else "picked.jpg" else displayName
                // Only the Uri, the name and the video flag come from the pick; the other
                // arguments are constants.
                val entry = GroupEntry(-1L, uri, name2, 0L, isVideo, 0, 0L)
                this.state.value = entry
                return Unit
            }
            1 -> {
                // A null or non-Boolean value throws ClassCastException here, before anything is
                // saved.
                val booleanValue = value as Boolean
                // The safe calls skip saving when prefs is null, but the recents setting below is
                // still applied. apply writes to disk in the background.
                LocalCache.prefs?.edit()
                    ?.putBoolean("pref_hide_recents_card", booleanValue)
                    ?.apply()
                KeepAliveHelper.setExcludeFromRecents(this.context, booleanValue)
                // The status is read after the exclusion change, so the state shows the updated
                // setting.
                this.state.value = AppHelpers.getKeepAliveStatus(this.context)
                val str = if (booleanValue) "\u5df2\u9690\u85cf\u540e\u53f0\u5361\u7247" else "\u5df2\u663e\u793a\u540e\u53f0\u5361\u7247"
                Toast.makeText(this.context, str, Toast.LENGTH_SHORT).show()
                return Unit
            }
            else -> {
                val mediaObserver  = MediaObserver(this.context, this.state)
                try {
                    // A failure to register is swallowed, and the CleanupEffect is still returned
                    // for the same observer.
                    AudioEngine.observers.add(mediaObserver)
                } catch (ignored: Throwable) {
                }
                // The returned object pairs the observer with the constant 7, so the caller can
                // hand it back when the effect is disposed.
                return CleanupEffect(mediaObserver, 7)
            }
        }
    }
}

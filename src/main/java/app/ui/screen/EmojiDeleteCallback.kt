/*
 * Finishes one custom emoji deletion by ending the busy state, clearing any error and showing the
 * message as a short toast, whether or not the deletion succeeded.
 */
package app.ui.screen

import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.brinorex.wxkids.data.model.CustomEmojiItem

internal class EmojiDeleteCallback(private val context: android.content.Context, private val deletingState: MutableState<Boolean>, private val errorState: MutableState<String?>, private val emojisState: MutableState<List<CustomEmojiItem>>, private val md5: String) : (Boolean, String) -> Unit {
    override fun invoke(result: Boolean, msg: String) {
        deletingState.value = false
        errorState.value = null
        // Only on success, assign a new filtered list so observers see the change; every entry
        // with that md5 is dropped.
        if (result) emojisState.value = emojisState.value.filter { it.md5 != md5 }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}

package app.helper

import android.app.Activity
import android.content.Intent
import android.view.View
import com.tencent.wechatkids.ui.setting.SettingMyQrcodeActivity
import java.io.File

object Helpers {
    /**
     * Opens the "my QR code" page (reached from the avatar / QR chooser's second button) with its
     * circular reveal starting at [view]: the centre is the view's centre in window coordinates and
     * the radius half its longer side minus 15, as for the chooser's other button.
     */
    @JvmStatic
    fun startRevealFrom(activity: Activity, view: View) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val intent = Intent(activity, SettingMyQrcodeActivity::class.java)
            .putExtra("reveal_x", view.width / 2 + location[0])
            .putExtra("reveal_y", view.height / 2 + location[1])
            .putExtra("reveal_transparent_radius", maxOf(view.width, view.height) / 2 - 15)
        activity.startActivity(intent)
    }

    /** The last path segment, e.g. "v.mp4" for "/a/b/v.mp4". */
    @JvmStatic
    fun getFileName(path: String): String = File(path).name

    /** Deletes the file, or the directory with everything in it; a null path does nothing. */
    @JvmStatic
    fun deleteFile(path: String?): Boolean = path != null && File(path).deleteRecursively()
}

/*
 * Shows one picture, full screen, from a file path passed in the intent. initViews uses the file
 * if it exists; otherwise it shows a loading animation and starts a download for the message id,
 * and onMessageUpdate later receives the stored path. showImage picks the animated or still view
 * for the file and records displayMode. onPause and onResume then drop and reload the animated
 * drawable from imageFile, so imageFile must be set before an animated image can be shown.
 */
package com.tencent.wechatkids.ui.album

import android.annotation.SuppressLint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import androidx.lifecycle.p0_2
import com.tencent.mars.xlog.Log
import com.tencent.wechat.alita.proto.entity.AlitaDefineEntity
import com.tencent.wechatkids.ui.component.BaseActivity
import com.tencent.wechatkids.wechat.base.R
import app.util.AppHelpers
import camera2.MessageDownloadRequest
import device.info.DeviceInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import event.model.MessageCallbackEvent
import ui.BitmapUtil
import com.bumptech.glide.Glide
import io.reactivex.Single
import app.rx.RxRuntime
import io.reactivex.schedulers.Schedulers
import app.network.DensityUtils
import zoom.ScaleImageView
import java.io.File

@SuppressLint("Registered")
class BigImageActivity : BaseActivity() {
    private var scaleImageView: ScaleImageView? = null
    private var animatedImageView: ImageView? = null
    /**
     * Starts as SHOW_GIF, but onResume loads nothing while imageFile is still null.
     */
    private var displayMode = SHOW_GIF
    private var imageFile: File? = null
    private var loadingView: ImageView? = null
    /**
     * -1 means no message id; with a missing file, initViews then finishes instead of downloading.
     */
    private var messageId = -1L

    override fun initViews() {
        loadingView = findViewById(R.id.view_loading_loading)
        // -1 means no colour was passed, so the mask keeps its layout background.
        val colorRes = intent.getIntExtra(KEY_COLOR_RES, -1)
        if (colorRes != -1) {
            // 8dp corner radius for the rounded mask, converted to pixels.
            val cornerD = DensityUtils.dpToPx(this, 8f)
            val radiusDrawable = GradientDrawable()
            val bg = AppHelpers.getColorCompat(this, colorRes)
            radiusDrawable.setColor(bg)
            radiusDrawable.cornerRadius = cornerD.toFloat()
            findViewById<View>(R.id.view_portrait_mask)!!.background = radiusDrawable

        }

        // Without a file path, initViews returns with nothing loaded and the activity stays open.
        val newImageFile = intent.getStringExtra(KEY_CHOSEN_FILE) ?: return
        messageId = intent.getLongExtra(KEY_MESSAGE_ID, -1)
        // Logs only the path length, not the path itself.
        Log.f(TAG, "msgid $messageId ${newImageFile.length}", null)
        val imageFile = File(newImageFile)
        if (!imageFile.exists()) {
            if (messageId != -1L) {
                loadingView?.visibility = View.VISIBLE
                val loading = loadingView
                // The loading animation is drawn as a 40dp square, cropped to the centre.
                val loadingSize = DensityUtils.dpToPx(this, 40f)
                if (loading != null) {
                    Glide.with(loading.context).asGif()
                        .override(
                            loadingSize,
                            loadingSize
                        )
                        .centerCrop()
                        .load(R.drawable.comm_loading_black)
                        .into(loading)
                }
                val id = messageId
                loadingView?.visibility = View.VISIBLE
                // The loaded message arrives through onMessageUpdate
                val alitaMessage = BitmapUtil.bindLifecycle(
                    Single.create(MessageDownloadRequest(3, id, AlitaDefineEntity.MessageDownloadType.kMessageDownloadTypeImageMessageMiddle)).subscribeOn(Schedulers.io()),
                    this
                )
                BitmapUtil.subscribe(alitaMessage, p0_2.A, p0_2.B)
            } else {
                // No file and no message id leave nothing to show.
                finish()
            }
            return
        } else
            this.imageFile = imageFile
        // Reached only when the file already exists on disk.
        showImage(newImageFile)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_big_image
    }

    private fun showImage(filename: String) {
        loadingView?.visibility = View.GONE
        // Callers must set imageFile first, and both initViews and onMessageUpdate do. A still
        // image is loaded here; the animated image itself is loaded in onResume or onMessageUpdate.
        displayMode = if (DensityUtils.isAnimatedFile(imageFile!!)) {
            // The stub can be inflated only once, so later calls reuse the view stored in
            // animatedImageView.
            val gifView = animatedImageView
                ?: (findViewById<ViewStub>(R.id.view_photo_gif_view)!!.inflate() as ImageView)
            animatedImageView = gifView
            val screenInfo = DeviceInfo.screenInfo
            if (screenInfo.hasDropHeight()) {
                DensityUtils.applyDropHeight(gifView, screenInfo.toSize(), screenInfo.dropHeight)
            }
            SHOW_GIF
        } else {
            val myView = findViewById<View>(R.id.view_photo_photo_view)
            // After the first inflation the id no longer finds a ViewStub, so the earlier
            // scaleImageView is kept.
            if (myView is ViewStub) {
                scaleImageView = myView.inflate() as ScaleImageView
            }
            val screenInfo = DeviceInfo.screenInfo
            if (screenInfo.hasDropHeight()) {
                screenInfo.dropHeight
            }
            BitmapUtil.loadImage(this, null, filename, scaleImageView, 0, 50)
            SHOW_IMAGE
        }
    }

    override fun onPause() {
        super.onPause()
        // The animated drawable is dropped while paused and reloaded from imageFile in onResume.
        if (displayMode == SHOW_GIF) {
            animatedImageView?.setImageDrawable(null)
        }
    }

    override fun onResume() {
        super.onResume()
        if (displayMode == SHOW_GIF && imageFile != null) {
            val context = animatedImageView?.context
            val path = imageFile?.path ?: return
            BitmapUtil.loadImage(context, null, path, animatedImageView, 0, 50)
        }
    }

    @SuppressLint("CheckResult")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageUpdate(event: MessageCallbackEvent) {
        // Other operation codes and other messages are ignored. The update's media path replaces
        // imageFile before showImage needs it.
        if (event.opCode == AlitaDefineEntity.CommonOperation.kCommonOperationUpdate && event.message.msgid == messageId) {
            val msg = event.message
            Log.f(TAG, "path ${msg.mediaPath.length}", null)
            imageFile = File(msg.mediaPath)
            showImage(msg.mediaPath)
            // onResume has already run by now, so the animated image is loaded here instead.
            if (displayMode == SHOW_GIF) {
                BitmapUtil.loadImage(this, null, msg.mediaPath, animatedImageView, 0, 50)
            }
        }
    }


    companion object {
        private const val TAG = "MicroMsg.Kids.BigImageActivity"
        /**
         * Intent extra keys; callers must put their values under these same strings.
         */
        private const val KEY_COLOR_RES = "extr_color_res"
        private const val KEY_CHOSEN_FILE = "exr_chosen"
        private const val KEY_MESSAGE_ID = "exr_msg_id"
        /**
         * Values of displayMode.
         */
        private const val SHOW_GIF = 1
        private const val SHOW_IMAGE = 2
    }
}

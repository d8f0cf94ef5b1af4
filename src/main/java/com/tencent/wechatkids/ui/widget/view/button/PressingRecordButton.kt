/*
 * Draws a pill-shaped hold-to-record button and turns touches into a press and release recording
 * cycle. A touch-down that passes the area and permission checks moves state from STATE_IDLE to
 * STATE_SWITCHING and reports to pressingListener. If the finger is still down after 200 ms,
 * startPressAnimation sets STATE_PRESSING, starts recording and runs a 300 ms animator whose
 * frames widen the bar, slide the icon to the center and fade the colors in. Release returns the
 * view to STATE_IDLE through resetToIdle unless recordCancelCallback answers false. onDraw, the
 * paints and the offsets all read the shared state field, so it must be set before invalidate or
 * before the animator starts.
 */
package com.tencent.wechatkids.ui.widget.view.button

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import recordbutton.RecordButtonCallback as ClickAdapter
import com.tencent.mars.xlog.Log
import com.tencent.wechatkids.R
import com.tencent.wechatkids.application.BaseApplication
import device.info.DeviceInfo
import app.network.DensityUtils
import app.util.AppHelpers as PermissionUtils

class PressingRecordButton @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : View(context, attr, defStyle) {
    private val rect = RectF()
    private var normalIconBitmap: Bitmap? = null
    private var pressIconBitmap: Bitmap? = null
    /**
     * Drawable ids read from the normalIcon and pressIcon attributes in init, or -1 when the
     * attribute is absent.
     */
    private var pressIconRes: Int = -1
    private var normalIconRes: Int = -1
    private val pressBtnColor by lazy { context.getColor(R.color.yellow_button_press_color) }
    private val normalBtnColor by lazy { context.getColor(R.color.yellow_button_color) }
    private val btnBackgroundColor by lazy { context.getColor(R.color.yellow_button_background_color) }
    private val animationDuration = 300L
    /**
     * Extra pixels that the pressed bar and icon extend past their padded positions;
     * updatePressAnimation writes them on each frame and resetAppearance sets them back to zero.
     */
    private var leftOffset = 0
    private var rightOffset = 0
    private var iconOffset = 0
    var animator : ValueAnimator? = null
    private val btnPaint by lazy { createBtnPaint(this) }
    private val backgroundPaint by lazy { createBackgroundPaint(this) }
    var state = STATE_IDLE
    /**
     * Asked on release while pressing: any result other than false, including a null callback,
     * ends the press, while false keeps the button pressed.
     */
    var recordCancelCallback: (() -> Boolean)? = null
    var pressingListener: ClickAdapter? = null

    init {
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.PressingRecordButton)
        normalIconRes = typedArray.getResourceId(R.styleable.PressingRecordButton_normalIcon, -1)
        pressIconRes = typedArray.getResourceId(R.styleable.PressingRecordButton_pressIcon, -1)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(canvas == null)return
        btnPaint.color = currentBtnColor()
        if(state == STATE_PRESSING) {
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), backgroundPaint)
            // leftOffset and rightOffset push the bar past the padding; at full scale with height
            // 40 and paddingLeft 20, leftOffset is 40, so the left edge sits at -20 and the
            // rounded cap of radius 20 falls outside the view.
            canvas.drawRoundRect(paddingLeft.toFloat() - leftOffset, 0f, width.toFloat() - paddingRight + rightOffset, height.toFloat(), height / 2f , height / 2f, btnPaint)
            val bitmap = currentIconBitmap() ?: return
            // iconOffset slides the icon from its padded center toward the center of the view.
            canvas.drawBitmap(bitmap, getIconX() + iconOffset, height / 2f - bitmap.height / 2, btnPaint)
        }else {
            canvas.drawRoundRect(paddingLeft.toFloat(), paddingTop + .0f, width.toFloat() - paddingRight, height.toFloat() - paddingBottom, height / 2f , height / 2f, btnPaint)
            val bitmap = currentIconBitmap() ?: return
            canvas.drawBitmap(bitmap, getIconX(), height / 2f - (bitmap.height / 2 + (paddingTop + paddingBottom) / 2), btnPaint)
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null)return false
        if(state == STATE_IDLE) {
            //末端内边距区域不响应按压事件
            if(event.x > width - paddingEnd )return false
            Log.f(TAG, "onTouchEvent  ${height - event.y}", null)
            // On the device type that DeviceInfo checks for, touches within 10 dp of the bottom
            // edge are ignored.
            if(DeviceInfo.isOppo() && height - event.y < DensityUtils.dpToPx(context, 10f))return false
            if(event.y < y - 30) return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (!this.isEnabled) return false
                if (PermissionUtils.checkPermission(BaseApplication.app, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
                    //没有录音权限
                    pressingListener?.setupRecordButton(this, false, event.x < paddingStart)
                    return false
                }
                pressingListener?.setupRecordButton(this, true, event.x < paddingStart)
                state = STATE_SWITCHING
                //延迟进入按压状态
                handler.postDelayed({ if (state == STATE_SWITCHING) startPressAnimation() }, 200L)
                return false
            }
            MotionEvent.ACTION_MOVE -> {}
            else -> {
                if(state == STATE_PRESSING) {
                    if(recordCancelCallback?.invoke() != false) {
                        Log.f(TAG, "resetGrowing ${event.action}", null)
                        resetToIdle()
                        state = STATE_IDLE
                    }
                }
                // A release during the 200 ms wait cancels the pending press just by leaving
                // STATE_SWITCHING.
                if(state == STATE_SWITCHING)state = STATE_IDLE
            }
        }
        return true
    }

    private fun currentBtnColor() = if(state == STATE_IDLE)normalBtnColor else pressBtnColor

    /**
     * Each icon is decoded on first use for its state and then cached; a null decode is not
     * cached, so it is retried on the next call.
     */
    private fun currentIconBitmap(): Bitmap? {
        return if(state == STATE_IDLE) {
            normalIconBitmap ?: BitmapFactory.decodeResource(resources, normalIconRes).also { normalIconBitmap = it }
        }else {
            pressIconBitmap ?: BitmapFactory.decodeResource(resources, pressIconRes).also { pressIconBitmap = it }
        }
    }

    /**
     * Zeroes the offsets and restores full paint opacity; the animator calls this on start, cancel
     * and end, so each run begins from the unexpanded layout.
     */
    fun resetAppearance() {
        leftOffset = 0
        rightOffset = 0
        iconOffset = 0
        btnPaint.alpha = 0xFF
        backgroundPaint.alpha = 0xFF
    }

    /**
     * Left x that centers the current icon between paddingStart and paddingEnd; width 200,
     * paddings 40 and 20 and an icon 30 wide give 140 / 2 + 40 - 15 = 95.
     */
    fun getIconX(): Float {
        val iconWidth = currentIconBitmap()?.width ?: 0
        return (width - paddingStart - paddingEnd) / 2f + paddingStart - iconWidth / 2
    }

    /**
     * State goes to idle before the cancel, so the cancel callback and any frame still delivered
     * see a non-pressing state; the listener is then told to stop recording.
     */
    fun resetToIdle() {
        state = STATE_IDLE
        animator?.cancel()
        resetAppearance()
        invalidate()
        pressingListener?.stopRecord2(this, false)
    }

    private fun startPressAnimation() {
        // Set before the animator starts so that the first update frame takes the pressing branch
        // of updatePressAnimation.
        state = STATE_PRESSING
        // The animator is built once and reused on later presses.
        animator = animator ?: ValueAnimator.ofFloat(0f, 1f).apply {
            duration = animationDuration
            addUpdateListener { updatePressAnimation(this@PressingRecordButton, it) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    resetAppearance()
                }
                override fun onAnimationCancel(animation: Animator) {
                    resetAppearance()
                }

                override fun onAnimationEnd(animation: Animator) {
                    resetAppearance()
                }
            })
        }
        animator?.start()
        pressingListener?.startRecord(this)
    }

    companion object {
        const val STATE_IDLE = 0
        private const val STATE_PRESSING = 2
        /**
         * STATE_SWITCHING covers the 200 ms wait between touch-down and the press taking effect.
         */
        private const val STATE_SWITCHING = 1

        //按压动画每帧：展开按钮，淡入按钮和背景
        private fun updatePressAnimation(button: PressingRecordButton, it: ValueAnimator) {
            // scale runs from 0 to 1 over animationDuration; at scale 0.25, alpha is 63.75, which
            // gives a button alpha of 127 and a background alpha of 191, and the background
            // reaches 0xFF from about scale 0.34 and the button from scale 0.5.
            if(button.state == STATE_PRESSING) {
                val scale = it.animatedValue as Float
                val iconWidth = button.currentIconBitmap()?.width ?: 0
                button.leftOffset = (scale * (button.paddingLeft + (button.height / 2))).toInt()
                button.rightOffset = (scale * (button.paddingRight + (button.height / 2))).toInt()
                // With the getIconX example (icon 30, x 95, width 200), full scale gives 100 - 15
                // - 95 = -10, which moves the icon to x 85 so it is centered in the view.
                button.iconOffset = (scale * (button.width / 2 - iconWidth / 2 - button.getIconX())).toInt()
                val alpha = 0xFF * scale
                button.btnPaint.alpha = alpha.toInt()
                val btnAlpha = (2 * alpha).toInt()
                button.btnPaint.alpha = if (btnAlpha >= 0xFF) 0xFF else btnAlpha
                val backgroundAlpha = (alpha * 3).toInt()
                button.backgroundPaint.alpha = if (backgroundAlpha < 0xFF) backgroundAlpha else 0xFF
                button.invalidate()
                button.pressingListener?.let {
                    // Once scale passes 0.8, every later frame sets the play view visible and
                    // calls startPlaying again.
                    if(scale > 0.8) it.voicePlayView.apply {
                        visibility = View.VISIBLE
                        startPlaying()
                    }
                    it.headView.apply {
                        layoutParams = layoutParams.apply {
                            // The head view width grows from largeSize at scale 0 to largeSize +
                            // smallSize at scale 1, and the view fades in with the same scale.
                            width = (it.largeSize + scale * it.smallSize).toInt()
                        }
                        this.alpha = scale
                    }
                }
            }else {
                // Frames that arrive after the state has left STATE_PRESSING only restore the
                // resting look.
                button.resetAppearance()
                button.invalidate()
            }
        }

        private val TAG = "MicroMsg.Kids.PressingRecordButton"
        @JvmStatic fun createBackgroundPaint(button: PressingRecordButton) = Paint().apply {
            color = button.btnBackgroundColor
        }

        @JvmStatic fun createBtnPaint(button: PressingRecordButton) = Paint().apply {
            // Sets only the initial color; onDraw sets the color from state before every draw.
            color = button.currentBtnColor()
        }
    }
}

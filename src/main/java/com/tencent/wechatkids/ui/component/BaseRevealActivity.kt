/*
 * Base activity that opens with a circular reveal from a point given in the launching intent and
 * shrinks the reveal as the user swipes to dismiss. onCreate reads the center, color and
 * transparent-radius extras before super.onCreate. If either coordinate is missing, it turns the
 * reveal off and makes the window translucent. Each setContentView overload then calls
 * setupReveal, which plays an optional opening sound, puts a RevealAnimationView under the decor
 * view's children and defers its start to a pre-draw listener. The swipe callbacks drive that same
 * view: progress maps to reveal progress, a swipe start animates the radius back to its start, and
 * a cancel runs the reveal again.
 */
package com.tencent.wechatkids.ui.component

import android.animation.ValueAnimator
import android.graphics.PointF
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import app.util.AppHelpers
import app.sound.SoundEffects
import animation.ProgressUpdateListener
import com.tencent.mars.xlog.Log
import com.tencent.wechatkids.ui.widget.view.layout.RevealAnimationView
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissFrameLayout
import com.tencent.wechatkids.ui.widget.view.layout.SwipeDismissLayout
import com.tencent.wechatkids.wechat.base.R
import widget.RevealListener
import widgets.SwipeProgressListener
import kids.ui.RevealOnPreDraw

abstract class BaseRevealActivity : BaseActivity(), RevealListener, SwipeProgressListener {

    private var revealCenter: PointF? = null
    open fun getOpeningSoundResId(): Int? = null
    var revealView: RevealAnimationView? = null
    private var contentContainer: ViewGroup? = null
    private var revealColor: Int? = null
    private var transparentRadius: Int? = null
    private var revealEnabled = true
    override fun getBackIconResId() = R.drawable.comm_icon_back_black
    final override fun onContentReady() {
        // Only without a reveal position does the swipe layout get the plain background color
        if (revealCenter?.x != -1f && revealCenter?.y != -1f) {
            return
        }
        // revealColor holds a color resource id, defaulting to R.color.home_background_yellow, and
        // onCreate always assigns it, so this assumes onCreate has already run.
        swipeLayout?.setBackgroundColor(getColor(revealColor!!))
    }
final override fun setContentView(layoutResID: Int) {
    // The content root is made transparent before inflating, so whatever the decor view draws
    // behind it stays visible.
    findView(android.R.id.content).setBackgroundColor(AppHelpers.getColorCompat(this, R.color.transparent))
    super.setContentView(layoutResID)
    setupReveal()
}
override fun setContentView(view: View?) {
        super.setContentView(view)
        setupReveal()
    }
final override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        setupReveal()
    }

final override fun onSwipeBegin(layout: SwipeDismissFrameLayout) {
        if (!revealEnabled) return
Log.f("MicroMsg.Kids.BaseRevealActivity", "startShrinkAnimation", null)
val v = revealView ?: return
val currentAnimator = v.animator
// Any running animator is cancelled first so two animators never write the radius at the same
// time.
currentAnimator?.cancel()

// Animates from the current radius back to startRadius over the view's own duration;
// ProgressUpdateListener feeds each value to the view, and storing the animator lets the next
// swipe cancel it.
val valueAnimator = ValueAnimator.ofInt(v.currentRadius, v.startRadius).apply {
    duration = v.animDuration
    interpolator = AccelerateDecelerateInterpolator()
    addUpdateListener(ProgressUpdateListener(v, this, 0))
}
valueAnimator.start()
v.animator = valueAnimator
    }

override fun onSwipeCancelled(layout: SwipeDismissFrameLayout) {
        if (!revealEnabled) return
revealView?.startAnimation()
    }

    override fun onRevealFinished() {
        // exitDone makes the alpha and transparent-radius reset happen at most once per activity
        // instance.
        if (exitDone) return
        exitDone = true
contentContainer?.alpha = 1f
revealView?.setTransparentRadius(0f)
    }
    private var exitDone = false
final override fun onSwipeCanceled() {}
final override fun onSwipeProgressChanged(layout: SwipeDismissLayout, scrollPercent: Float, scrollDistance: Float) {
    if (!revealEnabled) return
    // Swipe percent runs opposite to reveal progress: a swipe 25% along shows the reveal at 0.75.
    revealView?.setCurrentProgress(1 - scrollPercent)
}
override fun onCreate(savedInstanceState: Bundle?) {
        // The listener is kept in the field and, if swipeLayout already exists, attached to it
        // directly.
        swipeProgressListener = this
        swipeLayout?.setOnSwipeProgressListener(this)
val centerX = intent.getIntExtra("reveal_x", -1)
val centerY = intent.getIntExtra("reveal_y", -1)
revealCenter = PointF(centerX.toFloat(), centerY.toFloat())
revealColor = intent.getIntExtra("reveal_color", R.color.home_background_yellow)
transparentRadius = intent.getIntExtra("reveal_transparent_radius", -1)
// Both coordinates default to -1, so a launch without reveal_x or reveal_y turns the reveal off;
// the flag and translucency are set before super.onCreate runs.
if (centerX == -1 || centerY == -1) {
    revealEnabled = false
    makeTranslucent()
}
super.onCreate(savedInstanceState)
    }
    fun setupReveal() {
        // The reveal is set up only when both intent coordinates were supplied.
        if (revealCenter?.x != -1f && revealCenter?.y != -1f) {
            val sound = getOpeningSoundResId()
            sound?.let {
                SoundEffects.playEffect(it, false, 30)
            }
            val center = revealCenter ?: return
            val revealC = revealColor ?: return
            val transpR = transparentRadius ?: return
            val decorView = window.decorView as ViewGroup
val contentView = decorView.findViewById<ViewGroup>(android.R.id.content) ?: return
contentContainer = contentView // 保存内容区域引用
val rv = RevealAnimationView(this)
rv.layoutParams = FrameLayout.LayoutParams(
    ViewGroup.LayoutParams.MATCH_PARENT,
    ViewGroup.LayoutParams.MATCH_PARENT
)
// Index 0 places the reveal view beneath the existing content, so it draws behind it.
decorView.addView(rv, 0)
val listener = RevealOnPreDraw(
    decorView,
    this,
    center,
    transpR,
    rv,
    revealC
)
// The reveal setup is deferred to a pre-draw pass on the decor view, which comes after layout,
// when view sizes are known.
decorView.viewTreeObserver.addOnPreDrawListener(listener)
revealView = rv
        }
    }
    companion object {
        const val REVEAL_NONE = 0
    }
}

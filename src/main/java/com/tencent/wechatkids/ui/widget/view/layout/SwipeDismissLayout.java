/*
 * Turns a rightward drag that starts near the left edge into swipe-to-dismiss.
 * onInterceptTouchEvent records the down point, obtains a VelocityTracker, and claims the stream
 * once determineSwipeDirection sees a mostly rightward move past the touch slop. onTouchEvent then
 * reports progress on each move. On release it dismisses if the drag was long or fast enough, and
 * otherwise reports a cancel. Both handlers share the down coordinates, swiping, dismissing,
 * gestureCancelled and the tracker, which resetTouchState clears around each gesture. Listeners
 * are cast to SwipeEventAdapter and VideoActivityHolder; any other type throws ClassCastException.
 */
package com.tencent.wechatkids.ui.widget.view.layout;

import app.kids.handler.VideoActivityHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.tencent.wechatkids.ui.component.BaseActivity;

import app.media.DispatchRunnable;

import widgets.DismissedListener;
import widgets.InterceptTouchListener;
import widgets.PreDismissListener;
import widgets.PreSwipeListener;
import widgets.SwipeCallback;
import widgets.SwipeEventAdapter;
import widgets.SwipeProgressListener;

import java.util.Iterator;

import app.network.DensityUtils;

public class SwipeDismissLayout extends FrameLayout {
    public float dismissSwipeDragWidthRatio = 0.2f; // 可开始侧滑的左侧区域宽度比例
    public float swipeStartThreshold; // 按下位置超过此值时优先让子视图横向滚动
    public float dismissMinDragWidthRatio = 0.5f;   // 触发关闭的最小拖动宽度比例
    /**
     * swipeOffset holds the current drag distance and is added to each event's x. lastRawX is the
     * raw x of the latest move that onTouchEvent saw.
     */
    public float swipeOffset, downRawX, downRawY, lastRawX;
    public boolean parentDisallowsIntercept, swiping, dismissing, swipeEnabled;
    public int activePointerId, touchSlop, minFlingVelocity;
    public VelocityTracker velocityTracker;
    public boolean gestureCancelled;

    /**
     * 用于记录首次拦截有效移动事件的方向，一旦接收到其他方向的移动事件，缚立刻停止通过
     */
    public boolean directionUndecided = true;

    // Set by the controller to determine whether or not we can start a dismiss
    // gesture from the current event
    public InterceptTouchListener interceptTouchListener;

    // Listener to dismiss the view.
    public DismissedListener dismissedListener;

    // Listener to perform pre-dismiss behavior.
    public PreDismissListener preDismissListener;

    // Listener to perform pre-swipe behavior.
    public PreSwipeListener preSwipeListener;

    // Listener to receive motion events as they move across certain points
    // of the screen.
    public SwipeProgressListener swipeProgressChangedListener;

    public void setInterceptTouchListener(InterceptTouchListener l) {
        interceptTouchListener = l;
    }

    public void setOnDismissedListener(DismissedListener l) {
        dismissedListener = l;
    }

    public void setOnPreDismissListener(PreDismissListener l) {
        preDismissListener = l;
    }

    public void setOnPreSwipeListener(PreSwipeListener l) {
        preSwipeListener = l;
    }


    public void setOnSwipeProgressChangedListener(SwipeProgressListener l) {
        this.swipeProgressChangedListener = l;
    }

    public SwipeDismissLayout(
            Context context,
            AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // 当 swipeEnabled 为false时，这些方法不再执行
        if (!swipeEnabled) return super.onInterceptTouchEvent(ev);

        // The listener must be a VideoActivityHolder. Touches closer than 32 dp to the bottom of
        // its activity's swipeLayout are left to normal dispatch.
        if (interceptTouchListener != null) {
            // 拿到手势拦截监听器
            final VideoActivityHolder videoActivityHolder = (VideoActivityHolder) interceptTouchListener;
            // 通过拦截器拿到手势拦截监听器的 activity
            final BaseActivity baseActivity = videoActivityHolder.activity;
            int height = (
                    baseActivity.swipeLayout != null
                            ? baseActivity.swipeLayout.getHeight()
                            : 0);
            boolean isInWebView;
            isInWebView = ev.getY() > height - DensityUtils.dipToPx(baseActivity, 32.0f) ? true : false;
            if (isInWebView) return super.onInterceptTouchEvent(ev);
        }

        // Adds the current drag distance to the event's x. The change stays on the same event
        // object that super and the children receive.
        ev.offsetLocation(swipeOffset, 0.0f);
        float rawX = 0.0f;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                //是否在指定范围内拦截
                if (ev.getX() > this.getWidth() * this.dismissSwipeDragWidthRatio) {
                    return super.onInterceptTouchEvent(ev);
                }
                resetTouchState();
                downRawX = ev.getRawX();
                downRawY = ev.getRawY();
                activePointerId = ev.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                velocityTracker.addMovement(ev);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                int index = ev.getActionIndex();
                // The newest pointer takes over, so the drag follows the last finger put down.
                activePointerId = ev.getPointerId(index);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                index = ev.getActionIndex();
                int pointerId = ev.getPointerId(index);
                if (pointerId == activePointerId) {
                    // When the tracked finger lifts, the other of the first two pointers takes
                    // over.
                    int i = index == 0 ? 1 : 0;
                    activePointerId = ev.getPointerId(i);
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // No tracker means the down was not accepted. Once the gesture is cancelled,
                // nothing is reconsidered until the next accepted down.
                if (velocityTracker == null || gestureCancelled) {
                    break;
                }
                if ((index = ev.findPointerIndex(this.activePointerId)) == -1) {
                    gestureCancelled = true;
                    break;
                }
                boolean canRecede = this.downRawX >= this.swipeStartThreshold;  // 是否是在屏幕上以右算起超出比例的点击
                // rawX is assigned inside the argument list, so it already holds the horizontal
                // drag distance when the condition below reads it. Passing log false means only
                // descendants are asked.
                boolean canChildScrollH = canChildScrollHorizontally(
                        this,
                        false,
                        rawX = (float) ev.getRawX() - this.downRawX,
                        (float) ev.getX(index),
                        (float) ev.getY(index));

                // The drag goes to a child only when all three hold: there was horizontal
                // movement, the down was at or past swipeStartThreshold, and a child under the
                // finger can scroll against the drag. Otherwise the direction check decides.
                if (rawX == 0.0f || !canRecede || !canChildScrollH) {
                    determineSwipeDirection(ev);
                } else {
                    gestureCancelled = true;
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                resetTouchState();
                break;
            default:
                break;
        }

        // 归结的拦截返回结果
        if (preSwipeListener != null) {
            // Any callback whose canSwipe returns false vetoes interception for this event,
            // whatever state was recorded above.
            final SwipeDismissFrameLayout frameLayout = ((SwipeEventAdapter) preSwipeListener).frameLayout;
            final Iterator callbacks = frameLayout.dismissCallbacks.iterator();
            while (callbacks.hasNext()) {
                if (!((SwipeCallback) callbacks.next()).canSwipe(frameLayout)) {
                    return false;
                }
            }
        }

        return !gestureCancelled && swiping;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.onTouchEvent(ev);
        }

        if (velocityTracker == null) {
            return super.onTouchEvent(ev);
        }

        if (preSwipeListener != null) {
            final SwipeDismissFrameLayout frameLayout = ((SwipeEventAdapter) preSwipeListener).frameLayout;
            for (Object callback : frameLayout.dismissCallbacks) {
                if (!((SwipeCallback) callback).canSwipe(frameLayout)) {
                    return super.onTouchEvent(ev);
                }
            }
        }

        ev.offsetLocation(swipeOffset, 0.0f);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                float deltaX = ev.getRawX() - this.downRawX;
                velocityTracker.addMovement(ev);
                velocityTracker.computeCurrentVelocity(1000);

                // Dismissal needs either a drag longer than dismissMinDragWidthRatio of the width
                // with no move back to the left since the last move, or a rightward velocity in
                // px/s of at least minFlingVelocity. With width 1080 and ratio 0.5, a 600 px drag
                // qualifies. && binds tighter than ||, so a fling alone is enough.
                if (!this.dismissing
                        && (deltaX > ((float) this.getWidth()) * this.dismissMinDragWidthRatio
                        && ev.getRawX() >= this.lastRawX
                        || velocityTracker.getXVelocity() >= this.minFlingVelocity)) {
                    // success
                    if (preDismissListener != null && preDismissListener != null) {
                        final SwipeDismissFrameLayout dismissingLayout = ((SwipeEventAdapter) preDismissListener).frameLayout;
                        final Iterator sourceEvent = dismissingLayout.dismissCallbacks.iterator();
                        while (sourceEvent.hasNext()) {
                            ((SwipeCallback) sourceEvent.next()).onPreDismiss(dismissingLayout);
                        }
                    }
                    this.dismissing = true;
                }
                // 向左快速回滑时取消关闭
                if (this.dismissing
                        && this.swiping
                        && velocityTracker.getXVelocity() < -this.minFlingVelocity) {
                    this.dismissing = false;
                }

                if (this.dismissing) {
                    // true -> perform dismiss animation
                    if (dismissedListener != null && dismissedListener != null) {
                        // The dismissed listener must be a SwipeEventAdapter. Its frameLayout is
                        // the view that slides out, and that view's preDismissHandler supplies the
                        // callbacks that are told onDismissed.
                        final SwipeEventAdapter dissmisedEvent = (SwipeEventAdapter) dismissedListener;
                        final SwipeDismissFrameLayout swipeDismissFrameLayout = dissmisedEvent.frameLayout;
                        final SwipeDismissFrameLayout onSwipe = swipeDismissFrameLayout.preDismissHandler.frameLayout;
                        final Iterator<SwipeCallback> dismissCallbacks = onSwipe.dismissCallbacks.iterator();

                        // 通知全部回调视图已关闭
                        while (dismissCallbacks.hasNext()) {
                            ((SwipeCallback) dismissCallbacks.next()).onDismissed(onSwipe);
                        }

                        // 启动动画，位移使屏幕看不见（即通过动画的方式，从看得见的0，走到看不见的右边宽度处width
                        swipeDismissFrameLayout.animate().translationX((float) swipeDismissFrameLayout.getWidth()).alpha(0.0f)
                                .setDuration((long) swipeDismissFrameLayout.animationDuration)
                                .setInterpolator(swipeDismissFrameLayout.dismissing2 ? swipeDismissFrameLayout.resetInterpolator : swipeDismissFrameLayout.accelerateInterpolator)
                                .withEndAction(new DispatchRunnable(27, dissmisedEvent));
                    }
                } else if (this.swiping
                        && swipeProgressChangedListener != null
                ) {
                    // On release, a cancel is reported only for a gesture that was actually
                    // swiping.
                    swipeProgressChangedListener.onSwipeCanceled();
                }
                this.resetTouchState();
                return true;

            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                // Stored on every move, so the release can tell whether the finger last moved back
                // to the left.
                lastRawX = (float) ev.getRawX();
                this.determineSwipeDirection(ev);
                if (this.swiping) {
                    deltaX = (float) ev.getRawX() - this.downRawX;
                    this.setProgress(deltaX);
                }
                return true;

            case MotionEvent.ACTION_CANCEL:
                if (swipeProgressChangedListener != null) {
                    swipeProgressChangedListener.onSwipeCanceled();
                }

                this.resetTouchState();
                return true;

            default:
                return true;
        }
    }

    /**
     * 仅在可侧滑且可见时允许向左滚动
     */
    @Override
    public final boolean canScrollHorizontally(int direction) {
        // Only leftward scrolling is claimed, and only while enabled and visible. A rightward drag
        // asks canScrollHorizontally with a negative value, so an outer SwipeDismissLayout sees
        // this one as scrollable.
        if (direction < 0) {
            return this.swipeEnabled && this.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    /**
     * 判断坐标处的子视图是否可以横向滚动
     */
    public static boolean canChildScrollHorizontally(View view, boolean log, float dx, float x, float y) {
        // Walks children from last to first, the topmost drawing order first. The point is
        // converted into each child's coordinates by adding the parent's scroll and subtracting
        // the child's left and top. Only layout bounds are tested, and descendants are searched
        // before the child itself.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            //Androids正常默认view的y轴向下增大
            for (int idx = viewGroup.getChildCount() - 1; idx >= 0; idx--) {
                View child = viewGroup.getChildAt(idx);
                if (x + scrollX < (float) child.getLeft() || x + scrollX >= (float) child.getRight() || y + scrollY < (float) child.getTop() || y + scrollY >= (float) child.getBottom()) {
                    continue;
                }
                if (canChildScrollHorizontally(child, true, dx, x + scrollX - (float) child.getLeft(), y + (float) scrollY - (float) child.getTop())) {
                    return true;
                }
            }
        }
        // The drag is negated: dx = +30 asks canScrollHorizontally(-30), that is, whether the view
        // can scroll left. A dx with magnitude under 1 truncates to 0.
        return log && view.canScrollHorizontally((int) (-dx));
    }

    private void setProgress(float deltaX) {
        // The offset is always stored, but the listener hears only non-negative drags. A 270 px
        // drag on a 1080 px wide view reports a fraction of 0.25.
        swipeOffset = deltaX;
        if (swipeProgressChangedListener != null && swipeOffset >= 0.0F) {
            swipeProgressChangedListener.onSwipeProgressChanged(this, deltaX / (float) getWidth(), deltaX);
        }

    }

    public float getDismissMinDragWidthRatio() {
        return dismissMinDragWidthRatio;
    }

    /**
     * The tracker returns to its pool when recycled, so the field is nulled to keep it from being
     * reused. activePointerId and lastRawX are left as they were.
     */
    public final void resetTouchState() {
        if (this.velocityTracker != null) {
            this.velocityTracker.recycle();
        }
        this.velocityTracker = null;
        this.swipeOffset = 0.0F;
        this.downRawX = 0.0F;
        this.downRawY = 0.0F;
        this.swiping = false;
        this.dismissing = false;
        this.gestureCancelled = false;

        this.directionUndecided = true;
        this.parentDisallowsIntercept = false;
    }

    public final void determineSwipeDirection(MotionEvent ev) {
        if (!this.swiping) {
            float deltaX = (float) ev.getRawX() - this.downRawX;
            float deltaY = (float) ev.getRawY() - this.downRawY;
            // Squared distances avoid a square root. With slop 8 the threshold is 64: a move of
            // (6, 6) gives 72 and is judged, while (5, 5) gives 50 and keeps waiting.
            if (deltaX * deltaX + deltaY * deltaY > (float) (this.touchSlop * this.touchSlop)) {
                if (directionUndecided) {
                    // Horizontal must strictly outweigh vertical and point right, so (6, 6) is
                    // rejected. A rejection clears directionUndecided, and every later move then
                    // leaves swiping false until resetTouchState.
                    this.swiping = Math.abs(deltaY) < Math.abs(deltaX) && deltaX > 0.0F;
                    directionUndecided = this.swiping;
                } else {
                    this.swiping = false;
                }
            }
        }
    }

    @Override
    public final void requestDisallowInterceptTouchEvent(boolean disallow) {
        // super is not called, so this layout's own intercept flag stays clear and
        // onInterceptTouchEvent keeps running. The request is only recorded and passed upward.
        this.parentDisallowsIntercept = disallow;
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    public void setDismissSwipeDragWidthRatio(float width_ratio) {
        this.dismissSwipeDragWidthRatio = width_ratio;
    }

    public void setDismissMinDragWidthRatio(float width_ratio) {
        this.dismissMinDragWidthRatio = width_ratio;
    }

    /**
     * true为滑动关闭
     */
    public void setSwipeable(boolean swipeable) {
        // While false, both touch handlers defer to FrameLayout and track no state.
        this.swipeEnabled = swipeable;
    }
}

package widgets;

/**
 * Set on a SwipeDismissLayout by a screen that keeps some touches for itself; the layout reads
 * the screen from the concrete listener (a VideoActivityHolder).
 */
public interface InterceptTouchListener {
}

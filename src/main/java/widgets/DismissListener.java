package widgets;

/**
 * Listener slot of VerticalDissmissLayout (getDissmissListener / setDissmissListener). The layout
 * keeps no listener and calls none: its drag-to-close reports through its DismissState instead.
 */
public interface DismissListener {
}

package keyboard;

/**
 * The view a NumKeyBoardView types into (NumPwdTextView): NumKeyListener reads the keyboard's
 * listener as this and casts it back to the text view.
 */
public interface OnNumKeyListener {
}

package app.widget;

/**
 * The owner a CountDownTextView reports to (the voice pop widget: CountDownHandler casts it back
 * to show the last ten seconds and to reset the record button when time is up).
 */
public interface CountDownListener {
}

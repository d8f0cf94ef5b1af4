/*
 * Widget subclass that only passes its int to AbstractWidget.
 */
package app.ui3;

import widget.AbstractWidget;

public final class DialogWrapper extends AbstractWidget {

    public DialogWrapper(int value) {
        super(value);
    }
}

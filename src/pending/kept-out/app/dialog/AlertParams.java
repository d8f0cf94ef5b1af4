/*
 * Collects the settings of an alert dialog being built: icon, title, custom view, content panel,
 * list adapter and two buttons, together with the theme context and an inflater taken from it.
 */
package app.dialog;

import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import alert.AlertButton;
import alert.ListAdapterHolder;

public final class AlertParams {
    public Drawable icon;
    public CharSequence title;
    public final LayoutInflater inflater;
    public final ContextThemeWrapper context;
    public View customView;
    public ViewGroup contentPanel;
    public ListAdapterHolder listAdapter;
    public AlertButton positiveButton;
    public AlertButton negativeButton;

    public AlertParams(ContextThemeWrapper contextThemeWrapper) {
        this.context = contextThemeWrapper;
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE, so the inflater is
        // looked up once per params object.
        this.inflater = (LayoutInflater) contextThemeWrapper.getSystemService("layout_inflater");
    }
}

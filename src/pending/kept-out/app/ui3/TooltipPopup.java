/*
 * Holds the seven parts of a tooltip popup in Object fields, and the two constructors fill those
 * fields with different kinds of values. One stores injected providers and two enums, plus an
 * observable built around this popup. The other inflates appcompat's tooltip layout, finds its
 * message TextView and prepares window layout params titled with the class name and tagged with
 * the context's package. Code reading the fields must cast them according to which constructor
 * built the instance.
 */
package app.ui3;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.R;

import dialog.OppoStatus;
import inject.Provider;
import proto.ContentInfoTypeEnum;
import proto.ProtoEnum;
import task.scheduler.AbstractObservable;

public final class TooltipPopup {
    public final Object context;
    public final Object view;
    public final Object messageView;
    public final Object params;
    public final Object offset;
    public final Object location;
    public final Object rect;

    /**
     * In this form the field names do not describe their contents: rect holds the content type,
     * offset holds the rgb enum, and the other fields hold providers.
     */
    public TooltipPopup(Provider contextProvider, Provider viewProvider, Provider tvProvider, Provider layoutProvider, ContentInfoTypeEnum type, ProtoEnum rgb) {
        super();
        location = AbstractObservable.create(150, new OppoStatus(23, this));
        context = contextProvider;
        view = viewProvider;
        messageView = tvProvider;
        params = layoutProvider;
        rect = type;
        offset = rgb;
    }


    public TooltipPopup(Context context) {
        super();
        params = new WindowManager.LayoutParams();
        rect = new Rect();
        offset = new int[2];
        location = new int[2];
        this.context = context;
        // The layout is inflated with no parent, so the view is not attached anywhere when the
        // constructor returns.
        view = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null);
        messageView = (TextView) ((View) view).findViewById(R.id.message);
        ((WindowManager.LayoutParams) params).setTitle(TooltipPopup.class.getSimpleName());
        ((WindowManager.LayoutParams) params).packageName = context.getPackageName();
        ((WindowManager.LayoutParams) params).type = 1002;
        ((WindowManager.LayoutParams) params).width = -2;
        ((WindowManager.LayoutParams) params).height = -2;
        ((WindowManager.LayoutParams) params).format = -3;
        ((WindowManager.LayoutParams) params).windowAnimations = R.style.Animation_AppCompat_Tooltip;
        ((WindowManager.LayoutParams) params).flags = 24;
    }
}

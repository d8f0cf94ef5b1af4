/*
 * A base for presenters tied to a view's lifecycle. The constructor registers the presenter on the
 * RxRuntime bus, adds it as an observer of the view's lifecycle and keeps the view only through a
 * weak reference. ON_CREATE triggers loadData and ON_DESTROY unregisters from the bus; the
 * remaining lifecycle hooks are empty for subclasses to override.
 */
package com.tencent.wechatkids.ui.component;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import app.rx.RxRuntime;

import java.io.IOException;
import java.lang.ref.WeakReference;

import kids.ui.KidsLifecycleOwner;

public abstract class MVPContract$Presenter<V extends KidsLifecycleOwner> implements LifecycleObserver {
    public final Context context;
    /**
     * Weak so that the presenter does not keep the view alive; getView and getLifecycleScope
     * return null once the view has been collected.
     */
    public WeakReference viewRef;

    public MVPContract$Presenter(Context context, KidsLifecycleOwner view) {
        this.context = context;
        RxRuntime.registerBus2(this);
        view.getLifecycle().addObserver(this);
        this.viewRef = new WeakReference(view);
    }

    @SuppressWarnings("unchecked")
    public final V getView() {
        WeakReference viewInternal = this.viewRef;
        return (V) viewInternal.get();
    }

    /** What the presenter's work is bound to: its view, whose destruction ends that work. */
    public final KidsLifecycleOwner getLifecycleScope() {
        return getView();
    }

    public abstract void loadData();

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onAny() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {
        loadData();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() throws IOException {
        // Pairs with registerBus2 in the constructor, so bus registration lasts exactly as long as
        // the observed view.
        RxRuntime.unregisterBus(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
    }
}

/*
 * Abstract base for the encounter presenter that passes a context and an EncounterView to the
 * generic MVP presenter and rejects a null for either by name.
 */
package com.tencent.wechatkids.ui.encounter;

import app.encounter.EncounterView;

import android.content.Context;

import app.util2.AndroidUtils;

import com.tencent.wechatkids.ui.component.MVPContract$Presenter;

public abstract class EncounterContract$Presenter extends MVPContract$Presenter<EncounterView> {
    public EncounterContract$Presenter(Context context, EncounterView kidEncounterView) {
        super(context, kidEncounterView);
        AndroidUtils.requireNonNullNamed(context, "context");
        AndroidUtils.requireNonNullNamed(kidEncounterView, "view");
    }

    /**
     * Has no body here, so each concrete subclass must supply it.
     */
    public abstract void onStop2();

}

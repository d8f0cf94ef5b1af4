/*
 * Immutable pair of a value and the callback that EffectRegistry stores for it.
 */
package app.ui.components;

import app.functions.ClickCallback;

public final class EffectRegistration {
    public final ClickCallback block;
    public final Object value;

    public EffectRegistration(Object value, ClickCallback block) {
        this.value = value;
        this.block = block;
    }
}

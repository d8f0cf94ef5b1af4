/*
 * Ends an EffectRegistry registration: dispose removes from the shared pending list the entries
 * that a RegistrationFilter built from the key in mode 1 selects.
 */
package app.ui.components;

import androidx.compose.runtime.DisposableEffectResult;

import kotlin.collections.CollectionsKt;

public final class RegistrationDisposable implements DisposableEffectResult {
    public final int $id;
    public final Object $key;

    /**
     * Argument order is key, then id.
     */
    public RegistrationDisposable(Object obj, int i) {
        this.$id = i;
        this.$key = obj;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        Object this_$receiver = this.$key;
        // All three ids run the same removal, so $id does not change the outcome.
        switch (this.$id) {
            case 0:
                CollectionsKt.removeAll(EffectRegistry.pending, new RegistrationFilter(this_$receiver, 1));
                return;
            case 1:
                CollectionsKt.removeAll(EffectRegistry.pending, new RegistrationFilter(this_$receiver, 1));
                return;
            default:
                CollectionsKt.removeAll(EffectRegistry.pending, new RegistrationFilter(this_$receiver, 1));
                return;
        }
    }
}

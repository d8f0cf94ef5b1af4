/*
 * Keeps one shared, static list of registrations. Register first drops the entries that a
 * RegistrationFilter built from the value selects, then appends the new pair.
 */
package app.ui.components;

import java.util.ArrayList;

import app.functions.ClickCallback;
import kotlin.collections.CollectionsKt;

public abstract class EffectRegistry {
    public static final ArrayList pending = new ArrayList(8);

    public static void register(Object value, ClickCallback block) {
        ArrayList list = pending;
        CollectionsKt.removeAll(list, new RegistrationFilter(value, 0));
        list.add(new EffectRegistration(value, block));
    }
}

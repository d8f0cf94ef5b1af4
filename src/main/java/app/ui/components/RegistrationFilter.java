package app.ui.components;

/**
 * Matches the EffectRegistry entries registered for one value (compared by identity). Mode 0 is
 * used before a new registration, mode 1 when an effect is disposed; both match the same entries.
 */
public final class RegistrationFilter implements kotlin.jvm.functions.Function1<Object, Boolean> {
    private final Object value;
    private final int mode;

    public RegistrationFilter(Object value, int mode) {
        this.value = value;
        this.mode = mode;
    }

    @Override
    public Boolean invoke(Object entry) {
        return ((EffectRegistration) entry).value == this.value;
    }
}

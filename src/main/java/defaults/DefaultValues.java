package defaults;

import android.graphics.Color;

import kotlin.jvm.functions.Function0;

/** Initialisers of lazily computed screen values. */
public final class DefaultValues {
    /** The background of the chat screen's page dots: black, like the chat page behind them. */
    public static final Function0<Integer> dotsColorInitializer = () -> Color.BLACK;

    private DefaultValues() {
    }
}

/*
 * Immutable holder for a single int value set at construction.
 */
package app.device;

public final class IntBox {
    public final int value;

    public IntBox(int i) {
        this.value = i;
    }
}

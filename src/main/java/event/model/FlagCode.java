/*
 * Immutable pair of a boolean flag and an int code.
 */
package event.model;

public final class FlagCode {
    public final int code;
    public final boolean flag;

    public FlagCode(boolean flag, int code) {
        this.flag = flag;
        this.code = code;
    }
}

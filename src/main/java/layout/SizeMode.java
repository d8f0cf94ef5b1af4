/*
 * Four size modes, and ALL_MODES lists them in declaration order.
 */
package layout;

public enum SizeMode {
    FIXED,
    WRAP_CONTENT,
    MATCH_CONSTRAINT,
    MATCH_PARENT;

    /**
     * Built once with the same four constants as values().
     */
    public static final SizeMode[] ALL_MODES = new SizeMode[]{FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT};
}

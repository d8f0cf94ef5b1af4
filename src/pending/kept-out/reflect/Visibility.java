/*
 * Four visibility levels. The entries are built once from values(), in declaration order, through
 * MathUtils.createEntries, and getEntries returns that same shared object.
 */
package reflect;

import enums.EnumEntries;
import util.MathUtils;

public enum Visibility {
    PUBLIC,
    PROTECTED,
    INTERNAL,
    PRIVATE;

    private static final EnumEntries entries = MathUtils.createEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}

/*
 * Three coroutine states. ENTRIES is built once from values() by MathUtils.entriesOf, and
 * getEntries returns it.
 */
package coroutine;

import O2.a_2;

import support.MathUtils;

public enum SuspendState {
    COROUTINE_SUSPENDED,
    UNDECIDED,
    RESUMED;

    private static final a_2 ENTRIES = MathUtils.entriesOf(values());

    public static a_2 getEntries() {
        return ENTRIES;
    }
}

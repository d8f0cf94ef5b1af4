/*
 * Stages of a pull-to-refresh gesture. NestedPullScrollConnection ignores drags in Refreshing and
 * Done, and sets Idle, Pulling or Ready itself.
 */
package app.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PullState {
    Idle,
    Pulling,
    Ready,
    Refreshing,
    Done;

    private static final EnumEntries<PullState> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<PullState> getEntries() {
        return $ENTRIES;
    }
}

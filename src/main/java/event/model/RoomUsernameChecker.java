/*
 * Constructing one runs roomUsername through requireNonNullNamed, and the object keeps no state.
 */
package event.model;

import app.util2.AndroidUtils;

public final class RoomUsernameChecker {
    public RoomUsernameChecker(String roomUsername) {
        AndroidUtils.requireNonNullNamed(roomUsername, "roomUsername");
    }
}

/*
 * Mutable holder of a room username and an int mode that picks how toString renders it.
 */
package event.model;

import app.util2.AndroidUtils;

public final class RoomUsernameHolder {
    public int mode;
    public String roomUsername;

    public RoomUsernameHolder(String roomUsername) {
        this.mode = 0;
        AndroidUtils.requireNonNullNamed(roomUsername, "roomUsername");
        this.roomUsername = roomUsername;
    }

    @Override
    public String toString() {
        // Only mode 3 gives the angle-bracket form, e.g. room1 becomes <room1>; other modes fall
        // back to Object.toString.
        if (this.mode != 3) {
            return super.toString();
        }
        return "<" + this.roomUsername + ">";
    }

    /**
     * Unlike the one-argument form, this one stores roomUsername without a null check.
     */
    public RoomUsernameHolder(String roomUsername, int mode) {
        this.mode = mode;
        this.roomUsername = roomUsername;
    }

    public RoomUsernameHolder(String roomUsername, Object obj) {
        this(roomUsername, 2);
        this.mode = 2;
    }
}

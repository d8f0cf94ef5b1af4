/*
 * EventBus payload naming a user whose avatar changed, posted by AvatarSource after it resets that
 * user's entry.
 */
package app.chat2;

import app.util2.AndroidUtils;

public final class AvatarUpdateEvent {
    public final String username;

    public AvatarUpdateEvent(String str) {
        AndroidUtils.requireNonNullNamed(str, "username");
        this.username = str;
    }
}

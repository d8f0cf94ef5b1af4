/*
 * Carries a conversation list. Both lists go through requireNonNullNamed, and the field holds the
 * caller's list itself rather than a copy, so later edits to that list show through here.
 */
package event.model;

import app.util2.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public final class ConversationListEvent {
    public final List conversation;

    public ConversationListEvent(ArrayList contacts, ArrayList conversation) {
        AndroidUtils.requireNonNullNamed(contacts, "contacts");
        AndroidUtils.requireNonNullNamed(conversation, "conversation");
        this.conversation = conversation;
    }
}

package app.chat2;

/**
 * The conversation-list presenter as ConversationContactSource sees it: held weakly in
 * presenterRef so verify results and new-verify events reach the list while it is shown.
 */
public interface ProgressCallback {
}

package app.chat2;

/**
 * Waits for the server's answer to a push-token registration; KidsSource hands it the response
 * of the register request (code 0 = registered).
 */
public interface SubscriptionRegistry {
    void onPushRegResponse(long taskId, int code, String message);
}

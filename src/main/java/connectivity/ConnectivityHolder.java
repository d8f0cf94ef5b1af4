package connectivity;

import java.util.HashMap;

/**
 * What a permit rule works on for one task key: the shared RateLimitState of the key (its running
 * counter and stored limit) and the rule's own wait bookkeeping (data).
 */
public final class ConnectivityHolder {
    /** The app.ratelimit.RateLimitState shared by every task of the key. */
    public final Object state;
    public final HashMap data = new HashMap();

    public ConnectivityHolder(Object state) {
        this.state = state;
    }
}

package message;

import java.io.Serializable;

/** Receives a typed result from the SDK layer (LoginEventCallback takes them and keeps none). */
public interface MessageListener {
    void onResult(int resultType, Serializable data);
}

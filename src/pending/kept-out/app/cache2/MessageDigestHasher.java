/*
 * Holds a MessageDigest together with one c_2 object created with the hasher; a() returns that
 * same object on every call.
 */
package app.cache2;

import java.security.MessageDigest;

import l5.b_2;
import l5.c_2;

public final class MessageDigestHasher implements b_2 {
    public final MessageDigest digest;
    public final c_2 digestState = new c_2();

    public MessageDigestHasher(MessageDigest messageDigest) {
        this.digest = messageDigest;
    }

    @Override
    public final c_2 a() {
        return this.digestState;
    }
}

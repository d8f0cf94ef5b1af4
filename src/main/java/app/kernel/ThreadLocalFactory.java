/*
 * Gives each thread its own kind-selected object: an HH:mm:ss formatter in the default locale, a
 * HashMap with initial capacity 4, a ScratchBuffer, or a Random for kind 3 and any other kind.
 */
package app.kernel;

import app.buffers.ScratchBuffer;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * 按 kind 为每个线程创建各自的对象
 */
public final class ThreadLocalFactory extends ThreadLocal {

    public final int kind;

    public ThreadLocalFactory(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0:
                return new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            case 1:
                return new HashMap<>(4);
            case 2:
                return new ScratchBuffer();
            case 3:
            default:
                return new Random();
        }
    }
}

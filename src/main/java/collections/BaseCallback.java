package collections;

import java.io.Serializable;

/**
 * Common base of the small callback classes (a shared INSTANCE or a kind selector each): every
 * subclass implements one of the function interfaces itself; like a compiled lambda, the base only
 * makes them serializable.
 */
public abstract class BaseCallback implements Serializable {
}

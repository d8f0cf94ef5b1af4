/*
 * Holds one shared integer constant, DEFAULT, with the value zero.
 */
package device.info;

public abstract class Defaults {
    public static final int DEFAULT = 0;
}

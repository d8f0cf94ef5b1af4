/*
 * Kinds of screen cutout, None or WaterDrop, plus a cached array of all values.
 */
package device.info;

public enum NotchType {
    None,
    WaterDrop;
    
    public static final NotchType[] ALL_TYPES = NotchType.values();
}

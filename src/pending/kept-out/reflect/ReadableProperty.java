/*
 * Marker interface combining Property0 with PostTask, with no members added.
 */
package reflect;

public interface ReadableProperty extends Property0, PostTask {
}

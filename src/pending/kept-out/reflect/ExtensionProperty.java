/*
 * Marker interface joining Property1 and PostTask, with no members of its own.
 */
package reflect;

public interface ExtensionProperty extends Property1, PostTask {
}

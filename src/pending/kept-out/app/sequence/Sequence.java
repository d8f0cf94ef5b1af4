/*
 * Anything that can hand out a fresh Iterator over its items; each sequence class here implements
 * it.
 */
package app.sequence;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}

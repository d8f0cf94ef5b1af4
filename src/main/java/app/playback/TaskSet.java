/*
 * Final, empty subclass of a raw HashSet that adds no members or behaviour of its own.
 */
package app.playback;

import java.util.HashSet;

public final class TaskSet
extends HashSet {
}

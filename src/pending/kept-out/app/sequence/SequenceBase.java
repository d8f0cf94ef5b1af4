/*
 * An abstract AppHelper subclass that declares no members of its own.
 */
package app.sequence;

import app.login2.AppHelper;

public abstract class SequenceBase extends AppHelper {}

/*
 * Single-method contract for objects reporting whether they are currently enabled.
 */
package app.support2;

public abstract interface Enableable
{
  public abstract boolean isEnabled();
}

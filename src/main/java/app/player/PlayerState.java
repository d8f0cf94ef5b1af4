/*
 * Lifecycle states a player can report, including error and release.
 */
package app.player;

public enum PlayerState
{
  IDLE,
  INITIALIZED,
  PREPARING,
  PREPARED,
  STARTED,
  PAUSED,
  STOPPED,
  COMPLETE,
  ERROR,
  RELEASE;
}

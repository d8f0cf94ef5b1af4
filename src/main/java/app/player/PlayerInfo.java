/*
 * Mutable snapshot of a media player's source, state, timing, buffering and video geometry.
 */
package app.player;

public final class PlayerInfo  {

	public String dataSource;
	public PlayerState state;
	public long duration;
	public long position;
	public int bufferPercent;
	public int rotation;
	public int width;
	public int height;

}

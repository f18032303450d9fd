/*
 * Player states that KwPlayer reports to observers as pairs of old and new state.
 */
package cn.zenrevik.offprint.media;

public enum PlayState {
	INIT, PREPAREING, PLAYING, PAUSE, BUFFERING, SEEKING, STOP
}

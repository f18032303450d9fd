/*
 * Which side of playback failed: setting the source, or the media player itself.
 */
package cn.zenrevik.offprint.media;

public enum PlayError {
	SOURCE_ERROR, MEDIA_ERROR
}

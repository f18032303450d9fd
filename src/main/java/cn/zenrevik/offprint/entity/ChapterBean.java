/*
 * Plain record of one chapter: its display name and the audio address passed to the player.
 */
package cn.zenrevik.offprint.entity;

public class ChapterBean {
	public String mName;
	public String mUrl;
}

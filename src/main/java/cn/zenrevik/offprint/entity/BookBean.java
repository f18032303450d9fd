/*
 * Plain record of one book as parsed from the server's book list.
 */
package cn.zenrevik.offprint.entity;

public class BookBean {
	public int mBookId;
	public String mName;
	public String mArtist;
	public String mImgUrl;
}

/*
 * Plain record of a category; the leaf flag decides whether opening it lists books or further
 * categories.
 */
package cn.zenrevik.offprint.entity;

public class CategoryBean {
	public int mId;
	public String mName;
	public String mImgUrl;
	public boolean mIsLeaf;

	public boolean isLeaf() {
		return mIsLeaf;
	}
}

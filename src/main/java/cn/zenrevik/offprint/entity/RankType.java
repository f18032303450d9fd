/*
 * Sort orders sent to the server by their enum names in the book-list request.
 */
package cn.zenrevik.offprint.entity;

/** 书籍列表的排序方式，第一个为默认排序 */
public enum RankType {
	HOT, NEW
}

/*
 * Observer channels for which MessageManager keeps separate lists: application events and player
 * events.
 */
package cn.zenrevik.offprint.messagemgr;

public enum MessageID {
	OBSERVER_APP, OBSERVER_PLAYER
}

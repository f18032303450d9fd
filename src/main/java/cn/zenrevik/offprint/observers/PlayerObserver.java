/*
 * Base for player observers with empty handlers, so subclasses override only what they use;
 * KwPlayer calls these through OBSERVER_PLAYER.
 */
package cn.zenrevik.offprint.observers;

import cn.zenrevik.offprint.download.DownloadError;
import cn.zenrevik.offprint.media.PlayError;
import cn.zenrevik.offprint.media.PlayState;

public class PlayerObserver {
	public void onError(PlayError code, DownloadError dlcode) {
	}

	public void onStateChanged(PlayState oldState, PlayState newState) {
	}
}

/*
 * Chapter player built on one reused MediaPlayer. play loads a chapter asynchronously, and the
 * MediaPlayer callbacks move mState through preparing, playing, buffering and stop. Completion
 * advances to the next chapter. Every state change and error goes to OBSERVER_PLAYER as it
 * happens.
 */
package cn.zenrevik.offprint.player;

import android.media.MediaPlayer;

import cn.zenrevik.offprint.download.DownloadError;
import cn.zenrevik.offprint.entity.BookBean;
import cn.zenrevik.offprint.entity.ChapterBean;
import cn.zenrevik.offprint.media.PlayError;
import cn.zenrevik.offprint.media.PlayState;
import cn.zenrevik.offprint.messagemgr.MessageID;
import cn.zenrevik.offprint.messagemgr.MessageManager;
import cn.zenrevik.offprint.observers.PlayerObserver;

import java.util.List;

/**
 * 播放书籍的章节。状态变化和错误在主线程通知 OBSERVER_PLAYER。
 */
public class KwPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {
	private static final KwPlayer _ins = new KwPlayer();
	private MediaPlayer mPlayer;
	private BookBean mBook;
	private List<ChapterBean> mChapters;
	/**
	 * Position in mChapters of the chapter loaded last; next, previous and completion move
	 * relative to it.
	 */
	private int mIndex;
	private PlayState mState = PlayState.INIT;

	public static KwPlayer getIns() {
		return _ins;
	}

	public void play(BookBean book, List<ChapterBean> chapters, int index) {
		mBook = book;
		mChapters = chapters;
		play(index);
	}

	private void play(int index) {
		mIndex = index;
		// Created once and reused, with this object registered for all four callbacks.
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
			mPlayer.setOnPreparedListener(this);
			mPlayer.setOnInfoListener(this);
			mPlayer.setOnErrorListener(this);
			mPlayer.setOnCompletionListener(this);
		}
		// reset returns the player to the idle state, the only state that accepts a new data
		// source, whatever it was doing before.
		mPlayer.reset();
		setState(PlayState.PREPAREING);
		try {
			mPlayer.setDataSource(mChapters.get(index).mUrl);
			mPlayer.prepareAsync();
		} catch (Exception e) {
			// Any failure here, including an index outside the list, ends in STOP followed by a
			// SOURCE_ERROR notice.
			setState(PlayState.STOP);
			notifyError(PlayError.SOURCE_ERROR, DownloadError.NONE);
		}
	}

	public boolean isPlaying() {
		// Only PLAYING counts, so the sleep timer and the lock screen leave a buffering or
		// preparing player alone.
		return mState == PlayState.PLAYING;
	}

	public String getCurChapterTitle() {
		return mChapters == null ? "" : mChapters.get(mIndex).mName;
	}

	public String getChapterArtist() {
		return mBook == null ? "" : mBook.mArtist;
	}

	public String getBookTitle() {
		return mBook == null ? "" : mBook.mName;
	}

	public void pauseOrResume() {
		// Buffering is paused like playing; other states, such as PREPAREING or STOP, ignore the
		// call.
		if (mState == PlayState.PLAYING || mState == PlayState.BUFFERING) {
			mPlayer.pause();
			setState(PlayState.PAUSE);
		} else if (mState == PlayState.PAUSE) {
			mPlayer.start();
			setState(PlayState.PLAYING);
		}
	}

	public void next() {
		// Stays within the list; for example, with 3 chapters at index 2, next does nothing.
		if (mChapters != null && mIndex + 1 < mChapters.size()) {
			play(mIndex + 1);
		}
	}

	public void previous() {
		if (mChapters != null && mIndex > 0) {
			play(mIndex - 1);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		mp.start();
		setState(PlayState.PLAYING);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
			setState(PlayState.BUFFERING);
		} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
			setState(PlayState.PLAYING);
		}
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		setState(PlayState.STOP);
		notifyError(PlayError.MEDIA_ERROR, extra == MediaPlayer.MEDIA_ERROR_IO ? DownloadError.IO_ERROR : DownloadError.NONE);
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion, which would advance to the next chapter.
		return true;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (mIndex + 1 < mChapters.size()) {
			next();
		} else {
			setState(PlayState.STOP);
		}
	}

	private void setState(final PlayState state) {
		// The old state is captured before it is overwritten, so observers get the exact
		// transition, and they are called synchronously on this thread.
		final PlayState old = mState;
		mState = state;
		MessageManager.getInstance().syncNotify(MessageID.OBSERVER_PLAYER, new MessageManager.Caller<PlayerObserver>() {
			@Override
			public void call() {
				ob.onStateChanged(old, state);
			}
		});
	}

	private void notifyError(final PlayError code, final DownloadError dlcode) {
		MessageManager.getInstance().syncNotify(MessageID.OBSERVER_PLAYER, new MessageManager.Caller<PlayerObserver>() {
			@Override
			public void call() {
				ob.onError(code, dlcode);
			}
		});
	}
}

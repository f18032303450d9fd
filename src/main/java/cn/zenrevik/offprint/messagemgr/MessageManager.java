/*
 * Registry of observers per MessageID, with notification by callback. Callers pass a Caller whose
 * call() uses ob. syncNotify sets ob to each registered observer in turn, on the calling thread.
 */
package cn.zenrevik.offprint.messagemgr;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;

public class MessageManager {
	private static final MessageManager _ins = new MessageManager();
	private final EnumMap<MessageID, List<Object>> mObservers = new EnumMap<MessageID, List<Object>>(MessageID.class);

	public static abstract class Caller<T> {
		public T ob;

		public abstract void call();
	}

	public static MessageManager getInstance() {
		return _ins;
	}

	/**
	 * Duplicates are kept, so an observer attached twice is notified twice; detach removes one
	 * occurrence.
	 */
	public synchronized void attachMessage(MessageID id, Object observer) {
		if (!mObservers.containsKey(id)) {
			mObservers.put(id, new ArrayList<Object>());
		}
		mObservers.get(id).add(observer);
	}

	public synchronized void detachMessage(MessageID id, Object observer) {
		if (mObservers.containsKey(id)) {
			mObservers.get(id).remove(observer);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> void syncNotify(MessageID id, Caller<T> caller) {
		List<Object> observers;
		synchronized (this) {
			// Notifies a snapshot taken under the lock, so observers may attach or detach during a
			// notification without disturbing the loop.
			observers = mObservers.containsKey(id) ? new ArrayList<Object>(mObservers.get(id)) : new ArrayList<Object>();
		}
		for (Object observer : observers) {
			// The cast is unchecked, so an observer of the wrong type under this id fails only
			// inside call().
			caller.ob = (T) observer;
			caller.call();
		}
	}
}

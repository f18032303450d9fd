/*
 * Application-wide events delivered through the OBSERVER_APP channel.
 */
package cn.zenrevik.offprint.observers;

public interface IAppObserver {
	void IAppObserver_PrepareExitApp();

	void IAppObserver_OnLowMemory();
}

/*
 * IAppObserver that does nothing, so subclasses override only the events they need.
 */
package cn.zenrevik.offprint.observers;

public class AppObserver implements IAppObserver {
	@Override
	public void IAppObserver_PrepareExitApp() {
	}

	@Override
	public void IAppObserver_OnLowMemory() {
	}
}

package cn.zenrevik.offprint.observers;

/** 应用事件的观察者，按需覆盖 */
public class AppObserver implements IAppObserver {
	@Override
	public void IAppObserver_PrepareExitApp() {
	}

	@Override
	public void IAppObserver_OnLowMemory() {
	}
}

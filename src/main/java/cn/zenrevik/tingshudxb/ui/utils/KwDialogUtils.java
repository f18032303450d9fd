/*
 * Hands out one shared KwDialogUtils whose single KwDialog view is looked up in MainActivity's
 * layout and reconfigured for each message. Ins refreshes that view reference. The showDialog
 * overloads fill in the default size and a null type before the full form reconfigures the panel.
 */
package cn.zenrevik.tingshudxb.ui.utils;

import cn.zenrevik.offprint.util.AppLog;
import cn.zenrevik.offprint.view.MainActivity;
import cn.zenrevik.tingshudxb.ui.tool.KwDialog;
import cn.zenrevik.tingshudxb.ui.tool.KwDlgBtnConfig;
import cn.zenrevik.zxbxxs.R;

public class KwDialogUtils {
    private static final String TAG = "KwDialogUtils";
    private KwDialog _dialog;
    private static KwDialogUtils _ins = new KwDialogUtils();

    /**
     * Computed once when the class loads, so MainActivity.Instance must already exist at that
     * point.
     */
    private static int DEFAULT_WIDTH = DensityUtils.dip2px(MainActivity.Instance, 300.0F);
    private static int DEFAULT_HEIGHT = DensityUtils.dip2px(MainActivity.Instance, 230.0F);

    public void showDialog(String title, String msg, String type, KwDlgBtnConfig... configs) {
        showDialog(title, msg, type, DEFAULT_WIDTH, DEFAULT_HEIGHT, configs);
    }

    // 统一接口
    public void showDialog(String title, String msg, KwDlgBtnConfig... configs) {

        showDialog(title, msg, null, DEFAULT_WIDTH, DEFAULT_HEIGHT, configs);
    }

    // 统一接口
    public void showDialog(String title, String msg, String type, int wpx, int hpx,
                           KwDlgBtnConfig... configs) {
        // A request is dropped, not queued, when no dialog view was found or when one is already
        // visible.
        if (this._dialog == null)
            return;

        if ((_dialog != null && _dialog.isVisible())) {
            AppLog.e(TAG, "对话框不允许重叠，先取消上一个对话框");
            return;
        }

        // setPanelSize takes the height first, then the width.
        _dialog.setPanelSize(hpx, wpx);
        _dialog.setTitle(title);
        // Only type "1" calls noTitle(true) and bolds the title. A null type, as passed by the
        // overload without one, and any other value call noTitle(false).
        if ("1".equals(type)) {
            _dialog.noTitle(true);
            _dialog.titleBold();// 大标题改成粗体
        } else {
            _dialog.noTitle(false);
        }
        _dialog.setContent(msg);
        _dialog.setBtn(configs);
        _dialog.show();

        // 每次使用只能同时使用一个对话框，为了减少对话框的配置和加载量，我们只加载一个对话框用于复用
    }

    public void hideDialog() {
        if (isShowingDlg())
            _dialog.hide();

    }

    public boolean onBackKey() {
        // Returns true when a visible dialog was closed here, so the caller can treat the back
        // press as consumed. The global button is restored only on that path.
        if (_dialog != null && _dialog.isVisible()) {
            _dialog.hide();
            MainActivity.Instance.showGlobalButton();
            return true;
        }

        return false;
    }

    public boolean isShowingDlg() {
        return _dialog != null && _dialog.isVisible();
    }

    public static KwDialogUtils Ins() {

        // The view lookup is retried on each call until it succeeds. Once found it is cached until
        // MainActivity is created anew.
        if (_ins._dialog == null || _ins._dialog.getContext() != MainActivity.Instance) {
            _ins._dialog = (KwDialog) (MainActivity.Instance.findViewById(R.id.common_dialog));
        }

        return _ins;
    }

}

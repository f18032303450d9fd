/*
 * Implements a settings popup shown at the bottom of the screen and kept as one lazily created
 * instance. Its menu items are wired to this class in onMyCreateView. onClick starts the chosen
 * action (cache-clearing confirmation, sleep timer, rating prompt, feedback or about page) and
 * dismisses the popup in every case. show dims MainActivity's window to alpha 0.4 before
 * displaying, onHideWnd sets it back to 1, and win caches the window between the two.
 */
package cn.zenrevik.tingshudxb.ui.utils;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import cn.zenrevik.offprint.App;
import cn.zenrevik.offprint.download.DownloadManager;
import cn.zenrevik.offprint.fragment.AboutFragment;
import cn.zenrevik.offprint.fragment.MenuSleepSetFragment;
import cn.zenrevik.offprint.util.AppContext;
import cn.zenrevik.offprint.util.AppUtils;
import cn.zenrevik.offprint.view.MainActivity;
import cn.zenrevik.tingshudxb.ui.tool.KwDialogUpdate;
import cn.zenrevik.tingshudxb.ui.tool.KwDlgBtnConfig;
import cn.zenrevik.zxbxxs.R;

import com.umeng.fb.FeedbackAgent;

public class SttingWnd extends BaseWnd implements View.OnClickListener {

    private GridView gridView;

    private static SttingWnd _inst;

    Window win;

    /**
     * Created on the first call with the application context; later calls return the same popup.
     */
    public static SttingWnd instance() {
        if (_inst == null) {
            _inst = new SttingWnd(App.getContext());
        }
        return _inst;
    }

    public SttingWnd(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popwindow_stting,
                null), WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        super.onCreate();
    }

    @Override
    protected void onMyCreateView(View view) {
        view.findViewById(R.id.menu_sleep_time_set).setOnClickListener(this);
        view.findViewById(R.id.menu_feedback).setOnClickListener(this);
        // When the channel string equals "sx", the praise item keeps the layout's own visibility
        // and gets no click listener.
        if (!AppContext.UMENG_CHANNEL_STR.equals("sx")) {
            view.findViewById(R.id.menu_praise).setVisibility(View.VISIBLE);
            view.findViewById(R.id.menu_praise).setOnClickListener(this);
        }
        view.findViewById(R.id.menu_about).setOnClickListener(this);
        view.findViewById(R.id.menu_clear_cache).setOnClickListener(this);
    }

    @Override
    protected final void initViews() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_clear_cache://清除缓存
                // The cache is cleared only from the confirm button, and the result string is
                // shown as a long toast. Cancel passes a null listener. The popup is dismissed
                // right away while the dialog stays open.
                KwDialogUtils.Ins().showDialog("提示", "您确定要清除缓存吗？",
                        new KwDlgBtnConfig("确定", new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                //清除缓存
                                AppUtils.showLongToast(DownloadManager.getIns().clearCache());
                            }
                        }), new KwDlgBtnConfig("取消", null));
                SttingWnd.this.dismiss();
                break;
            case R.id.menu_sleep_time_set://睡眠时间
                NavigationUtils.navigate(R.id.app_child_layout, new MenuSleepSetFragment());
                SttingWnd.this.dismiss();
                break;
            case R.id.menu_praise://给个好评
                // Constructing KwDialogUpdate is enough to show it.
                new KwDialogUpdate();
                SttingWnd.this.dismiss();
                break;
            case R.id.menu_feedback://意见反馈
                FeedbackAgent agent = new FeedbackAgent(MainActivity.Instance);
                agent.startFeedbackActivity();
                SttingWnd.this.dismiss();
                break;
            case R.id.menu_about://关于
                FragmentTransaction aboutFt = MainActivity.Instance.getSupportFragmentManager().beginTransaction();
                aboutFt.replace(R.id.app_set_layout, new AboutFragment());
                aboutFt.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                aboutFt.addToBackStack(null);
                // commitAllowingStateLoss lets the transaction go through even after the activity
                // state has been saved, where commit would throw. The back stack entry lets back
                // return to the previous screen.
                aboutFt.commitAllowingStateLoss();
                SttingWnd.this.dismiss();
                break;
            default:
                this.dismiss();
                break;
        }
    }

    @Override
    public void show(View view) {
        // Dimming happens before the popup appears and is undone in onHideWnd.
        this.setBlackBg();
        /**
         * public void showAsDropDown (View anchor, int xoff, int yoff)
         * 以锚作为参考定位，poplistwindow显示位置的左上角横坐标跟锚点左下角横坐标对齐，向右偏移xoff;左上角纵坐标跟锚点左下角纵坐标对齐，向下偏移yoff。
         *
         * public void showAtLocation (View parent, int gravity, int x, int y)
         * 通过Gravity组件，和距离组策略。定位poplistwindow显示位置。通过Y轴组件重设PopListWindow高度，弹出PopListWindow不覆盖锚。
         * gravity - 如果设置了其他需要通过x和y值修改的位置，则为0。 x - 相对于parent的偏移量x。 y - 相对于parent的偏移量y。
         * **/

        this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The window is fetched from the current MainActivity.Instance and cached for the restore in
     * onHideWnd.
     */
    protected void setBlackBg() {
        if (win != MainActivity.Instance.getWindow()) {
            win = MainActivity.Instance.getWindow();
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.alpha = 0.4f;
        win.setAttributes(lp);
    }

    @Override
    protected void onHideWnd() {
        // If the popup is hidden without setBlackBg having run, the window is fetched here so that
        // the restore still works.
        if (win == null) {
            win = MainActivity.Instance.getWindow();
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.alpha = 1f;
        win.setAttributes(lp);
    }
}

/*
 * Shows an update prompt as soon as it is constructed. The constructor inflates the dialog_update
 * layout, puts it into an AlertDialog owned by MainActivity.Instance, fills in the title and
 * message, then wires the three buttons. The OK button starts an APK download tagged "SttingWnd".
 * The dialog_cancel button compares the installed version code with a remote setting and either
 * opens the market or shows a toast. The close button only dismisses.
 */
package cn.zenrevik.tingshudxb.ui.tool;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zenrevik.offprint.App;
import cn.zenrevik.offprint.simplenetwork.DownloadAPK;
import cn.zenrevik.offprint.util.AppContext;
import cn.zenrevik.offprint.util.AppUtils;
import cn.zenrevik.offprint.util.CommonUtil;
import cn.zenrevik.offprint.util.UMengUtil;
import cn.zenrevik.offprint.view.MainActivity;
import cn.zenrevik.zxbxxs.R;

public class KwDialogUpdate {

    private RelativeLayout layout;
    private Dialog dialog;

    public KwDialogUpdate() {
        layout = (RelativeLayout) LayoutInflater.from(App.getContext()).inflate(R.layout.dialog_update, null);
        dialog = new AlertDialog.Builder(MainActivity.Instance).create();
        // show() must come before setContentView on the window, because AlertDialog installs its
        // own content when it is first shown and would otherwise replace the custom layout.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        cont();
        button();
    }

    private void cont() {
        TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
        dialog_title.setText("检测到更新！");
        dialog_title.setGravity(Gravity.CENTER);
        dialog_title.getPaint().setFakeBoldText(true);//加粗字体

        TextView dialog_msg = (TextView) layout.findViewById(R.id.dialog_msg);
        dialog_msg.setText(CommonUtil.getString(R.string.update_stop_cont1) + CommonUtil.getString(R.string.app_name)
                + CommonUtil.getString(R.string.update_stop_cont2));
    }

    private void button() {
        Button btnOK = (Button) layout.findViewById(R.id.dialog_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadAPK.downloadAPk("SttingWnd");
                dialog.dismiss();
            }
        });

        Button btnUpdate = (Button) layout.findViewById(R.id.dialog_cancel);
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remote value is parsed as an int, with "1001" passed as the fallback, and a
                // non-numeric value makes Integer.valueOf throw. Example: with VERSION_NUM_CODE
                // 1000 and a value of 1001 the market opens; with a VERSION_NUM_CODE of 1001 or
                // more the toast appears instead.
                int latestVersion = Integer.valueOf(UMengUtil.getSetting("LatestVersionCode", "1001"));
                if (AppContext.VERSION_NUM_CODE < latestVersion) {
                    CommonUtil.openMarket(App.getContext().getPackageName(), "update");
                } else {
                    AppUtils.showToast("当前已经是最新版本啦");
                }
                dialog.dismiss();
            }
        });

        Button btnClose = (Button) layout.findViewById(R.id.dialog_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

}

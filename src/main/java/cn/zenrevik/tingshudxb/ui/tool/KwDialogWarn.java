/*
 * Builds and shows a notice that prompts the user to download the full app. The constructor reuses
 * the dialog_update layout inside an AlertDialog on MainActivity.Instance and prefixes the
 * caller's text with the app name. The OK button starts a download identified by umID. The cancel
 * button is restyled and relabelled, and the close button is hidden, so the two remaining buttons
 * are the in-dialog ways out.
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
import cn.zenrevik.offprint.util.AppUtils;
import cn.zenrevik.offprint.util.CommonUtil;
import cn.zenrevik.offprint.view.MainActivity;
import cn.zenrevik.zxbxxs.R;

public class KwDialogWarn {

    private RelativeLayout layout;
    private Dialog dialog;

    public KwDialogWarn(String cont, final String umID) {
        layout = (RelativeLayout) LayoutInflater.from(App.getContext()).inflate(R.layout.dialog_update, null);
        dialog = new AlertDialog.Builder(MainActivity.Instance).create();
        // As in KwDialogUpdate, the window's content is replaced only after show(), because
        // otherwise AlertDialog's own layout would overwrite it.
        dialog.show();
        dialog.getWindow().setContentView(layout);
        cont(cont);
        button(umID);
    }

    private void cont(String cont) {
        TextView dialog_title = (TextView) layout.findViewById(R.id.dialog_title);
        dialog_title.setText("提示");
        dialog_title.setGravity(Gravity.CENTER);
        dialog_title.getPaint().setFakeBoldText(true);//加粗字体

        TextView dialog_msg = (TextView) layout.findViewById(R.id.dialog_msg);
        dialog_msg.setText("下载《" + CommonUtil.getString(R.string.app_name) + "》完整版，" + cont);
    }

    private void button(final String umID) {
        Button btnOK = (Button) layout.findViewById(R.id.dialog_ok);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean ispress = DownloadAPK.downloadAPk(umID);
                // The toast appears only when downloadAPk reports true, and the dialog is
                // dismissed either way.
                if (ispress) {
                    AppUtils.showToast("稍等片刻下载完毕");
                }
                dialog.dismiss();
            }
        });

        Button btnCancel = (Button) layout.findViewById(R.id.dialog_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnCancel.setBackgroundResource(R.drawable.dialog_cancel_selector);
        btnCancel.setText("取消");
        btnCancel.setTextColor(App.getContext().getResources().getColor(R.color.update_dialog_button_ent));

        Button btnClose = (Button) layout.findViewById(R.id.dialog_close);
        btnClose.setVisibility(View.GONE);
    }

}

/*
 * Presents a custom dialog for an UpdateResponse from the Umeng update agent and turns the user's
 * choice into an agent call when the dialog closes. The click and checkbox listeners only record
 * the choice in the shared arrays result and isIgnore. The dismiss listener registered in
 * createDialog then reads result and starts a download, installs an already downloaded file, or
 * ignores the version. The constructor builds and shows the dialog, so setForceUpdate and
 * setOnKeyListener act on a dialog that is already visible.
 */
package cn.zenrevik.tingshudxb.ui.tool;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.zenrevik.zxbxxs.R;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.File;
import java.text.DecimalFormat;

public class KwUmengUpdateDialog {
    private Dialog dialog;
    private Context context;
    private TextView umengUpdateContentTv;
    /**
     * True when the APK is already downloaded. It switches the text to the install wording and
     * hides the Wi-Fi indicator.
     */
    private boolean isDownloaded;

    public KwUmengUpdateDialog(Context context, UpdateResponse updateInfo,
                               boolean isDownload, File installFile) {
        this.context = context;
        this.isDownloaded = isDownload;
        createDialog(updateInfo, installFile);
    }

    public void createDialog(final UpdateResponse updateInfo,
                             final File installFile) {
        dialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);

        LayoutInflater factory = LayoutInflater.from(context);
        final View v = factory.inflate(R.layout.umeng_update_dialog, null);
        initView(v);
        String content = updateContentString(updateInfo, isDownloaded);
        umengUpdateContentTv.requestFocus();
        umengUpdateContentTv.setText(content);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Any value other than 5 or 7, including the initial 6, falls through without an
                // agent call.
                switch (result[0]) {
                    case 5:
                        // A null installFile means nothing has been downloaded yet, so the update
                        // is fetched; otherwise the given file is installed directly.
                        if (null == installFile) {
                            UmengUpdateAgent
                                    .startDownload(KwUmengUpdateDialog.this.context,
                                            updateInfo);
                        } else {
                            UmengUpdateAgent
                                    .startInstall(KwUmengUpdateDialog.this.context,
                                            installFile);
                        }
                        break;
                    case 7:
                        UmengUpdateAgent
                                .ignoreUpdate(KwUmengUpdateDialog.this.context,
                                        updateInfo);
                        break;
                }
            }
        });
        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * Removes the cancel button and the ignore checkbox. Passing false leaves the views untouched,
     * so it does not undo an earlier hide.
     */
    public void setForceUpdate(boolean isForceUpdate) {
        if (isForceUpdate) {
            dialog.findViewById(R.id.umeng_update_id_cancel).setVisibility(
                    View.GONE);
            dialog.findViewById(R.id.umeng_update_id_check).setVisibility(
                    View.GONE);
        }
    }

    public void setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        dialog.setOnKeyListener(onKeyListener);
    }

    /**
     * These field initializers run before the constructor body. That guarantees
     * buttonClickListener, ignoreCheckListener and result exist when createDialog calls initView.
     */
    final boolean[] isIgnore = {false};

    // 5: update, 6: not now, 7: ignore this version
    final int[] result = {6};

    CompoundButton.OnCheckedChangeListener ignoreCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            isIgnore[0] = isChecked;
        }
    };

    View.OnClickListener buttonClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // OK gives 5 and the ignore button gives 7. Any other wired button (cancel or close)
            // gives 7 only when the checkbox is ticked; otherwise result keeps its prior value,
            // which starts at 6. The dismiss listener then acts on that value.
            if (R.id.umeng_update_id_ok == v.getId()) {
                result[0] = 5;
            } else if (R.id.umeng_update_id_ignore == v.getId()) {
                result[0] = 7;
            } else if (isIgnore[0]) {
                result[0] = 7;
            }
            dialog.dismiss();
        }
    };

    private void initView(View v) {
        int visibility;
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = wifi == null ? null : wifi.getState();
        // The indicator shows only when the update is not yet downloaded and Wi-Fi is not
        // connected. A device with no Wi-Fi NetworkInfo yields a null state, which counts as not
        // connected.
        if ((NetworkInfo.State.CONNECTED != state) && !isDownloaded) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }

        v.findViewById(R.id.umeng_update_wifi_indicator).setVisibility(
                visibility);
        v.findViewById(R.id.umeng_update_id_ok).setOnClickListener(buttonClickListener);
        v.findViewById(R.id.umeng_update_id_cancel).setOnClickListener(buttonClickListener);
        v.findViewById(R.id.umeng_update_id_ignore).setOnClickListener(buttonClickListener);
        v.findViewById(R.id.umeng_update_id_close).setOnClickListener(buttonClickListener);
        ((CheckBox) v.findViewById(R.id.umeng_update_id_check))
                .setOnCheckedChangeListener(ignoreCheckListener);
        // Kept as a field because createDialog sets its text after initView returns.
        umengUpdateContentTv = ((TextView) v
                .findViewById(R.id.umeng_update_content));
    }

    public String updateContentString(UpdateResponse updateInfo,
                                      boolean isDownloaded) {
        String content;
        String versionPrefix = context.getString(R.string.UMNewVersion);
        String sizePrefix = context.getString(R.string.UMTargetSize);
        String deltaPrefix = context.getString(R.string.UMUpdateSize);
        String updateLogPrefix = context.getString(R.string.UMUpdateContent);
        String installApk = context.getString(R.string.UMDialog_InstallAPK);
        // When downloaded, the text is the version line, the install notice, a blank line, the log
        // header and the log. Otherwise it is the version line and the target size line, with a
        // delta size line appended when updateInfo.delta is true, followed by a blank line and the
        // log.
        if (isDownloaded) {
            content = String.format("%s %s\n%s\n\n%s\n%s\n",
                    versionPrefix, updateInfo.version, installApk,
                    updateLogPrefix, updateInfo.updateLog);
        } else {
            String deltaContent;
            if (updateInfo.delta) {
                deltaContent = String.format("\n%s %s",
                        deltaPrefix, getFileSizeDescription(updateInfo.size));
            } else {
                deltaContent = "";
            }

            content = String.format("%s %s\n%s %s%s\n\n%s\n%s\n",
                    versionPrefix,
                    updateInfo.version,
                    sizePrefix,
                    getFileSizeDescription(updateInfo.target_size),
                    deltaContent, updateLogPrefix, updateInfo.updateLog);
        }
        return content;
    }

    public static String getFileSizeDescription(String size) {
        long bytes;
        try {
            // Long.valueOf throws NumberFormatException for null as well as for non-numeric text,
            // so both come back unchanged, and null stays null.
            bytes = Long.valueOf(size);
        } catch (NumberFormatException e) {
            return size;
        }
        // The thresholds are binary: 1023 gives "1023B", 1536 gives "1.50K", 5242880 gives "5.00M"
        // and 1073741824 gives "1.00G". Division is done in float, and DecimalFormat follows the
        // default locale, so the decimal separator may be a comma.
        if (bytes < 1024L) {
            return (int) bytes + "B";
        }
        if (bytes < 1048576L) {
            DecimalFormat df = new DecimalFormat("#0.00");
            float kb = ((float) bytes) / 1024;
            return df.format(kb) + "K";
        }
        if (bytes < 1073741824L) {
            DecimalFormat df = new DecimalFormat("#0.00");
            float mb = ((float) bytes) / 1024 / 1024;
            return df.format(mb) + "M";
        }
        DecimalFormat df = new DecimalFormat("#0.00");
        float gb = ((float) bytes) / 1024 / 1024 / 1024;
        return df.format(gb) + "G";
    }
}

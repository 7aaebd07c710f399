/*
 * Turns an update-check result code into UI: 0 shows a dialog with updateInfo's description whose
 * positive button opens the update URL, and 1 and 2 show long failure toasts. Other codes do
 * nothing.
 */
package app.ddz.draw;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import net.melsalia.hkmj.hkmjActivity;

public final class UpdateResultHandler extends Handler {
    public final hkmjActivity activity;

    public UpdateResultHandler(hkmjActivity a) {
        super();
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch(msg.what) {
            case 0:
                // Case 0 needs activity.updateInfo filled, since both the message and, on confirm,
                // the URL come from it.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("信息");
                builder.setMessage(activity.updateInfo.getDescription());
                builder.setPositiveButton("確定", new OpenUrlListener(activity));
                // The negative button does nothing beyond closing the dialog.
                builder.setNegativeButton("取消", new NoopDialogListener());
                builder.create().show();
                break;
            case 1:
                Toast.makeText(activity.getApplicationContext(), "獲取服務器更新信息失敗", Toast.LENGTH_LONG).show();
                break;
            case 2:
                Toast.makeText(activity.getApplicationContext(), "新版本失敗", Toast.LENGTH_LONG).show();
                break;
        }
    }
}

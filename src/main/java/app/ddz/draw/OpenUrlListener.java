/*
 * Dialog choice that opens the URL from activity.updateInfo through a VIEW intent, letting the
 * system pick an app; updateInfo must be set first.
 */
package app.ddz.draw;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import net.melsalia.hkmj.hkmjActivity;

public final class OpenUrlListener implements DialogInterface.OnClickListener {
    public final hkmjActivity activity;

    public OpenUrlListener(hkmjActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(activity.updateInfo.getUrl()));
        activity.startActivity(intent);
    }
}

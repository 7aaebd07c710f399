/*
 * Click listener that does nothing, for dialog buttons that need no action.
 */
package app.ddz.draw;

import android.content.DialogInterface;

public final class NoopDialogListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}

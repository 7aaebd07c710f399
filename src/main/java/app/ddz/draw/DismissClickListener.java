package app.ddz.draw;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * Only closes the dialog.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

package app.ddz.draw;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {
    /**
     * Closes the dialog with no further effect.
     */
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

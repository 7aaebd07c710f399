/*
 * Handles the save-and-exit dialog button. When the engine is ready, game types 2, 3 and 4 each
 * call their own save method and then queue message 1. For any other type, a logged-in session
 * instead sends a 129-char message that starts with 'f' and has every other char zero, then queues
 * message 4 without saving; otherwise save() is called and message 1 is queued. When the engine is
 * not ready, the process exits at once.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.hkmjActivity;

public final class SaveExitDialogListener implements DialogInterface.OnClickListener {
    public final hkmjActivity activity;

    public SaveExitDialogListener(hkmjActivity hkmjActivity) {
        this.activity = hkmjActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.activity.engine.bReady) {
            if (this.activity.engine.nGameType == 2) {
                this.activity.engine.ddzsave();
            } else if (this.activity.engine.nGameType == 3) {
                this.activity.engine.cddsave();
            } else if (this.activity.engine.nGameType == 4) {
                this.activity.engine.gdsave();
            } else if (this.activity.engine.bLoggedIn) {
                char[] message = new char[129];
                for (int index = 0; index < 129; index++) {
                    message[index] = '\0';
                }
                message[0] = 'f';
                this.activity.engine.sendmsg(message);
                this.activity.engine.handler.sendEmptyMessage(4);
                return;
            } else {
                this.activity.engine.save();
            }
            // Reached after any of the four save calls; the logged-in branch returns before this
            // line.
            this.activity.engine.handler.sendEmptyMessage(1);
            return;
        }
        System.exit(0);
    }
}

/*
 * Dialog click handler for leaving a Gd game. When logged in, it sends a message through gdsendmsg
 * and posts handler message 8; otherwise it saves with gdsave and posts message 1.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.GdGameView;

//确定离开
public final class GdExitDialogListener implements DialogInterface.OnClickListener
{
    public final GdGameView view;

    public GdExitDialogListener(GdGameView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (view.engine.bLoggedIn)
        {
            // 129 zeroed chars with 'f' first; the short loop index covers 0 to 128.
            char str[] = new char[129];
            for (short i = 0; i < 129; i++)
            {
                str[i] = 0;
            }

            str[0] = 'f';
            view.engine.gdsendmsg(str);

            view.engine.handler.sendEmptyMessage(8);
        }
        else
        {
            view.engine.gdsave();
            view.engine.handler.sendEmptyMessage(1);
        }
    }
}

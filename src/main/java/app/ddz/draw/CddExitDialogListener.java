/*
 * Dialog click handler for leaving a Cdd game. When logged in, it sends a message through the
 * engine and posts handler message 4; otherwise it saves locally with cddsave and posts message 1.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.CddGameView;

//确定离开
public final class CddExitDialogListener implements DialogInterface.OnClickListener
{
    public final CddGameView view;

    public CddExitDialogListener(CddGameView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (view.engine.bLoggedIn)
        {
            // The message is 129 zeroed chars with 'f' as the first char.
            char str[] = new char[129];
            for (int i = 0; i < 129; i++)
            {
                str[i] = 0;
            }

            str[0] = 'f';
            view.engine.sendmsg(str);

            view.engine.handler.sendEmptyMessage(4);
        }
        else
        {
            view.engine.cddsave();
            view.engine.handler.sendEmptyMessage(1);
        }
    }
}

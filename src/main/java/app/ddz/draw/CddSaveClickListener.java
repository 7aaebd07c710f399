/*
 * Dialog click handler that calls cddsave only when the engine is not logged in, then posts
 * handler message 1 in both cases.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.CddGameView;

//保存并退出游戏
public final class CddSaveClickListener implements DialogInterface.OnClickListener
{
    public final CddGameView view;

    public CddSaveClickListener(CddGameView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (!view.engine.bLoggedIn)
        {
            view.engine.cddsave();
        }
        view.engine.handler.sendEmptyMessage(1);
    }
}

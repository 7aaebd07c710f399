/*
 * Dialog click handler that always saves through gdsave, whether or not the engine is logged in,
 * then posts message 1 to the engine's handler.
 */
package app.ddz.draw;

import android.content.DialogInterface;

import net.melsalia.hkmj.GdGameView;

//确定保存游戏
public final class GdSaveClickListener implements DialogInterface.OnClickListener
{
    public final GdGameView view;

    public GdSaveClickListener(GdGameView view)
    {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        view.engine.gdsave();
        view.engine.handler.sendEmptyMessage(1);
    }
}

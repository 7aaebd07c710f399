package game;

import android.os.Message;

import net.melsalia.hkmj.GameEngine;

/**
 * The online receive loop, started once connectsvr succeeds: each message received makes the draw
 * thread fetch the game again and redraw; a failed receive is reported and ends the loop.
 */
public final class ConnectRunnable implements Runnable {
  public final GameEngine engine;

  public ConnectRunnable(GameEngine engine) {
    this.engine = engine;
  }

  @Override
  public void run() {
    // Clearing bLoggedIn elsewhere ends the loop once the current recvmsg returns.
    while (this.engine.bLoggedIn) {
      // Any result other than 1 or -1 retries straight away.
      int recvresult = this.engine.recvmsg(this.engine.recvBuf);
      if (recvresult == 1) {
        this.engine.bWaitingReg = true;
        this.engine.bneedgameredraw = true;
      } else if (recvresult == -1) {
        this.engine.statusText = "連接到服務器失敗，可能是網絡故障或者服務器維護";
        Message message = Message.obtain();
        // Message 103 carries the status text as obj, so the handler can show it.
        message.what = 103;
        message.obj = this.engine.statusText;
        this.engine.handler.sendMessage(message);
        return;
      }
    }
  }
}

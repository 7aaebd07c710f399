package app.ddz.draw;

import android.os.Message;

import com.melsalia.utils.TLog;

import net.melsalia.hkmj.GameEngine;

public final class QuickRegRunnable implements Runnable {
  public final GameEngine engine;

  public QuickRegRunnable(GameEngine engine) {
    this.engine = engine;
  }

  @Override
  public void run() {
    String info = "mQuickRegRunnable start";

    registration:
    while (true) {
      TLog.v("123", info);
      // Results other than 1, 0 and -1 keep receiving without logging the status again
      while (true) {
        TLog.v("123", "recvmsg start");
        int recvresult = this.engine.recvregmsg(this.engine.recvBuf);
        TLog.v("123", "recvmsg end" + Integer.toString(recvresult));
        if (recvresult == 1) {
          if (this.engine.recvBuf[0] == '\u0001') {
            char[] accountChars = new char[20];

            int i;
            for (i = 0; i < 20; ++i) {
              if (this.engine.recvBuf[i + 1] != ' ') {
                accountChars[i] = this.engine.recvBuf[i + 1];
              }
            }

            char[] passwordChars = new char[12];

            for (i = 0; i < 12; ++i) {
              if (this.engine.recvBuf[i + 21] != ' ') {
                passwordChars[i] = this.engine.recvBuf[i + 21];
              }
            }

            TLog.v("123", "quick reg account received");
            this.engine.LoginGame(String.valueOf(accountChars).trim(), String.valueOf(passwordChars).trim());
            TLog.v("123", "注册线程结束");
            return;
          }
          break registration;
        }

        if (recvresult == 0) {
          info = "jixudengdai";
          break;
        }

        if (recvresult == -1) {
          break registration;
        }
      }
    }

    TLog.v("123", "注册失败");
    this.engine.statusText = "服務器故障，請登錄官網www.mahjong-portal.example註冊賬號";
    Message message = Message.obtain();
    message.what = 103;
    message.obj = this.engine.statusText;
    this.engine.handler.sendMessage(message);
    TLog.v("123", "注册线程结束");
  }
}

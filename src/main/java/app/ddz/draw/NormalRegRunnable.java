package app.ddz.draw;

import android.os.Message;

import com.melsalia.utils.TLog;

import net.melsalia.hkmj.GameEngine;

public final class NormalRegRunnable implements Runnable {
    public final GameEngine engine;
    public final char[] regInfo;
    public final String userName;
    public final String password;

    public NormalRegRunnable(GameEngine engine, char[] regInfo, String userName, String password) {
        this.engine = engine;
        this.regInfo = regInfo;
        this.userName = userName;
        this.password = password;
    }

    @Override
    public void run() {
        TLog.v("123", "normalreg start");
        int regresult = this.engine.quickreginfo(this.regInfo);
        TLog.v("123", "normalquickreg end");
        Message message;
        if (regresult == 1) {
            TLog.v("123", "普通注册连接服务器成功");

            String info = "mQuickRegRunnable start";

            while (true) {
                TLog.v("123", info);
                int recvresult;
                // Only a result of 0 logs the status again before receiving further
                do {
                    TLog.v("123", "recvmsg start");
                    recvresult = this.engine.recvreginfomsg(this.engine.recvBuf);
                    TLog.v("123", "recvmsg end" + Integer.toString(recvresult));

                    if (recvresult == 1) {
                        TLog.v("123", "注册结果");
                        this.engine.statusText = this.engine.getmessage();
                        message = Message.obtain();
                        message.what = 103;
                        message.obj = this.engine.statusText;
                        this.engine.handler.sendMessage(message);
                        if (this.engine.recvBuf[0] == '\u0001') {
                            this.engine.statusText = "普通注册成功";
                            this.engine.LoginGame(String.valueOf(this.userName), String.valueOf(this.password));
                        }

                        return;
                    }
                } while (recvresult != 0);

                info = "jixudengdai";
            }
        } else {
            TLog.v("123", "普通注册连接服务器失败");
            this.engine.statusText = "連接到服務器失敗，可能是網絡故障或者服務器維護";
            message = Message.obtain();
            message.what = 103;
            message.obj = this.engine.statusText;
            this.engine.handler.sendMessage(message);
        }
    }
}

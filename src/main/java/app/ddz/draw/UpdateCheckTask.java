/*
 * Checks for an app update with blocking network I/O, so it must not run on the main thread. It
 * sends a GET over HTTPS and reads the body line by line. The text is parsed with
 * hkmjActivity.parseUpdateInfo into activity.updateInfo, and when the parsed version is higher
 * than gdtversion it sends message 0 to mainListener. A non-200 response or a null stream ends the
 * task quietly, and any exception is only printed.
 */
package app.ddz.draw;

import android.os.Message;

import com.melsalia.utils.TLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import net.melsalia.hkmj.hkmjActivity;

public final class UpdateCheckTask implements Runnable {
    public final hkmjActivity activity;

    public UpdateCheckTask(hkmjActivity hkmjActivity) {
        this.activity = hkmjActivity;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL("https://updates.example/hkmj/update.xml").openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setReadTimeout(10000);
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == 200) {
                InputStream httpInputStream = httpURLConnection.getInputStream();
                if (httpInputStream == null) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpInputStream));
                // readLine drops line terminators, so the joined text has no newlines, and the
                // parser must not depend on them.
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    builder.append(line);
                }
                String resultString = builder.toString();
                TLog.v("123", "result:" + resultString);
                // updateInfo is replaced before the version test, so it holds the latest parse
                // even when no message is sent.
                this.activity.updateInfo = hkmjActivity.parseUpdateInfo(this.activity, resultString);
                TLog.v("123", "result:" + this.activity.updateInfo.getVersion());
                // 检查服务器版本是否高于当前版本
                if (this.activity.gdtversion < this.activity.updateInfo.getVersion()) {
                    // The message carries no payload, so the update details stay in
                    // activity.updateInfo.
                    Message message = new Message();
                    message.what = 0;
                    this.activity.mainListener.sendMessage(message);
                }
            }
        } catch (Exception e) {
            // A failure at any step, such as a timeout or a parse error, ends the task after the
            // stack trace, before any message is sent.
            e.printStackTrace();
        }
    }
}

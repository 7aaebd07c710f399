/*
 * Applies the settings dialog when its button is clicked. It reads three radio groups for speed,
 * sound and theme and writes the choices to the engine. It then saves them in the private "twmj"
 * preferences and calls changeTheme only when the theme flag actually changed. Speed is kept in
 * two forms: the engine gets 6, 15 or 10 through setgamespeed and nRoomCount, while the
 * preferences store code 1, 3 or 2, chosen from nRoomMode.
 */
package app.ddz.draw;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import net.melsalia.hkmj.R;
import net.melsalia.hkmj.hkmjActivity;

public final class SettingsDialogListener implements DialogInterface.OnClickListener {
    public final hkmjActivity activity;
    public final View dialogView;

    public SettingsDialogListener(hkmjActivity hkmjActivity, View view) {
        this.activity = hkmjActivity;
        this.dialogView = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog view must contain all three radio groups; a missing id gives null and a
        // NullPointerException on the call.
        RadioGroup radioGroup = (RadioGroup) this.dialogView.findViewById(R.id.RadioGroup02);
        int speed;
        // RadioButton06 selects nStatePlay with 6, and RadioButton07 selects nStateSezi with 15.
        // Any other choice, including no button checked (id -1), falls through to nStateScore with
        // 10.
        if (radioGroup.getCheckedRadioButtonId() == R.id.RadioButton06) {
            this.activity.engine.nRoomMode = this.activity.engine.nStatePlay;
            speed = 6;
        } else if (radioGroup.getCheckedRadioButtonId() == R.id.RadioButton07) {
            this.activity.engine.nRoomMode = this.activity.engine.nStateSezi;
            speed = 15;
        } else {
            this.activity.engine.nRoomMode = this.activity.engine.nStateScore;
            speed = 10;
        }
        this.activity.engine.setgamespeed(speed);
        this.activity.engine.nRoomCount = speed;
        if (((RadioGroup) this.dialogView.findViewById(R.id.RadioGroup01)).getCheckedRadioButtonId() == R.id.RadioButton02) {
            this.activity.engine.bSoundOn = true;
        } else {
            this.activity.engine.bSoundOn = false;
        }
        // Saved before the theme group is read, so the change test compares against the previous
        // setting.
        boolean oldTheme = this.activity.engine.bThemeOn;
        if (((RadioGroup) this.dialogView.findViewById(R.id.RadioGroup03)).getCheckedRadioButtonId() == R.id.RadioButton04) {
            this.activity.engine.bThemeOn = true;
        } else {
            this.activity.engine.bThemeOn = false;
        }
        boolean themeChanged = oldTheme != this.activity.engine.bThemeOn;
        SharedPreferences.Editor edit = this.activity.getSharedPreferences("twmj", Context.MODE_PRIVATE).edit();
        if (this.activity.engine.bSoundOn) {
            edit.putInt("bsound", 1);
        } else {
            edit.putInt("bsound", 0);
        }
        if (this.activity.engine.bThemeOn) {
            edit.putInt("theme", 1);
        } else {
            edit.putInt("theme", 0);
        }
        // The stored code comes from comparing nRoomMode with the engine's state values, not from
        // speed: RadioButton07 gives speed 15 but stores gamespeed 3.
        if (this.activity.engine.nRoomMode == this.activity.engine.nStatePlay) {
            edit.putInt("gamespeed", 1);
            Log.e("123", "gamespeed set 1");
        } else if (this.activity.engine.nRoomMode == this.activity.engine.nStateSezi) {
            edit.putInt("gamespeed", 3);
        } else {
            edit.putInt("gamespeed", 2);
        }
        // commit writes the preferences synchronously before returning, on the thread running this
        // click handler.
        edit.commit();
        // Runs after the commit, so the new theme value is already stored when changeTheme is
        // called.
        if (themeChanged) {
            this.activity.changeTheme();
        }
    }
}

/*
 * Helpers shared by the user-centre tests: typing into and clicking views by id, waiting for an
 * activity to finish, reading the next started activity, and registering a phone account end to
 * end.
 */
package com.obnomex.usecenter.acty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;

import com.tencent.tauth.Tencent;

import org.junit.After;
import org.robolectric.shadows.ShadowToast;

/** User-centre test helpers; logs out after each test (the static SQLHelper outlives it). */
class Uc {

    @After
    public void logout() {
        Screens.logout();
        // Tencent.openid is static and is set by the QQ tests; clearing it keeps a later test off
        // the QQ path.
        Tencent.openid = null;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Polls for up to 30 s and returns false if the activity is still not finishing.
     */
    static boolean finished(Activity a) throws Exception {
        return Screens.waitFor(() -> a.isFinishing(), 30000);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Gets a code, types the one the message gives, registers. */
    static void register(Activity reg, String phone, String name, String psd) throws Exception {
        type(reg, R.id.ivr1_et_phone, phone);
        click(reg, R.id.ivr1_btn_getcode);
        Screens.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("验证码已发送"), 30000);
        // The code is every digit of the toast text, so a toast "验证码已发送 123456" gives "123456".
        type(reg, R.id.ivr1_et_code, ShadowToast.getTextOfLatestToast().replaceAll("\\D", ""));
        type(reg, R.id.ivr1_et_username, name);
        type(reg, R.id.ivr1_et_psd, psd);
        click(reg, R.id.ivr1_btn_register);
        finished(reg);
    }
}

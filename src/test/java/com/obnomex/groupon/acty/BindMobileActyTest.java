/*
 * Checks the phone binding screen's form checks in both modes, chosen by the isChange extra, and
 * then a full change of the bound phone. The tap and type helpers act on the field b, which each
 * test sets with Shop.start after logging a user in. In the first-bind mode the phone is checked
 * for empty and then for format, and only then is the code checked. In change mode the former
 * phone is checked first, then the new phone with the same messages. A real SMS code is read from
 * the server store for the final bind.
 */
package com.obnomex.groupon.acty;

import static org.junit.Assert.assertEquals;
import com.cyvimex.xjjbbs.Screens;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyvimex.xjjbbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The phone form's checks in both modes, and a change of the bound phone. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActyTest {

    private BindMobileActy b;

    private void type(int id, String text) {
        ((EditText) b.findViewById(id)).setText(text);
    }

    /**
     * Clearing the toasts first means the assert sees only a toast from this click, and a click
     * that shows no toast fails instead of matching an older one.
     */
    private void tap(int id, String toast) {
        ShadowToast.reset();
        b.findViewById(id).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstBindChecksPhoneAndCode() throws Exception {
        Screens.login("1020", "", "auth-1020-9d2e");
        b = Shop.start(BindMobileActy.class, new Intent().putExtra("isChange", false).putExtra("phone", ""));
        // With the phone field empty, both buttons stop at the same empty-phone toast.
        tap(R.id.abm_btn_getVerify, "还没有输入手机号码呢~");
        tap(R.id.abm_btn_bind, "还没有输入手机号码呢~");
        // The 7-digit number fails the format check on both buttons; the 11-digit number then
        // passes it, and the bind stops at the missing code.
        type(R.id.abm_et_mobile, "1234567");
        tap(R.id.abm_btn_getVerify, "请输入正确的手机号！");
        tap(R.id.abm_btn_bind, "请输入正确的手机号！");
        type(R.id.abm_et_mobile, "13600009999");
        tap(R.id.abm_btn_bind, "还没有输入验证码");
    }

    @Test
    public void changeChecksBothPhonesThenRebinds() throws Exception {
        Screens.login("1021", "", "auth-1021-5b8f");
        b = Shop.start(BindMobileActy.class, new Intent().putExtra("isChange", true).putExtra("phone", ""));
        tap(R.id.abm_btn_bind, "原手机号码不能为空！");
        // "139" is too short, so the former phone fails its format check before the new phone is
        // looked at.
        type(R.id.abm_et_formerMobile, "139");
        tap(R.id.abm_btn_bind, "原手机号码格式不正确！");
        type(R.id.abm_et_formerMobile, "13900001022");
        tap(R.id.abm_btn_getVerify, "还没有输入新手机号码呢~");
        tap(R.id.abm_btn_bind, "还没有输入新手机号码呢~");
        type(R.id.abm_et_lastMobile, "2390000");
        tap(R.id.abm_btn_getVerify, "请输入正确的手机号！");
        tap(R.id.abm_btn_bind, "请输入正确的手机号！");
        type(R.id.abm_et_lastMobile, "13500001021");
        // The new phone passes every local check, so this click really asks for a code;
        // Shop.smsCode then reads the code stored for that number.
        b.findViewById(R.id.abm_btn_getVerify).performClick();
        assertTrue(Screens.toast("验证码已发送"));
        type(R.id.abm_et_verify, Shop.smsCode("13500001021"));
        // The former phone 13900001022 is refused with the same valid code. After it is corrected
        // to 13900001021, the same code still binds.
        b.findViewById(R.id.abm_btn_bind).performClick();
        assertTrue(Screens.toast("原手机号码不正确"));
        type(R.id.abm_et_formerMobile, "13900001021");
        b.findViewById(R.id.abm_btn_bind).performClick();
        assertTrue(Screens.toast("绑定成功"));
        // On success the screen sets UPDATE_PHONE_OK and returns the new phone in the "phone"
        // extra for the caller to read.
        assertEquals(BindMobileActy.UPDATE_PHONE_OK, shadowOf(b).getResultCode());
        assertEquals("13500001021", shadowOf(b).getResultIntent().getStringExtra("phone"));
    }
}

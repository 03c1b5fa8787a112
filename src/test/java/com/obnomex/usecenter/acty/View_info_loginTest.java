/*
 * Tests password login started from MainActivity's sliding drawer, and QQ login selected by the
 * static Tencent.openid. answer logs in a user whose login starts SafetyVerifyActy, then completes
 * its question. qq clears the current user, taps QQ login and returns whoever is then logged in.
 * bindScreen taps QQ login for an unbound openid and opens the bind screen it starts. Each flow
 * ends with the logged-in user read from AppApplication.
 */
package com.obnomex.usecenter.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvimex.xjjbbs.MainActivity;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.obnomex.usecenter.item.UserItem;
import com.pridania.app.AppApplication;
import com.pridania.view.DrawerView;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class View_info_loginTest extends Uc {

    /** From the drawer: empty and wrong input, a login the drawer and the focus tab show; -499 and its question. */
    @Test
    public void passwordLogin() throws Exception {
        ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets the drawer finish loading before its views are read.
        Screens.settle(500);
        SlidingMenu menu = DrawerView.getSlidingMenu(mc.get());
        // While logged out, tapping the user name starts the login screen; that intent is taken
        // from the application's queue below.
        menu.findViewById(R.id.pdr_tv_userName).performClick();
        // Pausing now lets the later resume refresh the drawer with the new login.
        mc.pause();
        View_info_login login = Robolectric.buildActivity(View_info_login.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        click(login, R.id.ivl_btn_login);
        assertTrue(Screens.toast("用户名和密码不能为空！"));
        type(login, R.id.ivl_et_usename, "江城老王");
        type(login, R.id.ivl_et_psd, "wrong");
        click(login, R.id.ivl_btn_login);
        assertTrue(Screens.toast("用户名或密码错误"));
        type(login, R.id.ivl_et_psd, "wang1234");
        click(login, R.id.ivl_btn_login);
        assertTrue(finished(login));
        mc.resume();
        Screens.settle(300);
        assertEquals("江城老王", ((TextView) menu.findViewById(R.id.pdr_tv_userName)).getText().toString());
        assertEquals("UID:1001", ((TextView) menu.findViewById(R.id.pdr_tv_uid)).getText().toString());
        assertEquals(View.VISIBLE, mc.get().findViewById(R.id.tb_riv_right).getVisibility());
        // A second login, for the user that answer handles, replaces the current one.
        login = Robolectric.buildActivity(View_info_login.class).setup().get();
        answer(login);
        assertTrue(login.isFinishing());
        // 1003 is the uid of the user that answer logs in.
        assertEquals("1003", AppApplication.getUserItem().getUid());
    }

    /** QQ: a bound openid logs in; an unbound one opens the bind screen: a login (with -499) or a registration binds it. */
    @Test
    public void qqLogin() throws Exception {
        Tencent.openid = "QQOPENID1002";
        assertEquals("1002", qq().getUid());
        // nanoTime gives an openid that no earlier run has bound, so the bind screen opens.
        Tencent.openid = "QQ-A-" + System.nanoTime();
        View_info_login_Other other = bindScreen();
        answer(other);
        assertTrue(other.isFinishing());
        // Once bound, the same openid logs in directly as 1003.
        assertEquals("1003", qq().getUid());
        Tencent.openid = "QQ-B-" + System.nanoTime();
        other = bindScreen();
        click(other, R.id.ivl_tv_registerIfNo);
        View_phone_register1 reg = Robolectric.buildActivity(View_phone_register1.class, next(other)).setup().get();
        assertEquals("QQ用户", ((TextView) reg.findViewById(R.id.ivr1_et_username)).getText().toString());
        // nanoTime % 100000 adds up to five digits, so runs do not reuse a name.
        String name = "QQ用户" + System.nanoTime() % 100000;
        // 10000000 + nanoTime % 90000000 lies in 10000000..99999999 for a non-negative nanoTime,
        // so the phone has 11 digits.
        register(reg, "139" + (10000000 + System.nanoTime() % 90000000), name, "qq123456");
        assertEquals(name, qq().getUserName());
    }

    /** Logs in 1003 on a login screen, picks question 1 and answers it. */
    private static void answer(Activity login) throws Exception {
        type(login, R.id.ivl_et_usename, "安全问题用户");
        type(login, R.id.ivl_et_psd, "safe0000");
        click(login, R.id.ivl_btn_login);
        // This user's login starts the verify screen instead of finishing; peek leaves the intent
        // for next to take.
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 30000);
        SafetyVerifyActy verify = Robolectric.buildActivity(SafetyVerifyActy.class, next(login)).setup().get();
        click(verify, R.id.asv_ll_question);
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dlp_lv_items)).performItemClick(null, 0, 0);
        // Item 0 of the question dialog's list was just picked as question 1; this is its answer.
        type(verify, R.id.asv_et_answer, "靖江");
        click(verify, R.id.tb_tv_right);
        assertTrue(finished(verify));
    }

    private static UserItem qq() throws Exception {
        // Cleared so that the result comes only from this QQ login.
        AppApplication.setUserItem(null);
        View_info_login login = Robolectric.buildActivity(View_info_login.class).setup().get();
        login.findViewById(R.id.qqLogin).performClick();
        finished(login);
        return AppApplication.getUserItem();
    }

    private static View_info_login_Other bindScreen() throws Exception {
        View_info_login login = Robolectric.buildActivity(View_info_login.class).setup().get();
        login.findViewById(R.id.qqLogin).performClick();
        Screens.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null, 30000);
        return Robolectric.buildActivity(View_info_login_Other.class, next(login)).setup().get();
    }
}

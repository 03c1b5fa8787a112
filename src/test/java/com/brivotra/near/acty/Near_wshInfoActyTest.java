/*
 * Tests the profile-completion screen as user 1002, whose name is set to 小李飞刀 before the screen is
 * built. start() fills marriage status, signature and age. Leaving any of the three empty gives a
 * toast and starts no request. A complete profile saved as a girl then shows in user 1001's nearby
 * list at row 3, with age 45 and the girl background.
 */
package com.brivotra.near.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.pridania.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Near_wshInfoActyTest {

    private Near_wshInfoActy start(String marry, String sign, String age) {
        Near.login("1002");
        // Set before the build, so the nickname field is filled from it, as asserted later.
        AppApplication.getUserItem().setUserName("小李飞刀");
        Near_wshInfoActy a = Robolectric.buildActivity(Near_wshInfoActy.class, new Intent()).setup().get();
        ((EditText) a.findViewById(R.id.near_marrying)).setText(marry);
        ((EditText) a.findViewById(R.id.near_qianming)).setText(sign);
        ((EditText) a.findViewById(R.id.near_age)).setText(age);
        return a;
    }

    @Test
    public void emptySignatureStatusOrAgeIsRefused() throws Exception {
        // Each case leaves exactly one of signature, status or age empty.
        for (String[] c : new String[][] {{"单身", "", "45"}, {"", "爱生活", "45"}, {"单身", "爱生活", ""}}) {
            Near_wshInfoActy a = start(c[0], c[1], c[2]);
            a.findViewById(R.id.tv_submit).performClick();
            assertEquals("请确认已完善个人信息！", ShadowToast.getTextOfLatestToast());
            // bRunning stays false, so the check refuses before any request is started.
            assertFalse(a.bRunning);
        }
    }

    @Test
    public void savedProfileShowsInOthersNearbyList() throws Exception {
        final Near_wshInfoActy a = start("单身", "爱生活", "45");
        assertEquals("小李飞刀", ((EditText) a.findViewById(R.id.near_nicheng)).getText().toString());
        ((RadioButton) a.findViewById(R.id.near_sex_girl)).setChecked(true);
        ShadowToast.reset();
        a.findViewById(R.id.tv_submit).performClick();
        final Dialog pd = a.pd;
        // Waits until the save reply has closed the dialog and the request has ended.
        assertTrue(Screens.waitFor(() -> !pd.isShowing() && !a.bRunning, 10000));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Switching to user 1001 shows the saved profile as another user sees it.
        Near.login("1001");
        NearPerson_IndexList_Acty list = Robolectric.buildActivity(NearPerson_IndexList_Acty.class, new Intent()).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.myListView);
        assertTrue(Near.rows(lv, 20));
        // The saved profile appears at row 3 among the first 20 nearest people.
        View row = lv.getAdapter().getView(3, null, lv);
        assertEquals("小李飞刀", ((TextView) row.findViewById(R.id.near_username)).getText().toString());
        TextView sexage = (TextView) row.findViewById(R.id.near_sexage);
        assertEquals("45", sexage.getText().toString());
        assertEquals(R.drawable.near_girl, shadowOf(sexage.getBackground()).getCreatedFromResId());
    }
}

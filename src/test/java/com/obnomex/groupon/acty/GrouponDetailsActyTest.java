/*
 * Opens product details by id. Product 302 must show its name, its price, its original price and a
 * piece of its description. A click on buy while logged out must open the login screen. An unknown
 * id, 999, must toast the message the server sent.
 */
package com.obnomex.groupon.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.usecenter.acty.View_info_login;
import com.pridania.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Product details shown, bought logged out; an unknown product. */
@RunWith(RobolectricTestRunner.class)
public class GrouponDetailsActyTest {

    @Test
    public void detailsShowAndBuyNeedsLogin() throws Exception {
        GrouponDetailsActy d = Shop.start(GrouponDetailsActy.class, new Intent().putExtra("id", 302));
        assertTrue(Shop.shows(d, "江鲜自助晚餐"));
        assertTrue(Screens.texts(d).contains("￥88.00"));
        assertTrue(Screens.texts(d).contains("原价：￥128.00"));
        // toString() joins all the screen's texts, so a phrase inside a longer description text
        // still matches, where contains on the list would need an exact whole text.
        assertTrue(Screens.texts(d).toString().contains("周一至周五可用"));

        // Clearing the user item puts the app in the logged-out state before buy is clicked.
        AppApplication.setUserItem(null);
        d.findViewById(R.id.agd_btn_buy).performClick();
        assertEquals(View_info_login.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

    }

    @Test
    public void unknownProductToastsTheServersMessage() throws Exception {
        Shop.start(GrouponDetailsActy.class, new Intent().putExtra("id", 999));
        assertTrue(Screens.toast("该团购不存在"));
    }
}

/*
 * Opens "我的团购" from the main screen's drawer after logging in user 1021. The test checks that the
 * order list shows the user's two orders with the newer order first. It also checks the details of
 * the car wash order.
 */
package com.obnomex.usecenter.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.cyvimex.xjjbbs.MainActivity;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.groupon.acty.Shop;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 我的团购 in the right drawer: the user's orders, newest first. */
@RunWith(RobolectricTestRunner.class)
public class MyGrouponActyTest {

    @Test
    public void drawerOpensTheUsersOrders() throws Exception {
        MainActivity main = Screens.launch();
        // The drawer item is found before login, and it is clicked only after user 1021 is logged
        // in.
        View item = Shop.find(main.getWindow().getDecorView(), "我的团购");

        Screens.login("1021", "", "auth-1021-5b8f");
        item.performClick();
        MyGrouponActy m = Shop.start(MyGrouponActy.class, shadowOf(main).getNextStartedActivity());
        assertTrue(Shop.shows(m, "订单号：201408050001"));
        List<String> t = Screens.texts(m);
        // texts keeps the screen order, so a smaller index for order 201408060002 than for
        // 201408050001 shows the newer order is listed first.
        int newer = t.indexOf("订单号：201408060002");
        assertTrue(newer >= 0 && newer < t.indexOf("订单号：201408050001"));
        assertTrue(t.contains("汽车精洗一次") && t.contains("待付款") && t.contains("总价：￥176.00") && t.contains("数量：2"));
    }
}

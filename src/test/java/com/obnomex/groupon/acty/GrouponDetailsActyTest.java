package com.obnomex.groupon.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.groupon.item.ProductItem;
import com.obnomex.receive.JpushRecevier;
import com.obnomex.usecenter.acty.View_info_login;
import com.pridania.app.AppApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Product details opened from a push, bought logged out and logged in; an unknown product. */
@RunWith(RobolectricTestRunner.class)
public class GrouponDetailsActyTest {

    @Test
    public void pushOpensDetailsAndBuyGoesToLoginOrOrder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new JpushRecevier().onReceive(app, new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"typename\":\"groupbuy_list\",\"content\":{\"id\":\"302\"}}"));
        GrouponDetailsActy d = Shop.start(GrouponDetailsActy.class, shadowOf(app).getNextStartedActivity());
        assertTrue(Shop.shows(d, "江鲜自助晚餐"));
        assertTrue(Screens.texts(d).contains("￥88.00"));
        assertTrue(Screens.texts(d).contains("原价：￥128.00"));
        assertTrue(Screens.texts(d).toString().contains("周一至周五可用"));

        AppApplication.setUserItem(null);
        d.findViewById(R.id.agd_btn_buy).performClick();
        assertEquals(View_info_login.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());

        Shop.login("1020", "auth-1020-9d2e");
        d.findViewById(R.id.agd_btn_buy).performClick();
        Intent order = shadowOf(d).getNextStartedActivity();
        assertEquals(SubmitOrderActy.class.getName(), order.getComponent().getClassName());
        assertEquals(302, ((ProductItem) order.getSerializableExtra("product")).getId());
    }

    @Test
    public void unknownProductToastsTheServersMessage() throws Exception {
        Shop.start(GrouponDetailsActy.class, new Intent().putExtra("id", 999));
        assertTrue(Shop.toasts("该团购不存在"));
    }
}

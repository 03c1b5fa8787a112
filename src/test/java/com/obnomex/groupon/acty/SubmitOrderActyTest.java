/*
 * Places a whole order in one test, from the details of product 301 through to the user's order
 * list. Each screen is built from the intent its predecessor started. The address chooser and the
 * phone binding screen are separate activities, so their results are handed back to the order
 * screen with receiveResult and the original request intent. Submit is refused while no address is
 * chosen and again while no phone is bound. Only then does the order go through and open
 * MyGrouponActy, which must list it.
 */
package com.obnomex.groupon.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.usecenter.acty.MyGrouponActy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** An order: the product from its details, an address chosen, a phone bound with the SMS code, placed and listed. */
@RunWith(RobolectricTestRunner.class)
public class SubmitOrderActyTest {

    @Test
    public void orderWithChosenAddressAndBoundPhoneIsPlacedAndListed() throws Exception {
        Screens.login("1020", "", "auth-1020-9d2e");
        GrouponDetailsActy d = Shop.start(GrouponDetailsActy.class, new Intent().putExtra("id", 301));
        assertTrue(Shop.shows(d, "老街汤包双人套餐"));
        d.findViewById(R.id.agd_btn_buy).performClick();
        SubmitOrderActy o = Shop.start(SubmitOrderActy.class, shadowOf(d).getNextStartedActivity());
        ShadowActivity so = shadowOf(o);
        ((EditText) o.findViewById(R.id.aso_et_num)).setText("2");
        assertTrue(Shop.shows(o, "总价：￥78.00"));
        o.findViewById(R.id.aso_btn_submit).performClick();
        assertTrue(Screens.toast("请选择收货地址"));

        o.findViewById(R.id.aso_tv_address).performClick();
        Intent toChoose = so.getNextStartedActivity();
        ChooseAddressActy c = Shop.start(ChooseAddressActy.class, toChoose);
        assertTrue(Shop.shows(c, "张女士"));
        assertTrue(Screens.texts(c).contains("张先生"));
        // Tapping row 1 picks the second address, and the chooser must then set UPDATE_ADDRESS_OK.
        Shop.tapRow(c, R.id.aac_lv_listview, 1);
        assertEquals(ChooseAddressActy.UPDATE_ADDRESS_OK, shadowOf(c).getResultCode());
        // Passing the same request intent lets the order screen match this result to its address
        // request.
        so.receiveResult(toChoose, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        // The chosen address is shown as name, two spaces, phone, a line break, then the full
        // address.
        assertTrue(Shop.shows(o, "张女士  13700002020\n江苏省泰州市海陵区鼓楼路6号"));
        assertTrue(Shop.shows(o, "绑定手机号"));
        o.findViewById(R.id.aso_btn_submit).performClick();
        assertTrue(Screens.toast("请先绑定手机号"));

        o.findViewById(R.id.aso_tv_phone).performClick();
        Intent toBind = so.getNextStartedActivity();
        BindMobileActy b = Shop.start(BindMobileActy.class, toBind);
        ((EditText) b.findViewById(R.id.abm_et_mobile)).setText("13600001020");
        b.findViewById(R.id.abm_btn_getVerify).performClick();
        assertTrue(Screens.toast("验证码已发送"));
        ((EditText) b.findViewById(R.id.abm_et_verify)).setText("000000");
        b.findViewById(R.id.abm_btn_bind).performClick();
        assertTrue(Screens.toast("验证码错误"));
        ((EditText) b.findViewById(R.id.abm_et_verify)).setText(Shop.smsCode("13600001020"));
        b.findViewById(R.id.abm_btn_bind).performClick();
        assertTrue(Screens.toast("绑定成功"));
        assertEquals(BindMobileActy.UPDATE_PHONE_OK, shadowOf(b).getResultCode());
        // The bind result goes back to the order screen, whose phone line must then show the new
        // number.
        so.receiveResult(toBind, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
        assertTrue(Shop.shows(o, "手机号：13600001020（点击更换）"));

        ((EditText) o.findViewById(R.id.aso_et_postscript)).setText("不要辣");
        o.findViewById(R.id.aso_btn_submit).performClick();
        // A successful order toasts and then starts the user's order list, which must show the
        // same total, name and quantity of 2.
        assertTrue(Screens.toast("下单成功"));
        Intent mine = so.getNextStartedActivity();
        assertEquals(MyGrouponActy.class.getName(), mine.getComponent().getClassName());
        MyGrouponActy m = Shop.start(MyGrouponActy.class, mine);
        assertTrue(Shop.shows(m, "总价：￥78.00"));
        assertTrue(Screens.texts(m).contains("老街汤包双人套餐"));
        assertTrue(Screens.texts(m).contains("数量：2"));
    }
}

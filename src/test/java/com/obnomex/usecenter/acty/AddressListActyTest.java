/*
 * Manages addresses, starting from the address chooser for user 1021. The address list is built
 * through a controller that the test keeps, so it can later be paused and resumed to reload after
 * an address is added. A delete has to be confirmed in a dialog before the entry leaves the list.
 * The new-address screen checks the name and then the phone format. Three spinners are then set in
 * order, province, city and area, and save finishes the screen.
 */
package com.obnomex.usecenter.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;
import com.obnomex.groupon.acty.ChooseAddressActy;
import com.obnomex.groupon.acty.Shop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Address management from the address chooser: the list, a delete, an add with the region picker. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActyTest {

    /**
     * After each selection the test settles for 300 ms, so the work that selection starts can run
     * before the next spinner is set.
     */
    private void pick(AddressNewActy n, int spinner, int position) throws Exception {
        ((Spinner) n.findViewById(spinner)).setSelection(position);
        Screens.settle(300);
    }

    @Test
    public void listsDeletesAndAddsAddresses() throws Exception {
        Screens.login("1021", "", "auth-1021-5b8f");
        ChooseAddressActy c = Shop.start(ChooseAddressActy.class, new Intent());
        c.findViewById(R.id.tb_tv_right).performClick();
        ActivityController<AddressListActy> lc = Robolectric.buildActivity(AddressListActy.class,
                shadowOf(c).getNextStartedActivity()).setup();
        AddressListActy l = lc.get();
        assertTrue(Shop.shows(l, "陈太太"));
        assertTrue(Screens.texts(l).contains("江苏省泰州市靖江市骥江路9号"));

        ListView lv = (ListView) l.findViewById(R.id.ual_lv_list);
        // The second row's delete button is used, and it is the entry that must then vanish.
        lv.getChildAt(1).findViewById(R.id.iad_tv_delete).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.ds_btn_okBtn).performClick();
        assertTrue(Screens.toast("删除成功"));
        assertTrue(Shop.until(l, "陈太太", false));
        assertTrue(Screens.texts(l).contains("陈先生"));

        l.findViewById(R.id.tb_tv_right).performClick();
        AddressNewActy n = Shop.start(AddressNewActy.class, shadowOf(l).getNextStartedActivity());
        // After settling, the new-address screen already shows a region name in its spinners
        // before anything is picked.
        Screens.settle(300);
        assertTrue(Screens.texts(n).contains("靖江市"));
        n.findViewById(R.id.tb_tv_right).performClick();
        assertEquals("请填写收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) n.findViewById(R.id.aan_et_name)).setText("陈小妹");
        ((EditText) n.findViewById(R.id.aan_et_phone)).setText("1390000");
        // The 7-digit phone is refused with the same format toast used on the bind screen.
        n.findViewById(R.id.tb_tv_right).performClick();
        assertEquals("请输入正确的手机号！", ShadowToast.getTextOfLatestToast());
        ((EditText) n.findViewById(R.id.aan_et_phone)).setText("13900003021");
        ((EditText) n.findViewById(R.id.aan_et_address)).setText("天一路1号");
        // Province 2, city 1 and area 1 give the region that later heads the saved address line in
        // the list.
        pick(n, R.id.aan_sp_province, 2);
        pick(n, R.id.aan_sp_city, 1);
        pick(n, R.id.aan_sp_area, 1);
        n.findViewById(R.id.tb_tv_right).performClick();
        assertTrue(Screens.toast("保存成功"));
        // A successful save finishes the new-address screen.
        assertTrue(n.isFinishing());

        // Pausing and resuming the list reloads it, so the new address appears next to the
        // remaining entry.
        lc.pause().resume();
        assertTrue(Shop.shows(l, "浙江省宁波市鄞州区天一路1号"));
        assertTrue(Screens.texts(l).contains("陈先生"));
    }
}

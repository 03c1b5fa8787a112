/*
 * Goes from the main screen's module grid to the group-buy home, then to its categories, then to
 * one category's products, and opens a product. Each screen is built from the intent started by
 * the one before. Filtering is shown by a product that stays and a product that disappears. A
 * second test opens a category with no products and expects the empty view.
 */
package com.obnomex.groupon.acty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.cyvimex.xjjbbs.MainActivity;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Group-buy home: all products, the categories, one category's products, a product opened. */
@RunWith(RobolectricTestRunner.class)
public class GrouponIndexActyTest {

    @Test
    public void focusModuleListsProductsThenOneCategoryAndOpensAProduct() throws Exception {
        MainActivity main = Screens.launch();
        // find returns the label's TextView. The loop then climbs to the GridView's direct child,
        // because the grid resolves positions and clicks by its row views, not by the views nested
        // inside them.
        View mod = Shop.find(main.getWindow().getDecorView(), "团购");
        View row = mod;
        while (!(row.getParent() instanceof GridView)) {
            row = (View) row.getParent();
        }
        GridView grid = (GridView) row.getParent();
        grid.performItemClick(row, grid.getPositionForView(row), 0);
        GrouponIndexActy all = Shop.start(GrouponIndexActy.class, shadowOf(main).getNextStartedActivity());
        assertTrue(Shop.shows(all, "汽车精洗一次"));
        assertTrue(Screens.texts(all).contains("老街汤包双人套餐"));
        assertTrue(Screens.texts(all).contains("￥88.00"));

        // The title bar's right button on the home opens the category list.
        all.findViewById(R.id.tb_tv_right).performClick();
        GrouponCategoryActy cats = Shop.start(GrouponCategoryActy.class, shadowOf(all).getNextStartedActivity());
        assertTrue(Shop.shows(cats, "生活服务"));
        assertTrue(Screens.texts(cats).contains("美食"));

        // Row 1, the second category, opens the home again filtered to that category. Its name
        // appears in the title, and the food deal shown on the unfiltered home is gone.
        Shop.tapRow(cats, R.id.ual_lv_list, 1);
        GrouponIndexActy life = Shop.start(GrouponIndexActy.class, shadowOf(cats).getNextStartedActivity());
        assertTrue(Shop.shows(life, "汽车精洗一次"));
        assertTrue(Screens.texts(life).contains("生活服务"));
        assertFalse(Screens.texts(life).contains("老街汤包双人套餐"));

        // The first product of the filtered list must open details with id 303 as an int extra.
        Shop.tapRow(life, R.id.ual_lv_list, 0);
        Intent details = shadowOf(life).getNextStartedActivity();
        assertEquals(GrouponDetailsActy.class.getName(), details.getComponent().getClassName());
        assertEquals(303, details.getIntExtra("id", 0));
    }

    @Test
    public void aCategoryWithoutProductsShowsTheEmptyView() throws Exception {
        // The "travel" catalog flag has no products here, so the list shows its empty view text.
        GrouponIndexActy none = Shop.start(GrouponIndexActy.class,
                new Intent().putExtra("catalog_flag", "travel").putExtra("name", "旅游"));
        assertTrue(Shop.shows(none, "暂无数据"));
    }
}

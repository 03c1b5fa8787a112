/*
 * Checks when ChildViewPager lets its parent take a horizontal drag. The parent FrameLayout
 * overrides requestDisallowInterceptTouchEvent to record whether interception is allowed, and a
 * five-page adapter of plain Views feeds the pager. For pages 2 and 4 the test jumps to the page
 * without animation and idles the looper. It then sends a down at x 300 and a move to x 288, which
 * is a 12 pixel drag toward the next page, and records the allowance last requested.
 */
package com.pridania.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChildViewPagerTest {

    /** Of five pages, a forward swipe on the middle one stays in the pager; on the last one the parent may take it. */
    @Test
    public void parentTakesAForwardSwipeOnlyOnTheLastPage() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] parentMay = new boolean[1];
        // The override does not call super, so it only records the request.
        FrameLayout parent = new FrameLayout(a) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                // If the pager makes no request during a swipe, the value from before stays, and
                // it starts out false.
                parentMay[0] = !disallow;
            }
        };
        ChildViewPager pager = new ChildViewPager(a);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() {
                return 5;
            }

            public boolean isViewFromObject(View view, Object object) {
                // Each page view is its own key, which is why instantiateItem returns the view it
                // adds.
                return view == object;
            }

            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        parent.addView(pager);
        a.setContentView(parent);
        String seen = "";
        for (int page : new int[] {2, 4}) {
            pager.setCurrentItem(page, false);
            // Idling lets the page change and layout finish before the touch events arrive.
            shadowOf(Looper.getMainLooper()).idle();
            pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 100, 0));
            pager.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 288, 100, 0));
            seen += page + ":" + parentMay[0] + " ";
        }
        // Page 2 keeps the swipe in the pager, while page 4, the last of five, lets the parent
        // take it.
        assertEquals("2:false 4:true ", seen);
    }
}

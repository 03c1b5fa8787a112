/*
 * Hosts Tab_convenient in a bare FragmentActivity and checks that adding it registers one receiver
 * for the broad_update_head action and removing it unregisters that receiver.
 */
package com.jalrera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The convenience tab, hosted by a plain activity (nothing in the app shows it). */
@RunWith(RobolectricTestRunner.class)
public class Tab_convenientTest {

    @Test
    public void skinAndHeadReceiverGoesWithTheView() throws Exception {
        Intent head = new Intent("broad_update_head");
        // Other receivers for the action may already be registered in the application, so a
        // baseline count is taken first and the checks are relative to it.
        int before = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(head).size();
        FragmentManager fm = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        Tab_convenient tab = new Tab_convenient();
        fm.beginTransaction().add(android.R.id.content, tab).commit();
        // executePendingTransactions runs the commit at once, so the fragment's view is created
        // and its receiver registered before the count.
        fm.executePendingTransactions();
        assertEquals(before + 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(head).size());
        fm.beginTransaction().remove(tab).commit();
        fm.executePendingTransactions();
        // After removal the count must fall back to the baseline, which shows the receiver goes
        // with the view.
        assertEquals(before, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(head).size());
    }
}

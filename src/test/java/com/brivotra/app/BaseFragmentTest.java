/*
 * Checks that a BaseFragment starts its own Volley request queue when it is attached and stops it
 * when it is removed. Dispatcher threads are listed before the fragment is added and again after,
 * and the new ones are joined once it is gone.
 */
package com.brivotra.app;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /** The live threads of the app's Volley request queues. */
    private static List<Thread> dispatchers() {
        List<Thread> live = new ArrayList<Thread>();
        // Volley's NetworkDispatcher and CacheDispatcher are Thread subclasses, so queue threads
        // are found by type among all threads.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.isAlive() && (t instanceof NetworkDispatcher || t instanceof CacheDispatcher)) {
                live.add(t);
            }
        }
        return live;
    }

    /** A fragment's request queue runs while it is attached and ends when the fragment goes. */
    @Test
    public void requestQueueEndsWithTheFragment() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Thread> before = dispatchers();
        // initData and initEvent are empty, so only BaseFragment's own setup runs.
        BaseFragment f = new BaseFragment() {
            public void initData() {
            }

            public void initEvent() {
            }
        };
        FragmentManager fm = a.getSupportFragmentManager();
        fm.beginTransaction().add(f, "f").commit();
        // executePendingTransactions runs the add now, so the queue threads exist before they are
        // counted.
        fm.executePendingTransactions();
        List<Thread> queue = dispatchers();
        // Threads that were already running belong to other queues; removing them leaves only this
        // fragment's.
        queue.removeAll(before);
        // Five threads: Volley's default four network dispatchers plus one cache dispatcher.
        assertEquals(5, queue.size());
        fm.beginTransaction().remove(f).commit();
        fm.executePendingTransactions();
        for (Thread t : queue) {
            // Each join waits up to 5 s for a thread to end; the final count must then be back to
            // the starting one.
            t.join(5000);
        }
        assertEquals(before.size(), dispatchers().size());
    }
}

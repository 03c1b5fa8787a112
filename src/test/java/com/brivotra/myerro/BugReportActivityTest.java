package com.brivotra.myerro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.brivotra.activity.NewsIndexList_Acty;
import com.cyvimex.xjjbbs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BugReportActivityTest {

    @Test
    public void crashOpensTheReportWithItsStackTrace() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            NewsIndexList_Acty screen = Robolectric.buildActivity(NewsIndexList_Acty.class).setup().get();
            Thread worker = new Thread(new Runnable() {
                public void run() {
                    throw new IllegalStateException("测试崩溃");
                }
            });
            worker.start();
            worker.join();
            Intent report = shadowOf(screen).getNextStartedActivity();
            BugReportActivity a = Robolectric.buildActivity(BugReportActivity.class, report).setup().get();
            String text = ((TextView) a.findViewById(R.id.report_text)).getText().toString();
            assertTrue(text, text.contains("出现错误") && text.contains("IllegalStateException: 测试崩溃"));
            assertTrue(!a.isFinishing() && screen.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}

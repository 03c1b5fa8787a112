/*
 * Checks that an uncaught exception on a thread after the app starts leads to BugReportActivity
 * showing the stack trace. The test throws from a worker thread and takes the intent the main
 * screen started. It opens the report with that intent and reads its text. The previous default
 * handler is put back at the end, since launching the app may replace it.
 */
package com.brivotra.myerro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.cyvimex.xjjbbs.MainActivity;
import com.cyvimex.xjjbbs.R;
import com.cyvimex.xjjbbs.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class BugReportActivityTest {

    @Test
    public void crashAfterTheStartOpensTheReportWithItsStackTrace() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            MainActivity screen = Screens.launch();
            Thread worker = new Thread(new Runnable() {
                public void run() {
                    throw new IllegalStateException("测试崩溃");
                }
            });
            // join() returns once the thread has died from the exception, after the default
            // handler has handled it.
            worker.start();
            worker.join();
            Intent report = shadowOf(screen).getNextStartedActivity();
            BugReportActivity a = Robolectric.buildActivity(BugReportActivity.class, report).setup().get();
            String text = ((TextView) a.findViewById(R.id.report_text)).getText().toString();
            assertTrue(text, text.contains("出现错误") && text.contains("IllegalStateException: 测试崩溃"));
            // The report must stay open and start nothing further.
            assertTrue(!a.isFinishing());
            assertNull(shadowOf(a).getNextStartedActivity());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}

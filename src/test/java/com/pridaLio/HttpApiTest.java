/*
 * Points HttpApi and HttpApiNormal, with and without a charset, at local servers that answer every
 * request with a fixed HTML page, once with status 502 and once with 200. Replies come back as
 * messages on a main-looper handler, which records the requestResult of each message with what 7.
 * handled reads them after draining delayed messages, so a late second delivery would also appear.
 * The expected "[1]" per request means each request produced exactly one result.
 */
package com.pridaLio;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvimex.xjjbbs.Screens;
import com.pridania.bbs.info.AvertInfo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A reply the client cannot read reaches the screen's handler at once as a failure, never later as a success. */
@RunWith(RobolectricTestRunner.class)
public class HttpApiTest {

    private final List<String> results = new ArrayList<String>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only messages with the what passed to doActionWithMsg are recorded.
            if (msg.what == 7) {
                results.add(((Info) msg.obj).requestResult());
            }
        }
    };

    /** A gateway before the server that answers every request with status and a web page. */
    private static String gateway(final int status) throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange ex) throws IOException {
                byte[] page = "<html>系统维护中</html>".getBytes("UTF-8");
                // The length is sent exactly, so the body is complete.
                ex.sendResponseHeaders(status, page.length);
                ex.getResponseBody().write(page);
                ex.close();
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /**
     * Only the URL is overridden; the rest of the request comes from AvertInfo.
     */
    private static Info ad(final String url) {
        return new AvertInfo() {
            @Override
            public String requestUrl() {
                return url;
            }
        };
    }

    /** The results handled within 10 s, then those of any timeout still pending. */
    private String handled() throws Exception {
        Screens.waitFor(() -> !results.isEmpty(), 10000);
        // Advances the main looper 41 s so any message posted with a delay up to that long is
        // delivered before the results are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        String seen = results.toString();
        results.clear();
        return seen;
    }

    @Test
    public void errorStatusOrPageIsAFailure() throws Exception {
        String down = gateway(502), page = gateway(200);
        HttpApi.getInstance().doActionWithMsg(ad(down), handler, 7);
        String seen = handled();
        HttpApi.getInstance().doActionWithMsg(ad(down), handler, 7, "UTF-8");
        seen += handled();
        HttpApi.getInstance().doActionWithMsg(ad(page), handler, 7);
        seen += handled();
        HttpApiNormal.getInstance().doActionWithMsg(ad(page), handler, 7);
        seen += handled();
        HttpApiNormal.getInstance().doActionWithMsg(ad(page), handler, 7, "UTF-8");
        seen += handled();
        assertEquals("[1][1][1][1][1]", seen);
    }
}

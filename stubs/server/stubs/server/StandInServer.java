// Stand-in for the app's servers (tests and start only): the JUnit run listener that starts the server on 127.0.0.1:80.
package stubs.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The stand-in for the app's servers: one HttpServer on 127.0.0.1:80 (port from -Dstandin.port),
 * started once per JVM by this JUnit listener (surefire property "listener") or by start()/main.
 * Every *Routes class of this package (implementing Area) registers its endpoints in the Router;
 * answers are computed from the Store.
 */
public class StandInServer extends RunListener {

    private static HttpServer server;
    private static final Router ROUTER = new Router();

    public StandInServer() {
    }

    @Override
    public void testRunStarted(Description description) {
        start();
    }

    @Override
    public void testStarted(Description description) {
        start();
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /** Starts the server once; later calls (or a port already bound by another run) do nothing. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        int port = Integer.getInteger("standin.port", 80);
        try {
            Store.get();
            ROUTER.loadAreas(StandInServer.class);
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
            s.setExecutor(Executors.newFixedThreadPool(8, new ThreadFactory() {
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stand-in-server");
                    t.setDaemon(true);
                    return t;
                }
            }));
            s.createContext("/", new HttpHandler() {
                public void handle(HttpExchange ex) {
                    serve(ex);
                }
            });
            s.start();
            server = s;
            System.out.println("[stand-in] listening on 127.0.0.1:" + port + ", " + ROUTER.size() + " routes");
        } catch (Exception e) {
            System.err.println("[stand-in] not started on port " + port + ": " + e);
        }
    }

    private static void serve(HttpExchange ex) {
        Req q = null;
        byte[] out;
        String type;
        try {
            q = new Req(ex, readAll(ex.getRequestBody()));
            String p = q.path.toLowerCase();
            Router.Route route = ROUTER.find(q);
            if (route == null && (p.matches(".*\\.(png|jpe?g|gif)$") || p.contains("/img/"))) {
                out = Blobs.png();
                type = "image/png";
            } else if (route == null && p.endsWith(".apk")) {
                out = Blobs.apk();
                type = "application/vnd.android.package-archive";
            } else if (route == null) {
                System.err.println("[stand-in] no route: " + q);
                out = encode(Json.fail("no route: " + q.host + q.path), q.bodyWasDes, "UTF-8");
                type = "text/plain; charset=UTF-8";
            } else {
                Object answer;
                try {
                    synchronized (Store.get()) {
                        answer = null;
                        for (Router.Route r : ROUTER.findAll(q)) {
                            route = r;
                            if ((answer = r.handler.handle(q)) != null) {
                                break;
                            }
                        }
                        answer = answer == null ? Json.fail("no route: " + q.host + q.path) : answer;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = Json.fail("stand-in error: " + e);
                }
                if (answer instanceof byte[]) {
                    out = (byte[]) answer;
                    type = "application/octet-stream";
                } else if (answer instanceof JsonElement) {
                    out = encode((JsonElement) answer, route.transport == Router.Transport.DES, route.charset);
                    type = "text/plain; charset=" + route.charset;
                } else {
                    out = String.valueOf(answer).getBytes(Charset.forName(route.charset));
                    type = "text/html; charset=" + route.charset;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            out = encode(Json.fail("stand-in error: " + e), q != null && q.bodyWasDes, "UTF-8");
            type = "text/plain; charset=UTF-8";
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
            OutputStream os = ex.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            System.err.println("[stand-in] write failed: " + e);
        } finally {
            ex.close();
        }
    }

    /** JSON text, as the 3DES Base64 text the client decrypts, or plain in the route's charset. */
    static byte[] encode(JsonElement json, boolean des, String charset) {
        try {
            String text = json.toString();
            return des ? Crypto.encryptAnswer(text).getBytes("US-ASCII") : text.getBytes(charset);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }

    /** The folder of seed.json: -Dstandin.dir, else stubs/server under the working directory or above target/. */
    static File dataDir() {
        String d = System.getProperty("standin.dir");
        if (d != null) {
            return new File(d);
        }
        File f = new File(System.getProperty("user.dir"), "stubs/server");
        if (new File(f, "seed.json").isFile()) {
            return f;
        }
        try {
            File classes = new File(StandInServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return new File(classes.getParentFile().getParentFile(), "stubs/server");
        } catch (Exception e) {
            return f;
        }
    }
}

// Stand-in for the app's servers (tests and start only): routing on host, path and query keys.
package stubs.server;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Endpoints, one line each: r.des("http://host/path?mod=x", handler). A "*" in host or path matches
 * any text, so host "*" is any host and path "/" + "*" + "/GetAppList" is a last-segment fallback;
 * every query pair given must be present in the request. The most specific match wins (more query
 * pairs first, then more literal characters).
 */
public class Router {

    /** How the client sends and reads: DES answers are 3DES/Base64, the others plain JSON. */
    public enum Transport { DES, PLAIN, FORM, MULTIPART }

    /** One area's endpoints: a class named *Routes in package stubs.server, public no-arg ctor. */
    public interface Area {
        void register(Router r);
    }

    public interface Handler {
        /** JsonElement (encoded per transport), String (HTML page) or byte[]. */
        Object handle(Req q) throws Exception;
    }

    public static class Route {
        final Pattern host;
        final Pattern path;
        final Map<String, String> query = new LinkedHashMap<String, String>();
        final Transport transport;
        final Handler handler;
        final int weight;
        String charset = "UTF-8";

        Route(String url, Transport transport, Handler handler) {
            String u = url.replaceFirst("^https?://", "");
            int q = u.indexOf('?');
            String hp = q < 0 ? u : u.substring(0, q);
            int slash = hp.indexOf('/');
            String h = slash < 0 ? hp : hp.substring(0, slash);
            String p = slash < 0 ? "/" : hp.substring(slash);
            if (q >= 0) {
                for (String kv : u.substring(q + 1).split("&")) {
                    int e = kv.indexOf('=');
                    query.put(e < 0 ? kv : kv.substring(0, e), e < 0 ? "" : kv.substring(e + 1));
                }
            }
            this.host = glob(h.toLowerCase());
            this.path = glob(p);
            this.transport = transport;
            this.handler = handler;
            this.weight = query.size() * 1000 + (h + p).replace("*", "").length();
        }

        /** Answers of this route are plain text in this charset (e.g. "GBK" for group-buy calls). */
        public Route charset(String cs) {
            this.charset = cs;
            return this;
        }

        boolean matches(Req q) {
            if (!host.matcher(q.host).matches() || !path.matcher(q.path).matches()) {
                return false;
            }
            for (Map.Entry<String, String> e : query.entrySet()) {
                if (!e.getValue().equals(q.query.get(e.getKey()))) {
                    return false;
                }
            }
            return true;
        }

        /** "*" matches any text (also "/"), the rest literally. */
        private static Pattern glob(String s) {
            String[] parts = s.split("\\*", -1);
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    b.append(".*");
                }
                if (parts[i].length() > 0) {
                    b.append(Pattern.quote(parts[i]));
                }
            }
            return Pattern.compile(b.toString());
        }
    }

    private final List<Route> routes = new ArrayList<Route>();

    public synchronized Route add(String url, Transport t, Handler h) {
        Route r = new Route(url, t, h);
        routes.add(r);
        return r;
    }

    public Route des(String url, Handler h) {
        return add(url, Transport.DES, h);
    }

    public Route plain(String url, Handler h) {
        return add(url, Transport.PLAIN, h);
    }

    public Route form(String url, Handler h) {
        return add(url, Transport.FORM, h);
    }

    public Route multipart(String url, Handler h) {
        return add(url, Transport.MULTIPART, h);
    }

    /** A GET page or file; the handler returns HTML text (see Html.page) or bytes. */
    public Route page(String url, Handler h) {
        return add(url, Transport.PLAIN, h);
    }

    synchronized Route find(Req q) {
        List<Route> all = findAll(q);
        return all.isEmpty() ? null : all.get(0);
    }

    /** Matching routes, best first (ties in registration order); a handler answering null passes to the next. */
    synchronized List<Route> findAll(Req q) {
        List<Route> out = new ArrayList<Route>();
        for (Route r : routes) {
            if (r.matches(q)) {
                out.add(r);
            }
        }
        java.util.Collections.sort(out, new java.util.Comparator<Route>() {
            public int compare(Route a, Route b) {
                return b.weight - a.weight;
            }
        });
        return out;
    }

    int size() {
        return routes.size();
    }

    /** Registers every *Routes class found beside the given class (the compiled package folder). */
    void loadAreas(Class<?> anchor) throws Exception {
        File dir = new File(new File(anchor.getProtectionDomain().getCodeSource().getLocation().toURI()),
                anchor.getPackage().getName().replace('.', '/'));
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        java.util.Arrays.sort(names);
        for (String n : names) {
            if (n.endsWith("Routes.class") && n.indexOf('$') < 0) {
                Class<?> c = Class.forName(anchor.getPackage().getName() + "." + n.replace(".class", ""));
                if (Area.class.isAssignableFrom(c)) {
                    ((Area) c.getDeclaredConstructor().newInstance()).register(this);
                }
            }
        }
    }
}

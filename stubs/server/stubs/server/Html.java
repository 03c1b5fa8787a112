// Stand-in for the app's servers (tests and start only): HTML pages for the web views.
package stubs.server;

/** Plain HTML pages for the app's WebViews (return the String from a page route). */
public final class Html {

    private Html() {
    }

    /** A whole page: title and body (body is HTML; scripts may be appended to it). */
    public static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(title) + "</title></head>"
                + "<body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    public static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

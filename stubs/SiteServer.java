// Stand-in for the widget site server (www.widgetfeeds.example, and its full-story
// servlet on port 8080), which cannot be had. It plays that site as an HTTP proxy on
// this machine: every file comes from a local site folder (default stubs/site).
package stubs;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public class SiteServer {
    private static final String SERVLET = "/MidletFullStoryServlet/MidletFullStoryServlet";
    private final ServerSocket server;
    private final File siteDir;

    private SiteServer(ServerSocket server, File siteDir) {
        this.server = server;
        this.siteDir = siteDir;
    }

    public static SiteServer start(int port, File siteDir) throws IOException {
        final SiteServer s = new SiteServer(new ServerSocket(port, 50, InetAddress.getLoopbackAddress()), siteDir);
        Thread t = new Thread(new Runnable() { public void run() { s.acceptLoop(); } }, "SiteServer-accept");
        t.setDaemon(true);
        t.start();
        return s;
    }

    public int port() { return server.getLocalPort(); }

    public void stop() {
        try { server.close(); } catch (IOException ignored) { }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                final Socket c = server.accept();
                Thread t = new Thread(new Runnable() { public void run() { handle(c); } }, "SiteServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    private void handle(Socket c) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
            String line = in.readLine();
            for (String h = line; h != null && h.length() > 0; h = in.readLine()) { } // skip headers
            OutputStream out = c.getOutputStream();
            String[] parts = line == null ? new String[0] : line.split(" ");
            if (parts.length < 2) reply(out, 400, "Bad Request", "text/plain", text("bad request"));
            else if (!parts[0].equals("GET")) reply(out, 405, "Method Not Allowed", "text/plain", text("GET only"));
            else answer(out, stripHost(parts[1]));
        } catch (IOException ignored) {
        } finally {
            try { c.close(); } catch (IOException ignored) { }
        }
    }

    private void answer(OutputStream out, String target) throws IOException {
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        if (path.equals(SERVLET)) {
            String query = q < 0 ? "" : target.substring(q + 1);
            File f = null;
            // the link parameter read as a servlet reads it, then the page it names as its server finds it
            for (String p : query.split("&")) {
                if (!p.startsWith("link=")) continue;
                String link = stripHost(URLDecoder.decode(p.substring(5), "UTF-8"));
                f = file(decode(link.indexOf('?') < 0 ? link : link.substring(0, link.indexOf('?'))));
            }
            if (f == null) { notFound(out); return; }
            String html = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            String low = html.toLowerCase(Locale.ROOT);
            int b = low.indexOf("<body"), e = low.lastIndexOf("</body>");
            if (b >= 0 && low.indexOf('>', b) >= 0) {
                int s = low.indexOf('>', b) + 1;
                html = html.substring(s, e >= s ? e : html.length());
            }
            byte[] story = text(html.trim());
            // as the servlet sends it: the first half at once, the rest once it has fetched it
            reply(out, 200, "OK", "text/plain; charset=UTF-8", story, story.length / 2);
            return;
        }
        File f = file(decode(path));
        if (f == null) { notFound(out); return; }
        String n = f.getName().toLowerCase(Locale.ROOT);
        String type = n.endsWith(".xml") ? "text/xml" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".html") ? "text/html" : "application/octet-stream";
        reply(out, 200, "OK", type, Files.readAllBytes(f.toPath()));
    }

    /** The regular file under siteDir for a path, or null. */
    private File file(String path) {
        if (path.contains("..")) return null;
        File f = new File(siteDir, path.startsWith("/") ? path.substring(1) : path);
        return f.isFile() ? f : null;
    }

    private static String stripHost(String target) {
        int s = target.indexOf("://");
        if (s < 0) return target;
        int p = target.indexOf('/', s + 3);
        return p < 0 ? "/" : target.substring(p);
    }

    private static String decode(String s) {
        try { return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8"); }
        catch (Exception e) { return s; }
    }

    private static byte[] text(String s) { return s.getBytes(StandardCharsets.UTF_8); }

    private static void notFound(OutputStream out) throws IOException {
        reply(out, 404, "Not Found", "text/plain", text("not found"));
    }

    private static void reply(OutputStream out, int code, String reason, String type, byte[] body) throws IOException {
        reply(out, code, reason, type, body, body.length);
    }

    private static void reply(OutputStream out, int code, String reason, String type, byte[] body, int first) throws IOException {
        String head = "HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(body, 0, first);
        out.flush();
        if (first == body.length) return;
        try { Thread.sleep(200); } catch (InterruptedException e) { }
        out.write(body, first, body.length - first);
        out.flush();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        File dir = new File(args.length > 1 ? args[1] : "stubs/site");
        SiteServer s = start(port, dir);
        System.out.println("SiteServer listening on http://localhost:" + s.port() + "/ serving " + dir.getAbsolutePath());
        Thread.currentThread().join();
    }
}

/*
 * Stand-in for the servers the app reaches and that can't be had here: the news sites of the feed
 * URLs in model/ (FeedRegistry, *FeedUrls), and the hosts of the YouTube Data API and the
 * article-parse API. It answers for every host of stubs/sites/hosts.txt, HTTPS on port 443 and
 * HTTP on port 80, on this checkout's loopback address. build/stand-in-server.sh writes
 * target/stubs/hosts (those hosts on that address) and the certificate; the app's JVM reads them
 * through -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore (see surefire's argLine in the pom),
 * so the URLs in the code stay as written and nothing reaches the internet.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Answers, first match wins (paths are relative to the working directory, the project's):
 * 0. the hosts and paths of the article-parse API and the YouTube Data API: ApiStandIns;
 * 1. a file stubs/sites/HOST/PATH (the query is ignored): served as it is;
 * 2. a path ending in .png: the placeholder image stubs/sites/placeholder.png;
 * 3. a path /news/N (the items' links): a small article page;
 * 4. a path under /empty: a feed with a channel and no items;
 * 5. any other path: a feed of three items made from stubs/sites/feed.xml (its part between the
 *    two item comments is repeated). Item n is dated 12:00 GMT on 14 Dec 2026 minus n hours minus
 *    a per-host number of minutes, so items of several feeds interleave in a known order.
 * To answer for another host, add it to stubs/sites/hosts.txt (the build then remakes the hosts
 * file and the certificate); to add an endpoint, put its answer in a file as in 1, or add a branch
 * to answer(). Tests and the start command call start(); main() runs it alone.
 */
public final class StandInServer {

    static final String SITES = "stubs/sites";
    static final String HOSTS = System.getProperty("jdk.net.hosts.file", "target/stubs/hosts");
    // The app's class path (surefire's own jar only points at it), for the server's JVM.
    static final String CLASS_PATH = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));

    private StandInServer() {
    }

    /**
     * Starts the server in a JVM of its own (the app's JVM may put another TLS provider first:
     * Robolectric puts Conscrypt), unless this checkout's server already answers; returns once it
     * answers. The server ends with the JVM that started it.
     */
    public static synchronized void start() throws Exception {
        if (answers()) {
            return;
        }
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "-Djdk.net.hosts.file=" + HOSTS, "-cp", CLASS_PATH, StandInServer.class.getName())
                .redirectErrorStream(true).redirectOutput(new File(new File(HOSTS).getParentFile(), "server.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        for (int i = 0; i < 200 && !answers(); i++) {
            Thread.sleep(50);
        }
    }

    private static boolean answers() throws IOException {
        try (Socket socket = new Socket(ownAddress(), 80)) {
            return true;
        } catch (ConnectException e) {
            return false;
        }
    }

    /** Runs the server in this JVM until the process that started this one ends. */
    public static void main(String[] args) throws Exception {
        InetAddress address = InetAddress.getByName(ownAddress());
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        for (HttpServer server : new HttpServer[]{https, http}) {
            server.createContext("/", StandInServer::answer);
            server.start();
        }
        ProcessHandle.current().parent().ifPresent(parent -> parent.onExit().thenRun(() -> System.exit(0)));
        System.out.println("stand-in server on " + address + " ports 443 and 80, hosts in " + HOSTS);
    }

    /** The address the hosts file gives the served hosts (its last line). */
    private static String ownAddress() throws IOException {
        List<String> lines = Files.readAllLines(new File(HOSTS).toPath());
        return lines.get(lines.size() - 1).split(" ")[0];
    }

    private static SSLContext sslContext() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(new File(new File(HOSTS).getParentFile(), "server.p12"))) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = exchange.getRequestURI().getPath();
        File file = new File(SITES, host + path);
        byte[] body;
        String type;
        if (ApiStandIns.answers(host, path)) {
            body = ApiStandIns.answer(host, path, exchange.getRequestURI().getRawQuery()).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=UTF-8";
        } else if (file.isFile()) {
            body = Files.readAllBytes(file.toPath());
            type = path.endsWith(".png") ? "image/png"
                    : body.length > 0 && body[0] == '<' ? "text/xml; charset=UTF-8" : "application/json; charset=UTF-8";
        } else if (path.endsWith(".png")) {
            body = Files.readAllBytes(new File(SITES, "placeholder.png").toPath());
            type = "image/png";
        } else if (path.matches("/news/\\d+")) {
            body = newsPage(host, path).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=UTF-8";
        } else {
            // Any path that no earlier branch takes, including a mistyped feed URL, gets a made-up
            // feed with items (none under /empty), where a real site would answer with an error.
            body = feed(host, path.startsWith("/empty") ? 0 : 3).getBytes(StandardCharsets.UTF_8);
            type = "application/rss+xml; charset=UTF-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        // Every answer has status 200. The request method and all headers but Host are ignored, so
        // a POST or a conditional GET gets the same full body as a plain GET, unlike a real
        // server.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String newsPage(String host, String path) {
        return "<html><head><title>" + host + path + "</title></head><body><h1>" + host + path
                + "</h1><p>Stand-in article.</p><img src=\"/img/1.png\"><p>The stand-in page of " + host + path
                + " has this second paragraph, long enough for the article reader to show the page.</p></body></html>";
    }

    static String feed(String host, int count) throws IOException {
        String[] parts = new String(Files.readAllBytes(new File(SITES, "feed.xml").toPath()), StandardCharsets.UTF_8)
                .split("<!--item-->");
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        long noon = 1797249600000L; // Mon, 14 Dec 2026 12:00:00 GMT
        int minutes = Math.abs(host.hashCode()) % 60;
        StringBuilder rss = new StringBuilder(parts[0]);
        for (int n = 1; n <= count; n++) {
            String date = format.format(new Date(noon - (n * 60L + minutes) * 60000L));
            rss.append(parts[1].replace("{n}", String.valueOf(n)).replace("{date}", date));
        }
        return rss.append(parts[2]).toString().replace("{host}", host);
    }
}

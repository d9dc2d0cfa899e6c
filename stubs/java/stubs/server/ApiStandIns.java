// Stand-in for the article-parse API and the YouTube Data API v3 (search, commentThreads), served by StandInServer.
package stubs.server;

import com.google.gson.Gson;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the two APIs the app calls and that can't be had here, answered by StandInServer:
 * - the article-parse API (host of article.ApiClient.BASE_URL), GET /v1/parse?url=U: takes the page
 *   this server serves for U and parses it with jsoup into the Article JSON the reader reads
 *   (title, description, image, domain, content = the body with absolute image URLs, isArticle =
 *   the page has a paragraph);
 * - the YouTube Data API v3 (www.googleapis.com): GET /youtube/v3/search?channelId=C answers
 *   stubs/youtube/C.json, GET /youtube/v3/commentThreads?videoId=V answers
 *   stubs/youtube/V.comments.json; a channel or video without a file gets {"items":[]}.
 */
final class ApiStandIns {

    static final String ARTICLE_HOST = "article.zenranor-api.test";
    static final String YOUTUBE_HOST = "www.googleapis.com";
    static final String YOUTUBE = "stubs/youtube";

    private ApiStandIns() {
    }

    static boolean answers(String host, String path) {
        return (host.equals(ARTICLE_HOST) && path.equals("/v1/parse"))
                || (host.equals(YOUTUBE_HOST) && (path.equals("/youtube/v3/search") || path.equals("/youtube/v3/commentThreads")));
    }

    static String answer(String host, String path, String query) throws IOException {
        if (host.equals(ARTICLE_HOST)) {
            return parse(param(query, "url"));
        }
        // Only channelId or videoId is read. Part, key and every other parameter are ignored, and
        // no error is ever returned, unlike the YouTube Data API, which rejects a request without
        // part. A missing id gives an empty name, so no file matches and the answer is
        // {"items":[]}.
        File file = path.endsWith("/search")
                ? new File(YOUTUBE, param(query, "channelId") + ".json")
                : new File(YOUTUBE, param(query, "videoId") + ".comments.json");
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "{\"items\":[]}";
    }

    private static String parse(String url) throws IOException {
        URI uri = URI.create(url);
        File file = new File(StandInServer.SITES, uri.getHost() + uri.getPath());
        String page;
        if (file.isFile()) {
            page = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } else if (uri.getPath().startsWith("/news/")) {
            page = StandInServer.newsPage(uri.getHost(), uri.getPath());
        } else {
            page = StandInServer.feed(uri.getHost(), uri.getPath().startsWith("/empty") ? 0 : 3);
        }
        Document doc = Jsoup.parse(page, url);
        Element body = doc.body();
        for (Element img : body.select("img[src]")) {
            img.attr("src", img.absUrl("src"));
        }
        Element paragraph = body.selectFirst("p");
        Element image = body.selectFirst("img[src]");
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("url", url);
        article.put("title", doc.title());
        article.put("description", paragraph == null ? null : paragraph.text());
        article.put("image", image == null ? null : image.attr("src"));
        article.put("domain", uri.getHost());
        article.put("isArticle", paragraph != null);
        article.put("content", body.html());
        return new Gson().toJson(article);
    }

    private static String param(String query, String name) throws UnsupportedEncodingException {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), "UTF-8");
                }
            }
        }
        return "";
    }
}

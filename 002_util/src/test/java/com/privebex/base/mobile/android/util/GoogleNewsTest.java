/*
 * Runs GoogleNews.main in this JVM against a page file that StubServer serves, then reads the
 * News.html that the run leaves in the working directory. setUp starts the server and saves the
 * page's bytes, each test rewrites the page body before a run, and restorePage writes the saved
 * bytes back after each test, so no test's page outlives it.
 */
package com.privebex.base.mobile.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.server.StubServer;

/**
 * GoogleNews run as its own program against the stand-in page: News.html links every heading
 * after the first.
 */
public class GoogleNewsTest {

    /**
     * StubServer.page maps a request path onto the pages folder under stubs.dir, so this is the
     * file served for that path.
     */
    private static final String PAGE = "category-shafa/goods-24093.html";
    private Path page;
    private byte[] original;

    @Before
    public void setUp() throws Exception {
        // The server reads the file again on each request, so rewriting it between runs changes
        // what the next run sees without a restart.
        StubServer.ensureStarted();
        page = new File(System.getProperty("stubs.dir"), "pages/" + PAGE).toPath();
        original = Files.readAllBytes(page);
    }

    @After
    public void restorePage() throws Exception {
        Files.write(page, original);
    }

    private String run(String body) throws Exception {
        // Deleting first means the isFile check in runAgain proves that this run wrote News.html.
        new File("News.html").delete();
        return runAgain(body);
    }

    /** Runs the program on the page, leaving the last News.html in place. */
    private String runAgain(String body) throws Exception {
        // Written as UTF-8 to match both the meta tag and the charset the server sends for .html.
        Files.write(page, ("<html><head><meta charset=\"UTF-8\"></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8));
        File news = new File("News.html");
        GoogleNews.main(new String[0]);
        assertTrue(news.isFile());
        return new String(Files.readAllBytes(news.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void linksTheHeadingsAfterTheFirst() throws Exception {
        String html = run("<h2 class=\"title\"><a href=\"/a.html\">一</a></h2>"
                + "<h2 class=\"other\"><a href=\"/x.html\">不是标题</a></h2>"
                + "<h2 class=\"title\"><a href=\"/b.html\">二</a></h2>"
                + "<h2 class=\"title\"><a href=\"/c.html\">三</a></h2>");
        assertTrue(html.contains("<tr><td><a target=\"_blank\" href=\"/b.html\">二</a></td></tr>"));
        assertTrue(html.contains("<tr><td><a target=\"_blank\" href=\"/c.html\">三</a></td></tr>"));
        // Neither the first heading nor the h2 of another class may appear.
        assertFalse(html.contains("/a.html"));
        assertFalse(html.contains("/x.html"));
    }

    @Test
    public void aHeadingWithoutALinkLeavesTheLastNewsAsItWas() throws Exception {
        String last = run("<h2 class=\"title\">一</h2><h2 class=\"title\"><a href=\"/b.html\">二</a></h2>");
        // The second page's linked heading is gone, and News.html must keep exactly the text of
        // the first run.
        assertEquals(last, runAgain("<h2 class=\"title\">一</h2><h2 class=\"title\">没有链接</h2>"));
    }
}

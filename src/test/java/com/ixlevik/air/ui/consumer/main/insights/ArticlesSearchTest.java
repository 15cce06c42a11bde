/*
 * Checks the premium articles flow on the insights page and how the articles cache ages. Each test
 * seeds through Screens.premiumAnn, keeps the Store in a field and clears it after the test. The
 * first test reads the backend's request log to confirm each download. The second points the
 * backend's bucket at a temporary folder through a system property, so only insights.csv can be
 * fetched. The 3000dp-tall screen lets RecyclerViews lay out more rows at once for the text
 * checks.
 */
package com.ixlevik.air.ui.consumer.main.insights;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.cache.AppPrefs;

import backend.Store;
import com.ixlevik.air.ui.consumer.main.MainActivity;
import com.uhooair.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import start.Screens;

/**
 * A premium user's articles: articles.csv comes from the resource bucket (S3 on the back end's
 * stand-in), the insights page's search lists them, a typed word filters them, and a tap downloads
 * and shows the full article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h3000dp")
public class ArticlesSearchTest {
    /**
     * Set by each test and cleared in tearDown.
     */
    private Store store;

    @After
    public void tearDown() {
        // Clearing keeps this test's users and readings from reaching the next test.
        store.clear();
    }

    @Test
    public void searchFiltersTheArticlesAndOpensTheFullArticle() throws Exception {
        store = Screens.premiumAnn();
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 22, "humidity", 45, "co2", 600, "dust", 8));
        Context context = ApplicationProvider.getApplicationContext();
        Screens.online(context);
        MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
        main.findViewById(R.id.navigation_insights).performClick();
        // Advancing the looper 300 ms lets delayed work from the tab switch run before settling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Screens.settle();
        // Log lines start with the method and host/path and end with "-> status", and only a 200
        // for articles.csv counts.
        assertTrue(store.requestLog().toString(), store.requestLog().stream()
                .anyMatch(l -> l.startsWith("GET uhoo-app-resources.s3.amazonaws.com/articles.csv") && l.endsWith("-> 200")));

        // The insights page is the fragment tagged "4", and its search icon opens the search
        // screen.
        main.getSupportFragmentManager().findFragmentByTag("4").requireView().findViewById(R.id.ivSearch).performClick();
        InsightsArticlesSearchActivity search = Screens.follow(main, InsightsArticlesSearchActivity.class);
        // With no query, all four articles are listed.
        assertTrue(Screens.texts(search).toString(), Screens.texts(search).containsAll(List.of(
                "Humidity and asthma", "Dust mites at home", "A safe nursery", "Breathing easy with COPD")));

        ((EditText) search.findViewById(R.id.etSearch)).setText("MITES");
        // Idling the main looper lets the text change reach the filter. The upper-case "MITES"
        // still matches "Dust mites at home", so matching ignores case.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = Screens.texts(search);
        assertTrue(shown.toString(), shown.contains("Dust mites at home"));
        assertFalse(shown.toString(), shown.contains("Humidity and asthma"));

        ((RecyclerView) search.findViewById(R.id.rvArticles)).getChildAt(0).performClick();
        InsightsArticlesFullActivity full = Screens.follow(search, InsightsArticlesFullActivity.class);
        // Opening the article downloads its HTML, from a different bucket host than articles.csv.
        // The file is written into the cache directory, and the WebView loads that local file.
        assertTrue(store.requestLog().toString(), store.requestLog().stream()
                .anyMatch(l -> l.startsWith("GET example-app-resources.s3.amazonaws.com/dust-mites.html") && l.endsWith("-> 200")));
        File page = new File(context.getCacheDir(), "dust-mites.html");
        assertEquals(Uri.fromFile(page).toString(), shadowOf((WebView) full.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** A month on, the articles' download fails while the insights' succeeds: the kept articles still count as expired. */
    @Test
    public void anInsightsDownloadLeavesStaleArticlesExpired() throws Exception {
        store = Screens.premiumAnn();
        store.addReading("52A0B1C2D3E4F5", Map.of("temp", 22, "humidity", 45, "co2", 600, "dust", 8));
        Context context = ApplicationProvider.getApplicationContext();
        Path s3 = Files.createTempDirectory("s3");
        // The temporary bucket folder receives only insights.csv.
        Files.createDirectories(s3.resolve("uhoo-app-resources"));
        Files.copy(Paths.get("stubs/backend/s3/uhoo-app-resources/insights.csv"), s3.resolve("uhoo-app-resources/insights.csv"));
        // articles.csv goes straight into the app cache as the copy kept from before.
        Files.copy(Paths.get("stubs/backend/s3/uhoo-app-resources/articles.csv"), new File(context.getCacheDir(), "articles.csv").toPath());
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // The saved articles timestamp is one month old, which is old enough to count as expired.
        AppPrefs.saveArticlesTimestamp(context, lastMonth.getTimeInMillis());
        // The property must be set before sign-in, when the downloads run. The finally block
        // clears it so later tests use the default bucket again.
        System.setProperty("backend.s3", s3.toString()); // the bucket holds no articles.csv
        try {
            Screens.online(context);
            MainActivity main = Screens.follow(Screens.logIn("ann@example.com", "Secret123!"), MainActivity.class);
            assertTrue(store.requestLog().toString(), store.requestLog().stream()
                    .anyMatch(l -> l.startsWith("GET uhoo-app-resources.s3.amazonaws.com/insights.csv") && l.endsWith("-> 200")));
            // Although the insights download succeeded, the failed articles download leaves the
            // articles cache expired.
            assertTrue(main.isArticlesCacheExpired());
        } finally {
            System.clearProperty("backend.s3");
        }
    }
}

/*
 * Robolectric tests of the house-ads screen and its feed grid. Before each test, a local JDK
 * HttpServer is started that serves a fixed three-item JSON feed at /feed.json and counts
 * requests. AdvertizeMainFragmetActivity is then opened with the network switched off, so the
 * pager's own pages send nothing. showLocalFeed adds a fresh GridFragment aimed at the local
 * server. The tests check the request count, the shared Volley queue, the tap intent, parsing of a
 * bad item and the no-network path.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import gami.blur.camera.Advertize.AdvertizeMainFragmetActivity;
import gami.blur.camera.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    public static final String FEED = "[{\"icon\":\"/a.png\",\"url\":\"https://a.example/\"},"
            + "{\"icon\":\"/b.png\",\"url\":\"https://b.example/\"},{\"icon\":\"/c.png\",\"url\":\"https://c.example/\"}]";

    public HttpServer feedServer;
    public final AtomicInteger feedRequests = new AtomicInteger();
    public AdvertizeMainFragmetActivity screen;

    @Before
    public void serveTheFeedAndOpenTheScreen() throws Exception {
        // Port 0 lets the system choose a free port; showLocalFeed reads the actual port back from
        // getAddress.
        feedServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        feedServer.createContext("/feed.json", exchange -> {
            feedRequests.incrementAndGet();
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // Closing the exchange ends the response, so the client receives the complete body.
            exchange.close();
        });
        feedServer.start();
        // The pager's own pages name a feed server that is not ours: they open without a network.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The previous network is saved and restored right after setup, so the outage covers only
        // the activity's own startup.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        screen = Robolectric.buildActivity(AdvertizeMainFragmetActivity.class).setup().get();
        shadowOf(connectivity).setActiveNetworkInfo(network);
    }

    @After
    public void stopTheServer() {
        feedServer.stop(0);
    }

    /** A GridFragment whose feed url, its setting, points at the local server. */
    public GridFragment showLocalFeed() {
        GridFragment grid = new GridFragment();
        grid.url = "http://127.0.0.1:" + feedServer.getAddress().getPort() + "/feed.json";
        // commitNow runs the transaction at once instead of posting it, so the fragment is
        // attached when this method returns.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, grid).commitNow();
        return grid;
    }

    @Test
    public void theScreenPagesThroughTwoFeedGrids() {
        GridPagerAdapter pages = (GridPagerAdapter) screen.pager.getAdapter();
        assertEquals(2, pages.getCount());
        assertTrue(pages.getItem(0) instanceof HouseAdsFragment);
        assertEquals(GridFragment.class, pages.getItem(1).getClass());
    }

    @Test
    public void theFeedFillsTheGridAndATapOpensTheItemsUrl() throws Exception {
        GridFragment grid = showLocalFeed();
        // The feed arrives asynchronously, so the test waits until all three rows are laid out
        // before asserting.
        TestSupport.waitFor(() -> grid.recyclerView.getChildCount() == 3);

        // Exactly one request is expected, because setup ran offline and the pager's pages sent
        // none.
        assertEquals(1, feedRequests.get());
        // The icons load through the same one queue as the feed.
        assertSame(VolleyHelper.getInstance(screen).requestQueue, grid.adapter.helper.requestQueue);
        grid.recyclerView.getChildAt(1).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("https://b.example/"), open.getData());
    }

    @Test
    public void anItemWithoutAnIconStopsTheParse() throws Exception {
        GridFragment grid = showLocalFeed();
        TestSupport.waitFor(() -> grid.items.size() == 3);

        // The second item has no icon. The expected single item shows that parsing stops there and
        // that the list is replaced, not appended to: three items before, one after.
        grid.parseItems(new JSONArray("[{\"icon\":\"/a.png\",\"url\":\"https://a.example/\"},{\"url\":\"https://b.example/\"},"
                + "{\"icon\":\"/c.png\",\"url\":\"https://c.example/\"}]"));
        assertEquals(1, grid.items.size());
        assertEquals("https://a.example/", grid.items.get(0).getUrl());
    }

    @Test
    public void withoutANetworkItSaysSoAndSendsNothing() throws Exception {
        // The network is switched off only after setup, so only the new fragment's start sees no
        // network.
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GridFragment grid = showLocalFeed();
        // The pause gives any request that was sent time to reach the server before the count of
        // zero is checked.
        Thread.sleep(200);

        assertEquals(0, grid.recyclerView.getAdapter().getItemCount());
        assertEquals("Please check the internet connectivity", ShadowToast.getTextOfLatestToast());
        assertEquals(0, feedRequests.get());
        assertEquals(0, grid.items.size());
    }
}

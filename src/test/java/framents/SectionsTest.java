/*
 * Opens each drawer section of MainActivity against the NewsApi server and checks both the listed
 * titles and the cache table that section writes. It then relaunches with the network off and
 * expects the same titles read from that table. Further tests cover the News tabs and their
 * highlight, and a subcategory cached under its name without spaces whose Back starts MainActivity
 * again. Others cover pull to refresh with a working and then a stopped server, the progress bar
 * after a failed answer, and quick drawer taps after which only the last section's answer fills
 * the list.
 */
package framents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.poliveira.apps.risingkashmir.MainActivity;
import com.risingkashmir.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import models.Constants;
import start.NewsApi;
import start.Screen;

/** The section screens that the drawer opens, online and then offline from their cache. */
@RunWith(RobolectricTestRunner.class)
public class SectionsTest {

    @Rule
    public NewsApi api = new NewsApi();

    static void shows(final MainActivity main, final List<String> titles) throws Exception {
        // Waits until the list shows exactly these titles, in this order, because the answer
        // arrives asynchronously.
        Screen.waitFor(() -> Screen.listRows(main).equals(titles));
    }

    /** Opens a section online and checks its list and its cache. */
    static MainActivity online(String drawerRow, String categoryId, String table) throws Exception {
        // Category Id and cache table are passed separately because the table name does not follow
        // from the Id.
        MainActivity main = Screen.launch();
        Screen.open(main, drawerRow);
        shows(main, NewsApi.titles(categoryId));
        assertEquals(NewsApi.titles(categoryId), Screen.cached(main, table));
        return main;
    }

    /** Opens the section again with no network: it shows what was cached. */
    static MainActivity offline(String drawerRow, String categoryId) throws Exception {
        // The network is off before launch, so the section can only fill its list from its cache
        // table.
        Screen.networkOff(RuntimeEnvironment.getApplication());
        MainActivity main = Screen.launch();
        Screen.open(main, drawerRow);
        // Checked with no wait, so the cached rows must already be listed when open returns.
        assertEquals(NewsApi.titles(categoryId), Screen.listRows(main));
        return main;
    }

    static MainActivity onlineThenOffline(String drawerRow, String categoryId, String table) throws Exception {
        // The online pass must run first; it is what fills the table the offline pass reads.
        online(drawerRow, categoryId, table);
        return offline(drawerRow, categoryId);
    }

    static int background(MainActivity main, int tab) {
        // The cast assumes the tab's background is a plain color.
        return ((ColorDrawable) main.findViewById(tab).getBackground()).getColor();
    }

    @Test
    public void newsTabsLoadTheirOwnCategoryAndHighlightTheChosenTab() throws Exception {
        MainActivity main = online("News", "21", Constants.NEWS_TABLE);
        // The Kashmir tab loads category "3" into its own table, and the list and the tab
        // highlight must both change.
        main.findViewById(R.id.kashmirTab).performClick();
        shows(main, NewsApi.titles("3"));
        assertEquals(NewsApi.titles("3"), Screen.cached(main, Constants.KASHMIR_TABLE));
        int accent = main.getResources().getColor(R.color.myAccentColor);
        assertEquals(accent, background(main, R.id.kashmirTab));
        // Only the chosen tab carries the accent color.
        assertTrue(accent != background(main, R.id.newsTab));

        MainActivity offline = offline("News", "21");
        // The tab also works offline, reading the table the online pass filled.
        offline.findViewById(R.id.kashmirTab).performClick();
        assertEquals(NewsApi.titles("3"), Screen.listRows(offline));
    }

    @Test
    public void opEdShowsAndCachesOpinion() throws Exception {
        // Op-Ed's table is given by its literal name "Opinion".
        onlineThenOffline("Op-Ed", "31", "Opinion");
    }

    @Test
    public void businessAndSportsShowsAndCachesBusiness() throws Exception {
        onlineThenOffline("Business & Sports", "1", Constants.BUSINESS_TABLE);
    }

    @Test
    public void aSubcategoryIsCachedUnderItsNameWithoutSpacesAndBackReturnsToMainActivity() throws Exception {
        MainActivity main = onlineThenOffline("South Asia", "51", Constants.SOUTHASIA_TABLE);
        // A subcategory screen titles the action bar with the category name.
        assertEquals("South Asia", main.getSupportActionBar().getTitle());

        // Breaking news comes from the updates cache that the top stories filled.
        Screen.open(main, "Breaking News");
        // Checked with no wait, because the list comes from the cache and not from the network.
        assertEquals(NewsApi.titles("40"), Screen.listRows(main));

        // Back needs both a down and an up event; it should start MainActivity again and finish
        // the current one.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aPullReloadsTheLastSectionAndAFailedReloadKeepsTheList() throws Exception {
        MainActivity main = Screen.launch();
        Screen.open(main, "News");
        // The city tab loads category "16", and that becomes the section a pull reloads.
        main.findViewById(R.id.cityTab).performClick();
        shows(main, NewsApi.titles("16"));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.NewslistView);
        // A successful reload installs a new adapter, so holding the old one shows when the reload
        // has landed.
        final RecyclerView.Adapter<?> before = list.getAdapter();

        Screen.pullToRefresh(main);
        Screen.waitFor(() -> list.getAdapter() != before);
        assertEquals(NewsApi.titles("16"), Screen.listRows(main));

        api.server.stop();
        // With the server stopped, the pull must fail with a toast starting "failed". It must also
        // keep the old rows and stop the refresh indicator.
        Screen.pullToRefresh(main);
        Screen.waitFor(() -> ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("failed"));
        assertEquals(NewsApi.titles("16"), Screen.listRows(main));
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipeRefreshLayout)).isRefreshing());
        Screen.tap(main, Screen.row(main, 0));
        // A tap after the failed reload still puts the city list into Constants for the detail
        // screen.
        assertEquals(NewsApi.titles("16"), Screen.titles(Constants.getNewsArray()));
    }

    @Test
    public void aFailedAnswerHidesTheProgressBarAndShowsTheListAgain() throws Exception {
        MainActivity main = Screen.launch();
        // The server is stopped after launch, so every section opened afterwards gets a failed
        // answer.
        api.server.stop();
        for (String row : Arrays.asList("Top Stories", "News", "Op-Ed")) {
            Screen.open(main, row);
            Screen.waitFor(() -> main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(View.VISIBLE, main.findViewById(R.id.NewslistView).getVisibility());
        }
    }

    @Test
    public void screensLeftBeforeTheirAnswerArrivesTakeNoAnswer() throws Exception {
        MainActivity main = Screen.start();
        // quick taps down the drawer: each screen is replaced before its answer can arrive
        for (String row : Arrays.asList("News", "Op-Ed", "Business & Sports", "South Asia")) {
            // Each drawer row is clicked by its index in the drawer before any answer arrives.
            shadowOf((ListView) main.findViewById(R.id.drawer_list)).performItemClick(Screen.drawerRows(main).indexOf(row));
        }
        // Only South Asia, category "51", the last screen opened, may fill the list; answers for
        // the replaced screens must not.
        shows(main, NewsApi.titles("51"));
    }
}

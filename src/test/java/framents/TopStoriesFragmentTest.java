/*
 * Checks the top stories screen that MainActivity opens first. Its list joins the first five
 * titles of category "40" with all titles of category "30", and it caches each category in its own
 * table. The tests follow how taps on a story row, on views inside the last updates row, and on
 * its "more" view decide what goes into Constants' news list and which screen opens. The
 * qualifiers give a 360 by 1600 dp screen, so more rows are laid out at once.
 */
package framents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.poliveira.apps.risingkashmir.MainActivity;
import com.risingkashmir.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import models.Constants;
import start.NewsApi;
import start.Screen;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TopStoriesFragmentTest {

    @Rule
    public NewsApi api = new NewsApi();

    static List<String> merged() throws Exception {
        // The expected list is the first five updates followed by every top story, so position 5
        // is the first top story.
        List<String> merged = new ArrayList<>(NewsApi.titles("40").subList(0, 5));
        merged.addAll(NewsApi.titles("30"));
        return merged;
    }

    @Test
    public void showsFiveUpdatesThenTheTopStoriesAndCachesBoth() throws Exception {
        final MainActivity main = Screen.launch();
        Screen.waitFor(() -> Screen.listRows(main).equals(merged()));
        assertEquals(NewsApi.titles("40"), Screen.cached(main, "NewsUpdates"));
        assertEquals(NewsApi.titles("30"), Screen.cached(main, "TopStories"));
    }

    @Test
    public void aTapOpensTheUpdateAboveTheLastUpdatesRowAndTheMergedStoryBelow() throws Exception {
        final MainActivity main = Screen.launch();
        Screen.waitFor(() -> Screen.listRows(main).equals(merged()));

        Screen.tap(main, Screen.row(main, 1));
        // Row 1 is an update: the detail screen opens at position 1 over the updates list alone.
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailedNews.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, detail.getIntExtra("position", -1));
        assertEquals(NewsApi.titles("40"), Screen.titles(Constants.getNewsArray()));

        Screen.tap(main, Screen.row(main, 6));
        assertEquals(6, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
        // Row 6 is the second top story. The list handed over is the merged one, so index 6 holds
        // item 1 of category "30".
        assertEquals(NewsApi.titles("30").get(1), Constants.getNewsArray().get(6).getTitle());

        // The last updates row has a view of its own that opens update 4 over the updates list,
        // not the merged one.
        Screen.tap(main, Screen.row(main, 4).findViewById(R.id.lastrow));
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
        assertEquals(NewsApi.titles("40"), Screen.titles(Constants.getNewsArray()));

        Screen.tap(main, Screen.row(main, 4).findViewById(R.id.morelayout));
        CategoryNews more = (CategoryNews) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // Its "more" view opens a CategoryNews for category "40", named by its cache table
        // "NewsUpdates".
        assertEquals("40", more.getArguments().getString("id"));
        assertEquals("NewsUpdates", more.getArguments().getString("category"));
    }

    @Test
    public void offlineWithFiveOrMoreCachedUpdatesTheFifthRowIsTheLastUpdatesRow() throws Exception {
        final MainActivity online = Screen.launch();
        Screen.waitFor(() -> Screen.listRows(online).equals(merged()));

        // The network is turned off only after the online launch has filled both tables.
        Screen.networkOff(online);
        final MainActivity main = Screen.launch();
        assertEquals(merged(), Screen.listRows(main));
        // Offline, the last updates row is still the fifth row, as it is online.
        assertNull(Screen.row(main, 3).findViewById(R.id.lastrow));
        assertNotNull(Screen.row(main, 4).findViewById(R.id.lastrow));

        Screen.tap(main, Screen.row(main, 4).findViewById(R.id.lastrow));
        assertEquals(4, shadowOf(main).getNextStartedActivity().getIntExtra("position", -1));
    }
}

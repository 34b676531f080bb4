/*
 * Drives DetailedNews, the pager of full stories, the way a section list opens it. The stories go
 * into Constants' shared news list, and the tapped index goes into the intent's "position" extra.
 * The tests check the first page and paging, the share chooser carrying the story link, how the
 * content is split across two text views, and the relative time text.
 */
package framents;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import POJO.News;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.risingkashmir.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import models.Constants;
import models.DBhelperTest;
import start.NewsApi;

@RunWith(RobolectricTestRunner.class)
public class DetailedNewsTest {

    /** Points the app (its device registration at start) at the news API stand-in on this machine. */
    @Rule
    public NewsApi api = new NewsApi();

    /** Opens the pager as a section list does: the list in Constants, the tapped position in the intent. */
    static DetailedNews open(int position, News... stories) {
        // The list is stored before the activity is built, because setup() runs the activity's
        // creation right away.
        Constants.setNewsArray(new ArrayList<>(Arrays.asList(stories)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailedNews.class).putExtra("position", position);
        return Robolectric.buildActivity(DetailedNews.class, intent).setup().get();
    }

    /** The page that the pager shows. */
    static View page(DetailedNews detail) {
        // The pager keeps neighbouring pages as children too, so the page shown is the child whose
        // left edge equals the pager's scroll position.
        ViewPager pager = (ViewPager) detail.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static News story(String id, String content) {
        News story = DBhelperTest.news(id);
        story.setNewsContent(content);
        return story;
    }

    @Test
    public void opensAtTheTappedStoryAndTheNextPageShowsTheNext() {
        News second = DBhelperTest.news("2");
        // 7,300,000 ms is 2 hours, 1 minute and 40 seconds ago, so the text reads "2 hours ago".
        // The pattern has no zone, so the time is formatted in local time.
        second.setNewsDateTime(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() - 7_300_000)));
        DetailedNews detail = open(1, DBhelperTest.news("1"), second, DBhelperTest.news("3"));
        assertEquals("Title 2", text(page(detail), R.id.newTitleMain));
        assertEquals("2 hours ago", text(page(detail), R.id.hoursago));

        ((ViewPager) detail.findViewById(R.id.pager)).setCurrentItem(2, false);
        // The jump to page 2 above is made without animation, and idling lets the pager lay out
        // the new page before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Title 3", text(page(detail), R.id.newTitleMain));
    }

    @Test
    public void theShareButtonOffersTheStoryLinkThroughAChooser() {
        DetailedNews detail = open(1, DBhelperTest.news("1"), DBhelperTest.news("2"));
        // The share button belongs to each page, so it is found through the page shown.
        page(detail).findViewById(R.id.myFAB).performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The link is the URL that DBhelperTest.news gives story "2".
        assertEquals("http://news.example/2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theContentIsCutAfterTheLastFullStopOfItsFirstQuarter() {
        // The text is 60 characters long, so its first quarter is "One. Two. Three". The last full
        // stop there ends "One. Two.", which becomes part 1, and the rest, starting with its
        // space, becomes part 2.
        DetailedNews detail = open(0, story("1", "One. Two. Three and a long tail of words that goes on and on"));
        assertEquals("One. Two.", text(page(detail), R.id.detailedNewspart1));
        assertEquals(" Three and a long tail of words that goes on and on", text(page(detail), R.id.detailedNewspart2));

        // The first full stop here lies past the first quarter, so part 1 is empty and the whole
        // text goes to part 2.
        String noStop = "A first quarter with no stop in it, and then a sentence. And more.";
        detail = open(0, story("1", noStop));
        assertEquals("", text(page(detail), R.id.detailedNewspart1));
        assertEquals(noStop, text(page(detail), R.id.detailedNewspart2));

        // Empty content leaves both parts empty.
        detail = open(0, story("1", ""));
        assertEquals("", text(page(detail), R.id.detailedNewspart1));
        assertEquals("", text(page(detail), R.id.detailedNewspart2));
    }

    @Test
    public void anUnparsableTimeLeavesTheTimeEmpty() {
        News story = DBhelperTest.news("1");
        // A time that cannot be parsed leaves the time view empty, while the page still shows the
        // title.
        story.setNewsDateTime("yesterday");
        DetailedNews detail = open(0, story);
        assertEquals("Title 1", text(page(detail), R.id.newTitleMain));
        assertEquals("", text(page(detail), R.id.hoursago));
    }
}

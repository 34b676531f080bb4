/*
 * Checks two classes of the adapter package inside a bare activity. One test covers NewsAdapter's
 * rows before and after setGridData, including reused rows whose image had been hidden. The other
 * covers ScrollingFABBehavior: that it depends only on an AppBarLayout, and the button translation
 * it gives when the bar moves.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import POJO.News;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.risingkashmir.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.DBhelperTest;
import start.NewsApi;

@RunWith(RobolectricTestRunner.class)
public class AdapterClassesTest {

    /** Points the app (its device registration at start) at the news API stand-in on this machine. */
    @Rule
    public NewsApi api = new NewsApi();

    /**
     * The main looper is idled first so that pending layout runs. The method reads only the child
     * rows that are attached, which limits it to rows on screen.
     */
    static List<String> shown(ListView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes "title | trimmed text | image or no image", where "no image" means
            // the image view is GONE.
            rows.add(((TextView) row.findViewById(R.id.newTitleMain)).getText() + " | "
                    + ((TextView) row.findViewById(R.id.detailedNews)).getText().toString().trim() + " | "
                    + (row.findViewById(R.id.imageMainNews).getVisibility() == View.GONE ? "no image" : "image"));
        }
        return rows;
    }

    @Test
    public void newsAdapterShowsTheStoriesAndThenTheNewListAfterSetGridData() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        activity.setContentView(list);
        News withImage = DBhelperTest.news("1");
        // Only this story gets an image URL; the stories made by DBhelperTest.news without one are
        // expected to show "no image".
        withImage.setImageURL("http://news.example/1.jpg");
        NewsAdapter adapter = new NewsAdapter(activity, R.layout.news_row, new ArrayList<>(Arrays.asList(withImage)));
        list.setAdapter(adapter);
        assertEquals(Arrays.asList("Title 1 | Content 1 | image"), shown(list));

        // setGridData swaps the adapter's list, and the rows shown must follow the new data
        // without a new adapter.
        adapter.setGridData(new ArrayList<>(Arrays.asList(DBhelperTest.news("2"), DBhelperTest.news("3"))));
        assertEquals(Arrays.asList("Title 2 | Content 2 | no image", "Title 3 | Content 3 | no image"), shown(list));

        // the recycled rows, whose image was hidden, show the image of a story that has one
        adapter.setGridData(new ArrayList<>(Arrays.asList(withImage, withImage)));
        assertEquals(Arrays.asList("Title 1 | Content 1 | image", "Title 1 | Content 1 | image"), shown(list));
    }

    @Test
    public void theButtonFollowsAnAppBarInProportionToHowFarItMoved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        AppBarLayout bar = new AppBarLayout(activity);
        FloatingActionButton button = new FloatingActionButton(activity);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.WRAP_CONTENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT);
        // This margin is the 16 in the expected translation below.
        params.bottomMargin = 16;
        ScrollingFABBehavior behavior = new ScrollingFABBehavior(activity, null);
        params.setBehavior(behavior);
        parent.addView(bar);
        parent.addView(button, params);
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(behavior.layoutDependsOn(parent, button, bar));
        // A plain View is not a dependency, so only the app bar moving affects the button.
        assertFalse(behavior.layoutDependsOn(parent, button, new View(activity)));

        // With y = -6, the factor -(y / 12) is 0.5, so the button should move down by half of its
        // height plus 16.
        bar.setY(-6);
        parent.dispatchDependentViewsChanged(bar);
        // distance to scroll (height and bottom margin) times -(y / 12)
        assertEquals((button.getHeight() + 16) * 0.5f, button.getTranslationY(), 0.001f);
        // Confirms the button was really measured, so the height part of the expected value
        // counted.
        assertTrue(button.getHeight() > 0);
    }
}

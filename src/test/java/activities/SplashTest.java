/*
 * Stores one main category row and one subcategory row, turns the network off, and expects the
 * drawer to list "Top Stories" and then both stored names in insert order.
 */
package activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import models.Constants;
import models.DBhelper;
import models.DBhelperTest;
import start.NewsApi;
import start.Screen;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Points the app (its device registration at start) at the news API stand-in on this machine. */
    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void withoutANetworkSplashOpensMainActivityWithTheStoredCategoriesInItsDrawer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DBhelper db = new DBhelper(app).createDatabase().open();
        // Each InsertCategories call gets its own one-item list, with the main row first.
        db.InsertCategories(Constants.CATEGORY_TABLE, new ArrayList<>(Arrays.asList(DBhelperTest.category("21", "News", "main"))));
        db.InsertCategories(Constants.CATEGORY_TABLE, new ArrayList<>(Arrays.asList(DBhelperTest.category("7", "Health", "subcat"))));
        // The network is turned off before the start, so the drawer rows can only come from what
        // was inserted here.
        Screen.networkOff(app);

        assertEquals(Arrays.asList("Top Stories", "News", "Health"), Screen.drawerRows(Screen.start()));
    }
}

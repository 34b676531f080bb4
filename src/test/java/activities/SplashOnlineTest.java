package activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.poliveira.apps.risingkashmir.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.Constants;
import models.DataBaseHelper;
import start.NewsApi;
import start.Screen;

@RunWith(RobolectricTestRunner.class)
public class SplashOnlineTest {

    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void storesTheMainCategoriesThenTheSubcategoriesAndOpensMainActivity() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = Screen.nextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        List<String> rows = new ArrayList<>();
        Cursor c = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select Id, Type from " + Constants.CATEGORY_TABLE, null);
        while (c.moveToNext()) {
            rows.add(c.getString(0) + ":" + c.getString(1));
        }
        c.close();
        assertEquals(Arrays.asList("0:main", "21:main", "31:main", "1:main", "51:subcat", "52:subcat", "40:subcat"), rows);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(Arrays.asList("Top Stories", "News", "Op-Ed", "Business & Sports", "South Asia", "Health", "Breaking News"),
                Screen.drawerRows(main));
    }

    @Test
    public void aFailedCategoryRequestLeavesSplashWhereItIs() throws Exception {
        api.server.stop();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Screen.runFor(1000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}

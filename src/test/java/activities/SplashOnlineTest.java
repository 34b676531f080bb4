/*
 * Starts the app against the NewsApi rule's server and checks both the drawer rows and the stored
 * category table. The first test expects the main categories to be stored before the
 * subcategories, typed "main" and "subcat". The second test serves a copy of the data with no
 * subcategories and then stops the server. In both cases it expects the drawer to keep the main
 * categories.
 */
package activities;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import models.Constants;
import models.DataBaseHelper;
import newsapi.NewsApiServer;
import start.NewsApi;
import start.Screen;

@RunWith(RobolectricTestRunner.class)
public class SplashOnlineTest {

    @Rule
    public NewsApi api = new NewsApi();

    @Test
    public void storesTheMainCategoriesThenTheSubcategoriesAndOpensMainActivity() throws Exception {
        // Screen.start runs the app's start, and drawerRows reads the labels of the drawer that
        // results.
        assertEquals(Arrays.asList("Top Stories", "News", "Op-Ed", "Business & Sports", "South Asia", "Health", "Breaking News"),
                Screen.drawerRows(Screen.start()));

        List<String> rows = new ArrayList<>();
        // The rows are read in table order, so the expected list also fixes the insert order: the
        // four main rows, then the subcategory rows.
        Cursor c = new DataBaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("select Id, Type from " + Constants.CATEGORY_TABLE, null);
        while (c.moveToNext()) {
            rows.add(c.getString(0) + ":" + c.getString(1));
        }
        c.close();
        assertEquals(Arrays.asList("0:main", "21:main", "31:main", "1:main", "51:subcat", "52:subcat", "40:subcat"), rows);
    }

    @Test
    public void aFailedCategoryRequestOpensMainActivityOnTheCategoriesStored() throws Exception {
        // a server that has no subcategories: the main categories are stored all the same
        JsonObject data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/news-api-data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        // The edited data is written to a temporary file, and a new server is started on it.
        // Constants.url is pointed at that server so the app asks it and not the stopped one.
        data.remove("subcategories");
        File file = File.createTempFile("news-api-data", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        api.server.stop();
        api.server = new NewsApiServer(0, file);
        Constants.url = api.server.url();
        assertEquals(Arrays.asList("Top Stories", "News", "Op-Ed", "Business & Sports"), Screen.drawerRows(Screen.start()));

        api.server.stop();
        // With no server at all, the drawer can only come from the rows stored by the start above.
        assertEquals(Arrays.asList("Top Stories", "News", "Op-Ed", "Business & Sports"), Screen.drawerRows(Screen.start()));
    }
}

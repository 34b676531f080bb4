/*
 * Checks that DBhelper writes and reads back news and category rows, and how a second insert into
 * the same table behaves, using the Robolectric application as its context. Each test opens its
 * own helper through open() and fills it with rows from the news() and category() builders. Each
 * field of a built row comes from its id, so a column read back into the wrong field fails an
 * assertion.
 */
package models;

import static org.junit.Assert.assertEquals;

import POJO.MainCategoryResponse;
import POJO.News;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import start.NewsApi;

@RunWith(RobolectricTestRunner.class)
public class DBhelperTest {

    /** Points the app (its device registration at start) at the news API stand-in on this machine. */
    @Rule
    public NewsApi api = new NewsApi();

    public static News news(String id) {
        News news = new News();
        news.setId(id);
        news.setTitle("Title " + id);
        news.setSubTitle("Sub " + id);
        news.setNewsContent("<p>Content " + id + "</p>");
        news.setNewsUrl("http://news.example/" + id);
        // The id becomes the last digit of the seconds, so news("1") gives "2015-06-01T10:00:01";
        // the pattern only gives that form for one-digit ids.
        news.setNewsDateTime("2015-06-01T10:00:0" + id);
        news.setImageURL("");
        return news;
    }

    public static MainCategoryResponse category(String id, String name, String type) {
        MainCategoryResponse category = new MainCategoryResponse();
        category.setId(id);
        category.setCategoryName(name);
        category.setCategoryType(type);
        return category;
    }

    static DBhelper open() {
        // createDatabase() runs before open(), and the helper that open() returns is the one the
        // tests use.
        DBhelper db = new DBhelper(RuntimeEnvironment.getApplication());
        db.createDatabase();
        return db.open();
    }

    @Test
    public void newsComesBackFieldForFieldAndANewBatchReplacesTheOld() {
        DBhelper db = open();
        db.InsertNewsStories(Constants.CITY_TABLE, new ArrayList<>(Arrays.asList(news("1"), news("2"))));

        ArrayList<News> stored = db.getNews(Constants.CITY_TABLE);
        assertEquals(2, stored.size());
        News first = stored.get(0);
        // All seven fields are compared as one list, so a failure shows every stored value at
        // once, including the empty image URL.
        assertEquals(Arrays.asList("1", "Title 1", "Sub 1", "<p>Content 1</p>", "http://news.example/1", "2015-06-01T10:00:01", ""),
                Arrays.asList(first.getId(), first.getTitle(), first.getSubTitle(), first.getNewsContent(),
                        first.getNewsUrl(), first.getNewsDateTime(), first.getImageURL()));
        assertEquals("2", stored.get(1).getId());

        // The second batch holds only story 3, and the two assertions after it expect stories 1
        // and 2 to be gone rather than added to.
        db.InsertNewsStories(Constants.CITY_TABLE, new ArrayList<>(Arrays.asList(news("3"))));
        stored = db.getNews(Constants.CITY_TABLE);
        assertEquals(1, stored.size());
        assertEquals("3", stored.get(0).getId());
    }

    @Test
    public void mainCategoriesReplaceTheTableAfterThePlaceholderAndSubcategoriesAppend() {
        DBhelper db = open();
        db.InsertCategories(Constants.CATEGORY_TABLE, new ArrayList<>(Arrays.asList(category("5", "Old", "main"))));
        // A second "main" batch is expected to drop row 5 from the first batch.
        db.InsertCategories(Constants.CATEGORY_TABLE, new ArrayList<>(Arrays.asList(category("21", "News", "main"))));
        db.InsertCategories(Constants.CATEGORY_TABLE, new ArrayList<>(Arrays.asList(category("7", "Health", "subcat"))));

        ArrayList<String> rows = new ArrayList<>();
        for (MainCategoryResponse row : db.getCategory(Constants.CATEGORY_TABLE)) {
            rows.add(row.getId() + ":" + row.getCategoryName());
        }
        // The expected rows are a placeholder with id 0 and an empty name, then the main category
        // 21, then the subcategory 7 appended after it.
        assertEquals(Arrays.asList("0:", "21:News", "7:Health"), rows);
    }
}

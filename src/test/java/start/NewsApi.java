package start;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import models.Constants;
import newsapi.NewsApiServer;

import org.junit.rules.ExternalResource;

/** Runs the news API stand-in for one test, with Constants.url pointed at it. */
public class NewsApi extends ExternalResource {

    public NewsApiServer server;

    @Override
    protected void before() throws Exception {
        server = new NewsApiServer(0, new File("stubs/news-api-data.json"));
        Constants.url = server.url();
    }

    /** The titles of a category's stories in the data file. */
    public static List<String> titles(String categoryId) throws Exception {
        List<String> titles = new ArrayList<>();
        try (FileReader data = new FileReader("stubs/news-api-data.json")) {
            for (JsonElement story : new JsonParser().parse(data).getAsJsonObject()
                    .getAsJsonObject("news").getAsJsonArray(categoryId)) {
                titles.add(story.getAsJsonObject().get("Title").getAsString());
            }
        }
        return titles;
    }

    @Override
    protected void after() {
        server.stop();
    }
}

package start;

import java.io.File;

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

    @Override
    protected void after() {
        server.stop();
    }
}

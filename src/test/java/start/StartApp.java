package start;

import android.app.Activity;

import java.io.File;

import models.Constants;
import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start: starts the news API stand-in on a free local port, launches Splash in
 * Robolectric as a device would with Constants.url pointed at it, follows the app to the screen it
 * lands on, and prints what that screen shows.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        NewsApiServer server = new NewsApiServer(0, new File("stubs/news-api-data.json"));
        System.setProperty("newsapi.url", server.url());
        System.out.println("News API stand-in at " + server.url());
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.out.println("Devices the news API recorded: " + server.devices());
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            dalvik.system.CloseGuard.setEnabled(false);
            Constants.url = System.getProperty("newsapi.url");

            Activity screen = Screen.launch();
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
            System.out.println("Drawer: " + Screen.drawerRows(screen));
            System.out.println("List:");
            for (String row : Screen.listRows(screen)) {
                System.out.println("  " + row);
            }
        }
    }
}

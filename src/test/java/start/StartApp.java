package start;

import static org.robolectric.Shadows.shadowOf;

import activities.Splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.poliveira.apps.risingkashmir.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches Splash in Robolectric as a device would, follows the app to the
 * screen it lands on, and prints what that screen shows.
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            dalvik.system.CloseGuard.setEnabled(false);
            shadowOf(cm).setActiveNetworkInfo(null);
            System.out.println("Started without a network");

            Activity splash = Robolectric.buildActivity(Splash.class).setup().get();
            Intent next = Screen.nextActivity(splash);
            System.out.println("Splash opened " + next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
            System.out.println("Drawer: " + Screen.drawerRows(screen));
            System.out.println("List: " + Screen.listRows(screen));
        }
    }
}

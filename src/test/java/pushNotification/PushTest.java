/*
 * Drives the push path of the app in Robolectric. push() sends the broadcast that GCM delivers,
 * runs the main looper so the receiver can start its service, runs GCMNotificationIntentService on
 * that intent and returns the posted notifications. The tests cover three things: device
 * registration at start as the local news API records it, a notification and its tap through
 * PushSplash to DetailedNews, and the Settings switch that stops notifications.
 */
package pushNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activities.ApplicationGcm;
import activities.PushSplash;
import activities.Settings;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;

import com.poliveira.apps.risingkashmir.MainActivity;
import com.risingkashmir.R;

import framents.DetailedNews;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import models.Constants;
import start.NewsApi;
import start.Screen;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public NewsApi api = new NewsApi();

    final Application app = RuntimeEnvironment.getApplication();

    /** A push message as GCM delivers it: a broadcast to the receiver, which hands it to the service. */
    List<Notification> push(String message) {
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", message));
        // Idling lets the receiver run and start the service, so getNextStartedService has an
        // intent to return.
        shadowOf(Looper.getMainLooper()).idle();
        Intent service = shadowOf(app).getNextStartedService();
        // The service is built on the captured intent and handleIntent is called directly, so the
        // notification is posted before push() returns.
        Robolectric.buildIntentService(GCMNotificationIntentService.class, service).create().handleIntent();
        // Returns every notification now posted, not only the newest, so the count in a test also
        // shows what an earlier push left behind.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void theAppRegistersTheDeviceAtStartAndTheServerRecordsIt() throws Exception {
        // Registration happens off the test thread, so waitFor repeats the check. The "none"
        // default keeps it false until an id has been saved and the server holds that same id.
        Screen.waitFor(() -> api.server.devices().contains(
                app.getSharedPreferences("UserDetails", Context.MODE_PRIVATE).getString(ApplicationGcm.REG_ID, "none")));
    }

    @Test
    public void aMessageIsNotifiedAndItsTapOpensTheFirstBreakingStory() throws Exception {
        // a second message before the first is tapped takes its place
        push("Rain warning for the weekend");
        List<Notification> posted = push("Road reopens");
        // After two pushes only one notification remains, and it shows the second message.
        assertEquals(1, posted.size());
        assertEquals("Road reopens", shadowOf(posted.get(0)).getContentText());
        // The intent saved in the notification's PendingIntent is the one a tap would start.
        Intent tap = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(PushSplash.class.getName(), tap.getComponent().getClassName());
        assertEquals("Road reopens", tap.getStringExtra("msg"));

        PushSplash splash = Robolectric.buildActivity(PushSplash.class, tap).setup().get();
        // PushSplash loads the breaking stories before it opens the detail screen, so the test
        // waits for the next started activity.
        Intent detail = Screen.nextActivity(splash);
        assertEquals(DetailedNews.class.getName(), detail.getComponent().getClassName());
        assertEquals(0, detail.getIntExtra("position", -1));
        // The first story in the app's news array must be the first story of category "40" in the
        // data file, which the server uses to answer BreakingNews.
        assertEquals(NewsApi.titles("40").get(0), Constants.getNewsArray().get(0).getTitle());
    }

    @Test
    public void switchedOffInSettingsNoMessageIsNotified() throws Exception {
        MainActivity main = Screen.launch();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // Settings is built from the intent that the menu click started, as a tap on the menu
        // would open it.
        Settings settings = Robolectric.buildActivity(Settings.class, shadowOf(main).getNextStartedActivity()).setup().get();
        SwitchCompat notifications = (SwitchCompat) settings.findViewById(R.id.Switch);
        assertTrue(notifications.isChecked());

        notifications.performClick();
        // Turning the switch off stores the string "false" under "notification" in the
        // "Notification" preferences and shows a toast.
        assertEquals("false", app.getSharedPreferences("Notification", Context.MODE_PRIVATE).getString("notification", null));
        assertEquals("Notification OFF!!", ShadowToast.getTextOfLatestToast());
        // A newly built Settings screen reads the stored value, so its switch comes up off.
        assertFalse(((SwitchCompat) Robolectric.buildActivity(Settings.class).setup().get().findViewById(R.id.Switch)).isChecked());

        // With the setting off, a push posts no notification at all.
        assertEquals(0, push("Strike called off").size());
    }
}

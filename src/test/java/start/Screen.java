package start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import activities.Splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.poliveira.apps.risingkashmir.MainActivity;
import com.risingkashmir.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** Follows the app as a device would: runs the main looper until something has happened, and reads a screen. */
public class Screen {

    /** Runs the main looper (where Retrofit delivers its callbacks) until the condition holds, for 20 s at most. */
    public static <T> T waitFor(Callable<T> found) throws Exception {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing happened in 20 s");
    }

    public static Intent nextActivity(final Activity activity) throws Exception {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** Starts the app at Splash and follows it to MainActivity, until its top stories are listed. */
    public static MainActivity launch() throws Exception {
        final MainActivity main = start();
        waitFor(() -> ((RecyclerView) main.findViewById(R.id.NewslistView)).getAdapter());
        return main;
    }

    /**
     * Starts the app at Splash and follows it to MainActivity, whose top stories are on their way;
     * Splash must have opened MainActivity and finished.
     */
    public static MainActivity start() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Intent next = nextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    public static void networkOff(Context context) {
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** Taps a row of the drawer. */
    public static void open(MainActivity main, String drawerRow) {
        ListView list = (ListView) main.findViewById(R.id.drawer_list);
        shadowOf(list).performItemClick(drawerRows(main).indexOf(drawerRow));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger's tap on the middle of a view, through the activity's window. */
    public static void tap(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        View window = activity.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What a pull on the list does: the spinner turns, and the refresh listener that the screen set is called. */
    public static void pullToRefresh(Activity activity) throws Exception {
        java.lang.reflect.Field listener = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        android.support.v4.widget.SwipeRefreshLayout layout = activity.findViewById(R.id.swipeRefreshLayout);
        layout.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The titles of a news table's rows. */
    public static List<String> cached(Context context, String table) {
        return titles(new models.DBhelper(context).createDatabase().open().getNews(table));
    }

    public static List<String> titles(List<POJO.News> stories) {
        List<String> titles = new ArrayList<>();
        for (POJO.News news : stories) {
            titles.add(news.getTitle());
        }
        return titles;
    }

    /** The row that the list shows at an adapter position. */
    public static View row(Activity activity, int position) {
        RecyclerView view = (RecyclerView) activity.findViewById(R.id.NewslistView);
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    public static List<String> drawerRows(Activity main) {
        ListView list = (ListView) main.findViewById(R.id.drawer_list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return rows;
    }

    /** The titles of the list's rows, each bound through the screen's own adapter. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> listRows(Activity activity) {
        RecyclerView view = (RecyclerView) activity.findViewById(R.id.NewslistView);
        RecyclerView.Adapter adapter = view.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(view, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(((TextView) holder.itemView.findViewById(R.id.newTitleMain)).getText().toString());
        }
        return rows;
    }
}

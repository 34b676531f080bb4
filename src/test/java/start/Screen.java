package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.risingkashmir.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Follows the app as a device would: runs the main looper until something has happened, and reads a screen. */
public class Screen {

    /** Runs the main looper (where Retrofit delivers its callbacks) until the condition holds, for 10 s at most. */
    public static <T> T waitFor(Callable<T> found) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("nothing happened in 10 s");
    }

    /** Runs the main looper for a while, so that an answer that is on its way arrives. */
    public static void runFor(long millis) throws Exception {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Intent nextActivity(final Activity activity) throws Exception {
        return waitFor(() -> shadowOf(activity).getNextStartedActivity());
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

package lorvinex.com.noteslite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.preference.ListPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Drives the app the way a user does: the launcher, toolbar items, rows, swipes and screens. */
public class AppDriver {

    public ActivityController<? extends Activity> main;

    /** Starts the activity that the manifest names as the launcher, as Android does. */
    public AppDriver() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        main = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup();
        settle();
    }

    public MainActivity activity() {
        return (MainActivity) main.get();
    }

    /** Waits for the loader's background query, then lets the list lay out. */
    public void settle() throws InterruptedException {
        for (int i = 0; i < 500 && ((FragmentActivity) main.get()).getSupportLoaderManager().hasRunningLoaders(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    public void toolbarItem(int id) {
        ((Toolbar) main.get().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /** Starts the screen that MainActivity asked for, with MainActivity stopped behind it. */
    public <T extends Activity> ActivityController<T> next(Class<T> type) {
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        main.pause().stop();
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Closes the screen on top and brings MainActivity back. */
    public void back(ActivityController<?> top) throws InterruptedException {
        top.pause().stop().destroy();
        main.restart().resume();
        settle();
    }

    public void save(ActivityController<? extends AddNoteActivity> screen, String text) throws InterruptedException {
        screen.get().mNoteEd.setText(text);
        screen.get().findViewById(R.id.save).performClick();
        back(screen);
    }

    /** Picks a value in the settings screen as its list dialog does. */
    public void choose(int key, String value) throws InterruptedException {
        toolbarItem(R.id.settings);
        ActivityController<SettingsActivity> settings = next(SettingsActivity.class);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListPreference preference = (ListPreference) fragment.findPreference(settings.get().getString(key));
        if (preference.findIndexOfValue(value) >= 0 && preference.callChangeListener(value))
            preference.setValue(value);
        back(settings);
    }

    public RecyclerView list() {
        return main.get().findViewById(R.id.notes_list);
    }

    public List<View> rows() {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list().getAdapter().getItemCount(); i++)
            rows.add(list().getLayoutManager().findViewByPosition(i));
        return rows;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger drags the row across most of the list's width, then lets go unless held. */
    public void swipe(int row, boolean right, boolean hold) throws InterruptedException {
        View item = rows().get(row);
        float y = item.getTop() + item.getHeight() / 2f, from = list().getWidth() * (right ? 0.05f : 0.95f), to = list().getWidth() - from;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= (hold ? 5 : 11); i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, from + (to - from) * Math.min(i, 10) / 10, y, 0));
        }
        if (!hold) {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Robolectric draws no frames; one draw lets the swipe helper move the row where a
            // device's frames would.
            list().draw(new Canvas(Bitmap.createBitmap(list().getWidth(), list().getHeight(), Bitmap.Config.ARGB_8888)));
            settle();
        }
    }
}

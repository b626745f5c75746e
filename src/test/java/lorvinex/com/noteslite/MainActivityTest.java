/*
 * Checks the main list screen under Robolectric: the toolbar and empty state, row order with date
 * and time, reloading on resume, and both swipe actions. Notes are written through the content
 * resolver before AppDriver starts the launcher, so the loader's first query already returns them.
 * Swipes reach the list as real touch streams. Held swipes are then drawn through the list's first
 * item decoration, so the test can see what was painted beneath the row.
 */
package lorvinex.com.noteslite;

import static android.os.Looper.getMainLooper;
import static lorvinex.com.noteslite.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

import lorvinex.com.noteslite.adapter.NotesAdapter;
import lorvinex.com.noteslite.data.NotesContract;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Writes straight through the provider without the UI, and rows later split the stored
     * timestamp text at its space into a date and a time.
     */
    static void insert(String description, String timestamp) {
        ContentValues values = new ContentValues();
        values.put(NotesContract.NoteEntry.COLUMN_DESCRIPTION, description);
        values.put(NotesContract.NoteEntry.COLUMN_TIMESTAMP, timestamp);
        RuntimeEnvironment.getApplication().getContentResolver().insert(NotesContract.NoteEntry.NOTE_URI, values);
    }

    /**
     * The inserts must come before the AppDriver constructor, or the first load would miss them.
     * "Buy milk" goes in first, which is why NoteEditingTest expects id 1 for it, and it carries
     * the earlier timestamp.
     */
    static AppDriver startWithTwoNotes() throws Exception {
        insert("Buy milk", "2026-03-01 09:15:00");
        insert("Call the bank", "2026-03-02 18:40:00");
        return new AppDriver();
    }

    @Test
    public void startsWithToolbarAndEmptyTextWhenThereAreNoNotes() throws Exception {
        AppDriver app = new AppDriver();
        MainActivity main = app.activity();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertEquals("Add", toolbar.getMenu().findItem(R.id.add).getTitle().toString());
        assertEquals("Settings", toolbar.getMenu().findItem(R.id.settings).getTitle().toString());
        // Masking with DISPLAY_SHOW_TITLE gives 0 only when the action bar hides its title.
        assertEquals(0, main.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertEquals(View.VISIBLE, main.empty.getVisibility());
        // With no notes the empty text takes the list's place completely, so the list is GONE and
        // not just empty.
        assertEquals(View.GONE, app.list().getVisibility());
    }

    @Test
    public void listsNotesNewestFirstWithDateAndTime() throws Exception {
        AppDriver app = startWithTwoNotes();
        List<View> rows = app.rows();
        assertEquals(View.GONE, app.activity().empty.getVisibility());
        assertEquals(2, rows.size());
        // Newest first means the note with the later timestamp, "Call the bank", sits above "Buy
        // milk", and each row shows its timestamp split into date and time.
        assertEquals("Call the bank", text(rows.get(0), R.id.description));
        assertEquals("2026-03-02", text(rows.get(0), R.id.date));
        assertEquals("18:40:00", text(rows.get(0), R.id.time));
        assertEquals("Buy milk", text(rows.get(1), R.id.description));
        assertEquals("2026-03-01", text(rows.get(1), R.id.date));
        assertEquals("09:15:00", text(rows.get(1), R.id.time));
    }

    @Test
    public void reloadOnResumeClosesTheCursorShownBefore() throws Exception {
        AppDriver app = startWithTwoNotes();
        NotesAdapter adapter = app.activity().mNotesAdapter;
        // Taking the adapter's cursor out and putting it straight back gives the test a handle on
        // the cursor being shown, while the list keeps showing it.
        Cursor shown = adapter.swapCursor(null);
        adapter.swapCursor(shown);
        // Pause and resume trigger a reload, and once settle has waited for the loader the earlier
        // cursor must be closed and the new one must still hold both notes.
        app.main.pause().resume();
        app.settle();
        assertTrue(shown.isClosed());
        assertEquals(2, app.rows().size());
    }

    @Test
    public void swipeLeftDeletesThatNoteAlone() throws Exception {
        AppDriver app = startWithTwoNotes();
        // Row 1 is the older "Buy milk", and a released left swipe must remove it from the
        // provider as well as from the list.
        app.swipe(1, false, false);
        assertEquals(1, app.rows().size());
        assertEquals("Call the bank", text(app.rows().get(0), R.id.description));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor left = resolver.query(NotesContract.NoteEntry.NOTE_URI, null, null, null, null)) {
            assertEquals(1, left.getCount());
        }
    }

    @Test
    public void swipeRightSharesTheNoteText() throws Exception {
        AppDriver app = startWithTwoNotes();
        // A released right swipe on "Buy milk" must start a chooser titled "Share note" that wraps
        // a text/plain intent with the note's text, and both rows must stay.
        app.swipe(1, true, false);
        Intent chooser = shadowOf(app.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share note", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", share.getType());
        assertEquals("Buy milk", share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(2, app.rows().size());
    }

    @Test
    public void swipesPaintLimeWithShareIconOrPinkWithDustbinIcon() throws Exception {
        AppDriver app = startWithTwoNotes();
        // A held swipe sends no ACTION_UP, so the row stays dragged and the decoration has a swipe
        // to paint.
        app.swipe(0, true, true);
        ShadowCanvas drawn = drawSwipe(app);
        // The activity's paint keeps the colour of the last swipe background drawn, so it is
        // checked right after drawSwipe.
        assertEquals(Color.parseColor("#CDDC39"), app.activity().paint.getColor());
        assertTrue(drawn.getDescription().contains("drawable/share"));
        // Cancelling ends the first held gesture, and the idle second lets the row settle back
        // before the opposite swipe starts on the same row.
        app.list().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        app.swipe(0, false, true);
        drawn = drawSwipe(app);
        assertEquals(Color.parseColor("#E91E63"), app.activity().paint.getColor());
        assertTrue(drawn.getDescription().contains("drawable/dustbin"));
    }

    /** What the swipe helper draws beneath the rows; background rects leave no trace on this canvas, the paint does. */
    static ShadowCanvas drawSwipe(AppDriver app) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(app.list().getWidth(), app.list().getHeight(), Bitmap.Config.ARGB_8888));
        // Calling decoration 0's onDraw directly with a fresh State records only the swipe drawing
        // on a new canvas and leaves the rows out.
        app.list().getItemDecorationAt(0).onDraw(canvas, app.list(), new RecyclerView.State());
        return shadowOf(canvas);
    }
}

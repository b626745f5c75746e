/*
 * Checks adding and editing notes through the screens a user reaches from the toolbar's Add item
 * and from a row click. Each flow ends in AppDriver.save, which types the text, taps save and
 * returns to the reloaded list.
 */
package lorvinex.com.noteslite;

import static lorvinex.com.noteslite.AppDriver.text;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NoteEditingTest {

    @Test
    public void addSavesTheTypedNoteAndTheListShowsIt() throws Exception {
        AppDriver app = new AppDriver();
        // The Add item must open AddNoteActivity, which next() confirms before the text is saved.
        app.toolbarItem(R.id.add);
        app.save(app.next(AddNoteActivity.class), "Buy milk");
        assertEquals(1, app.rows().size());
        assertEquals("Buy milk", text(app.rows().get(0), R.id.description));
    }

    @Test
    public void editChangesThatNoteAlone() throws Exception {
        AppDriver app = MainActivityTest.startWithTwoNotes();
        // Row 1 holds "Buy milk", the first note inserted, so the click must pass id 1 and its
        // text as extras, and the editor must show that text.
        app.rows().get(1).performClick();
        ActivityController<UpdateNoteActivity> update = app.next(UpdateNoteActivity.class);
        Intent intent = update.get().getIntent();
        assertEquals(1L, intent.getLongExtra("id", -1));
        assertEquals("Buy milk", intent.getStringExtra("description"));
        assertEquals("Buy milk", update.get().mNoteEd.getText().toString());
        // The edit must change the note in place, so the count stays 2 and the newer note keeps
        // the top row.
        app.save(update, "Buy oat milk");
        assertEquals(2, app.rows().size());
        assertEquals("Call the bank", text(app.rows().get(0), R.id.description));
        assertEquals("Buy oat milk", text(app.rows().get(1), R.id.description));
    }
}

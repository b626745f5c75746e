/*
 * Checks the note provider through the ContentResolver, the way any client reaches it. Each test
 * inserts the rows it needs through NOTE_URI and then checks one rule. The rules cover a query by
 * id, an update of an id that does not exist, a delete of the whole table and an insert with no
 * description. Every URI outside notes and notes/# must be rejected by any operation.
 */
package lorvinex.com.noteslite.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The provider's rules for notes and notes/#, and for every other URI. */
@RunWith(RobolectricTestRunner.class)
public class NotesProviderTest {

    final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Returns the URI the provider builds for the new row, with the row id appended.
     */
    Uri insert(String description) {
        ContentValues values = new ContentValues();
        values.put(NotesContract.NoteEntry.COLUMN_DESCRIPTION, description);
        return resolver.insert(NotesContract.NoteEntry.NOTE_URI, values);
    }

    @Test
    public void queryOfOneNoteReturnsThatNoteAlone() {
        insert("first");
        Uri second = insert("second");
        // Querying the second note's own URI must filter down to that row even though another note
        // exists.
        try (Cursor cursor = resolver.query(second, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("second", cursor.getString(cursor.getColumnIndex(NotesContract.NoteEntry.COLUMN_DESCRIPTION)));
        }
    }

    @Test
    public void updateOfAMissingIdChangesNothing() {
        ContentValues values = new ContentValues();
        values.put(NotesContract.NoteEntry.COLUMN_DESCRIPTION, "changed");
        // Id 42 was never inserted, so the update reports 0 rows changed and throws nothing.
        assertEquals(0, resolver.update(ContentUris.withAppendedId(NotesContract.NoteEntry.NOTE_URI, 42), values, null, null));
    }

    @Test
    public void deleteOfTheWholeNotesUriRemovesNothing() {
        insert("kept");
        // A delete on the whole notes URI returns -1 and removes nothing, and the kept note is
        // still found afterwards.
        assertEquals(-1, resolver.delete(NotesContract.NoteEntry.NOTE_URI, null, null));
        try (Cursor cursor = resolver.query(NotesContract.NoteEntry.NOTE_URI, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
        }
    }

    @Test
    public void insertWithoutDescriptionGivesIdMinusOne() {
        // With no description the insert fails, yet the provider still returns a URI, with -1
        // appended in place of an id.
        assertTrue(resolver.insert(NotesContract.NoteEntry.NOTE_URI, new ContentValues()).toString().endsWith("/-1"));
    }

    @Test
    public void otherUrisAreUnsupported() {
        Uri other = Uri.parse("content://" + NotesContract.AUTHORITY + "/other");
        Uri one = ContentUris.withAppendedId(NotesContract.NoteEntry.NOTE_URI, 1);
        ContentValues values = new ContentValues();
        values.put(NotesContract.NoteEntry.COLUMN_DESCRIPTION, "x");
        // Each call pairs a URI with an operation the provider does not accept: any operation on
        // an unknown path, an insert on a single note, or an update of the whole table.
        Runnable[] calls = {
                () -> resolver.query(other, null, null, null, null),
                () -> resolver.insert(other, values),
                () -> resolver.insert(one, values),
                () -> resolver.update(other, values, null, null),
                () -> resolver.update(NotesContract.NoteEntry.NOTE_URI, values, null, null),
                () -> resolver.delete(other, null, null),
        };
        // Each call must throw UnsupportedOperationException. A call that returns normally reaches
        // fail, whose AssertionError is not caught here, so the test fails.
        for (Runnable call : calls) {
            try {
                call.run();
                fail("no exception");
            } catch (UnsupportedOperationException expected) {
            }
        }
    }
}

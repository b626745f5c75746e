/*
 * Creates and opens the SQLite file named in the contract, building the note table on first use.
 * When the stored version is below DB_VERSION, it drops the table and rebuilds it, which discards
 * every saved note.
 */
package lorvinex.com.noteslite.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NotesDBHelper extends SQLiteOpenHelper {

    public NotesDBHelper(Context context){
        super(context, NotesContract.DB_NAME, null, NotesContract.DB_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only the description is required; the deadline may stay null, and the timestamp defaults
        // to the current local date and time when an insert leaves it out.
        final String SQL_CREATE_TABLE = "CREATE TABLE " + NotesContract.NoteEntry.TABLE_NAME + " (" +
                NotesContract.NoteEntry._ID + " INTEGER PRIMARY KEY," +
                NotesContract.NoteEntry.COLUMN_DESCRIPTION + " TEXT NOT NULL," +
                NotesContract.NoteEntry.COLUMN_DEADLINE + " TIMESTAMP ," +
                NotesContract.NoteEntry.COLUMN_TIMESTAMP + " DATETIME DEFAULT "+ "(DATETIME(CURRENT_TIMESTAMP, 'LOCALTIME')));";

        db.execSQL(SQL_CREATE_TABLE);



    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS " + NotesContract.NoteEntry.TABLE_NAME);
        onCreate(db);
    }
}

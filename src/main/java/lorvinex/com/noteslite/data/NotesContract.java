package lorvinex.com.noteslite.data;

import android.net.Uri;
import android.provider.BaseColumns;

public class NotesContract  {

    public static final String AUTHORITY="lorvinex.com.noteslite";

    public static final Uri BASE_URI= Uri.parse("content://"+AUTHORITY);

    public static final String DB_NAME="noteslite.db";
    /**
     * Raising this number makes the helper's onUpgrade drop and rebuild the note table.
     */
    public static final int DB_VERSION=1;

    public static final String PATH="notes";


    //class to defin attributes of the tables
    public static final class NoteEntry implements BaseColumns{

        public static final String TABLE_NAME="NOTE_TABLE";

        // build URI to NOTE_TABLE
        public static final Uri NOTE_URI= BASE_URI.buildUpon().appendPath(PATH).build();

       //column names
        public static final String COLUMN_DESCRIPTION="descripiton";
        public static final String COLUMN_DEADLINE="deadline";
        public static final String COLUMN_TIMESTAMP="timestamp";


    }


}

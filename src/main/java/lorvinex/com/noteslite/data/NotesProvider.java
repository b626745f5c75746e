/*
 * Exposes the note table through a content provider. Each call matches the URI against either the
 * notes path or notes/<number>, runs the matching SQLite operation on the helper's database, and
 * then notifies the content resolver so observers can reload. Query accepts both URI forms, insert
 * accepts only the plain notes path, update accepts only a single-row URI, and delete removes rows
 * only for a single-row URI. Any unmatched URI throws UnsupportedOperationException.
 */
package lorvinex.com.noteslite.data;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.support.annotation.Nullable;

public class NotesProvider extends ContentProvider {

    private NotesDBHelper mNotesDBHelper;

    /**
     * Built when the class loads; NOTES and NOTES_WITH_ID are compile-time constants, so their
     * values are already usable here even though they are declared below.
     */
    public static final UriMatcher sURI_MATCHER=uriMatcher();

    public static final int NOTES=100;
    public static final int NOTES_WITH_ID=101;

    public static UriMatcher uriMatcher(){

        UriMatcher uriMatcher=new UriMatcher(UriMatcher.NO_MATCH);

        uriMatcher.addURI(NotesContract.AUTHORITY,NotesContract.PATH,NOTES);
        // The # wildcard matches only a numeric segment, so notes/7 gives NOTES_WITH_ID while
        // notes/abc gives NO_MATCH.
        uriMatcher.addURI(NotesContract.AUTHORITY,NotesContract.PATH+"/#",NOTES_WITH_ID);

        return uriMatcher;
    }

    @Override
    public boolean onCreate() {

        Context context=getContext();

        mNotesDBHelper=new NotesDBHelper(context);

        // Returning true reports that the provider loaded; each operation opens the database later
        // through getWritableDatabase.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteDatabase db=mNotesDBHelper.getWritableDatabase();

        Cursor returnCursor;

        int match=sURI_MATCHER.match(uri);

        switch (match){

            case NOTES:{

                // Passes the caller's selection, arguments and sort order straight to SQLite.
                returnCursor=db.query(
                        NotesContract.NoteEntry.TABLE_NAME,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder
                );

                break;
            }
            case NOTES_WITH_ID:{

                //last path segment is id;
               String id = uri.getPathSegments().get(1);
               //update SELECTION
               String mSelection="_id=?";
               String[] mSelcetionArgs=new String[]{id};



                // The id is path segment 1, so notes/7 yields "7"; the caller's selection and sort
                // order are ignored, and rows are filtered by _id and sorted by timestamp.
                returnCursor=db.query(
                        NotesContract.NoteEntry.TABLE_NAME,
                        projection,
                        mSelection,
                        mSelcetionArgs,
                        null,
                        null,
                        NotesContract.NoteEntry.COLUMN_TIMESTAMP
                );

                break;

            }
            default:
                throw new UnsupportedOperationException("Unsupported URI");
        }

        // Registering the request URI means this cursor's observers hear later notifyChange calls
        // on that URI or a URI beneath it, such as the ones insert, update and delete make.
        returnCursor.setNotificationUri(getContext().getContentResolver(),uri);


        return returnCursor;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for either URI form.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {

        SQLiteDatabase db=mNotesDBHelper.getWritableDatabase();

        Uri addedRowUri;

        int match=uriMatcher().match(uri);

        switch (match){

            case NOTES:{

               // SQLite returns -1 when it rejects the row, for example when the NOT NULL
               // description is missing, and that -1 is then appended to the returned URI.
               long id=db.insert(NotesContract.NoteEntry.TABLE_NAME,null,values);

                //uri of the newly insert row.
                addedRowUri= ContentUris.withAppendedId(NotesContract.NoteEntry.NOTE_URI,id);

                //used to notify users that the content has changed
                getContext().getContentResolver().notifyChange(uri,null);


                break;
            }

            default: {
                throw new UnsupportedOperationException("Not defined");
            }
        }

        //return the uri of the inserted row
        return addedRowUri;

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        SQLiteDatabase db=mNotesDBHelper.getWritableDatabase();

        // Stays -1 for the plain notes path, since that case removes nothing.
        int num_rows_deleted=-1;

        int match=uriMatcher().match(uri);

        switch (match){

            case NOTES_WITH_ID:

                String id = uri.getPathSegments().get(1);
                //SELECTION
                String mWhere="_id=?";
                //SELECTION Arguments
                String[] mArg=new String[]{id};

                // Returns the number of rows removed, which is 0 when no note has that id.
                num_rows_deleted=db.delete(NotesContract.NoteEntry.TABLE_NAME,mWhere,mArg);

                break;

            case NOTES:{
                // deleting the whole table is not supported; nothing is removed
                break;

            }
            default: throw new UnsupportedOperationException("Not defined");
        }

        // Observers are notified even when no row was removed.
        getContext().getContentResolver().notifyChange(uri,null);

        return num_rows_deleted;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {


        SQLiteDatabase mDb = mNotesDBHelper.getWritableDatabase();

        int match = sURI_MATCHER.match(uri);

        switch (match){

            case NOTES_WITH_ID:{

                //gets id from the uri
                String id = uri.getPathSegments().get(1);
                String mSelection = "_id=?";
                //set selection args to match the table
                String[] mSelectionArgs = new String[]{(id)};

                // Only the columns present in values change; because _id is the primary key, the
                // count returned is 0 or 1.
                int num_rows_updated=mDb.update(
                        NotesContract.NoteEntry.TABLE_NAME,
                        values,
                        mSelection,
                        mSelectionArgs
                );

                getContext().getContentResolver().notifyChange(uri,null);

                return num_rows_updated;

            }


            default:
                throw new UnsupportedOperationException("uri not defined "+uri);

        }



    }
}

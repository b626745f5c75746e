/*
 * Turns a Bundle into a provider call: executeTask routes the upload action to an insert of the
 * bundle's "description" and the update action to an update of the note whose id is the bundle's
 * "id" long. After either write, a broadcast with the dbchange action is sent; an unknown action
 * does nothing.
 */
package lorvinex.com.noteslite.utills;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import lorvinex.com.noteslite.data.NotesContract;

public class NotesUtills {

    public static final String ACTION_UPLOAD_TO_DATABASE="upload";
    public static final String ACTION_UPADTE="update";


    /**
     * A null action throws NullPointerException, since equals is called on it.
     */
    public static void executeTask(String action,Bundle b,Context context){

        if(action.equals(ACTION_UPLOAD_TO_DATABASE)){

            upload_to_database(b,context);

        }
        else if(action.equals(ACTION_UPADTE)){

            update_note(b,context);

        }



    }

    public static void upload_to_database(Bundle b,Context context){


        ContentValues cv=new ContentValues();

        cv.put(NotesContract.NoteEntry.COLUMN_DESCRIPTION,b.getString("description"));


        //insert into the database
        context.getContentResolver().insert(NotesContract.NoteEntry.NOTE_URI,cv);

        Log.i("utills ","ok");

        Intent intent=new Intent();

        // This flag lets the broadcast also reach receivers in packages that are in the stopped
        // state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction("lorvinex.com.noteslite.dbchange");
        context.sendBroadcast(intent);


    }

    public static void update_note(Bundle b,Context context){


        ContentValues contentValues=new ContentValues();

        contentValues.put(
                NotesContract.NoteEntry.COLUMN_DESCRIPTION,
                b.getString("description")
        );

        // getLong returns 0 when the key is absent, in which case the URI becomes notes/0.
        String id=Long.toString(b.getLong("id"));

        Uri updateUri=NotesContract.NoteEntry.NOTE_URI.buildUpon().appendPath(id).build();

        context.getContentResolver().update(
                updateUri,
                contentValues,
                null,
                null
        );

        Intent intent=new Intent();

        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.setAction("lorvinex.com.noteslite.dbchange");

        context.sendBroadcast(intent);

    }



}

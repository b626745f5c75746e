package lorvinex.com.noteslite;

import android.os.Bundle;

import lorvinex.com.noteslite.utills.NotesUtills;

/**
 * Shows the note passed in the "id" and "description" extras and saves the changed text over it.
 */
public class UpdateNoteActivity extends AddNoteActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAction=NotesUtills.ACTION_UPADTE;
        mNote.putLong("id",getIntent().getLongExtra("id",0));
        mNoteEd.setText(getIntent().getStringExtra("description"));
    }
}

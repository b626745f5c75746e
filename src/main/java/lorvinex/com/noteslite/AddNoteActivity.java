package lorvinex.com.noteslite;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import lorvinex.com.noteslite.utills.NotesUtills;

/**
 * Saves the typed text as a new note through NotesUtills and returns to the list.
 */
public class AddNoteActivity extends AppCompatActivity implements View.OnClickListener {

    EditText mNoteEd;
    // UpdateNoteActivity reuses this screen with its own action and the note's id in the bundle.
    String mAction=NotesUtills.ACTION_UPLOAD_TO_DATABASE;
    Bundle mNote=new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        mNoteEd=findViewById(R.id.note_ed);
        findViewById(R.id.save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mNote.putString("description",mNoteEd.getText().toString());
        NotesUtills.executeTask(mAction,mNote,this);
        finish();
    }
}

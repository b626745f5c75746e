/*
 * Shows the saved notes as a list queried from the notes content provider, newest first, and
 * handles swipes, taps, menu items and settings changes. One loader with id LOADER_ID runs the
 * query off the main thread, and onLoadFinished hands the cursor to the adapter and switches
 * between the list and the empty view. The loader is restarted on resume, after a swipe-delete,
 * and when the "lorvinex.com.noteslite.dbchange" broadcast arrives while the activity is resumed.
 * setListAdapterAndLoad builds the adapter and sets notesRecyclerView, so in onCreate it must run
 * before the swipe helper is attached.
 */
package lorvinex.com.noteslite;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.ShareCompat;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import lorvinex.com.noteslite.adapter.NotesAdapter;
import lorvinex.com.noteslite.data.NotesContract;

public class MainActivity extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor>, SharedPreferences.OnSharedPreferenceChangeListener, NotesAdapter.OnItemClickedListener {

    TextView empty;
    Toolbar toolbar;
    MenuItem add;
    NotesAdapter mNotesAdapter;
    EditText mNoteEd;
    RecyclerView notesRecyclerView;
    /**
     * The one loader id used by initLoader and by every restartLoader, so each restart replaces
     * this same loader.
     */
    public static final int LOADER_ID=1;
    /**
     * Display size in pixels, filled by getScreenDimens during onCreate.
     */
    float pxHeight,pxWidth;
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause, so broadcasts reach
     * the receiver only while the activity is resumed.
     */
    IntentFilter filter;
    DbChangeBroadcastReciever dbChangeBroadcastReciever;
    /**
     * Shared by every onChildDraw frame; its color is reset on each frame to match the swipe
     * direction.
     */
    Paint paint=new Paint();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar=findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab=getSupportActionBar();
        ab.setDisplayShowTitleEnabled(false);
        ab.setIcon(R.mipmap.ic_launcher);
        empty=findViewById(R.id.empty);
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Paired with the unregister call in onDestroy.
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
        setListAdapterAndLoad(sharedPreferences);

        getScreenDimens();
        // Only broadcasts with exactly this action string trigger a reload.
        filter=new IntentFilter("lorvinex.com.noteslite.dbchange");
        dbChangeBroadcastReciever=new DbChangeBroadcastReciever();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Swipe left deletes a note, swipe right shares it
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback=new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                if(direction==ItemTouchHelper.LEFT){
                    // The adapter stores the note's _id as an Integer in the untagged slot; the
                    // cast unboxes it.
                    int id=(int)viewHolder.itemView.getTag();
                    getContentResolver().delete(ContentUris.withAppendedId(NotesContract.NoteEntry.NOTE_URI,id),null,null);
                    // Rerunning the query gives the adapter a cursor without the deleted row.
                    getSupportLoaderManager().restartLoader(LOADER_ID,null,MainActivity.this);
                }else{
                    // Any swipe other than LEFT is RIGHT, since only those two directions are
                    // enabled; the text comes from the tag the adapter stores under
                    // R.id.description.
                    Intent i = ShareCompat.IntentBuilder.from(MainActivity.this)
                            .setChooserTitle("Share note")
                            .setType("text/plain")
                            .setText((String)viewHolder.itemView.getTag(R.id.description))
                            .createChooserIntent();
                    startActivity(i);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                    View itemView = viewHolder.itemView;
                    // The icon is a square one third of the row height, inset by that same amount.
                    // For a 150 px row, width is 50, so the share icon covers left+50 to left+100
                    // and top+50 to bottom-50.
                    float width=(float)itemView.getHeight()/3;

                    if(dX>0){
                        paint.setColor(Color.parseColor("#CDDC39"));
                        // The colored strip grows with the swipe distance dX.
                        RectF backgrond=new RectF(itemView.getLeft(),itemView.getTop(),dX,itemView.getBottom());
                        c.drawRect(backgrond,paint);
                        RectF icon_destination=new RectF(itemView.getLeft()+width,itemView.getTop()+width,itemView.getLeft()+2*width,itemView.getBottom()-width);
                        Bitmap icon= BitmapFactory.decodeResource(getResources(),R.drawable.share);
                        c.drawBitmap(icon,null,icon_destination,paint);
                    }else{
                        paint.setColor(Color.parseColor("#E91E63"));
                        // dX is negative here, so with right at 1080 and dX at -300 the strip
                        // spans x 780 to 1080.
                        RectF background=new RectF(itemView.getRight()+dX,itemView.getTop(),itemView.getRight(),itemView.getBottom());
                        c.drawRect(background,paint);
                        RectF icon_destination=new RectF(itemView.getRight()-2*width,itemView.getTop()+width,itemView.getRight()-width,itemView.getBottom()-width);
                        Bitmap icon= BitmapFactory.decodeResource(getResources(),R.drawable.dustbin);
                        c.drawBitmap(icon,null,icon_destination,paint);
                    }
                }
// The default implementation moves the row by dX; the strip and icon drawn above stay behind it.
super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

            }
        };
ItemTouchHelper itemTouchHelper=new ItemTouchHelper(itemTouchHelperCallback);
        // notesRecyclerView was set by setListAdapterAndLoad earlier in onCreate.
        itemTouchHelper.attachToRecyclerView(notesRecyclerView);
    }
    public void addNewNote(){

        // No result is expected; the list refreshes through the restart in onResume when this
        // activity returns.
        Intent addNoteIntent=new Intent(MainActivity.this, AddNoteActivity.class);
        startActivity(addNoteIntent);


            }

    /**
     * Each call builds a new adapter from the current theme, size and view preferences, falling
     * back to default strings when a preference is not set. On a later call initLoader reuses the
     * existing loader, so its already loaded cursor is delivered again to the new adapter without
     * a new query.
     */
    public void setListAdapterAndLoad(SharedPreferences sharedPreferences){
        String theme=sharedPreferences.getString(getString(R.string.theme_chooser_key),getString(R.string.normal_theme));
        String size=sharedPreferences.getString(getString(R.string.size_key),getString(R.string.size_default));
        String view_type=sharedPreferences.getString(getString(R.string.view_key),getString(R.string.view_single_line_value));
        mNotesAdapter=new NotesAdapter(MainActivity.this,MainActivity.this,theme,size,view_type);
        notesRecyclerView=findViewById(R.id.notes_list);
        notesRecyclerView.setLayoutManager(new LinearLayoutManager(MainActivity.this));

        notesRecyclerView.setAdapter(mNotesAdapter);
        getSupportLoaderManager().initLoader(LOADER_ID,null,this);


    }

    public void getScreenDimens(){
        DisplayMetrics displayMetrics=getResources().getDisplayMetrics();
        pxHeight=displayMetrics.heightPixels;
        pxWidth=displayMetrics.widthPixels;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarting on every resume makes notes added or edited in other activities appear on
        // return.
        getSupportLoaderManager().restartLoader(LOADER_ID,null,this);
        registerReceiver(dbChangeBroadcastReciever,filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(dbChangeBroadcastReciever);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new AsyncTaskLoader<Cursor>(this) {
            // Last delivered cursor, so the loader can hand it out again without querying.
            Cursor NoteData = null;
            @Override
            protected void onStartLoading() {
                super.onStartLoading();
                // A fresh loader from restartLoader has no cached cursor and always queries.
                if (NoteData != null)
                    deliverResult(NoteData);
                else
                    forceLoad();

            }

            @Override
            public Cursor loadInBackground() {
                try {
                    // Sorting by timestamp DESC puts the newest note first; any exception from the
                    // query becomes a null result.
                    return getContentResolver().query(NotesContract.NoteEntry.NOTE_URI,
                            null,null, null, "timestamp DESC");
                } catch (Exception e) {
                    return null;
                }
            }

            // Cache the result so onStartLoading can deliver it again
            @Override
            public void deliverResult(Cursor Notes) {

                NoteData = Notes;
                super.deliverResult(Notes);
            }

            // A load that a restart cancelled delivers nothing, so its cursor is closed here.
            @Override
            public void onCanceled(Cursor Notes) {
                if (Notes != null)
                    Notes.close();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A cursor with no rows hides the list and shows the empty text.
        if(data.getCount()==0){
            empty.setVisibility(View.VISIBLE);
            notesRecyclerView.setVisibility(View.GONE);
        }
        else {
            empty.setVisibility(View.GONE);
            notesRecyclerView.setVisibility(View.VISIBLE);
        }
        // The cursor shown before belongs to a loader that has been replaced, so it is closed here.
        Cursor old=mNotesAdapter.swapCursor(data);
        if(old!=null)
            old.close();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter drops its cursor before the loader closes the data.
        mNotesAdapter.swapCursor(null);
    }

    class DbChangeBroadcastReciever extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any matching broadcast simply reruns the query.
            getSupportLoaderManager().restartLoader(LOADER_ID,null,MainActivity.this);
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the theme, size and view keys rebuild the adapter; changes to other keys are
        // ignored.
        if(key.equals(getString(R.string.theme_chooser_key))
            ||key.equals(getString(R.string.size_key))
                ||key.equals(getString(R.string.view_key)))
        setListAdapterAndLoad(sharedPreferences);
    }
@Override
    public void onItemClicked(View v,long id,String desc) {
    // UpdateNoteActivity receives the note's row id and its current text as extras.
    Intent updateIntent=new Intent(MainActivity.this,UpdateNoteActivity.class);
    updateIntent.putExtra("id",id);
    updateIntent.putExtra("description",desc);
    startActivity(updateIntent);
}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu,menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        add=menu.findItem(R.id.add);
        // The add item is made visible each time the menu is prepared.
        add.setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id=item.getItemId();
        switch (id){
            case R.id.add:
                addNewNote();
                return true;
            case R.id.settings:
                // This case falls out of the switch, so the method returns false after starting
                // the settings screen.
                Intent i=new Intent(this,SettingsActivity.class);
                startActivity(i);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences sharedPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // Matches the registration in onCreate.
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }
}

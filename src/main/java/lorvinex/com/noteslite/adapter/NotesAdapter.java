/*
 * Binds rows of a notes cursor to list items whose layout, text size and one-line or full text
 * form are fixed by the theme, size and view-type strings given to the constructor. The cursor
 * belongs to the caller: swapCursor replaces it and returns the previous one for the caller to
 * close. Each bound row stores the note's _id and description as tags on its item view for the
 * activity's swipe handling. A tap reads the same columns from the cursor and passes them to
 * OnItemClickedListener.
 */
package lorvinex.com.noteslite.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import lorvinex.com.noteslite.R;

public class NotesAdapter extends RecyclerView.Adapter<NotesAdapter.NotesViewHolder>{
    Context mContext;
    Cursor mCursor;
    OnItemClickedListener mOnItemClickedListener;
    String theme,view_type;
    /**
     * Text size in sp, parsed from the size string; a non-numeric string makes the constructor
     * throw NumberFormatException.
     */
    int size;
    public NotesAdapter(Context context, OnItemClickedListener onItemClickedListener,String theme,String size,String view_type) {
        mContext = context;
        mOnItemClickedListener=onItemClickedListener;
        this.theme=theme;
        this.size=Integer.parseInt(size);
        this.view_type=view_type;
    }


    @Override
    public NotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View view = null;
        // Each of the four theme strings selects its own item layout.
        if (theme.equals(mContext.getString(R.string.normal_theme))) {
            view = layoutInflater.inflate(R.layout.note_item, parent, false);
        } else if (theme.equals(mContext.getString(R.string.card_theme))) {
            view = layoutInflater.inflate(R.layout.note_card_item, parent, false);
        } else if (theme.equals(mContext.getString(R.string.paper_theme))) {
            view = layoutInflater.inflate(R.layout.note_paper_item, parent, false);
        } else if (theme.equals(mContext.getString(R.string.night_theme))) {
            view = layoutInflater.inflate(R.layout.note_night_item, parent, false);
        }
        return new NotesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotesViewHolder holder, int position) {
        // The shared cursor is moved to the row being bound before any column is read.
        mCursor.moveToPosition(position);
        int id=mCursor.getInt(mCursor.getColumnIndex("_id"));
        String desc=mCursor.getString(mCursor.getColumnIndex("descripiton"));
        String date_time=mCursor.getString(mCursor.getColumnIndex("timestamp"));


                // The untagged slot holds the id used by swipe-delete; the R.id.description slot
                // holds the text used by swipe-share.
                holder.itemView.setTag(id);
            holder.itemView.setTag(R.id.description,desc);
        // Concatenating with an empty string shows a null description as the text "null".
        holder.desc.setText(""+desc);
        // The timestamp is split at spaces: the part before the first space is shown as the date
        // and the part after it as the time, so "A B" gives date "A" and time "B".
        String date=date_time.split(" ")[0];
        String time=date_time.split(" ")[1];
            holder.mTimeTv.setText(time);
            holder.mDateTv.setText(date);
    }

    @Override
    public int getItemCount() {
        // Before the first cursor arrives the list has no items.
        if (mCursor == null)
            return 0;
        else
            return mCursor.getCount();
    }
    public Cursor swapCursor(Cursor c) {
        if (mCursor == c) {
            return null;
        }
        Cursor temp = mCursor;
        this.mCursor = c;

        // Only a non-null cursor triggers a full redraw.
        if (c != null) {
            this.notifyDataSetChanged();
        }
        return temp;
    }
    class NotesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView desc,mTimeTv,mDateTv;
        public NotesViewHolder(View itemView) {
            super(itemView);
            // The view type picks which of the two description TextViews is shown and bound; the
            // other is hidden.
            if(view_type.equals(mContext.getString(R.string.view_single_line_value))){
                itemView.findViewById(R.id.description).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.description_full).setVisibility(View.GONE);
                desc=itemView.findViewById(R.id.description);
            }
            else {
                itemView.findViewById(R.id.description_full).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.description).setVisibility(View.GONE);
                desc=itemView.findViewById(R.id.description_full);
            }

            mTimeTv=itemView.findViewById(R.id.time);
            mDateTv=itemView.findViewById(R.id.date);
            // Size is applied once, when the holder is created, so a new size takes effect only
            // through a new adapter.
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position, which is used to read its
            // cursor row.
            int index=getAdapterPosition();
            mCursor.moveToPosition(index);
            long id=mCursor.getLong(mCursor.getColumnIndex("_id"));
            String description=mCursor.getString(mCursor.getColumnIndex("descripiton"));

            // The view passed on is the description TextView chosen for the current view type.
            mOnItemClickedListener.onItemClicked(desc,id,description);
        }

    }
    /**
     * Implemented by MainActivity, which opens the note for editing.
     */
    public interface OnItemClickedListener{
        public void onItemClicked(View v,long id,String description);
    }
    }

/*
 * Shows a list of FileInfoModel rows in a RecyclerView, binding each row's title, file name and
 * date, sliding newly reached rows in from the left and passing taps to the OnClickItem given at
 * construction. Two list references are kept: mData is what is displayed and mFilterData is the
 * full list that title searches run against. Both start as the caller's list. A non-empty search
 * replaces mData with a new filtered list, and an empty one points mData back at mFilterData.
 * Counting, binding, adding and deleting all go through mData, so they act on whatever is
 * currently shown.
 */
package com.allebex.niftydocument.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.allebex.niftydocument.R;
import com.allebex.niftydocument.callbacks.OnClickItem;
import com.allebex.niftydocument.models.FileInfoModel;
import com.allebex.niftydocument.utils.ImageFileFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.ViewHolder> implements Filterable {

    private List<FileInfoModel> mData;
    /**
     * Full list searched by the filter; never reassigned, and only shrunk by deleteItem.
     */
    private List<FileInfoModel> mFilterData;
    private LayoutInflater mInflater;
    private OnClickItem mClickListener = null;
    private Context context;
    private ImageFileFilter fileFilter;

    /**
     * Starts at -1 so that position 0 is above it and the first row animates.
     */
    private int lastPosition = -1;

    // data is passed into the constructor
    public FileListAdapter(Context context, List<FileInfoModel> data, OnClickItem onClickListener) {
        this.mInflater = LayoutInflater.from(context);
        // Kept by reference, so add and deleteItem edit the caller's list while no search is
        // active.
        this.mData = data;
        this.context = context;
        this.mClickListener = onClickListener;
        this.mFilterData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public FileListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_file_list_item, parent, false);
        return new FileListAdapter.ViewHolder(view);
    }

    // binds the data to the holder for each cell
    @Override
    public void onBindViewHolder(final FileListAdapter.ViewHolder holder, int position) {
        final FileInfoModel model = mData.get(position);

        File orignalFile = new File(model.getFilePath());

        fileFilter = new ImageFileFilter(orignalFile);

        if ( fileFilter.accept( orignalFile )) {
            holder.imgLogo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_image));
        } else {
            holder.imgLogo.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_image));
        }
        holder.txtTitle.setText(model.getFileTitle());
        holder.txtFileName.setText(model.getFileName());
        holder.txtFileDate.setText(model.getFileDate());
        // A new listener replaces the one from the row's earlier use, so a tap reports the model
        // bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickListener.onClick(holder.itemView, model);
            }
        });
        setAnimation(holder.itemView, position);
    }

    /**
     * Example: scrolling down to position 5 animates rows 0 to 5, and scrolling back to 3 does
     * not, since 3 is not above 5. lastPosition is never lowered.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return mData.size();
    }


    /**
     * Notifies only the inserted position. index must lie between 0 and the list size, or List.add
     * throws.
     */
    public void add (FileInfoModel item , int index)
    {
        mData.add(index, item);
        notifyItemInserted(index);
    }

    FileInfoModel getItem(int i) {
        return mData.get(i);
    }

    /**
     * Appends to the displayed list; during a search that is the filtered copy, not mFilterData.
     */
    public void addItem (FileInfoModel mItem) {
        mData.add(mItem);
        notifyDataSetChanged();
    }

    /**
     * Delete Item
     */
    public void deleteItem (int pos) {
        // During a search the two lists differ, so the removed row is also taken out of the full
        // list by equality. With no search they are one list, and the row is already gone.
        FileInfoModel item = mData.remove(pos);
        if (mData != mFilterData) {
            mFilterData.remove(item);
        }
        notifyDataSetChanged();

        Toast.makeText(context, "File deleted...", Toast.LENGTH_LONG).show();
    }

    /**
     * Upload Item
     */
    public void uploadItem (int pos, boolean isSuccess) {
        notifyDataSetChanged();
    }

    /**
     * Get File List
     */
    public List<FileInfoModel> getList() {
        return mData;
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgLogo;
        TextView txtTitle;
        TextView txtFileName;
        TextView txtFileDate;
        TextView txtFileTime;
        ViewHolder(View itemView) {
            super(itemView);
            imgLogo= itemView.findViewById(R.id.img_logo);
            txtTitle= itemView.findViewById(R.id.txt_title);
            txtFileName = itemView.findViewById(R.id.txt_file_name);
            txtFileDate = itemView.findViewById(R.id.txt_file_date);
            txtFileTime = itemView.findViewById(R.id.txt_file_time);
        }

    }

    @Override
    public Filter getFilter() {
        // Android runs performFiltering off the main thread and publishResults on it, so only
        // publishResults assigns mData.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<FileInfoModel> result;
                // An empty query returns mFilterData itself, which makes mData and mFilterData one
                // list again.
                if (charString.isEmpty()) {
                    result = mFilterData;
                } else {
                    List<FileInfoModel> filteredList = new ArrayList<>();
                    for (FileInfoModel row : mFilterData) {

                        // Case-insensitive substring match on the title: the query "rep" keeps a
                        // row titled "Monthly Report".
                        if (row.getFileTitle().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mData = (List<FileInfoModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


}

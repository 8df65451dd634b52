/*
 * Displays media items as thumbnails, or as large photos when largePhoto is set, and lets the user
 * open one full screen or delete it. The list is shared: setPhotosAndCaptions stores the caller's
 * list itself, getPhotosAndCaptions returns it, and add and the delete button change it in place.
 * The adapter also drives the activity's R.id.recycler_view, showing it on add and hiding it when
 * the last item is deleted, so the activity's layout must contain that view.
 */
package com.selriria.zortstournament.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.ImageViewActivity;
import com.selriria.zortstournament.utility.MediaAndCaption;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SelectPhotosAdapter extends RecyclerView.Adapter<SelectPhotosAdapter.ViewHolder> implements View.OnClickListener{
    private static final String TAG = SelectPhotosAdapter.class.toString();
    public IMyViewHolderClicks mListener;
    /**
     * Read only at bind time, where it decides whether the delete button shows.
     */
    private boolean editable = true;
    /**
     * Read in onCreateViewHolder, so it must be set before views are created. Holders already
     * inflated keep their layout, and rows using the large layout get no delete handling.
     */
    private boolean largePhoto = false;
    private List<MediaAndCaption> photosAndCaptions = new ArrayList<>();
    private Activity activity;

    public SelectPhotosAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setPhotosAndCaptions(List<MediaAndCaption>photosAndCaptions) {
        this.photosAndCaptions = photosAndCaptions;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutId = !largePhoto ? R.layout.selected_media : R.layout.large_photo_view;
        View v = LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false);

        return new ViewHolder(v, new ViewHolder.IMyViewHolderClicks() {
            @Override
            public void onView(View caller, int position) {
                // A tap arriving while its row is being removed has no adapter position and is
                // ignored.
                if (position == RecyclerView.NO_POSITION)
                    return;
                // ImageViewActivity receives the item's uri string, key and url under the URI, KEY
                // and URL extras.
                Intent intent = new Intent(activity, ImageViewActivity.class);
                intent.putExtra("URI", photosAndCaptions.get(position).uriString());
                intent.putExtra("KEY", photosAndCaptions.get(position).key);
                intent.putExtra("URL", photosAndCaptions.get(position).url(activity));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public void onBindViewHolder(SelectPhotosAdapter.ViewHolder holder, int position) {
        final String uri = photosAndCaptions.get(position).uri(activity);
        final String key = photosAndCaptions.get(position).key;
        Log.i(TAG, "uri: " + uri);
        Glide.with(activity).load(uri).into(((ImageView) holder.mView.findViewById(R.id.image)));
        if (!largePhoto) {
            holder.mView.findViewById(R.id.delete).setVisibility(editable ? View.VISIBLE : View.GONE);
            holder.mView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bound position goes stale once an earlier item is removed, so the item
                    // is looked up again by key and uri. For example, with A, B, C, deleting A
                    // moves B to index 0 while its holder was bound at 1, and the lookup returns
                    // 0.
                    int pos = position(key, uri);
                    // -1 means neither the uri nor the key matched any remaining item.
                    if (pos < 0 || pos >= photosAndCaptions.size()) {
                        Toast.makeText(activity, "Can't delete photo", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    photosAndCaptions.remove(pos);
                    notifyItemRemoved(pos);
                    if (photosAndCaptions.size() == 0)
                        activity.findViewById(R.id.recycler_view).setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return photosAndCaptions.size();
    }

    /**
     * For each item in order, the uri string is tested first and then the key, each only when both
     * sides are present. The key test also needs both sides non-blank. Returns the first matching
     * index, or -1 when nothing matches or the list is empty.
     */
    private int position(String key, String uri) {
        int i = 0;
        for (MediaAndCaption photoAndCaption : photosAndCaptions) {
            if (uri != null && photoAndCaption.uri != null && uri.equals(photoAndCaption.uri.toString()))
                return i;
            if (!Utilities.blank(key) && !Utilities.blank(photoAndCaption.key) && key.equals(photoAndCaption.key))
                return i;
            ++i;
        }
        return -1;
    }

    public void add(MediaAndCaption photoAndCaption) {
        // Made visible first because a previous delete of the last item may have hidden it.
        activity.findViewById(R.id.recycler_view).setVisibility(View.VISIBLE);
        photosAndCaptions.add(photoAndCaption);
        // The new item is at the end, so that index is both notified and scrolled to.
        notifyItemInserted(photosAndCaptions.size() - 1);//notify the adapter of the change
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).scrollToPosition(photosAndCaptions.size() - 1);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView;

        public interface IMyViewHolderClicks {
            public void onView(View caller, int position);
        }

        public IMyViewHolderClicks mListener;

        public ViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mView = v;
            mListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            mListener.onView(view, getAdapterPosition());
        }
    }

    public List<MediaAndCaption> getPhotosAndCaptions() {
        return photosAndCaptions;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isLargePhoto() {
        return largePhoto;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Does not notify the adapter, so delete buttons change only when rows are bound again.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setLargePhoto(boolean largePhoto) {
        this.largePhoto = largePhoto;
    }

    public interface IMyViewHolderClicks {
        public void onView(View caller, int position);
    }
}

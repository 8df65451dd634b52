/*
 * Lists named links, one row per page, from two parallel lists of display names and URLs that
 * share each index. Each bind picks one icon by inspecting the URL and stripes the row background.
 * Row taps go to an optional ItemClickListener with the adapter position, which the caller can
 * turn back into a name with getItem.
 */
package com.selriria.zortstournament.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;

import java.util.ArrayList;

public class WebPagesAdapter extends RecyclerView.Adapter<WebPagesAdapter.ViewHolder> {

    private String TAG = WebPagesAdapter.class.getName();
    /**
     * Page names; their count sets the row count, so urls must be at least as long.
     */
    private ArrayList<String> mData;
    private ArrayList<String> urls;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;
    /**
     * Base URL from the server string resource, compared as a URL prefix in onBindViewHolder.
     */
    private String server;
    int whiteOff;
    int offWhite;

    // data is passed into the constructor
    public WebPagesAdapter(Context context, ArrayList<String> data, ArrayList<String> urls) {
        this.offWhite = context.getResources().getColor(R.color.off_white_medium);
        this.whiteOff = context.getResources().getColor(R.color.white_off);
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.urls = urls;
        this.server = context.getString(R.string.server);
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.web_page_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the page name and the icon matching the url in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        String page = mData.get(position);
        String url = urls.get(position);
        Log.i(TAG, "server = " + server);
        Log.i(TAG, "url = " + url);

        // All four icons are hidden first so a recycled row shows only the one chosen below.
        holder.web.setVisibility(View.GONE);
        holder.navigation.setVisibility(View.GONE);
        holder.document.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);

        // Checks run in order and the first match wins, so a .pdf on the S3 host shows the
        // document icon rather than the image icon. Links starting with server also get the
        // document icon, and anything else gets the web icon.
        if(url.startsWith("https://www.google.com/maps")) {
            holder.navigation.setVisibility(View.VISIBLE);
        }
        else if(url.endsWith(".pdf")) {
            holder.document.setVisibility(View.VISIBLE);
        }
        else if (url.startsWith("https://s3.amazonaws.com")) {
            holder.image.setVisibility(View.VISIBLE);
        }
        else if (url.startsWith(server)) {
            holder.document.setVisibility(View.VISIBLE);
        }
        else {
            holder.web.setVisibility(View.VISIBLE);
        }

        holder.myTextView.setText(page);

        // Even rows use white_off and odd rows off_white_medium.
        holder.mView.setBackgroundColor(position%2 == 0 ? whiteOff : offWhite);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView web;
        ImageView navigation;
        ImageView document;
        ImageView image;
        TextView myTextView;
        View mView;

        ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            myTextView = itemView.findViewById(R.id.page_name);
            web = itemView.findViewById(R.id.web);
            navigation = itemView.findViewById(R.id.navigation);
            document = itemView.findViewById(R.id.document);
            image = itemView.findViewById(R.id.image);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the row's current position; taps are dropped while no
            // listener is set.
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // convenience method for getting data at click position
    public String getItem(int id) {
        return mData.get(id);
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // callback for responding to item click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

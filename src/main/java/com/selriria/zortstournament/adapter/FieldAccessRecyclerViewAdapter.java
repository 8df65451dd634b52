package com.selriria.zortstournament.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Lists the coaches that can be given a field access slot, one per row. Tapping a row reports its
 * position to the click listener.
 */
public class FieldAccessRecyclerViewAdapter extends RecyclerView.Adapter<FieldAccessRecyclerViewAdapter.ViewHolder> {

    private final List<Roster> coaches;
    private final LayoutInflater mInflater;
    private final Context context;
    private ItemClickListener mClickListener;

    public FieldAccessRecyclerViewAdapter(Context context, List<Roster> coaches) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.coaches = coaches;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.field_access_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Roster coach = coaches.get(position);
        holder.name.setText(coach.getFullName());
        holder.role.setText(coach.getRole().toString());
        setPhoto(context, coach, holder.photo);
        holder.checkedIn.setVisibility(View.GONE);
        holder.arrow.setVisibility(View.GONE);
    }

    /**
     * The default picture first, so a recycled row never keeps an earlier photo.
     */
    static void setPhoto(Context context, Roster roster, ImageView imageView) {
        Glide.with(context).clear(imageView);
        imageView.setImageResource(R.drawable.user168);
        if (!Utilities.blank(roster.getPhotoUrl()) || !Utilities.blank(roster.getImageUri())) {
            Glide.with(context).load(roster.getPhoto()).into(imageView);
        }
    }

    @Override
    public int getItemCount() {
        return coaches.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView photo;
        TextView name;
        TextView role;
        TextView checkedIn;
        ImageView arrow;

        ViewHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.photo);
            name = itemView.findViewById(R.id.name);
            role = itemView.findViewById(R.id.role);
            checkedIn = itemView.findViewById(R.id.checked_in);
            arrow = itemView.findViewById(R.id.arrow);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    public Roster getItem(int position) {
        return coaches.get(position);
    }

    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

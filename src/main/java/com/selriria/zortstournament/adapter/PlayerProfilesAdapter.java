/*
 * Binds player profiles into rows showing the name and first photo, opens a profile's detail
 * screen for a result when a row is tapped, and deletes profiles after a confirmation dialog. A
 * tap goes from ViewHolder.onClick through the click interface to view(). The delete button shows
 * the dialog, and the dialog's onProfileDeleted callback starts a DeleteTask. That task deletes
 * the profile locally and, for numeric ids, on the server, then removes the row in onPostExecute
 * and starts a sync. Binding, id lookup and the task all share the profiles list.
 */
package com.selriria.zortstournament.adapter;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.playerProfile.ProfileListActivity;
import com.selriria.zortstournament.activity.home.playerProfile.ProfileViewActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.ProfileHelper;
import com.selriria.zortstournament.domain.Profile;
import com.selriria.zortstournament.fragment.dialog.DeleteProfileDialog;
import com.selriria.zortstournament.service.SyncDownService;
import com.selriria.zortstournament.utility.HttpDeleteTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlayerProfilesAdapter extends RecyclerView.Adapter<PlayerProfilesAdapter.ViewHolder> implements DeleteProfileDialog.DeleteProfileDialogListener {

    private static final int VIEW_PROFILE_REQUEST = 1;

    /**
     * Replaced wholesale by setProfiles, which keeps the passed list itself, and shrunk by
     * DeleteTask after a successful delete.
     */
    List<Profile> profiles = new ArrayList<>();
    ProfileListActivity activity;
    private static final String DELETE_DIALOG = "DeleteProfileDialogFragment";

    public PlayerProfilesAdapter(ProfileListActivity activity) {
        this.activity = activity;
    }

    /**
     * Every row is rebound, since notifyDataSetChanged carries no per-item detail.
     */
    public void setProfiles(List<Profile> matches) {
        this.profiles = matches;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.profile_item, parent, false);
        // Row taps reach onView, which opens the profile using the parent's context.
        ViewHolder viewHolder = new ViewHolder(v, new ViewHolder.IMyViewHolderClicks() {

            @Override
            public void onView(View caller, int position) {
                view(position, parent.getContext());
            }

            public void onDelete(View caller, int position) {
                Toast.makeText(parent.getContext(), "delete.", Toast.LENGTH_SHORT).show();
            }
        });
        return viewHolder;
    }

    /**
     * Passes the profile id and its row index as extras; the result returns to the activity under
     * ProfileListActivity.VIEW_PROFILE, not through this adapter.
     */
    public void view(int position, Context c) {
        Intent viewProfile = new Intent(c, ProfileViewActivity.class);
        String id = profiles.get(position).getId();
        viewProfile.putExtra("ID", id);
        viewProfile.putExtra("INDEX", position);
        activity.startActivityForResult(viewProfile, ProfileListActivity.VIEW_PROFILE);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final Profile profile = profiles.get(position);
        ((TextView) holder.mView.findViewById(R.id.name)).setText(profile.name());
        View delete = holder.mView.findViewById(R.id.delete);
        // Rows without photos have any earlier image cleared, so a recycled row does not keep
        // another profile's picture.
        if (profile.getPhotos().size() > 0) {
            Glide.with(activity)
                    .load(profile.getPhotos().get(0).url(activity))
                    .into(((ImageView) holder.mView.findViewById(R.id.icon)));
        } else {
            Glide.with(activity).clear((ImageView) holder.mView.findViewById(R.id.icon));
        }

        // The listener captures this row's profile, so the dialog gets the id rather than a
        // position that could shift before confirmation.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final DeleteProfileDialog delete = new DeleteProfileDialog();
                delete.setId(profile.getId());
                FragmentTransaction fragmentTransaction = activity.getFragmentManager().beginTransaction();
                // Any dialog already shown under the same tag is removed in the same transaction,
                // so a second tap does not stack another copy.
                Fragment prev = activity.getFragmentManager().findFragmentByTag("DeleteProfileDialogFragment");
                if (prev != null) {
                    fragmentTransaction.remove(prev);
                }
                fragmentTransaction.addToBackStack(null);
                delete.show(fragmentTransaction, "DeleteProfileDialogFragment");
            }
        });
    }

    @Override
    public int getItemCount() {
        return profiles.size();
    }

    /**
     * Linear scan by id that returns -1 when the id is absent, e.g. ids ["a","b"] and "b" give 1.
     */
    public int indexOf(String id) {
        int i = 0;
        for(Profile profile: profiles) {
            if(profile.getId().equals(id)) {
                return i;
            }
            i++;
        }
        return -1;
    }

    @Override
    public void onProfileDeleted(DeleteProfileDialog.Type type, String id) {
        // The index is resolved now; an unknown id yields -1, which DeleteTask treats as nothing
        // to delete.
        new DeleteTask(indexOf(id)).execute();
    }

    class DeleteTask extends AsyncTask<Void, Void, Boolean> {
        int position;
        Profile profile;
        public DeleteTask(int position) {
            // The refresh indicator goes on here, before the task runs, and onPostExecute turns it
            // off on every outcome.
            activity.setRefreshing(true);
            this.position = position;
            if (position >= 0) {
                // The profile object is captured at construction, so the background step does not
                // depend on an index that later removals could shift.
                this.profile = profiles.get(position);
            }
        }
        @Override
        protected Boolean doInBackground(Void... params) {
            if(position < 0) {
                return false;
            }
            Profile profile = this.profile;
            // The local copy is deleted first, whatever the server outcome.
            new ProfileHelper(activity).delete(profile);
            // Only ids that parse as integers are sent to the server; any other id skips the
            // request and reports success at the end.
            if(Utilities.isInteger(profile.getId())) {
                // The request URL carries the credentials from LoginHelper.cred() followed by the
                // id parameter.
                String del = activity.getString(R.string.server) + "/service/deleteProfile" + new LoginHelper(activity).cred() + "&id=" + profile.getId();
                // log the request without the credentials
                Log.i("PlayerProfilesAdapter", activity.getString(R.string.server) + "/service/deleteProfile&id=" + profile.getId());
                HttpTaskResultEvent result = HttpDeleteTask.delete(del, activity);
                // Success needs a non-null response whose JSON "status" equals "success"; a
                // missing result, an unparsable body or an absent field each return false.
                if (result != null && result.getResult() != null) {
                    try {
                        JSONObject json = new JSONObject(result.getResult());
                        return json.getString("status").equals("success");
                    } catch (Throwable t) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The profile's current index is looked up here on the UI thread, so earlier
            // removals do not shift which row is removed.
            if (result) {
                // On success a SyncDownService run is started; on failure the list and its rows
                // are left unchanged.
                activity.startService(new Intent(activity, SyncDownService.class));
                int index = indexOf(profile.getId());
                if (index >= 0) {
                    profiles.remove(index);
                    notifyItemRemoved(index);
                }
            }
            activity.setRefreshing(false);
        }
    }

    /**
     * Holds the inflated row and forwards taps on the whole row to the adapter's callback.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        View mView;
        public IMyViewHolderClicks mListener;

        public ViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mView = v;
            mListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A holder whose item has just been removed, or is not yet laid out, reports
            // NO_POSITION; the tap is dropped instead of indexing the list with -1.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            mListener.onView(v, position);
        }

        public interface IMyViewHolderClicks {
            void onView(View caller, int position);
        }
    }

}

/*
 * Lists the user's notifications from the local NotificationHelper store, showing unread rows in
 * bold and marking invitation rows with a colored status. Opening a row does four things in turn:
 * it marks the row VIEWED in memory and in the local store, queues a PUT to the server through
 * UpdateHelper, posts HomeActivity.UpdateNotificationCnt on the EventBus, and starts
 * NotificationActivity with a result that returns to the owning fragment. Tapping a row's icon
 * toggles its selection. deleteSelected and deleteAll then remove rows locally and queue a DELETED
 * status the same way, with each removal keeping the list and the RecyclerView notifications
 * aligned. The fragment must be attached because its activity supplies the data store, colors and
 * Glide context.
 */
package com.selriria.zortstournament.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.HomeActivity;
import com.selriria.zortstournament.activity.home.notification.NotificationActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.NotificationHelper;
import com.selriria.zortstournament.dao.UpdateHelper;
import com.selriria.zortstournament.domain.Notification;
import com.selriria.zortstournament.domain.Update;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.utility.DateHelper;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder>
        implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult when a notification is opened, so the fragment
     * can match the result.
     */
    public static final int VIEW_NOTIFICATION_REQUEST = 1;
    private List<Notification> notifications;
    private int defaultTextColor;
    private Fragment fragment;
    /**
     * Text color for each InvitedStatus, built once from the fragment's activity and looked up
     * while binding.
     */
    private Map<InvitedStatus, Integer> statusColor;

    public void setNotifications(List<Notification> notifications) {
        this.notifications = notifications;
        Log.i("NotificationsAdapter", "count2:" + notifications.size());
        notifyDataSetChanged();
    }

    /**
     * Append variant: the new list must keep the old rows at 0..previousTotalCount-1. For example,
     * 50 existing rows and 25 synced ones announce positions 50 to 74.
     */
    public void setNotifications(List<Notification> notifications, int previousTotalCount, int notificationQty) {
        this.notifications = notifications;
        Log.i(ContactAdapter.TAG, "setNotifications: previousTotalCount: " + previousTotalCount + " sync quantity: " + notificationQty);
        notifyItemRangeInserted(previousTotalCount, notificationQty);
    }

    /**
     * Loads every stored notification; the other constructor loads only what notificationList
     * returns for me.
     */
    public NotificationsAdapter(Fragment fragment) {
        this.notifications = new NotificationHelper(fragment.getActivity()).list();
        this.fragment = fragment;
        Log.i("NotificationsAdapter", "count1:" + notifications.size());
        statusColor = InvitedStatus.colorMap(fragment.getActivity());
    }

    public NotificationsAdapter(Fragment fragment, String me) {
        this.notifications = new NotificationHelper(fragment.getActivity()).notificationList(me);
        this.fragment = fragment;
        Log.i("NotificationsAdapter", "count1:" + notifications.size());
        statusColor = InvitedStatus.colorMap(fragment.getActivity());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item_no_background, parent, false);
        TextView tv = view.findViewById(R.id.subject);
        // Each inflation reads the subject's layout color into defaultTextColor, overwriting the
        // value taken from earlier holders.
        defaultTextColor = tv.getCurrentTextColor();
        return new ViewHolder(view, new ViewHolder.IMyViewHolderClicks() {
            @Override
            public void onView(View caller, int position) {
                caller.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.image_click_subtle));
                view(position, parent.getContext(), caller);
            }
            @Override
            public void onDelete(View caller, int position) {
                Toast.makeText(parent.getContext(), "delete.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Looks up by getNotificationId, which is separate from the getId used in server calls, and
     * opens the match with no row view. Returns false when it is not in the list.
     */
    public boolean view(String notificationId, Context context) {
        int position;
        if ( (position = findPositionByNotificationId(notificationId)) >= 0 ) {
            view(position, context, null);
            return true;
        } else {
            return false;
        }
    }

    private int findPositionByNotificationId(String id) {
        int count = -1;
        for ( Notification n : notifications ) {
            count += 1;
            if ( n.getNotificationId().equals(id)) {
                return count;
            }
        }
        return -1;
    }

    private int findPositionById(String id) {
        int count = -1;
        for ( Notification n : notifications ) {
            count += 1;
            if ( n.getId().equals(id)) {
                return count;
            }
        }
        return -1;
    }

    private int find(String notificationId) {
        int count = -1;
        for ( Notification n : notifications ) {
            count += 1;
            if ( n.getId().equals(notificationId)) {
                return count;
            }
        }
        return -1;
    }

    public void view(int position, Context context, View caller) {
        // A -1 position means the holder was no longer bound when tapped. It is recorded in
        // Crashlytics and ignored rather than used as a list index.
        if ( position < 0 ) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("Oops, notification at position -1");
            crashlytics.recordException(new RuntimeException(ContactAdapter.TAG, null));
            return;
        }
        // Only unread rows go through setNotificationViewed, so reopening a viewed one queues no
        // further server update or count event.
        if ( !notifications.get(position).getStatus().equals("VIEWED") ) {
            setNotificationViewed(position, context);
        }
        Intent intent = new Intent(context, NotificationActivity.class);
        // NotificationActivity receives the local _id and the list index, so the fragment can map
        // its result back to this row.
        intent.putExtra("_ID", notifications.get(position).get_id());
        intent.putExtra("INDEX", position);
        fragment.startActivityForResult(intent, VIEW_NOTIFICATION_REQUEST);
    }

    /**
     * The order matters. The in-memory status is set first so the redraw from notifyItemChanged
     * shows it as read. The local store is updated so a reload keeps it. The server call is then
     * queued with the LoginHelper credential query plus the server id, and the count event lets
     * listeners refresh the notification count.
     */
    private void setNotificationViewed(int position, Context context) {
        notifications.get(position).setStatus("VIEWED");
        new NotificationHelper(context).update(notifications.get(position));
        notifyItemChanged(position);
        String url = context.getString(R.string.server) + "/service/updateNotification" + new LoginHelper(context).cred() + "&id=" + notifications.get(position).getId();
        Log.i("NotificationsAdapter", "updateNotification id=" + notifications.get(position).getId());
        new UpdateHelper(context).add(Update.Verb.PUT, url, "{\"status\":\"VIEWED\"}");
        EventBus.getInstance().post(new HomeActivity.UpdateNotificationCnt());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        boolean viewed = notifications.get(position).getStatus().equals("VIEWED");
        highlighting(holder.mView, viewed);
        TextView from = holder.mView.findViewById(R.id.from);
        TextView subject = holder.mView.findViewById(R.id.subject);
        TextView invitedStatus = holder.mView.findViewById(R.id.invited_status);
        // The status label is visible only for INVITATION rows. Its text and color come from
        // getInvitedStatus, and the text is cleared when the status is blank so a recycled row
        // doesn't keep the old value.
        if ( notifications.get(position).getType().equals("INVITATION") ) {
            invitedStatus.setVisibility(View.VISIBLE);
        } else {
            invitedStatus.setVisibility(View.GONE);
        }
        if ( !Utilities.blank(notifications.get(position).getInvitedStatus()) ) {
            invitedStatus.setText(notifications.get(position).getInvitedStatus().toString());
            invitedStatus.setTextColor(statusColor.get(notifications.get(position).getInvitedStatus()));

        } else {
            invitedStatus.setText("");
        }
        from.setText(notifications.get(position).getFromOrganization());
        ((TextView) holder.mView.findViewById(R.id.date)).setText(DateHelper.smartDate(notifications.get(position).getDate()));
        subject.setText(notifications.get(position).getSubject());
        // Jsoup parses the stored HTML body and keeps only its text for the preview.
        String body = Jsoup.parse(notifications.get(position).getBody()).text();
        Log.i("NotificationsAdapter", "Notifications body: " + body);
        ((TextView) holder.mView.findViewById(R.id.body)).setText(body);
        setIcon(notifications.get(position), (ImageView) holder.mView.findViewById(R.id.icon));
        // The handler reads holder.getAdapterPosition at tap time rather than the bound position,
        // because inserts and removals shift rows without rebinding them; -1 means the row is
        // gone.
        holder.mView.findViewById(R.id.icon).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        if ( pos < 0 ) {
                            return;
                        }
                        notifications.get(pos).setSelected(
                                !notifications.get(pos).isSelected());
                        setIcon(notifications.get(pos), (ImageView) v);
                    }
                }
        );
    }

    /**
     * The drawable is cleared first so a recycled ImageView doesn't show the previous row's icon
     * while the new one loads. A selected row shows a check mark instead of its remote icon.
     */
    private void setIcon(Notification notification, ImageView icon) {
        icon.setImageDrawable(null);
        if ( notification.isSelected() ) {
            icon.setImageResource(R.drawable.baseline_check_circle_black_48dp);
        } else {
            Glide.with(fragment.getActivity()).load(notification.getIconUrl()).into(icon);
        }
    }

    /**
     * Unread rows get a bold black sender and subject with a bold medium-blue date. Viewed rows
     * get normal gray text with a light-blue date.
     */
    private void highlighting(View view, boolean viewed) {
        TextView from  = view.findViewById(R.id.from);
        TextView subject  = view.findViewById(R.id.subject);
        int gray = fragment.getActivity().getResources().getColor(R.color.gray);
        int black = fragment.getActivity().getResources().getColor(R.color.black);
        int blueLight = fragment.getActivity().getResources().getColor(R.color.tb_blue_light);
        int blueMedium = fragment.getActivity().getResources().getColor(R.color.tb_blue_medium);
        from.setTypeface(viewed ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        from.setTextColor(viewed ? gray : black);
        subject.setTypeface(viewed ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        subject.setTextColor(viewed ? gray : black);
        ((TextView) view.findViewById(R.id.date)).setTypeface(viewed ? Typeface.DEFAULT : Typeface.DEFAULT_BOLD);
        ((TextView) view.findViewById(R.id.date)).setTextColor(viewed ? blueLight : blueMedium);
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }

    /**
     * Negative positions, as from an unbound holder, are ignored.
     */
    public void delete(int position) {
        if ( position < 0 ) {
            return;
        }
        delete(notifications.get(position));
    }

    /**
     * The row is deleted from the local store and a DELETED status is queued for the server, using
     * the same URL pattern as marking a notification viewed.
     */
    public void delete(Notification notification) {
        new NotificationHelper(fragment.getActivity()).delete(notification);
        String url = fragment.getActivity().getString(R.string.server) + "/service/updateNotification" +  new LoginHelper(fragment.getActivity()).cred() + "&id=" + notification.getId();
        Log.i("NotificationsAdapter", "updateNotification id=" + notification.getId());
        new UpdateHelper(fragment.getActivity()).add(Update.Verb.PUT, url, "{\"status\":\"DELETED\"}");
        // The position is looked up before the remove, because afterwards findPositionById would
        // return -1 and notifyItemRemoved would target the wrong row.
        int position = findPositionById(notification.getId());
        Log.i(ContactAdapter.TAG, "position = " + position );
        notifications.remove(notification);
        notifyItemRemoved(position);
        EventBus.getInstance().post(new HomeActivity.UpdateNotificationCnt());
    }

    public void deleteAll() {
        // Deletes from the last row, so each pass shrinks the list by one until it is empty. Each
        // delete already posts the count event, and one more follows at the end.
        while ( notifications.size() > 0 ) {
            delete(notifications.size()-1);
        }
        EventBus.getInstance().post(new HomeActivity.UpdateNotificationCnt());
    }
    public void deleteSelected() {
        // selected() returns a separate list, so removing from notifications inside this loop
        // doesn't disturb the iteration.
        for ( Notification notification : selected() ) {
            delete(notification);
        }
        EventBus.getInstance().post(new HomeActivity.UpdateNotificationCnt());
    }
    /**
     * Collects the selected notifications into a new list, in list order.
     */
    public List<Notification> selected() {
        List<Notification> selected = new ArrayList<>();
        for ( Notification notification : notifications ) {
            if ( notification.isSelected() ) {
                selected.add(notification);
            }
        }
        return selected;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView;
        public interface IMyViewHolderClicks {
            void onDelete(View caller, int position);
            void onView(View caller, int position);
        }
        public IMyViewHolderClicks mListener;
        public ViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mView = v;
            mListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // As in the team adapter, the listener sits on the row root, so onDelete is reached
            // only when that root is an ImageView. Icon taps go to the icon's own listener, which
            // is set while binding.
            if (v instanceof ImageView) {
                mListener.onDelete((ImageView)v, getAdapterPosition());
            } else {
                Log.i(ContactAdapter.TAG, "onClick position = " + getAdapterPosition() );
                mListener.onView(v, getAdapterPosition());
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    public List<Notification> getNotifications() {
        return notifications;
    }
}

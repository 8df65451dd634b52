/*
 * Shows contacts in a RecyclerView, one contact_view row per contact, with name, invitation status
 * and optional phone and email rows. setContacts swaps in a new list and asks the view to rebind
 * everything. Binding reads straight from that list by position, so later changes to the list only
 * show after another notifyDataSetChanged. Click listeners are wired on the adapter and on each
 * holder but do nothing.
 */
package com.selriria.zortstournament.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.Contact;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> implements
	View.OnClickListener {

	public static final String TAG = ContactAdapter.class.toString();

	private List<Contact> contacts = new ArrayList<>();

	/**
	 * The list is kept by reference, not copied; passing null fails at the size() call used for
	 * logging.
	 */
	public void setContacts(List<Contact> contacts) {
		this.contacts = contacts;
		Log.i(TAG, "count:" + contacts.size());
		notifyDataSetChanged();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.contact_view, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		final String name = contacts.get(position).getFullName();
		((TextView) holder.getView().findViewById(R.id.name)).setText(name);
		((TextView) holder.getView().findViewById(R.id.invited_status))
			.setText(contacts.get(position).getInvitedStatus().toString());

		// The phone and email rows are switched to visible here for contacts with a
		// non-blank value, and hidden otherwise.
		if (! Utilities.blank(contacts.get(position).getPhone())) {
			holder.getView().findViewById(R.id.contact_phone).setVisibility(View.VISIBLE);
			((TextView) holder.getView().findViewById(R.id.phone)).setText(contacts.get(position).getPhone());
		} else {
			// Hiding matters because holders are reused: a row that last showed a contact with a
			// phone would otherwise keep that number on screen for a contact without one.
			holder.getView().findViewById(R.id.contact_phone).setVisibility(View.GONE);
		}
		if (! Utilities.blank(contacts.get(position).getEmail())) {
			holder.getView().findViewById(R.id.contact_email).setVisibility(View.VISIBLE);
			((TextView) holder.getView().findViewById(R.id.email)).setText(contacts.get(position).getEmail());
		} else {
			holder.getView().findViewById(R.id.contact_email).setVisibility(View.GONE);
		}
	}

	@Override
	public int getItemCount() {
		return contacts.size();
	}

	@Override
	public void onClick(View v) {
	}

	public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		View mView;

		public ViewHolder(View itemView) {
			super(itemView);
			mView = itemView;
			itemView.setOnClickListener(this);
		}

		public View getView() { return mView; }

		@Override
		public void onClick(View v) {
		}
	}

}

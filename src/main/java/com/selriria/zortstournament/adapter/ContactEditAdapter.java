/*
 * Builds editable or read-only contact rows for a team and places them directly into a given
 * LinearLayout rather than behind a ListView. getView inflates and fills one row. add, delete and
 * update keep the layout's children in the same order as the contacts list, which make() relies on
 * when it copies each row's trimmed text back into the contact at the same index. valid() checks
 * the rows before saving, and delete() calls make() first so that edits on the surviving rows
 * survive the rebuild of every row.
 */
package com.selriria.zortstournament.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.domain.Contact;
import com.selriria.zortstournament.utility.Utilities;

import java.util.List;

public class ContactEditAdapter extends BaseAdapter {

	List<Contact> contacts;
	Context context;
	LinearLayout linearLayout;
	String myTeamId;
	Boolean viewOnly;

	public ContactEditAdapter(List<Contact> contacts, Context context, LinearLayout linearLayout,
							  String myTeamId, Boolean viewOnly) {
		this.contacts = contacts;
		this.context = context;
		this.linearLayout = linearLayout;
		this.myTeamId = myTeamId;
		this.viewOnly = viewOnly;
	}

	@Override
	public int getCount() {
		return contacts.size();
	}

	@Override
	public Contact getItem(int position) {
		return contacts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if (viewOnly) {
				convertView = layoutInflater.inflate(R.layout.eligibility_parent_fields_view_only, parent, false);
			}
			else {
				convertView = layoutInflater.inflate(R.layout.eligibility_parent_fields, parent, false);
			}
		}

		((TextView) convertView.findViewById(R.id.first)).setText(contacts.get(position).getFirst());
		((TextView) convertView.findViewById(R.id.last)).setText(contacts.get(position).getLast());
		if (! Utilities.blank(contacts.get(position).getPhone())) {
			((TextView) convertView.findViewById(R.id.phone)).setText(contacts.get(position).getPhone());
		}
		if (! Utilities.blank(contacts.get(position).getEmail())) {
			((TextView) convertView.findViewById(R.id.email)).setText(contacts.get(position).getEmail());
		}

		// The delete button appears only in edit mode and only for contacts whose id differs from
		// myTeamId. The listener captures position at bind time, which stays correct because
		// delete() rebuilds every row afterward.
		if (! viewOnly && ! myTeamId.equals(contacts.get(position).getId())) {
				convertView.findViewById(R.id.delete).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.delete).setOnClickListener(l -> delete(position));
		}

		return convertView;
	}

	/**
	 * Appends one empty contact and one new row without rebuilding, so text already typed into
	 * other rows is kept.
	 */
	public void add() {
		contacts.add(new Contact());
		linearLayout.addView(getView(getCount() - 1, null, linearLayout));
		notifyDataSetChanged();
	}

	public void delete(int position) {
		// Rows are rebuilt from the contacts list in update(), so current edits must be copied
		// into it before removal; removing index 2 of 4 then leaves rows for the old 0, 1 and 3.
		make();
		contacts.remove(position);
		update();
	}

	public void update() {
		linearLayout.removeAllViews();
		for (int position = 0; position < getCount(); position++) {
			linearLayout.addView(getView(position, null, linearLayout));
		}
	}

	/**
	 * Stops at the first failing row and rule, showing a toast and focusing the field. The checks
	 * run in this order: first name present, phone or email present, phone format, then email
	 * format. For example, first name Ann with a blank phone and a non-blank email passes the
	 * first three checks and is decided by the email format alone.
	 */
	public boolean valid() {
		View view;
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			view = linearLayout.getChildAt(i);
			if (Utilities.blank(((TextView) view.findViewById(R.id.first)).getText())) {
				Toast.makeText(context, "Contact first name is required.", Toast.LENGTH_LONG).show();
				view.findViewById(R.id.first).requestFocus();
				return false;
			}
			if (Utilities.blank(((TextView) view.findViewById(R.id.phone)).getText()) &&
					Utilities.blank(((TextView) view.findViewById(R.id.email)).getText())) {
				Toast.makeText(context, "Contact email or mobile phone number is required.", Toast.LENGTH_LONG).show();
				view.findViewById(R.id.email).requestFocus();
				return false;
			}
			if (((TextView) view.findViewById(R.id.phone)).getText().length() > 0 && ! Utilities.isPhoneNumberValid(((TextView) view.findViewById(R.id.phone)).getText().toString())) {
				Toast.makeText(context, "Contact mobile phone number is invalid.", Toast.LENGTH_LONG).show();
				view.findViewById(R.id.phone).requestFocus();
				return false;
			}
			if (((EditText) view.findViewById(R.id.email)).getText().length() > 0 && ! Utilities.isEmailAddressValid(((EditText) view.findViewById(R.id.email)).getText().toString().trim())) {
				Toast.makeText(context, "Contact email address is invalid.", Toast.LENGTH_LONG).show();
				view.findViewById(R.id.email).requestFocus();
				return false;
			}
		}
		return true;
	}

	/**
	 * Assumes child i of the layout belongs to contacts.get(i), and returns the same list it
	 * updated.
	 */
	public List<Contact> make() {
		View view;
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			Contact contact;
			view = linearLayout.getChildAt(i);

			contact = contacts.get(i);
			contact.setFirst(((TextView) view.findViewById(R.id.first)).getText().toString().trim());
			contact.setLast(((TextView) view.findViewById(R.id.last)).getText().toString().trim());
			contact.setEmail(((TextView) view.findViewById(R.id.email)).getText().toString().trim());
			contact.setPhone(((TextView) view.findViewById(R.id.phone)).getText().toString().trim());
		}
		return contacts;
	}
}

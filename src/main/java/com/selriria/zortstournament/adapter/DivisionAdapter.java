/*
 * Edits a list of divisions as rows held directly in a LinearLayout, each with a name, age range
 * spinners, weights, a description and a collapsible extra section. The divisions list is the
 * source for every rebuild, and save() copies each row's widgets back into the division at the
 * same index. For that reason, add and delete keep rows and divisions index-aligned, and update
 * saves before re-inflating. valid() saves, then requires a chosen maximum age on each row, and
 * delete removes an already stored division through OrganizationHelper at once.
 */
package com.selriria.zortstournament.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.OrganizationHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.enums.Age;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.utility.Utilities;

import java.util.ArrayList;
import java.util.List;

public class DivisionAdapter extends BaseAdapter {

	private List<Division> divisions = new ArrayList<>();
	private Activity activity;
	private LinearLayout linearLayout;
	private OrganizationType type;

	public DivisionAdapter(Activity activity, LinearLayout linearLayout, OrganizationType type) {
		this.activity = activity;
		this.linearLayout = linearLayout;
		this.type = type;
	}

	/**
	 * High school divisions use agesHS for both spinners, other types use ages(NONE_MIN) and
	 * ages(NONE_MAX), and the stored min and max ages pick the initial selection.
	 */
	public void addAge(final View v, final int position) {
		List<Age> ages;
		if (type.equals(OrganizationType.HIGH_SCHOOL)) {
			ages = Age.agesHS();
		}
		else {
			ages = Age.ages(Age.NONE_MIN);
		}

		ArrayAdapter<Age> agesAdapter = new ArrayAdapter<>(activity, R.layout.single_line_spinner_sel, ages);
		agesAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		Spinner spinner = v.findViewById(R.id.minAge);
		spinner.setAdapter(agesAdapter);
		spinner.setSelection(Utilities.selection(ages, divisions.get(position).getMinAge()));
		// The two listeners keep the range ordered by comparing positions across both spinners,
		// which relies on the two lists placing ages at matching indexes: with max at 1, picking
		// min at 3 moves max to 3.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int p,
									   long id) {
				Spinner maxSpinner = v.findViewById(R.id.maxAge);
				if (maxSpinner.getSelectedItemPosition() < p) {
					maxSpinner.setSelection(p);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});

		if (type.equals(OrganizationType.HIGH_SCHOOL)) {
			ages = Age.agesHS();
		}
		else {
			ages = Age.ages(Age.NONE_MAX);
		}
		agesAdapter = new ArrayAdapter<>(activity, R.layout.single_line_spinner_sel, ages);
		agesAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		spinner = v.findViewById(R.id.maxAge);
		spinner.setAdapter(agesAdapter);
		spinner.setSelection(Utilities.selection(ages, divisions.get(position).getMaxAge()));
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int p,
									   long id) {
				Spinner minSpinner = v.findViewById(R.id.minAge);
				// Picking a max also fills an unset min (position 0) with the same position, so
				// choosing max at 2 with min at 0 sets min to 2.
				if (minSpinner.getSelectedItemPosition() > p || minSpinner.getSelectedItemPosition() == 0) {
					minSpinner.setSelection(p);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
	}

	public void save() {
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			save(i);
		}
	}

	public void save(int position) {
		View v = linearLayout.getChildAt(position);
		Division division = divisions.get(position);

		division.setName(((TextView) v.findViewById(R.id.name)).getText().toString());
		// Position 0 is treated as no choice, so the stored age is only overwritten when a real
		// age is selected; an earlier value otherwise stays.
		if (((Spinner) v.findViewById(R.id.maxAge)).getSelectedItemPosition() > 0) {
			division.setMaxAge(((Age) ((Spinner) v.findViewById(R.id.maxAge)).getSelectedItem()).name());
		}
		if (((Spinner) v.findViewById(R.id.minAge)).getSelectedItemPosition() > 0) {
			division.setMinAge(((Age) ((Spinner) v.findViewById(R.id.minAge)).getSelectedItem()).name());
		}
		division.setMinWeight(((TextView) v.findViewById(R.id.minWt)).getText().toString());
		division.setMaxWeight(((TextView) v.findViewById(R.id.maxWt)).getText().toString());
		division.setDescription(((TextView) v.findViewById(R.id.desc)).getText().toString());
	}


	public void add() {
		divisions.add(new Division());
		// The new row is added before update() so that save() finds one child per division and row
		// i still pairs with division i; the rebuild also refreshes every row's delete button for
		// the new count.
		linearLayout.addView(getView(getCount() - 1, null, linearLayout));
		update();
	}

	public void delete(int position) {
		Division division = divisions.get(position);
		if (division.saved()) {
			new OrganizationHelper(activity).delete(division);
		}
		divisions.remove(position);
		// Dropping the row here as well keeps rows and divisions aligned for the save() inside
		// update().
		linearLayout.removeViewAt(position);
		update();
	}

	public void update() {
		// Rows are re-inflated from the divisions list, so unsaved widget values would be lost
		// without this step.
		save(); // save first!
		linearLayout.removeAllViews();
		for (int position = 0; position < getCount(); position++) {
			linearLayout.addView(getView(position, null, linearLayout));
		}
	}

	/**
	 * Replaces one row in place without saving or touching the others.
	 */
	public void update(int position) {
		linearLayout.removeViewAt(position);
		linearLayout.addView(getView(position, null, linearLayout), position);
	}

	public boolean valid(boolean showToast) {
		save();
		for (int position = 0; position < linearLayout.getChildCount(); position++) {
			if (! valid(position, showToast)) {
				return false;
			}
		}
		return true;
	}

	private boolean valid(int position, boolean showToast) {
		String maxAge = divisions.get(position).getMaxAge();
		// A row fails when no maximum age is stored or the stored Age is not a selected value;
		// performClick opens that row's max spinner to prompt for one.
		if (Utilities.blank(maxAge) || ! Age.valueOf(maxAge).selected()) {
			linearLayout.getChildAt(position).findViewById(R.id.maxAge).performClick();
			if (showToast) {
				Toast.makeText(activity, "Please enter division age.", Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		return true;
	}

	public void setDivisions(List<Division> divisions) {
		this.divisions = divisions;
		update();
	}

	public List<Division> getDivisions() {
		return divisions;
	}

	@Override
	public int getCount() {
		return divisions.size();
	}

	@Override
	public Division getItem(int position) {
		return divisions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.division_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.name)).setText(divisions.get(position).getName());
		addAge(convertView, position);
		((TextView) convertView.findViewById(R.id.minWt)).setText(divisions.get(position).getMinWeight());
		((TextView) convertView.findViewById(R.id.maxWt)).setText(divisions.get(position).getMaxWeight());
		((TextView) convertView.findViewById(R.id.desc)).setText(divisions.get(position).getDescription());

		// INVISIBLE rather than GONE keeps the button's space while hiding it, so the last
		// remaining division cannot be deleted from the screen.
		convertView.findViewById(R.id.delete).setVisibility(getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);
		convertView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				delete(position);
			}
		});

		// convertView is reassigned above, so the listener below needs this separate local to
		// capture the row.
		View v = convertView;
		convertView.findViewById(R.id.showMore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The section is visible before the tap when collapsing, so goingDown means hiding
				// it and swapping the icon.
				boolean goingDown = v.findViewById(R.id.more).getVisibility() == View.VISIBLE;

				v.findViewById(R.id.more).setVisibility(goingDown ? View.GONE : View.VISIBLE);
				((ImageView)v.findViewById(R.id.showMore))
						.setImageResource(goingDown ? R.drawable.down14 : R.drawable.caret7);
			}
		});
		return convertView;
	}
}

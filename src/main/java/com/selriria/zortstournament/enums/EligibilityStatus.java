/*
 * Eligibility states with display labels and a color map for showing them. INCOMPLETE and
 * INELIGIBLE both display "Ineligible", so a label cannot be mapped back to a single constant.
 */
package com.selriria.zortstournament.enums;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.selriria.zortstournament.R;

import java.util.HashMap;
import java.util.Map;

public enum EligibilityStatus {
	NONE("None"),
	INCOMPLETE("Ineligible"),
	PENDING_APPROVAL("Pending Approval"),
	ELIGIBLE("Eligible"),
	CHECKED_IN("Checked In"),
	INVALID_AGE("Invalid Age"),
	INELIGIBLE("Ineligible"),
	INVALID_WEIGHT("Invalid Weight");

	public String name;

	EligibilityStatus(final String name) {
		this.name = name;
	}

	/**
	 * Builds a new map on each call. It has no entry for INELIGIBLE or INVALID_WEIGHT, so looking
	 * those up returns null and callers must handle that. ELIGIBLE and CHECKED_IN share green, and
	 * INCOMPLETE and INVALID_AGE share soft red.
	 */
	public static Map<EligibilityStatus, Integer> colorMap(Activity activity) {
		Map<EligibilityStatus, Integer> colorMap = new HashMap<>();
		colorMap.put(EligibilityStatus.NONE, ContextCompat.getColor(activity, R.color.gray));
		colorMap.put(EligibilityStatus.INCOMPLETE, ContextCompat.getColor(activity, R.color.soft_red));
		colorMap.put(EligibilityStatus.PENDING_APPROVAL, ContextCompat.getColor(activity, R.color.orange));
		colorMap.put(EligibilityStatus.ELIGIBLE, ContextCompat.getColor(activity, R.color.green));
		colorMap.put(EligibilityStatus.CHECKED_IN, ContextCompat.getColor(activity, R.color.green));
		colorMap.put(EligibilityStatus.INVALID_AGE, ContextCompat.getColor(activity, R.color.soft_red));
		return colorMap;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}

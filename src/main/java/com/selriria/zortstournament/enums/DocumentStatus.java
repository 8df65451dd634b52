/*
 * Document review states with a helper that maps each state to a display color.
 */
package com.selriria.zortstournament.enums;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.selriria.zortstournament.R;

import java.util.HashMap;
import java.util.Map;

public enum DocumentStatus {
	NONE, SUBMITTED, ACCEPTED, REJECTED;

	/**
	 * Builds a new map on each call, resolving colors from the activity's resources. Every
	 * constant gets an entry: NONE gray, SUBMITTED dark orange, ACCEPTED green and REJECTED red.
	 */
	public static Map<DocumentStatus, Integer> colorMap(Activity activity) {
		Map<DocumentStatus, Integer> colorMap = new HashMap<>();
		colorMap.put(DocumentStatus.NONE, ContextCompat.getColor(activity, R.color.gray));
		colorMap.put(DocumentStatus.SUBMITTED, ContextCompat.getColor(activity, R.color.dark_orange));
		colorMap.put(DocumentStatus.ACCEPTED, ContextCompat.getColor(activity, R.color.green));
		colorMap.put(DocumentStatus.REJECTED, ContextCompat.getColor(activity, R.color.red));
		return colorMap;
	}

}

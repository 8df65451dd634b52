/*
 * Invitation and join-request states with display labels, a color map, a short filter list and a
 * check for whether a new invitation is needed. Several states share a label: NONE and UNINVITED
 * both show "Uninvited", and FAILED and DELETED both show "Invitation Failed".
 */
package com.selriria.zortstournament.enums;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.selriria.zortstournament.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public enum InvitedStatus {
	NONE("Uninvited"),
	UNINVITED("Uninvited"),
	INVITED("Invited"), // intermediate; invitation sent to player
	REINVITED("Reinvited"), // intermediate; invitation sent to player
	VIEWED("Invitation Viewed"), // invitation viewed
	ACCEPTED("Active"), // invitation accepted
	REQUESTED("Pending"),
	REQUEST_ACCEPTED("Accepted"),
	DECLINED("Declined"),
	FAILED("Invitation Failed"),
	DELETED("Invitation Failed");

	public String name;

	InvitedStatus(final String name) {
		this.name = name;
	}

	/**
	 * Builds a new map with an entry for all 11 constants. DELETED is blue while FAILED is red, so
	 * the color separates two states that show the same label.
	 */
	public static Map<InvitedStatus, Integer> colorMap(Activity activity) {
		Map<InvitedStatus, Integer> colorMap = new HashMap<>();
		colorMap.put(InvitedStatus.DECLINED, ContextCompat.getColor(activity, R.color.red));
		colorMap.put(InvitedStatus.INVITED, ContextCompat.getColor(activity, R.color.dark_orange));
		colorMap.put(InvitedStatus.REINVITED, ContextCompat.getColor(activity, R.color.dark_orange));
		colorMap.put(InvitedStatus.ACCEPTED, ContextCompat.getColor(activity, R.color.add_button_green));
		colorMap.put(InvitedStatus.REQUESTED, ContextCompat.getColor(activity, R.color.dark_orange));
		colorMap.put(InvitedStatus.REQUEST_ACCEPTED, ContextCompat.getColor(activity, R.color.add_button_green));
		colorMap.put(InvitedStatus.UNINVITED, ContextCompat.getColor(activity, R.color.red));
		colorMap.put(InvitedStatus.NONE, ContextCompat.getColor(activity, R.color.red));
		colorMap.put(InvitedStatus.FAILED, ContextCompat.getColor(activity, R.color.red));
		colorMap.put(InvitedStatus.VIEWED, ContextCompat.getColor(activity, R.color.dark_orange));
		colorMap.put(InvitedStatus.DELETED, ContextCompat.getColor(activity, R.color.blue));
		return colorMap;
	}

	/**
	 * Fixed-size list in the order Active, Invited, Pending.
	 */
	public static List<InvitedStatus> filterList() {
		return Arrays.asList(InvitedStatus.ACCEPTED, InvitedStatus.INVITED, InvitedStatus.REQUESTED);
	}

	/**
	 * True for five states: NONE, UNINVITED, FAILED, DECLINED and DELETED. It is false for the six
	 * states where an invitation or request is in progress or accepted.
	 */
	public boolean needsInviting() {
		return this == InvitedStatus.NONE || this == InvitedStatus.UNINVITED || this == InvitedStatus.FAILED || this == InvitedStatus.DECLINED || this == InvitedStatus.DELETED;
	}

	@Override
	public String toString() {
		return name;
	}
}

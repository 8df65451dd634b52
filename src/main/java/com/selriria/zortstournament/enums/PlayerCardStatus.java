/*
 * Player card states, each with a public display label in name. toString is not overridden.
 */
package com.selriria.zortstournament.enums;

public enum PlayerCardStatus {
	INCOMPLETE("Incomplete"),
	PENDING_REVIEW("Pending Review"),
	VALID("Valid"),
	EXPIRED("Expired"),
	DELETED("Deleted");

	public String name;

	PlayerCardStatus(final String name) {
		this.name = name;
	}
}

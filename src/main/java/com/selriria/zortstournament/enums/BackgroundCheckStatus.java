/*
 * Background check states whose labels are read through getName. toString is not overridden, so it
 * returns the constant identifier.
 */
package com.selriria.zortstournament.enums;

public enum BackgroundCheckStatus {
	NONE("None"),
	PENDING("Pending"),
	PASS("Pass"),
	FAIL("Fail"),
	EXPIRED("Expired");

	private final String name;

	BackgroundCheckStatus(final String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

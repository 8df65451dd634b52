/*
 * Match formats with package-private labels. toString is not overridden, so it returns the
 * identifier, such as BEST_OF_3.
 */
package com.selriria.zortstournament.enums;

public enum MatchType {
	NONE("None"),
	BEST_OF_3("Best of 3"),
	BEST_OF_5("Best of 5"),
	MANDATORY_2("Mandatory 2"),
	MANDATORY_3("Mandatory 3");

	String name;

	MatchType(final String name) {
		this.name = name;
	}
}

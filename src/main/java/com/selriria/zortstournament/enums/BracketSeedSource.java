/*
 * Two choices for where bracket seeds come from.
 */
package com.selriria.zortstournament.enums;

public enum BracketSeedSource {
	OVERALL_RANKING,
	POOL_RANKING
}

/*
 * Defines the three player card tiers, each with a display label, a background drawable and a
 * rank.
 */
package com.selriria.zortstournament.enums;

import com.selriria.zortstournament.R;

public enum PlayerCardTier {
    BRONZE("Bronze", R.drawable.player_card_background_bronze, 1),
    SILVER("Silver", R.drawable.player_card_background, 2),
    GOLD("Gold", R.drawable.player_card_background_gold, 3);

    public int backgroundDrawableId;
    /**
     * Ranks rise from 1 for Bronze to 3 for Gold, so comparing ranks orders the tiers.
     */
    public int rank;
    public String tier;

    PlayerCardTier(String tier, int backgroundDrawableId, int rank) {
        this.tier = tier;
        this.backgroundDrawableId = backgroundDrawableId;
        this.rank = rank;
    }
}

/*
 * Player card kinds, each with a label, a background drawable and a numeric rank. PLAYER and COACH
 * both show "Annual", so only the drawable and the rank tell them apart.
 */
package com.selriria.zortstournament.enums;

import com.selriria.zortstournament.R;

public enum PlayerCardType {
    PLAYER("Annual", R.drawable.player_card_background_bronze, 1),
    COACH("Annual", R.drawable.player_card_background, 2),
    LIFETIME("Lifetime", R.drawable.player_card_background_gold, 3);

    public final String type;
    public final int backgroundDrawableId;
    /**
     * Runs 1, 2, 3 in declaration order, so LIFETIME has the highest rank.
     */
    public final int rank;

    PlayerCardType(final String type, final int backgroundDrawableId, final int rank) {
        this.type = type;
        this.backgroundDrawableId = backgroundDrawableId;
        this.rank = rank;
    }
}

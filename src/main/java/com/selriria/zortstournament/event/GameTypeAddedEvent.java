/*
 * Wraps one GameType in a public field so it can be passed around as a single event object.
 */
package com.selriria.zortstournament.event;

import com.selriria.zortstournament.domain.event.game.GameType;

public class GameTypeAddedEvent {

    public GameType gameType;

    public GameTypeAddedEvent(GameType gameType) {
        this.gameType = gameType;
    }
}

package com.selriria.zortstournament.enums.event;

/**
 * number is the type's bit in a day's calendar icon key, the sum over that day's types: game 1,
 * practice 2, meeting 4. League games count as games.
 */
public enum EventType {
    GAME("Game", 1),
    LEAGUE_GAME("League Game", 1),
    PRACTICE("Practice", 2),
    MEETING("Meeting", 4);

    private final String name;
    private final int number;

    EventType(String name, int number) {
        this.name = name;
        this.number = number;
    }

    public boolean isGame() {
        return this == GAME || this == LEAGUE_GAME;
    }

    public int getNumber() {
        return number;
    }

    @Override
    public String toString() {
        return name;
    }
}

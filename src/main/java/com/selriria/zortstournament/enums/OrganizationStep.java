/*
 * Lists the steps of setting up an organization in order. Each step has a display name and the
 * screen that handles it for a team and for a league; a null class means the step has no screen in
 * that mode. Screens call valueOf(Class, boolean) to find their own step and next(boolean) to find
 * the screen to open after it. Team mode walks the constants in declaration order, while league
 * mode walks only NAME, ICON, ZIP_CODE and TEAMS. Resuming compares ordinals, so the order of the
 * constants matters.
 */
package com.selriria.zortstournament.enums;

import com.selriria.zortstournament.activity.home.myTeam.wizard.DivisionsActivity;
import com.selriria.zortstournament.activity.home.myTeam.wizard.GenderActivity;
import com.selriria.zortstournament.activity.home.myTeam.wizard.LocationActivity;
import com.selriria.zortstournament.activity.home.myTeam.wizard.LogoActivity;
import com.selriria.zortstournament.activity.home.myTeam.wizard.NameActivity;
import com.selriria.zortstournament.activity.home.myTeam.wizard.SeasonActivity;
import com.selriria.zortstournament.activity.home.myTeam.wizard.SportActivity;
import com.selriria.zortstournament.activity.home.myTeam.wizard.TeamsActivity;
import com.selriria.zortstournament.activity.home.myTeam.wizard.TypeActivity;

public enum OrganizationStep {
    ORGANIZATION("Organization", TypeActivity.class, null),
    NAME("Name", NameActivity.class, com.selriria.zortstournament.activity.home.myTeam.leagueWizard.NameActivity.class),
    ICON("Icon", LogoActivity.class, com.selriria.zortstournament.activity.home.myTeam.leagueWizard.LogoActivity.class),
    ZIP_CODE("Zip Code", LocationActivity.class, com.selriria.zortstournament.activity.home.myTeam.leagueWizard.LocationActivity.class),
    SPORT("Sport", SportActivity.class, null),
    GENDER("Type", GenderActivity.class, null),
    DIVISIONS("Divisions", DivisionsActivity.class, null),
    SEASON("Season", SeasonActivity.class, null),
    TEAMS("Teams", TeamsActivity.class, com.selriria.zortstournament.activity.home.myTeam.leagueWizard.TeamsActivity.class),
    ROSTER("Roster", null, null),
    PRACTICES("Practices", null, null),
    GAMES("Games", null, null),
    DONE("Done", null, null);

    private final String name;
    private final Class activityClass;
    private final Class leagueActivityClass;

    private OrganizationStep(String name, Class activityClass, Class leagueActivityClass) {
        this.name = name;
        this.activityClass = activityClass;
        this.leagueActivityClass = leagueActivityClass;
    }

    public String getName() {
        return name;
    }

    /**
     * toString returns the display name, not the constant name that Enum.valueOf(String) expects.
     */
    public String toString() {
        return name;
    }

    public Class getActivityClass(boolean isLeague) {
        return isLeague ? leagueActivityClass : this.activityClass;
    }

    /**
     * Returns the first step whose class for the given mode equals the argument, or null if none
     * matches. Null entries never match, because equals is called on the argument.
     */
    public static OrganizationStep valueOf(Class activityClass, boolean isLeague) {
        for(OrganizationStep organizationStep : OrganizationStep.values()) {
            Class clazz = isLeague ? organizationStep.leagueActivityClass : organizationStep.activityClass;
            if(activityClass.equals(clazz))
                return organizationStep;
        }
        return null;
    }

   private static final OrganizationStep[] LEAGUE_STEPS = new OrganizationStep[] {NAME, ICON,ZIP_CODE,TEAMS};
    public OrganizationStep next(boolean isLeague) {
        if(isLeague) {
            // Example: ICON is at index 1, so the next league step is LEAGUE_STEPS[2], which is
            // ZIP_CODE. A step not in the array gives -1 + 1 = 0, which is NAME. TEAMS is the last
            // entry and has no successor.
            return LEAGUE_STEPS[leagueStepIndex() +1];
        }
        // Team mode takes the next declared constant, e.g. TEAMS then ROSTER; DONE, the last
        // constant, has no successor.
        return values()[ordinal() + 1];
    }

    private int leagueStepIndex() {
        for(int i=0; i<LEAGUE_STEPS.length; i++) {
            if(LEAGUE_STEPS[i] == this)
                return i;
        }
        return -1;
    }
}

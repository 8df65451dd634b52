/*
 * Defines user roles, each with a display label, plus predicates that decide permissions and
 * static lists that feed role pickers. Every predicate compares this constant against a fixed set,
 * so a new constant gains nothing until it is added to the checks and lists that should include
 * it. Several pickers begin with SELECT so that index 0 is the prompt, and selection maps a role
 * back to its position in any such list.
 */
package com.selriria.zortstournament.enums;

import java.util.Arrays;
import java.util.List;

public enum Role {
    NONE(""),
    SELECT("- select -"),
    IMPORT("Import As"),
    FOLLOWER("Fan"),
    PLAYER("Player"),
    CONTACT("Parent"),
    COACH("Coach"),
    ASST_COACH("Asst. Coach"),
    VOLUNTEER("Volunteer"),
    TEAM_MANAGER("Team Manager"),
    CLUB_ADMIN("Club Admin"),
    LEAGUE_ADMIN("League Admin"),
    STAFF("Staff"),
    REFEREE("Referee"),
    SCORE_KEEPER("Score Keeper"),
    SCOUT("Scout / Media"),
    HS_ADMIN("HS Admin"),
    HEAD_COACH("Head Coach");

    /**
     * Label returned by toString; NONE has an empty label and SELECT has the placeholder text.
     */
    String name;

	Role(String name) {
        this.name = name;
    }

    public boolean isPlayerOrContact() {
        return this.equals(Role.PLAYER) || this.equals(Role.CONTACT);
    }

    /**
     * Broader than the typed overload below: TEAM_MANAGER, CLUB_ADMIN, LEAGUE_ADMIN, STAFF and
     * HS_ADMIN all count here, while HEAD_COACH and COACH do not.
     */
    public boolean isManager() {
        return this.equals(Role.TEAM_MANAGER) ||
                this.equals(Role.CLUB_ADMIN) ||
                this.equals(Role.LEAGUE_ADMIN) ||
                this.equals(Role.STAFF) ||
                this.equals(Role.HS_ADMIN);
    }

    public boolean isLeagueAdminOrStaff() {
        return this.equals(Role.LEAGUE_ADMIN) || this.equals(Role.STAFF);
    }

    /**
     * Scopes management to an organization type: STAFF counts for every listed type, while
     * HEAD_COACH counts for CLUB but not TEAM. A type with no case reaches the final return false,
     * and a null type throws NullPointerException at the switch.
     */
    public boolean isManager(OrganizationType type) {
        switch (type) {
            case LEAGUE:
            case TOURNAMENT:
                return this.equals(Role.LEAGUE_ADMIN) || this.equals(Role.STAFF);
            case HIGH_SCHOOL:
                return this.equals(Role.HS_ADMIN) || this.equals(Role.STAFF);
            case CLUB:
                return this.equals(Role.CLUB_ADMIN) || this.equals(Role.HEAD_COACH) || this.equals(Role.STAFF);
            case TEAM:
                return this.equals(Role.TEAM_MANAGER) || this.equals(Role.COACH) || this.equals(Role.ASST_COACH) || this.equals(Role.STAFF);
        }
        return false;
    }

    public boolean isTeamManager() {
        return this.equals(TEAM_MANAGER) || this.equals(COACH) || this.equals(HEAD_COACH);
    }

    /**
     * Accepts the same five roles that teamRoles() lists.
     */
    public boolean isTeamJoinable() {
        return this.equals(PLAYER) || this.equals(ASST_COACH) || this.equals(COACH) || this.equals(TEAM_MANAGER) || this.equals(FOLLOWER);
    }

    public boolean isTeamSpinnerShown() {
        return this.equals(TEAM_MANAGER) || this.equals(COACH) || this.equals(HEAD_COACH) || this.equals(CLUB_ADMIN);
    }

	/**
	 * Each call builds a new Arrays.asList list, which is fixed-size: elements can be replaced,
	 * but add or remove throws UnsupportedOperationException.
	 */
	public static List<Role> teamRoles() {
		return Arrays.asList(PLAYER, ASST_COACH, COACH, TEAM_MANAGER, FOLLOWER);
	}

	/**
	 * Same as teamRoles() without FOLLOWER.
	 */
	public static List<Role> requireTeamRoles() {
	    return Arrays.asList(PLAYER, ASST_COACH, COACH, TEAM_MANAGER);
    }

    public static List<Role> eligibleRoles() {
        return Arrays.asList(PLAYER, ASST_COACH, COACH, HEAD_COACH, CLUB_ADMIN, TEAM_MANAGER);
    }

    public static List<Role> highSchoolRoles() {
        return Arrays.asList(HS_ADMIN);
    }

    public static List<Role> groupRoles() {
        return Arrays.asList(HEAD_COACH, VOLUNTEER);
    }

	public static List<Role> clubRoles() {
		return Arrays.asList(PLAYER, ASST_COACH, COACH, TEAM_MANAGER, FOLLOWER, CONTACT);
	}

	public static List<Role> leagueRoles() {
		return Arrays.asList(CLUB_ADMIN, PLAYER, COACH, TEAM_MANAGER, ASST_COACH, VOLUNTEER, REFEREE, SCORE_KEEPER, SCOUT, LEAGUE_ADMIN, STAFF, FOLLOWER);
	}

	public static List<Role> staffRoles() {
		return Arrays.asList(CLUB_ADMIN, PLAYER, COACH, TEAM_MANAGER, ASST_COACH, VOLUNTEER, REFEREE, SCORE_KEEPER, SCOUT, STAFF, FOLLOWER);
	}

	public static List<Role> addStaffRoles() {
        return Arrays.asList(REFEREE, SCORE_KEEPER, SCOUT, STAFF, LEAGUE_ADMIN);
    }

	public static List<Role> joinHSValues() {
		return Arrays.asList(SELECT, FOLLOWER, PLAYER, CONTACT, VOLUNTEER, COACH, ASST_COACH);
	}

	public static List<Role> joinValues() {
		return Arrays.asList(VOLUNTEER, LEAGUE_ADMIN);
	}

	public static List<Role> joinLeagueValues() {
		return Arrays.asList(SELECT, FOLLOWER, PLAYER, CONTACT, VOLUNTEER, TEAM_MANAGER, COACH, ASST_COACH);
	}

	public static List<Role> reuseTeamRoles() {
		return Arrays.asList(TEAM_MANAGER, COACH, HEAD_COACH, CLUB_ADMIN);
	}

	public static List<Role> playerOrParent() {
		return Arrays.asList(SELECT, PLAYER, CONTACT);
	}

	public static List<Role> coachRoles() {
		return Arrays.asList(SELECT, COACH, ASST_COACH, TEAM_MANAGER);
	}

	public static List<Role> coachRolesWithClubAdmin() {
		return Arrays.asList(SELECT, COACH, ASST_COACH, TEAM_MANAGER, CLUB_ADMIN);
	}

    public static List<Role> fieldAccessRoles() {
        return Arrays.asList(COACH, HEAD_COACH, ASST_COACH, TEAM_MANAGER, CLUB_ADMIN);
    }

	public static List<Role> follower() {
		return Arrays.asList(FOLLOWER);
	}

	/**
	 * Linear search that returns the index of the first element equal to role, or -1 when nothing
	 * matches, which includes a null role. For example, selection(COACH, coachRoles()) returns 1
	 * because SELECT fills index 0. A null list throws NullPointerException.
	 */
	public static int selection(Role role, List<Role> roles) {
	    for (int i = 0; i < roles.size(); i++) {
	        if (roles.get(i).equals(role)) return i;
        }
        return -1;
    }

    /**
     * The three league access checks overlap: LEAGUE_ADMIN passes all of them, SCOUT gets schedule
     * and roster access but not scores, and VOLUNTEER gets schedule access only.
     */
    public boolean hasLeagueScheduleAccess() {
	    return this.equals(SCORE_KEEPER) || this.equals(REFEREE) || this.equals(SCOUT) || this.equals(VOLUNTEER) || this.equals(LEAGUE_ADMIN);
    }

    public boolean hasLeagueScheduleScoreAccess() {
        return this.equals(SCORE_KEEPER) || this.equals(REFEREE) || this.equals(LEAGUE_ADMIN);
    }

    public boolean hasLeagueRosterAccess() {
        return this.equals(SCOUT) || this.equals(LEAGUE_ADMIN);
    }

    public boolean canEditRoster() {
        return this.equals(TEAM_MANAGER) || this.equals(HEAD_COACH) || this.equals(COACH) || this.equals(ASST_COACH) ||
                this.equals(HS_ADMIN) || this.equals(CLUB_ADMIN) || this.equals(STAFF) || this.equals(LEAGUE_ADMIN);
    }

    /**
     * Returns true for every role, NONE and SELECT included.
     */
    public boolean canSeeRoster() {
        return true;
    }

	/**
	 * Returns the label, so CONTACT shows as "Parent" and FOLLOWER as "Fan"; valueOf still needs
	 * the constant name.
	 */
	public String toString() { return name; }
}

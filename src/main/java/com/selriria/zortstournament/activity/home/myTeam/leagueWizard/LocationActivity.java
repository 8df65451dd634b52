/*
 * Reuses the wizard's location step for leagues, continuing to the league TeamsActivity and
 * recording TEAMS as the organization's next step.
 */
package com.selriria.zortstournament.activity.home.myTeam.leagueWizard;

import com.selriria.zortstournament.enums.OrganizationStep;

public class LocationActivity extends com.selriria.zortstournament.activity.home.myTeam.wizard.LocationActivity {

    @Override
    protected Class nextActivity() {
        return TeamsActivity.class;
    }

    @Override
    protected OrganizationStep nextStep() {
        return OrganizationStep.TEAMS;
    }
}

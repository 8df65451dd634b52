/*
 * Reuses the wizard's logo step for leagues, continuing afterwards to the league LocationActivity.
 */
package com.selriria.zortstournament.activity.home.myTeam.leagueWizard;

public class LogoActivity extends com.selriria.zortstournament.activity.home.myTeam.wizard.LogoActivity {
	@Override
	protected Class nextActivity() {
		return LocationActivity.class;
	}
}

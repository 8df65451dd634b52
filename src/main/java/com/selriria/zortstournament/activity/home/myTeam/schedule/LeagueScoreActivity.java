/*
 * Fills the score screen's team names and icons for a league game. When the seed source is
 * POOL_RANKING, the names come from the game's stored home and visitor names. Otherwise they come
 * from homeName and visitorName, given the teams looked up by id. Each name goes both to its text
 * view and to setHomeName or setVisitorName. Icons load through Glide into the normal and advanced
 * image views, only for teams that were found.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.widget.ImageView;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.enums.BracketSeedSource;
import com.bumptech.glide.Glide;

public class LeagueScoreActivity extends ScoreActivity {

	protected void setTeamNames() {
		LeagueGame leagueGame = (LeagueGame)game;
		leagueGame.setTransients(this);
		// Each lookup matches on the "id" field and may return null. A null team is passed on to
		// homeName or visitorName as is.
		Team homeTeam = (Team)new TeamHelper(this).find("id", leagueGame.getHomeId());
		Team visitorTeam = (Team)new TeamHelper(this).find("id", leagueGame.getVisitorId());
		((TextView) findViewById(R.id.homeName)).setText(leagueGame.getBracketSeedSource().equals(BracketSeedSource.POOL_RANKING) ? leagueGame.getHomeName() : leagueGame.homeName(homeTeam));
		((TextView) findViewById(R.id.visitorName)).setText(leagueGame.getBracketSeedSource().equals(BracketSeedSource.POOL_RANKING) ? leagueGame.getVisitorName() : leagueGame.visitorName(visitorTeam));
		setVisitorName(leagueGame.getBracketSeedSource().equals(BracketSeedSource.POOL_RANKING) ? leagueGame.getVisitorName() : leagueGame.visitorName(visitorTeam));
		setHomeName(leagueGame.getBracketSeedSource().equals(BracketSeedSource.POOL_RANKING) ? leagueGame.getHomeName() : leagueGame.homeName(homeTeam));

		ImageView visitorIcon = findViewById(R.id.visitorIcon);
		ImageView homeIcon = findViewById(R.id.homeIcon);
		ImageView visitorIconAdvanced = findViewById(R.id.visitorIconAdvanced);
		ImageView homeIconAdvanced = findViewById(R.id.homeIconAdvanced);

		// A team that was not found leaves both of its icon views as they were.
		if (homeTeam != null) {
			Glide.with(this).load(homeTeam.getIconUrl()).into(homeIcon);
			Glide.with(this).load(homeTeam.getIconUrl()).into(homeIconAdvanced);
		}
		if (visitorTeam != null) {
			Glide.with(this).load(visitorTeam.getIconUrl()).into(visitorIcon);
			Glide.with(this).load(visitorTeam.getIconUrl()).into(visitorIconAdvanced);
		}
	}
}

/*
 * Lets the user edit a league game. On create it loads every team, calls makeName on each and
 * sorts them. It then fills a division spinner from the current team's divisions. Each division
 * choice stores that division's id on the event and rebuilds the home and visitor spinners from
 * that division's teams. On save, extraMake copies the spinner choices into the LeagueGame, and
 * valid rejects a missing division or, unless getBracketGame is set, a missing team. While alive
 * the activity listens on the event bus for newly added sites, and deleting warns first when the
 * team has brackets.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.Site;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.LeagueGame;
import com.selriria.zortstournament.enums.event.EventType;
import com.selriria.zortstournament.event.SiteAddedEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.selriria.zortstournament.view.NoDefaultSpinner;
import com.selriria.zortstournament.utility.EventBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LeagueGameEditActivity extends EventEditActivity {
	/**
	 * Teams of the currently selected division. Both team spinners index into this list, and it is
	 * rebuilt on every division selection.
	 */
	List<Team> divisionTeams;
	List<Team> teams;
	List<Division> divisions;

	protected int getContentLayout() {
		return R.layout.league_game_edit;
	}

	protected void customizeCreate() {
		initDivisions();
	}

	private void initDivisions() {
		// The full sorted list is kept so setTeamSpinners can filter it for each division without
		// reloading from the helper.
		teams = new TeamHelper(this).listAll();
		for (Team team : teams)
			team.makeName();
		Collections.sort(teams);

		divisions = ((ZortsApp) getApplication()).getMyTeam().getDivisions(this);
		NoDefaultSpinner spinner = findViewById(R.id.divSpinner);
		ArrayAdapter<Division> dataAdapter = new ArrayAdapter<Division>(this, android.R.layout.simple_spinner_item, divisions);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(dataAdapter);
		spinner.setPrompt("");
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes divisions because the adapter was built from that same
				// list. The id must be set before setTeamSpinners, which filters teams by
				// event.getDivisionId().
				event.setDivisionId(divisions.get(position).getId());
				setTeamSpinners();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapter) {
			}
		});
		// With exactly one division it is chosen outright. Otherwise the event's saved division id
		// decides the starting position.
		if (divisions.size() == 1)
			spinner.setSelection(0);
		else
			spinner.setSelection(Domain.findPosition(event.getDivisionId(), divisions));

		findViewById(R.id.division).setVisibility(View.VISIBLE);

	}

	private void setTeamSpinners() {
		LeagueGame e = (LeagueGame) event;

		divisionTeams = new ArrayList<>();
		// Keeps teams whose division id equals the event's, in the sorted order of teams.
		for (Team team : teams)
			if (team.getDivisionId().equals(event.getDivisionId()))
				divisionTeams.add(team);
		// One adapter is shared by both spinners, so home and visitor offer the same list of
		// teams.
		ArrayAdapter<Team> dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, divisionTeams);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setTeamSpinner(dataAdapter, R.id.homeSpinner, e.getHomeId());
		setTeamSpinner(dataAdapter, R.id.visitorSpinner, e.getVisitorId());
	}

	private void setTeamSpinner(ArrayAdapter<Team> dataAdapter, int resourceId, String teamId) {
		NoDefaultSpinner spinner = findViewById(resourceId);
		spinner.setAdapter(dataAdapter);
		spinner.setPrompt("");
		// A blank saved id sets no selection here, so the spinner keeps whatever state it starts
		// in.
		if (!Utilities.blank(teamId)) {
			spinner.setSelection(Domain.findPosition(teamId, divisionTeams));
		}
	}

	protected void extraOnCreate() {
		siteSpinner();
		// siteAdded only receives posts after this registration; onDestroy undoes it before the
		// activity is torn down.
		EventBus.getInstance().register(this);
	}

	@Override
	public void onDestroy() {
		EventBus.getInstance().unregister(this);
		super.onDestroy();
	}

	@Override
	protected void extraMake() {
		LeagueGame e = (LeagueGame) event;
		e.setType(EventType.LEAGUE_GAME);

		// A null selection leaves the event's existing home or visitor id in place rather than
		// clearing it.
		Team home = (Team)((Spinner) findViewById(R.id.homeSpinner)).getSelectedItem();
		if (home != null)
			e.setHomeId(home.getId());

		Team visitor = (Team)((Spinner) findViewById(R.id.visitorSpinner)).getSelectedItem();
		if (visitor != null)
			e.setVisitorId(visitor.getId());

		Spinner siteSpinner = findViewById(R.id.siteSpinner);
		// The site id is copied only when the layout contains a site spinner.
		if (siteSpinner != null)
			e.setSiteId(((Site)siteSpinner.getSelectedItem()).getId());
	}

	@Override
	protected boolean valid() {
		LeagueGame e = (LeagueGame) event;
		if (((Spinner) findViewById(R.id.divSpinner)).getSelectedItem() == null) {
			Toast.makeText(this, "Division is required. Please select a division.", Toast.LENGTH_SHORT).show();
			findViewById(R.id.divSpinner).requestFocus();
			return false;
		}
		// Team checks apply only when getBracketGame is blank. With a non-blank value, the game
		// passes even with no home or visitor team selected.
		if (((Spinner) findViewById(R.id.homeSpinner)).getSelectedItem() == null && Utilities.blank(e.getBracketGame())) {
			Toast.makeText(this, "Home team is required. Please select a home team.", Toast.LENGTH_SHORT).show();
			findViewById(R.id.homeSpinner).requestFocus();
			return false;
		}
		if (((Spinner) findViewById(R.id.visitorSpinner)).getSelectedItem() == null && Utilities.blank(e.getBracketGame())) {
			Toast.makeText(this, "Visitor team is required. Please select a visitor team.", Toast.LENGTH_SHORT).show();
			findViewById(R.id.visitorSpinner).requestFocus();
			return false;
		}
		return true;
	}

	@Override
	protected Event createEvent() {
		return new LeagueGame();
	}

	@Subscribe
	public void siteAdded(SiteAddedEvent event) {
		((LeagueGame) this.event).setSiteId(event.site.getId());
		siteSpinner();
	}

	@Override
	protected void deleteAlert() {
		// When the team has brackets, the user must confirm through this warning, whose Delete
		// button calls delete() directly. Otherwise the parent's delete alert is used.
		if (myTeam.hasBrackets(getApplicationContext())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.ic_warning_black_24dp);
			builder.setTitle("Warning");
			builder.setMessage("Deleting a single bracket game will corrupt the bracket and it may not display properly. It is recommended to delete the entire Stage from the Game Generator on the Web.");
			builder.setCancelable(true);
			builder.setPositiveButton("Delete",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int id) {
							delete();
						}
					});
			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
											int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			super.deleteAlert();
		}
	}
}

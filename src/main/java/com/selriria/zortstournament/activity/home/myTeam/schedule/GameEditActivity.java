/*
 * Edits a game that is not a league game, adding the home flag, opponent name and contact, site
 * and game type to the shared event editor. extraOnCreate fills the form from the event and
 * registers on the app event bus. Through the bus, a site or game type added in a dialog is stored
 * on the event and its spinner is rebuilt; onDestroy unregisters. valid requires an opponent name
 * and a team, and extraMake copies the form back, taking division, gender and sport from the
 * event's team. Deleting first warns when the current team has brackets.
 */
package com.selriria.zortstournament.activity.home.myTeam.schedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Domain;
import com.selriria.zortstournament.domain.Site;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.domain.event.Event;
import com.selriria.zortstournament.domain.event.game.GameType;
import com.selriria.zortstournament.domain.event.game.NonLeagueGame;
import com.selriria.zortstournament.event.GameTypeAddedEvent;
import com.selriria.zortstournament.event.SiteAddedEvent;
import com.selriria.zortstournament.fragment.dialog.AddGameTypeDialog;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.Utilities;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;

public class GameEditActivity extends EventEditActivity {
	/**
	 * The team's game types with a blank placeholder at index 0; rebuilt on each typeSpinner call.
	 */
	private List<GameType> gameTypes;
	private Date date = new Date();

	@Override
	protected int getContentLayout() {
		return R.layout.game_edit;
	}

	@Override
	protected void extraOnCreate() {
		NonLeagueGame nonLeagueGame = (NonLeagueGame) event;

		CheckBox checkBox = findViewById(R.id.homeGame);
		checkBox.setChecked(nonLeagueGame.isHome());

		EditText editText = findViewById(R.id.opponent_name);
		editText.setText(nonLeagueGame.getOpponent());

		editText = findViewById(R.id.opponents_contact);
		editText.setText(nonLeagueGame.getOpponentEmailOrMobile());
		
		siteSpinner();
		
		typeSpinner();

		EventBus.getInstance().register(this);

	}
	
	@Override
    public void onDestroy() {
		EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

	/**
	 * Bus callbacks from the add dialogs. Each writes the new id to the event before rebuilding
	 * its spinner, so the rebuilt spinner reads that id as the current value.
	 */
	@Subscribe
	public void siteAdded(SiteAddedEvent event) {
		((NonLeagueGame)this.event).setSiteId(event.site.getId());
		siteSpinner();
	}

	@Subscribe
	public void gameTypeAdded(GameTypeAddedEvent event) {
		((NonLeagueGame)this.event).setGameTypeId(event.gameType.getId());
		typeSpinner();
	}
	
	/**
	 * Reloads the team's game types and inserts a placeholder with empty id and title at position
	 * 0, so a game without a type still has an entry. Domain.findPosition turns the event's type
	 * id into the selection; e.g. types A and B with the event on B give ["", A, B] and position
	 * 2.
	 */
	private void typeSpinner(){
		gameTypes = myTeam.getGameTypes(this);
		GameType noGameType = new GameType();
		noGameType.setTitle("");
		noGameType.setId("");
		gameTypes.add(0, noGameType);

		NonLeagueGame game = (NonLeagueGame) event;
		
		ArrayAdapter<GameType> adapter = new ArrayAdapter<GameType>(this,
				R.layout.single_line_spinner_sel, gameTypes);
		Spinner spinner = findViewById(R.id.typeSpinner);
		spinner.setVisibility(View.VISIBLE);
		spinner.setAdapter(adapter);
		spinner.setSelection(Domain.findPosition(game.getGameTypeId(), gameTypes));
		
		findViewById(R.id.add_type).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				DialogFragment newFragment = new AddGameTypeDialog();
				newFragment.show(getSupportFragmentManager(), "AddSiteDialog");
			}
		});
	}

	/**
	 * makeTeam runs before the event's team id is read below, and the division, gender and sport
	 * are then copied from that team.
	 */
	@Override
	protected void extraMake() {
		makeTeam();
		NonLeagueGame nonLeagueGame = (NonLeagueGame) event;
		CheckBox checkBox = findViewById(R.id.homeGame);
		nonLeagueGame.setHome(checkBox.isChecked());

		EditText editText = findViewById(R.id.opponent_name);
		nonLeagueGame.setOpponent(editText.getText().toString());

		editText = findViewById(R.id.opponents_contact);
		nonLeagueGame.setOpponentEmailOrMobile(editText.getText().toString());

		String myteamId = nonLeagueGame.getTeamId();
		TeamHelper teamHelper = new TeamHelper(this);
		Team myTeam = teamHelper.find(myteamId);
		nonLeagueGame.setDivisionId(myTeam.getDivisionId());
		nonLeagueGame.setGender(myTeam.getGender());
		nonLeagueGame.setSport(myTeam.getSport());

		Spinner spinner = findViewById(R.id.siteSpinner);
		Site site = (Site) spinner.getSelectedItem();
		nonLeagueGame.setSiteId(site.getId());

		// Choosing the placeholder stores an empty game type id.
		spinner = findViewById(R.id.typeSpinner);
		GameType gameType = (GameType) spinner.getSelectedItem();
		nonLeagueGame.setGameTypeId(gameType.getId());

	}

	@Override
	protected boolean valid() {
		EditText editText = findViewById(R.id.opponent_name);
		if (Utilities.blank(editText.getText().toString())) {
			Toast toast = Toast
					.makeText(
							this,
							"Opponent name is required. Please enter an opponent name.",
							Toast.LENGTH_SHORT);
			toast.show();
			findViewById(R.id.opponent_name).requestFocus();
			return false;
		}
		if (team == null) {
			Toast toast = Toast.makeText(this,
					"Team is required. Please select a team.",
					Toast.LENGTH_SHORT);
			toast.show();
			findViewById(R.id.teamSpinner).requestFocus();
			return false;
		}
		return true;
	}

	@Override
	protected Event createEvent() {
		return new NonLeagueGame();
	}
	
	/**
	 * With brackets, Delete calls delete directly and Cancel closes the dialog; without brackets
	 * the superclass's own delete prompt runs.
	 */
	@Override
	protected void deleteAlert() {
		if (myTeam.hasBrackets(getApplicationContext())) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.ic_warning_black_24dp);
			builder.setTitle("Warning");
			builder.setMessage("Deleting a single bracket game will corrupt the bracket and it may not display properly. It is recommended to delete the entire stage from the Game Generator on the Web.");
			builder.setCancelable(true);
			builder.setPositiveButton("Delete",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							GameEditActivity.this.delete();
						}
					});

			builder.setNegativeButton("Cancel",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else {
			super.deleteAlert();
		}
	}

}

package com.selriria.zortstournament.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.adapter.PlayerCardAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.PlayerCard;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.PlayerCardMode;
import com.selriria.zortstournament.enums.PlayerCardType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's player and coach cards. Opened from Settings (SETTINGS) it only manages the cards;
 * opened from a roster entry (ID, _ID, ROSTER) it can also link a card to that entry, and returns
 * RESULT_OK once a card was linked, bought or changed.
 */
public class PlayerCardActivity extends ZortsBaseActivity implements PlayerCardAdapter.ChoosePlayerCardInterface {

    private static final String TAG = PlayerCardActivity.class.getCanonicalName();
    private static final int CHANGED = 1;
    private static final int SHARE = 2;

    private final List<PlayerCard> playerCards = new ArrayList<>();
    /**
     * The server's JSON of each card, by card id, handed on to the card screens.
     */
    private final Map<Integer, JSONObject> playerCardJson = new HashMap<>();
    private PlayerCardAdapter adapter;
    private boolean settings;
    private String rosterId;
    private Roster roster;
    private String feeJson;
    private String expeditedFeeJson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_player_card);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Player Cards");
        }
        settings = getIntent().getBooleanExtra("SETTINGS", false);
        rosterId = getIntent().getStringExtra("ID");
        roster = findRoster();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PlayerCardAdapter(this, playerCards, this, rosterId != null,
                roster != null ? roster.getPlayerCard() : null, roster != null ? roster.getRole() : Role.NONE);
        recyclerView.setAdapter(adapter);

        EventBus.getInstance().register(this);
        load();
    }

    /**
     * The full entry comes as ROSTER JSON when the caller downloaded it; otherwise the local row
     * by _ID.
     */
    private Roster findRoster() {
        String rosterJson = getIntent().getStringExtra("ROSTER");
        if (!Utilities.blank(rosterJson)) {
            try {
                return RosterHelper.fromJson(new JSONObject(rosterJson));
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }
        int _id = getIntent().getIntExtra("_ID", -1);
        return _id >= 0 ? new RosterHelper(this).find(_id) : null;
    }

    private void load() {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        String url = getString(R.string.server) + "/service/listMyPlayerCards" + new LoginHelper(this).cred();
        new HttpGetTask(url, new PlayerCardsResult(), this).execute();
    }

    /**
     * The reply holds the cards, the fee schedule ("paymentAccount") and the expedited review fees.
     * Within a team, the season's own fee schedule is used when it has one.
     */
    @Subscribe
    public void onPlayerCards(PlayerCardsResult result) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        if (result.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }
        try {
            JSONObject json = new JSONObject(result.getResult());
            if (!json.getString("status").equals("success")) {
                Utilities.showAlert(this, "Player Cards", json.optString("msg"));
                return;
            }
            feeJson = json.has("paymentAccount") ? json.getJSONObject("paymentAccount").toString() : null;
            MyTeam myTeam = settings ? null : ((ZortsApp) getApplication()).getMyTeam();
            if (myTeam != null && myTeam.getSeason() != null && !Utilities.blank(myTeam.getSeason().getPlayerCardFeeJson())) {
                feeJson = myTeam.getSeason().getPlayerCardFeeJson();
            }
            expeditedFeeJson = json.has("expeditedFees") ? json.getJSONArray("expeditedFees").toString() : null;
            playerCards.clear();
            playerCardJson.clear();
            JSONArray cards = json.getJSONArray("playerCards");
            for (int i = 0; i < cards.length(); i++) {
                PlayerCard playerCard = new PlayerCard(cards.getJSONObject(i));
                playerCards.add(playerCard);
                playerCardJson.put(playerCard.getId(), cards.getJSONObject(i));
            }
            adapter.notifyDataSetChanged();
            findViewById(R.id.empty).setVisibility(playerCards.isEmpty() ? View.VISIBLE : View.GONE);
            invalidateOptionsMenu();
        } catch (JSONException e) {
            Utilities.serverError(this, "Player Cards", e.getLocalizedMessage());
        }
    }

    @Override
    public void clickedPlayerCard(int playerCardId, String action) {
        Log.i(TAG, "clickedPlayerCard: " + playerCardId + " " + action);
        JSONObject json = playerCardJson.get(playerCardId);
        PlayerCard playerCard = null;
        for (PlayerCard pc : playerCards) {
            if (Integer.valueOf(playerCardId).equals(pc.getId())) {
                playerCard = pc;
            }
        }
        if (json == null || playerCard == null) {
            return;
        }
        boolean coach = PlayerCardType.COACH.equals(playerCard.getType());
        switch (action) {
            case "EDIT":
                purchase(coach ? PlayerCardMode.EDIT_COACH : PlayerCardMode.EDIT, json);
                break;
            case "UPGRADE":
                purchase(PlayerCardMode.UPGRADE, json);
                break;
            case "RENEW":
                purchase(coach ? PlayerCardMode.RENEW_COACH : PlayerCardMode.RENEW, json);
                break;
            case "UPDATE_AGE_DOC":
                purchase(PlayerCardMode.UPDATE_AGE_DOC, json);
                break;
            case "ADD_BACKGROUND_CHECK":
                Intent backgroundCheck = new Intent(this, BackgroundCheckWebActivity.class);
                backgroundCheck.putExtra(WebActivity.TITLE, "Background Check");
                String url = getString(R.string.server) + "/backgroundCheck/v2/createCandidate" + new LoginHelper(this).pwdCred()
                        + "&mobile=true&cardId=" + playerCardId;
                if (rosterId != null) {
                    url += "&id=" + rosterId;
                }
                backgroundCheck.putExtra(WebActivity.URL, url);
                startActivityForResult(backgroundCheck, CHANGED);
                break;
            case "LINK":
            case "UNLINK":
                link(playerCardId, action);
                break;
            case "SHARE":
                Intent share = new Intent(this, SharePlayerCardActivity.class);
                share.putExtra("PLAYER_CARD", json.toString());
                startActivityForResult(share, SHARE);
                break;
            case "UPDATE_PHOTO":
                Intent photo = new Intent(this, UpdatePlayerPhotoActivity.class);
                photo.putExtra("PLAYER_CARD", json.toString());
                startActivityForResult(photo, CHANGED);
                break;
            case "RECRUIT_DATA":
                Intent recruitData = new Intent(this, RecruitDataActivity.class);
                recruitData.putExtra("MODE", Utilities.blank(playerCard.getRecruitData().rankingUrl) ? "LINK" : "VIEW");
                recruitData.putExtra("PLAYER_CARD", json.toString());
                startActivityForResult(recruitData, CHANGED);
                break;
            default:
                break;
        }
    }

    private void purchase(PlayerCardMode mode, JSONObject json) {
        Intent intent = new Intent(this, PurchasePlayerCardActivity.class);
        intent.putExtra("MODE", mode.name());
        if (json != null) {
            intent.putExtra("PLAYER_CARD", json.toString());
        }
        if (rosterId != null) {
            intent.putExtra("ID", rosterId);
        }
        if (feeJson != null) {
            intent.putExtra("FEE", feeJson);
        }
        if (expeditedFeeJson != null) {
            intent.putExtra("EXPEDITED_FEE", expeditedFeeJson);
        }
        if (settings) {
            intent.putExtra("SETTINGS", true);
        }
        startActivityForResult(intent, CHANGED);
    }

    /**
     * Links the card to, or unlinks it from, the roster entry this screen was opened for: the
     * entry is saved with the card set or cleared, as the eligibility form saves it.
     */
    private void link(int playerCardId, String action) {
        PlayerCard card = null;
        for (PlayerCard pc : playerCards) {
            if ("LINK".equals(action) && Integer.valueOf(playerCardId).equals(pc.getId())) {
                card = pc;
            }
        }
        roster.setPlayerCard(card);
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        String url = getString(R.string.server) + "/service/v2/updateRoster" + new LoginHelper(this).cred()
                + "&mtid=" + ((ZortsApp) getApplication()).getMyTeam().getId();
        new HttpPostTask(url, roster.toMap(), new LinkResult(), this).execute();
    }

    @Subscribe
    public void onLink(LinkResult result) {
        findViewById(R.id.progress).setVisibility(View.GONE);
        if (result.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            return;
        }
        try {
            JSONObject json = new JSONObject(result.getResult());
            if (json.getString("status").equals("success")) {
                setResult(RESULT_OK);
                finish();
            } else {
                Utilities.showAlert(this, "Player Card", json.optString("msg"));
            }
        } catch (JSONException e) {
            Utilities.serverError(this, "Player Card", e.getLocalizedMessage());
        }
    }

    /**
     * Purchases need the fee schedule. A roster entry offers the card for its role; from Settings
     * both are offered.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (feeJson != null) {
            boolean coachRole = roster != null && Role.coachRolesWithClubAdmin().contains(roster.getRole());
            if (roster == null || !coachRole) {
                getMenuInflater().inflate(R.menu.pc_menu, menu);
            }
            if (roster == null || coachRole) {
                getMenuInflater().inflate(R.menu.pc_menu_coach, menu);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_purchase) {
            purchase(PlayerCardMode.PURCHASE, null);
            return true;
        } else if (id == R.id.action_purchase_coach_card) {
            purchase(PlayerCardMode.PURCHASE_COACH, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A transferred card leaves the list; any other change reloads it. Either way the caller is
     * told that the cards changed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        setResult(RESULT_OK);
        if (requestCode == SHARE) {
            if (data != null && "Transfer".equals(data.getStringExtra("action"))) {
                adapter.removeById(data.getIntExtra("id", -1));
            }
        } else {
            load();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    public static class PlayerCardsResult extends HttpTaskResultEventBase {
    }

    public static class LinkResult extends HttpTaskResultEventBase {
    }
}

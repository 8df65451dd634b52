/*
 * Shows the details page for a team, league, tournament or camp that the user found, and lets them
 * join, follow or register. onCreate picks the page kind with setPage and reads season and team
 * ids from the JSON intent extra into joinRequest. It then either renders that JSON at once
 * through makeView, or requests the server details and renders the reply when the Otto bus hands
 * it to an httpGetResult handler. makeView fills the header, contacts, dates, fee, adjustments and
 * extras, and wires the join/follow and register buttons, which open a tag-keyed
 * JoinFollowFragment or RegistrationActivity. A successful registration result that carries
 * MY_TEAM JSON is saved and opens MyTeamActivity, with organization, joinRequest, page, type, code
 * and the two date formatters as shared state read and overwritten along the way.
 */
package com.selriria.zortstournament.activity.home.myTeam.find;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.activity.home.myTeam.MyTeamActivity;
import com.selriria.zortstournament.dao.MyTeamHelper;
import com.selriria.zortstournament.domain.Adjustment;
import com.selriria.zortstournament.domain.JoinRequest;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.enums.SignUp;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;


import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered on the app EventBus from onCreate until onDestroy; the nested FetchClubsResult and
 * FetchTeamsResult types decide which subscriber receives each HTTP reply.
 */
public class FoundActivity extends ZortsBaseActivity {
    private static final String TAG = FoundActivity.class.getName();
    private List<Role> roles = new ArrayList<>();
    /**
     * Collects the season and team ids from the intent JSON and the rendered data;
     * fetchClubsAndTeams and fetchTeamDetails build their URLs from it.
     */
    private JoinRequest joinRequest = new JoinRequest();
    /**
     * Set true only when the fee type is BOTH. The register button reads it at click time, so it
     * may be set after that listener is attached.
     */
    private boolean hybridRegistration = false;
    /**
     * The raw fee type from the last rendered fee block, such as TEAM, INDIVIDUAL or BOTH; stays
     * empty when the JSON has no fee.
     */
    public String feeType = "";


    /**
     * Set false on the TEAM path and as soon as either server reply arrives, whether or not it
     * succeeded.
     */
    private boolean fetchingTeams = true;
    /**
     * Copied from the JSON "registration" flag; makeView shows the register button only when it is
     * true.
     */
    private boolean registration = false;

    private String name;
    private String typeName;
    /**
     * Id of the organization passed in on the TEAM path; after rendering it replaces
     * joinRequest.teamId.
     */
    private String selectedOrganization = null;
    /**
     * Derived from type.name or organizationType in the JSON; used to choose page when neither a
     * PAGE extra nor typeName decided it.
     */
    public OrganizationType type;
    /**
     * Kind of page shown. onCreate branches on it, so it must be set first, and makeView fills it
     * from type only while it is still null.
     */
    public FindActivity.Page page;

    /**
     * Toggle for the long description: 0 means collapsed, 1 means expanded.
     */
    private int moreDecriptionClicked = 0;
    /**
     * Parsed from "signUp" in the JSON, or forced to JUST_FANS for a hidden team when no invite
     * code is known.
     */
    public SignUp signUp = null;

    public String codeRole;
    /**
     * Invite code from the CODE extra or the JSON "code" key. While it is set, a hidden team is
     * not forced to fans-only, and a non-blank value is appended to the team-details request.
     */
    public String code;
    /**
     * The JSON currently shown: the intent JSON on the TEAM path, or the details/data object from
     * a server reply. register and makeOptionString read from it.
     */
    public JSONObject organization;
    public JSONArray clubsJson;
    public JSONArray teamsJson;
    private ProgressDialog progressDialog;
    /**
     * The single loading dialog, reused by both fetches and dismissed by both reply handlers and
     * by onDestroy.
     */
    private ProgressDialog progressDialog1;
    /**
     * Short format for the start-to-end line; shares the event time zone with sdf2 once makeView
     * sets it.
     */
    private SimpleDateFormat sdf1;
    /**
     * Long date-and-time format used for registration deadlines and for date-based fee
     * adjustments.
     */
    private SimpleDateFormat sdf2;
    /**
     * Snapshot taken in onCreate for the bold/italic date styling; makeView refreshes it before
     * comparing registration deadlines.
     */
    private Date currentTime;
    private String seasonName;
    private String emailSubject;
    /**
     * Event time zone; left null when the JSON has none or when it matches the device's default
     * zone.
     */
    private TimeZone timeZone = null;
    /**
     * Request code for RegistrationActivity; onActivityResult matches it to open the newly
     * registered team.
     */
    public static final int REGISTRATION_RESULT = 9090;
    public static String GO_TO_ROSTER = "GO_TO_ROSTER";
    public Role role;
    /**
     * Divisions from the last rendered JSON. setDivisionsList builds its rows from this field, not
     * from a parameter.
     */
    private JSONArray divisions = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.found);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Join / Follow");
        // Registration has to happen before either fetch starts, so that the reply events posted
        // on the bus find this activity's subscribers.
        EventBus.getInstance().register(this);
        sdf1 = new SimpleDateFormat("M/d/yy", Locale.getDefault());
        sdf2 = new SimpleDateFormat("MMMM d, yyyy 'at' hh:mm aa zzz", Locale.getDefault());
        currentTime = Calendar.getInstance().getTime();
        // setPage must run first because the branch below calls page.equals; a page left null
        // throws there, and the catch swallows it, leaving the screen unfilled.
        setPage();
        try {
            JSONObject obj = new JSONObject(getIntent().getStringExtra("JSON"));
            Log.i(TAG, "obj: " + obj);
            // Either key spelling sets seasonId, and "season" wins when both exist.
            if (obj.has("season")) {
                joinRequest.seasonId = obj.getString("season");
            } else if (obj.has("seasonId")) {
                joinRequest.seasonId = obj.getString("seasonId");
            }
            // Likewise for the team id, where "id" wins over "teamId".
            if (obj.has("id")) {
                joinRequest.teamId = obj.getString("id");
            } else if (obj.has("teamId")) {
                joinRequest.teamId = obj.getString("teamId");
            }
            // Role.valueOf throws for an unknown name; the catch below absorbs that and skips
            // everything after this point.
            if (obj.has("role")) {
                role = Role.valueOf(obj.getString("role"));
            }

            // On the TEAM path the intent JSON itself is rendered. Other pages only have a season
            // id and must fetch the event details first.
            if (page.equals(FindActivity.Page.TEAM)) {
                // With a TEAM_ID extra the team's details are also requested. code and role are
                // read first, because fetchTeamDetails appends code to the URL and makeView checks
                // code for hidden teams.
                if (getIntent().hasExtra("TEAM_ID")) {
                    joinRequest.teamId = getIntent().getStringExtra("TEAM_ID");
                    if (getIntent().hasExtra("CODE")) {
                        code = getIntent().getStringExtra("CODE");
                    }
                    if (getIntent().hasExtra("ROLE")) {
                        role = Role.valueOf(getIntent().getStringExtra("ROLE"));
                    }
                    // The request is asynchronous, so the intent JSON is rendered below first, and
                    // makeView runs again when the FetchTeamsResult reply arrives.
                    fetchTeamDetails(code);
                }

                organization = obj;
                fetchingTeams = false;
                if (obj.has("teams")) {
                    teamsJson = obj.getJSONArray("teams");
                }
                if (obj.has("id")) {
                    selectedOrganization = obj.getString("id");
                }
                makeView(organization);
                // Replaces the TEAM_ID value with the JSON "id". The team-details URL was already
                // built, so the pending request is unaffected, but a JSON without "id" leaves
                // teamId null.
                joinRequest.teamId = selectedOrganization;


            } else {
                // Non-team pages load eventDetails for joinRequest.seasonId and render the result
                // in the FetchClubsResult handler.
                fetchClubsAndTeams();
            }

        } catch (Exception e) {
            // A failure in this block, such as malformed JSON or an unknown enum name, only prints
            // the stack trace; no toast is shown.
            e.printStackTrace();
        }

    }

    /**
     * Resolves page in priority order: an explicit PAGE extra, then the JSON typeName, then
     * organizationType mapped through type, then a "$content_type" of Team. For example,
     * {"organizationType":"GROUP"} sets type to GROUP and page to TOURNAMENT. A typeName that
     * matches none of the four names leaves both page and type null.
     */
    private void setPage() {
        if (getIntent().hasExtra("PAGE")) {
            // An unknown PAGE name makes valueOf throw, and this branch has no try, so the
            // exception propagates out of onCreate.
            page = FindActivity.Page.valueOf(getIntent().getStringExtra("PAGE"));
        } else {
            try {
                JSONObject obj = new JSONObject(getIntent().getStringExtra("JSON"));
                if (obj.has("typeName")) {
                    if (obj.getString("typeName").equals("Team")) {
                        page = FindActivity.Page.TEAM;
                    } else if (obj.getString("typeName").equals("Tournament")) {
                        page = FindActivity.Page.TOURNAMENT;
                    } else if (obj.getString("typeName").equals("League")) {
                        page = FindActivity.Page.LEAGUE;
                    } else if (obj.getString("typeName").equals("Camp")) {
                        page = FindActivity.Page.CAMP;
                    }

                } else if (obj.has("organizationType")) {
                    // This branch only sets type; page is derived from it in the fallback below.
                    type = OrganizationType.valueOf(obj.getString("organizationType"));

                } else if (obj.has("$content_type")) {
                    // Checked only when neither typeName nor organizationType is present.
                    if (obj.getString("$content_type").equals("Team")) {
                        page = FindActivity.Page.TEAM;

                    }

                }
                // Fallback mapping: CLUB and TEAM open the team page, and GROUP shares the
                // tournament page. Any other type leaves page null for makeView to try again.
                if (page == null && type != null) {
                    if (type.equals(OrganizationType.CLUB) || type.equals(OrganizationType.TEAM)) {
                        page = FindActivity.Page.TEAM;
                    } else if (type.equals(OrganizationType.CAMP)) {
                        page = FindActivity.Page.CAMP;
                    } else if (type.equals(OrganizationType.LEAGUE)) {
                        page = FindActivity.Page.LEAGUE;
                    } else if (type.equals(OrganizationType.TOURNAMENT) || type.equals(OrganizationType.GROUP)) {
                        page = FindActivity.Page.TOURNAMENT;
                    }

                }
            } catch (JSONException e) {
                // Malformed JSON leaves page unchanged, which normally means null.
                e.printStackTrace();
            }
        }
    }

    /**
     * Renders one organization JSON into the inflated layout and updates shared state
     * (joinRequest, type, page, signUp, code, hybridRegistration, feeType, divisions) as it goes.
     * It can run twice for one screen, first for the intent JSON and then for a server reply, and
     * it attaches fresh click listeners on each run. Any exception, including a missing required
     * key such as the fee's "extras" or an unknown enum name, stops rendering at that point and
     * ends in the toast and Crashlytics record at the bottom.
     */
    private void makeView(JSONObject json) {
        try {

            findViewById(R.id.header_and_info).setVisibility(View.VISIBLE);
            Log.i(TAG, "found json: " + json);
            // Overrides the season id taken in onCreate whenever the rendered JSON carries one.
            if (json.has("season")) {
                joinRequest.seasonId = json.getString("season");
            }
            if (json.has("teamJoin")) {
                joinRequest.teamJoin = json.getBoolean("teamJoin");
            }

            if (json.has("name")) {
                name = json.getString("name");
            }
            // A nested type.name takes priority over a flat organizationType.
            if (json.has("type")) {
                type = OrganizationType.valueOf(json.getJSONObject("type").getString("name"));
            } else if (json.has("organizationType")) {
                type = OrganizationType.valueOf(json.getString("organizationType"));

            }
            // Same mapping as setPage's fallback. If type is still null here, type.equals throws
            // and rendering stops in the catch.
            if (page == null) {
                if (type.equals(OrganizationType.CLUB) || type.equals(OrganizationType.TEAM)) {
                    page = FindActivity.Page.TEAM;
                } else if (type.equals(OrganizationType.CAMP)) {
                    page = FindActivity.Page.CAMP;
                } else if (type.equals(OrganizationType.LEAGUE)) {
                    page = FindActivity.Page.LEAGUE;
                } else if (type.equals(OrganizationType.TOURNAMENT) || type.equals(OrganizationType.GROUP)) {
                    page = FindActivity.Page.TOURNAMENT;
                }

            }

            // typeName feeds the subtitle, and its value Camp makes the register flow hide the
            // join/follow button.
            if (json.has("typeName")) {
                typeName = json.getString("typeName");
            }
            if (json.has("registration")) {
                registration = json.getBoolean("registration");
            }
            // seasonName also becomes the first half of the contact email subject.
            if (json.has("seasonName")) {
                seasonName = json.getString("seasonName");
                findViewById(R.id.seasonName).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.seasonName)).setText(seasonName);
            }
            // A plain "description" wins over the link-preview "$og_description".
            String desc = "";
            if (json.has("description")) {
                desc = json.getString("description");
            } else if (json.has("$og_description")) {
                desc = json.getString("$og_description");
            }

            if (!Utilities.blank(desc)) {
                final TextView description = findViewById(R.id.description);
                Log.i(TAG, "description length: " + desc.length());
                Log.i(TAG, "description: " + desc);
                // Descriptions longer than 200 characters start collapsed to three lines with an
                // arrow toggle; a 250-character text, for example, shows three lines until tapped
                // and then all of its lines.
                if (desc.length() > 200) {
                    description.setMaxLines(3);
                    findViewById(R.id.more_description).setVisibility(View.VISIBLE);
                    findViewById(R.id.more_description).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The first tap expands to unlimited lines and flips the arrow up; the
                            // next tap collapses again, alternating on moreDecriptionClicked.
                            if (moreDecriptionClicked == 0) {
                                moreDecriptionClicked = 1;
                                findViewById(R.id.more_description).setBackgroundResource(R.drawable.ic_keyboard_arrow_up_black_24dp);
                                description.setMaxLines(Integer.MAX_VALUE);
                            } else {
                                moreDecriptionClicked = 0;
                                description.setMaxLines(4);
                                findViewById(R.id.more_description).setBackgroundResource(R.drawable.ic_keyboard_arrow_down_black_24dp);
                            }
                        }
                    });
                }
                findViewById(R.id.description_label).setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
                // The text is parsed as HTML, and LinkMovementMethod lets its links respond to
                // taps.
                description.setText(Html.fromHtml(desc));


                description.setMovementMethod(LinkMovementMethod.getInstance());
            }

            if (json.has("signUp")) {
                signUp = SignUp.valueOf(json.getString("signUp"));
            }
            // A hidden team is offered to fans only, unless an invite code is known; code comes
            // from the CODE extra before the first makeView, so an invite link keeps the JSON's
            // signUp.
            if (json.has("hideTeam") && json.getBoolean("hideTeam") && code == null) {
                Log.i(TAG, "hideTeam: true:");
                signUp = SignUp.JUST_FANS;
            }

            // "name" is preferred, with "$og_title" as the fallback.
            if (json.has("name")) {
                ((TextView) findViewById(R.id.name)).setText(json.getString("name"));
            } else if (json.has("$og_title")) {
                ((TextView) findViewById(R.id.name)).setText(json.getString("$og_title"));
            }
            // The address row is hidden when the address is blank.
            if (json.has("addr")) {
                findViewById(R.id.addr).setVisibility(Utilities.blank(json.getString("addr")) ? View.GONE : View.VISIBLE);
                ((TextView) findViewById(R.id.addr)).setText(json.getString("addr"));
            }
            // imgUrl stays null when neither image key exists, and Glide is still called with that
            // null model.
            String imgUrl = null;
            if (json.has("icon")) {
                Utilities.blank(json.getString("icon"));
            }
            // "iconUrl" wins over "$og_image_url".
            if (json.has("iconUrl")) {
                imgUrl = json.getString("iconUrl");
            } else if (json.has("$og_image_url")) {
                imgUrl = json.getString("$og_image_url");
            }

            Glide.with(this).load(imgUrl).into((ImageView) findViewById(R.id.icon));
            // orgType builds the subtitle from gender, sport and type name separated by spaces,
            // for example "Girls Soccer Tournament"; the email subject reuses it.
            StringBuilder orgType = new StringBuilder();
            String gender = null;
            if (json.has("genders")) {
                gender = json.getString("genders");
                orgType.append(gender);
            }
            // The array is stored on the field before setDivisionsList runs, because that method
            // reads the field.
            if (json.has("divisions")) {
                findViewById(R.id.divisions_label).setVisibility(View.VISIBLE);
                divisions = json.getJSONArray("divisions");
                Log.i(TAG, divisions.toString());
                setDivisionsList();
            }
            // An explicit JSON null is skipped so that getBoolean is never called on it.
            if (json.has("limitedPlayerParticipation") && !json.isNull("limitedPlayerParticipation")) {
                boolean limitedPlayerParticipation = json.getBoolean("limitedPlayerParticipation");
                Log.i(TAG, "limitedPlayerParticipation: " + limitedPlayerParticipation);
                if (limitedPlayerParticipation) {
                    findViewById(R.id.limitedPlayerParticipation).setVisibility(View.VISIBLE);
                }
            }
            // The sport line shows gender plus sport when the gender is non-blank, and the sport
            // alone otherwise.
            if (json.has("sports")) {
                orgType.append(" ");
                orgType.append(json.getString("sports"));
                if (!Utilities.blank(gender)) {
                    ((TextView) findViewById(R.id.sport)).setText(String.format("%s %s", gender, json.getString("sports")));
                } else {
                    ((TextView) findViewById(R.id.sport)).setText(json.getString("sports"));
                }
            }

            if (!Utilities.blank(typeName)) {
                orgType.append(" ");
                orgType.append(typeName);
            }

            ((TextView) findViewById(R.id.type)).setText(orgType.toString());

            // A team list overrides the sport and type lines built above: a single team uses its
            // own gender and sport, and several teams list their distinct values in first-seen
            // order.
            if (json.has("teams")) {
                JSONArray teams = json.getJSONArray("teams");
                if (teams.length() == 1) {
                    JSONObject team = teams.getJSONObject(0);
                    // Both keys are required; otherwise the earlier text stays.
                    if (team.has("sport") && team.has("gender")) {
                        ((TextView) findViewById(R.id.sport)).setText(String.format("%s %s", team.getString("gender"), team.getString("sport")));
                        ((TextView) findViewById(R.id.type)).setText(String.format("%s %s %s", team.getString("gender"), team.getString("sport"), typeName));
                    }
                } else if (teams.length() > 1) {
                    // Example: teams Boys Soccer, Girls Soccer and Girls Lacrosse give genders
                    // [Boys, Girls] and sports [Soccer, Lacrosse]. The sport line then reads
                    // "Boys, Girls Soccer,Lacrosse", and the type line reads "Soccer,Lacrosse"
                    // followed by typeName.
                    List<String> sports = new ArrayList<>();
                    List<String> genders = new ArrayList<>();
                    for (int i = 0; i < teams.length(); i++) {
                        JSONObject team = teams.getJSONObject(i);
                        if (team.has("sport")) {
                            String sport = team.getString("sport");
                            if (!sports.contains(sport)) {
                                sports.add(sport);
                            }
                        }
                        if (team.has("gender")) {
                            String teamGender = team.getString("gender");
                            if (!genders.contains(teamGender)) {
                                genders.add(teamGender);
                            }
                        }
                    }
                    Log.i(TAG, "sports: " + sports.toString());
                    ((TextView) findViewById(R.id.sport)).setText(String.format("%s %s", TextUtils.join(", ", genders), TextUtils.join(",", sports)));
                    ((TextView) findViewById(R.id.type)).setText(String.format("%s %s", TextUtils.join(",", sports), typeName));
                }

            }

            // The contact section appears only for a non-blank email.
            if (json.has("email")) {
                String email = json.getString("email");
                if (!Utilities.blank(email)) {
                    // The subject is captured into a field when rendering; a tap then sends
                    // "seasonName subject" to a mail app picked through a chooser.
                    emailSubject = orgType.toString();
                    findViewById(R.id.contact_label).setVisibility(View.VISIBLE);
                    if (!Utilities.blank(email)) {
                        findViewById(R.id.contact_email_layout).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.contact_email)).setText(email);
                        findViewById(R.id.contact_email).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent msg = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
                                msg.putExtra(Intent.EXTRA_SUBJECT, String.format("%s %s", seasonName, emailSubject));
                                startActivity(Intent.createChooser(msg, "Select email client"));
                            }
                        });
                    }
                }

            }

            // Tapping the phone opens the dialer prefilled through ACTION_DIAL, without placing
            // the call.
            if (json.has("phone")) {
                String phone = json.getString("phone");
                if (!Utilities.blank(phone)) {
                    findViewById(R.id.contact_phone_layout).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.contact_phone)).setText(phone);
                    findViewById(R.id.contact_phone).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Uri number = Uri.parse("tel:" + phone);
                            Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                            startActivity(callIntent);
                        }
                    });
                }
            }
            // Both values are read as epoch-millisecond longs.
            if (json.has("startDate") && json.has("endDate")) {
                // Dates are shown in the event's time zone when it differs from the device's
                timeZone = null;
                // The zone is set only when it differs from the device's. setTimeZone changes the
                // shared formatters, so every later sdf1/sdf2 call uses it, including the deadline
                // and adjustment text.
                if (json.has("timeZone") && !json.getString("timeZone").equals(TimeZone.getDefault().getID())) {
                    timeZone = TimeZone.getTimeZone(json.getString("timeZone"));
                }
                if (timeZone != null) {
                    sdf1.setTimeZone(timeZone);
                    sdf2.setTimeZone(timeZone);
                }
                Date start = new Date(json.getLong("startDate"));
                Date end = new Date(json.getLong("endDate"));
                StringBuilder dates = new StringBuilder();
                dates.append(sdf1.format(start));
                dates.append(" to ").append(sdf1.format(end));
                ((TextView) findViewById(R.id.dates)).setText(dates.toString());

                // An end time after currentTime (taken in onCreate) is shown bold, and an event
                // that is already over is shown italic.
                if (end.compareTo(currentTime) > 0) {
                    ((TextView) findViewById(R.id.dates)).setTypeface(null, Typeface.BOLD);
                } else {
                    ((TextView) findViewById(R.id.dates)).setTypeface(null, Typeface.ITALIC);
                }
            }
            // Camps hide join/follow entirely, while other types show a divider between the two
            // buttons.
            if (registration) {
                findViewById(R.id.register_button).setVisibility(View.VISIBLE);
                if ("Camp".equals(typeName)) {
                    findViewById(R.id.join_follow_button).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.button_divider_line).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.register_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click_subtle));
                        // For BOTH-fee events the tap first asks whether to register a team or a
                        // player; other events open registration directly.
                        if (hybridRegistration) {
                            showTeamOrPlayerModal();
                        } else {
                            register();
                        }
                    }
                });
            }

            if (json.has("fee")) {
                // The fee arrives as a JSON string nested inside the JSON, so it needs a second
                // parse.
                JSONObject fee = new JSONObject(json.getString("fee"));
                findViewById(R.id.registration_fee).setVisibility(View.VISIBLE);
                findViewById(R.id.registration_fee_label).setVisibility(View.VISIBLE);
                // The amount is read as a whole number and given two decimals; 150 becomes 150.00
                // and shows as "$150.00 per team".
                BigDecimal amount = BigDecimal.valueOf(fee.getLong("amount")).setScale(2, BigDecimal.ROUND_HALF_UP);
                Log.i(TAG, "amount: " + amount);
                feeType = fee.getString("type");
                String text = null;
                // TEAM shows "per team" and INDIVIDUAL shows "per player". BOTH shows "per team"
                // plus a separate per-player line and turns on hybrid registration. Any other type
                // is lowercased, so "CLUB" gives "per club".
                if (fee.getString("type").equals("TEAM")) {
                    text = "team";
                } else if (fee.getString("type").equals("INDIVIDUAL")) {
                    text = "player";
                } else if (fee.getString("type").equals("BOTH")) {
                    text = "team";
                    hybridRegistration = true;
                    // playerAmount is required when the fee type is BOTH.
                    BigDecimal playerAmount = BigDecimal.valueOf(fee.getLong("playerAmount")).setScale(2, BigDecimal.ROUND_HALF_UP);
                    ((TextView) findViewById(R.id.playerRegistration_fee)).setText(String.format("$%s per player", playerAmount.toString()));
                    ((TextView) findViewById(R.id.playerRegistration_fee)).setVisibility(View.VISIBLE);
                } else {
                    text = fee.getString("type").toLowerCase();
                }


                ((TextView) findViewById(R.id.registration_fee)).setText(String.format("$%s per %s", amount.toString(), text));


                // Each adjustment JSON is wrapped in an Adjustment; without "adjustments", the
                // adjustments list is left untouched.
                List<Adjustment> adjustments = new ArrayList<>();
                if (fee.has("adjustments")) {
                    JSONArray adjustemnetsJSON = fee.getJSONArray("adjustments");
                    for (int i = 0; i < adjustemnetsJSON.length(); i++) {
                        JSONObject adjustment = adjustemnetsJSON.getJSONObject(i);
                        adjustments.add(new Adjustment(adjustment));
                    }
                    setAdjustmentsList(adjustments);

                }
                Boolean registrationFull = false;
                // A full registration shows an italic banner, dims the button to 25% opacity and
                // turns off its clicks.
                if (fee.getBoolean("registrationFull")) {
                    registrationFull = true;
                    findViewById(R.id.registration_ended).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.registration_ended_text)).setText(String.format("Registration is full"));
                    ((TextView) findViewById(R.id.registration_ended_text)).setTypeface(null, Typeface.ITALIC);
                    findViewById(R.id.register_button).setAlpha(.25f);
                    findViewById(R.id.register_button).setClickable(false);
                }
                // The presence check here only decides what gets logged.
                if (fee.has("registrationEnds")) {
                    Log.i(TAG, "registrationEnds: " + fee.getLong("registrationEnds"));
                } else {
                    Log.i(TAG, "no registrationEnds ");
                }
                // registrationEnds is read whatever the check above found, so a fee without it
                // throws here and rendering stops in the catch.
                Date date = new Date(fee.getLong("registrationEnds"));
                // Fresh time for the deadline comparisons below.
                currentTime = Calendar.getInstance().getTime();
                // A passed deadline replaces the banner text with the end time and disables
                // registration, even when the event was already full. A future deadline on an
                // event that is not full gets a blue banner with accent-colored text.
                if (currentTime.after(date)) {
                    findViewById(R.id.registration_ended).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.registration_ended_text)).setText(String.format("Registration ended %s", sdf2.format(date)));
                    findViewById(R.id.register_button).setAlpha(.25f);
                    findViewById(R.id.register_button).setClickable(false);
                    ((TextView) findViewById(R.id.registration_ended_text)).setTypeface(null, Typeface.ITALIC);
                } else if (!registrationFull) {
                    findViewById(R.id.registration_ended).setBackgroundResource(R.drawable.blue_rounded_rectangle);
                    findViewById(R.id.registration_ended).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.registration_ended_text)).setText(String.format("Registration ends %s", sdf2.format(date)));
                    ((TextView) findViewById(R.id.registration_ended_text)).setTextColor(getResources().getColor(R.color.accent_material_light_1));
                }
                // Checked last, so "Registration opens" overrides any ends text. It is formatted
                // date-only, in the device's zone.
                if (fee.has("registrationBegins")) {
                    Date registrationBegins = new Date(fee.getLong("registrationBegins"));
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
                    if (currentTime.before(registrationBegins)) {
                        findViewById(R.id.registration_ended).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.registration_ended_text)).setText(String.format("Registration opens %s", simpleDateFormat.format(registrationBegins)));
                        findViewById(R.id.register_button).setAlpha(.25f);
                        findViewById(R.id.register_button).setClickable(false);
                        ((TextView) findViewById(R.id.registration_ended_text)).setTypeface(null, Typeface.ITALIC);
                    }
                }
                // The "extras" array is required; when it is missing, the exception skips the
                // join/follow wiring below.
                setExtrasList(fee.getJSONArray("extras"));

            }

            // Reattached on every run, so the listener uses the current state.
            findViewById(R.id.join_follow_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click_subtle));
                    joinFollowFragment();
                }
            });


            // An invite code in the JSON opens the join/follow fragment right away.
            if (json.has("code")) {
                Log.i(TAG, "code: " + json.getString("code"));
                code = json.getString("code");
                joinFollowFragment();
            }
            // A codeRole also opens it, so JSON that carries both keys runs joinFollowFragment
            // twice.
            if (json.has("codeRole")) {
                Log.i(TAG, "codeRole: " + json.getString("codeRole"));
                codeRole = json.getString("codeRole");
                joinFollowFragment();
            }


        } catch (Throwable e) {
            // Any failure shows a toast, logs the message to Crashlytics when there is one, and
            // records a RuntimeException carrying only TAG.
            e.printStackTrace();
            Toast.makeText(this, "Connectivity Issue", Toast.LENGTH_SHORT).show();
            if (e.getMessage() != null) {
                FirebaseCrashlytics.getInstance().log(e.getMessage());
            }
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));

        }

    }

    /**
     * Parses HTML, then swaps every URLSpan for a ClickableSpan through makeLinkClickable, so that
     * LinkMovementMethod sends taps to the new span's onClick rather than to the URL.
     */
    protected void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }

    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span) {
        // Start, end and flags are captured while the URLSpan is still attached, because they can
        // no longer be read from it once it is removed.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        // This onClick has no body, so tapping the replaced link text does nothing.
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * Removes any fragment already held under the JoinFollowFragment tag, then adds a fresh one
     * under that tag with no container view. Both transactions are committed asynchronously.
     */
    private void joinFollowFragment() {

        JoinFollowFragment JoinFollowFragment = (JoinFollowFragment) getSupportFragmentManager().findFragmentByTag("JoinFollowFragment");
        if (JoinFollowFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(JoinFollowFragment).commit();
        }
        JoinFollowFragment fragment = new JoinFollowFragment();
        getSupportFragmentManager().beginTransaction().add(fragment, "JoinFollowFragment").commit();

    }


    /**
     * Adds one row per division: name and full are required, and the description falls back to
     * "$og_description". A JSONException in one division logs and skips that row, while the rest
     * are still added.
     */
    private void setDivisionsList() {
        LinearLayout divisionsList = findViewById(R.id.divisions_list);
        // Cleared first so that a second makeView run does not duplicate rows.
        divisionsList.removeAllViews();

        for (int i = 0; i < divisions.length(); i++) {
            try {
                JSONObject division = divisions.getJSONObject(i);
                View view = LayoutInflater.from(this).inflate(R.layout.found_division_item, divisionsList, false);
                ((TextView) view.findViewById(R.id.name)).setText(division.getString("name"));
                view.findViewById(R.id.full).setVisibility(division.getBoolean("full") ? View.VISIBLE : View.GONE);
                String desc = "";
                if (division.has("description")) {
                    desc = division.getString("description");
                } else if (division.has("$og_description")) {
                    desc = division.getString("$og_description");
                }
                if (!Utilities.blank(desc)) {
                    ((TextView) view.findViewById(R.id.description)).setText(String.format("- %s", desc));
                    view.findViewById(R.id.description).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(R.id.description).setVisibility(View.GONE);
                }
                divisionsList.addView(view);


            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }

    }

    /**
     * Builds one line per adjustment: a condition chosen by type, then "add" or "save" with the
     * absolute amount rounded half up to two decimals. For example, QUANTITY_GT with quantity 3
     * and amount -25 reads "3 or more teams  save $25.00", with two spaces because both parts
     * supply one. A type that matches no case produces only the amount part.
     */
    private void setAdjustmentsList(List<Adjustment> adjustments) {
        LinearLayout extrasList = findViewById(R.id.adjustments_list);
        extrasList.removeAllViews();
        for (Adjustment adjustment : adjustments) {
            View view = LayoutInflater.from(this).inflate(R.layout.adjustment_item, extrasList, false);
            StringBuilder desc = new StringBuilder();
            BigDecimal amount = BigDecimal.valueOf(adjustment.amount).abs().setScale(2, BigDecimal.ROUND_HALF_UP);
            String amountText =" save $";
            // Zero and positive amounts read as surcharges ("add"); only negative ones read
            // "save".
            if (adjustment.amount >=0) {
                amountText=" add $";
            }
            switch (adjustment.type) {
                // Date-based conditions are formatted with sdf2, which uses the event zone when
                // makeView set one.
                case "DATE_GT":
                    desc.append("Pay after ");
                    Date date1 = new Date(adjustment.paymentDate);
                    desc.append(sdf2.format(date1));
                    break;
                case "DATE_LT":
                    desc.append("Pay before ");
                    Date date = new Date(adjustment.paymentDate);
                    desc.append(sdf2.format(date));
                    break;
                case "QUANTITY_GT":
                    desc.append(adjustment.quantity).append(" or more teams ");
                    break;
                case "DIVISION_LT":
                    // For example, division 12 with amount 5 reads "Division <= 12 add $5.00".
                    desc.append("Division <= ").append(adjustment.division);
                    break;
            }
            desc.append(amountText).append(amount);
            Log.i(TAG, "Adjustment description: " + desc.toString());
            ((TextView) view.findViewById(R.id.desc)).setText(desc.toString());

            extrasList.addView(view);

        }
    }

    /**
     * The label appears only when there are extras. Each row reads "$price - name (limit N per
     * team)"; price 20, name Shirt and maxPerTeam 15 give "$20.00 - Shirt (limit 15 per team)".
     * name, price and description are required, and a missing one skips that extra with an error
     * log.
     */
    private void setExtrasList(JSONArray extras) {
        LinearLayout extrasList = findViewById(R.id.extras_list);
        // Cleared first so that rendering twice does not stack rows.
        extrasList.removeAllViews();

        if (extras.length() > 0) {
            findViewById(R.id.extras_label).setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < extras.length(); i++) {
            try {
                JSONObject extra = extras.getJSONObject(i);
                View view = LayoutInflater.from(this).inflate(R.layout.found_extras_item, extrasList, false);
                String name = extra.getString("name");
                BigDecimal price = BigDecimal.valueOf(extra.getLong("price")).setScale(2, BigDecimal.ROUND_HALF_UP);
                String maxPerTeam = "";
                if (extra.has("maxPerTeam")) {
                    maxPerTeam = String.format("(limit %s per team)", extra.getString("maxPerTeam"));
                }
                String desc = "";
                if (!Utilities.blank(extra.getString("description"))) {
                    desc = String.format("- %s", extra.getString("description"));
                }
                ((TextView) view.findViewById(R.id.name_price_max)).setText(String.format("$%s - %s %s", price, name, maxPerTeam));
                if (!Utilities.blank(desc)) {
                    ((TextView) view.findViewById(R.id.description)).setText(desc);
                    view.findViewById(R.id.description).setVisibility(View.VISIBLE);
                }
                extrasList.addView(view);


            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
        }

    }

    /**
     * Shows the shared non-cancelable loading dialog and starts a GET for eventDetails keyed by
     * joinRequest.seasonId; the FetchClubsResult passed in is the type that the matching handler
     * below subscribes to.
     */
    protected void fetchClubsAndTeams() {
        if (progressDialog1 == null) {
            progressDialog1 = new ProgressDialog(this);
        }
        progressDialog1.setMessage("Loading...");
        progressDialog1.setCancelable(false);
        progressDialog1.show();
        String url = getString(R.string.server) + "/service/eventDetails?seasonId=" + joinRequest.seasonId;
        Log.i(TAG, url);
        new HttpGetTask(url, new FetchClubsResult(), this).execute();
    }

    /**
     * Uses the same dialog and requests teamDetails by team id, adding the code when it is
     * non-blank; id t1 with code abc gives "/service/teamDetails?id=t1&code=abc" after the server
     * base.
     */
    protected void fetchTeamDetails(String code) {
        if (progressDialog1 == null) {
            progressDialog1 = new ProgressDialog(this);
        }
        progressDialog1.setMessage("Loading...");
        progressDialog1.setCancelable(false);
        progressDialog1.show();
        StringBuilder url = new StringBuilder();
        url.append(getString(R.string.server) + "/service/teamDetails?id=" + joinRequest.teamId);
        if (!Utilities.blank(code)) {
            url.append("&code=" + code);
        }
        Log.i(TAG, "url: " + url.toString());
        new HttpGetTask(url.toString(), new FetchTeamsResult(), this).execute();
    }


    /**
     * Otto picks this handler by its parameter type. The dialog is dismissed first so it closes on
     * every outcome. A missing result or body, a non-success status, or a parse error each show a
     * toast and record to Crashlytics; on success, "details" becomes organization, its teams and
     * clubs arrays are kept, and it is rendered.
     */
    @Subscribe
    public void httpGetResult(FetchClubsResult result) {
        fetchingTeams = false;

        if (progressDialog1 != null && progressDialog1.isShowing()) {
            progressDialog1.dismiss();
        }
        if (result == null || result.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));

        } else {
            Log.i(TAG, result.getResult());
            try {
                JSONObject json = new JSONObject(result.getResult());
                // "status" is required; when it is missing, the exception lands in the catch
                // below.
                if (json.getString("status").equals("success")) {
                    organization = json.getJSONObject("details");
                    if (organization.has("teams")) {
                        teamsJson = organization.getJSONArray("teams");
                    }
                    if (organization.has("clubs")) {
                        clubsJson = organization.getJSONArray("clubs");
                    }
                    makeView(organization);
                } else {
                    Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
                if (e.getMessage() != null) {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }

        }
    }


    /**
     * Same flow for team details, except the payload is under "data" and no teams or clubs arrays
     * are extracted.
     */
    @Subscribe
    public void httpGetResult(FetchTeamsResult result) {
        fetchingTeams = false;

        if (progressDialog1 != null && progressDialog1.isShowing()) {
            progressDialog1.dismiss();
        }
        if (result == null || result.getResult() == null) {
            Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
        } else {
            Log.i(TAG, result.getResult());
            try {
                JSONObject json = new JSONObject(result.getResult());

                if (json.getString("status").equals("success")) {
                    organization = json.getJSONObject("data");
                    if (organization.has("codeRole")) {
                        Log.i(TAG, "codeRole: " + organization.getString("codeRole"));
                    }
                    makeView(organization);
                } else {
                    Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Connectivity issue.", Toast.LENGTH_SHORT).show();
                if (e.getMessage() != null) {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }

        }
    }

    public class FetchClubsResult extends HttpTaskResultEventBase {
    }

    public class FetchTeamsResult extends HttpTaskResultEventBase {
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.found_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Dismisses any loading dialog and unregisters from the bus before the activity is torn down,
     * so replies that arrive later reach no handler here.
     */
    @Override
    public void onDestroy() {
        if (progressDialog1 != null) {
            progressDialog1.dismiss();
        }
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar up arrow closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Opens RegistrationActivity with the season id from organization; a missing "season" key
     * becomes an unchecked RuntimeException thrown from the click.
     */
    private void register() {
        Intent intent = new Intent(this, RegistrationActivity.class);
        try {
            intent.putExtra("SEASON",organization.getString("season"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        startActivityForResult(intent, REGISTRATION_RESULT);
    }

    /**
     * Same as register(), plus a TYPE of TEAM or PLAYER as chosen in the modal.
     */
    private void register(String type) {
        Intent intent = new Intent(this, RegistrationActivity.class);
        try {
            intent.putExtra("SEASON",organization.getString("season"));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        intent.putExtra("TYPE",type);
        startActivityForResult(intent, REGISTRATION_RESULT);
    }


    /**
     * Team is the neutral button and Player the positive one; the dialog is cancelable, so
     * dismissing it starts no registration.
     */
    private void showTeamOrPlayerModal() {
       AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Team or Player Registration");
        alertDialogBuilder.setMessage("Select whether you would like to register a team or player.");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setNeutralButton("Team", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                register("TEAM");
            }
        });
        alertDialogBuilder.setPositiveButton("Player", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                register("PLAYER");
            }
        });
        AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
    }


    /**
     * Builds a JSON string of join options. It uses organization's joinOptions when present,
     * otherwise one synthetic team from joinRequest with a season label of "host seasonName"; host
     * Metro with season Spring gives "Metro Spring". teamName is always added, and any
     * JSONException, such as a missing host, returns "".
     */
    private String makeOptionString() {
        String optionStr = "";
        JSONObject teamObj = null;
        try {
            if (organization.has("joinOptions")) {
                teamObj = organization.getJSONObject("joinOptions");
            } else {
                teamObj = new JSONObject();
                JSONArray teams = new JSONArray();
                JSONObject tmpObj = new JSONObject();

                tmpObj.put("id", joinRequest.teamId);
                tmpObj.put("name", joinRequest.teamName);
                // Putting at index 0 makes a one-element teams array.
                teams.put(0, tmpObj);

                teamObj.put("teams", teams);
                teamObj.put("seasonName", organization.getString("host") + " " + organization.getString("seasonName"));
            }


            // When joinOptions came from organization, getJSONObject returned the stored object,
            // so this put also changes organization itself.
            teamObj.put("teamName", joinRequest.teamName);

            optionStr = teamObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return optionStr;
    }

    /**
     * Parses the team JSON with MyTeamHelper.fromJson, saves it through a helper keyed by team and
     * season, caches it on the app, then opens MyTeamActivity marked CACHED and not INVITED.
     * Malformed JSON only prints a stack trace.
     */
    private void startMyTeamActivity(String teamDetails) {
        try {
            JSONObject teamDetailJson = new JSONObject(teamDetails);
            MyTeam team = MyTeamHelper.fromJson(teamDetailJson);
            Log.i(TAG, "myTeam Id: " + team.getId());
            new MyTeamHelper(this, team.getId(), team.getSeasonId()).save(team);
            ((ZortsApp) getApplication()).cacheMyTeam(this, team.getId(), team.getSeasonId());
            Intent intent = new Intent(this, MyTeamActivity.class);
            intent.putExtra("ID", team.getId());
            intent.putExtra(getString(R.string.SEASON_ID), team.getSeasonId());
            intent.putExtra("CACHED", true);
            intent.putExtra("INVITED", false);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than OK returns here, before super.onActivityResult runs.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {


            case REGISTRATION_RESULT:  {
                // The team opens when the page returned its JSON under MY_TEAM.
                if (data.hasExtra("MY_TEAM")) startMyTeamActivity(data.getStringExtra("MY_TEAM"));

            }
        }

        // Reached only for OK results, after the registration case has been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }


}

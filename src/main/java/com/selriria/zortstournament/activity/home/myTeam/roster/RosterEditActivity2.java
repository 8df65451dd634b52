/*
 * Shows and edits one roster entry and its eligibility items: profile fields, uploaded documents,
 * waiver and code-of-conduct signatures, e-document signatures, a player card preview and a
 * background check status. onCreate either builds a new Roster at once or fetches one with
 * RosterDetailTask, and both paths reach startUpStuff. startUpStuff picks the eligibility rules,
 * builds the rows, fills them and starts getTemporaryURLTask to resolve document URLs. Uploads run
 * from onActivityResult through setIcon or setPDFIcon into createS3KeyTask, and deletes run
 * through showDeleteModal and DeleteTask; both edit the shared document sets. Saving copies the
 * widgets into roster in gatherData, checks valid() and posts with PostTask.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.home.myTeam.eligibility.WaiverActivity;
import com.selriria.zortstournament.activity.misc.BackgroundCheckWebActivity;
import com.selriria.zortstournament.activity.misc.EditActivity;
import com.selriria.zortstournament.activity.misc.PlayerCardActivity;
import com.selriria.zortstournament.adapter.ContactEditAdapter;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.domain.Division;
import com.selriria.zortstournament.domain.DocumentDetails;
import com.selriria.zortstournament.domain.Edocument;
import com.selriria.zortstournament.domain.Eligibility;
import com.selriria.zortstournament.domain.EligibilityDocument;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.PlayerCard;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.domain.Team;
import com.selriria.zortstournament.enums.ApparelSize;
import com.selriria.zortstournament.enums.BackgroundCheckStatus;
import com.selriria.zortstournament.enums.DocumentStatus;
import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.EligibilityField;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.FootballPosition;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.enums.OrganizationType;
import com.selriria.zortstournament.enums.PlayerCardStatus;
import com.selriria.zortstournament.enums.PlayerCardType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.enums.RosterGender;
import com.selriria.zortstournament.enums.SeasonType;
import com.selriria.zortstournament.fragment.BackgroundCheckFragment;
import com.selriria.zortstournament.service.SyncUpService;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.selriria.zortstournament.view.LabeledSpinner;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends EditActivity. The fields myTeam, team, club, filteredTeams and clubs, and the methods
 * prepareSelectTeams and setSelection, are not declared here and so come from it. This class
 * overrides its save, valid and teamsChanged.
 */
public class RosterEditActivity2 extends EditActivity {



    /**
     * Pattern M/d/yy prints month and day without zero padding and the year as two digits. It is
     * created in startUpStuff and used for the picked date label, both in the date dialog and in
     * fillFields.
     */
    private SimpleDateFormat sdf1;
    /**
     * Created in setEditableFields from the roster's contacts. gatherData and valid() both ask it
     * to validate, and its make() result replaces the roster's contacts on save.
     */
    protected ContactEditAdapter contactEditAdapter;
    /**
     * Entry being edited. RosterDetailTask replaces it on load and PostTask replaces it when the
     * server returns a roster, so listeners read this field each time instead of keeping a copy.
     */
    protected Roster roster;
    /**
     * Rules chosen by setEligibility. The field stays null until startUpStuff or
     * togglePlayerFields runs it, and many steps skip document work while it is null.
     */
    protected Eligibility eligibility;
    protected Season season;
    /**
     * Each spinner below is backed by an adapter over its enum's values(), so a constant's
     * position equals its ordinal. gatherData treats position 0 as unset, and fillFields selects
     * by the adapter position of the stored value.
     */
    private Spinner gradeSpinner;
    private ArrayAdapter<Grade> gradeAdapter;
    private Spinner jerseySpinner;
    private Spinner shortSpinner;
    private Spinner genderSpinner;
    private Spinner positionSpinner;
    private ArrayAdapter<ApparelSize> jerseyAdapter;
    private ArrayAdapter<ApparelSize> shortAdapter;
    private ArrayAdapter<FootballPosition> positionAdapter;
    private ArrayAdapter<RosterGender> genderAdapter;
    /**
     * Set to this in onCreate. The static task classes reach the screen through their own weak
     * references instead of through this field.
     */
    protected Activity activity;
    /**
     * Card linked to the roster. It is refreshed from the roster after each fetch, and
     * setPlayerCardPreview draws it.
     */
    private PlayerCard playerCard;
    /**
     * Class name used as the log tag and as the message of exceptions recorded to Crashlytics.
     */
    private final String TAG = RosterEditActivity2.class.getName();
    /**
     * Raw participant object from the last rosterDetail response. The add-card button and
     * handlePlayerCardClick pass it to PlayerCardActivity as the ROSTER extra; for a new entry it
     * is still null.
     */
    private JSONObject rosterJson;
    /**
     * Root scroll view found in onCreate right after the layout is set. Most widget lookups go
     * through it.
     */
    protected View view;
    /**
     * Request codes for the document picker and the camera. createS3KeyTask also receives them,
     * and only these two values make it attach a delete handler to the uploaded row.
     */
    private static final int SELECT_PICTURE = 1;
    protected static final int TAKE_PICTURE = 2;
    /**
     * Choices shown in the role spinner, filled by prepareSelectRole. The spinner's chosen
     * position indexes into this list.
     */
    private List<Role> roles;
    /**
     * Role currently chosen. It starts as the roster's role and is written to roster only in
     * gatherData; valid() rejects a save while it is null.
     */
    private Role role;
    /**
     * Expanded state of the details and documents sections. Each click on a section header flips
     * its flag and swaps the arrow icon.
     */
    private Boolean showPlayerDetails = true;
    private Boolean showDocuments = true;
    /**
     * Request codes for startActivityForResult. The codes given to checkPermissions also serve as
     * permission request codes, so onRequestPermissionsResult can resume the action. WAIVER covers
     * both signing screens, and the IS_WAIVER extra tells them apart.
     */
    public final int WAIVER = 1145;
    public final int EDOCUMENT = 1146;
    public final int PLAYER_CARD = 1120;
    public final int BACKGROUND_CHECK = 1140;
    public final int CODE_OF_CONDUCT = 1147;
    /**
     * Status seen when the screen set up. PostTask compares the server's returned status with it
     * to decide whether to mark the app's events dirty.
     */
    private EligibilityStatus eligibilityStatus;
    /**
     * Names that must match view ids in the layout. setFields makes each named view visible, and a
     * required name also shows the view whose id is the name plus _ASTERISK.
     */
    private List<String> requiredFields = new ArrayList<>();
    private List<String> optionalFields = new ArrayList<>();
    /**
     * DocumentType names for the upload rows built by makeDocumentViews. Each must be a
     * DocumentType constant, since DocumentType.valueOf is called on it to get the label.
     */
    protected List<String> requiredDocs = new ArrayList<>();
    protected List<String> optionalDocs = new ArrayList<>();
    /**
     * E-documents needing a signature, taken from eligibility in setFields. Each row's click
     * handler looks its document up here by the id stored in the button tag.
     */
    private List <Edocument> edocuments;
    /**
     * Signed e-documents for this roster. fillEdocuments replaces it with the roster's list, and
     * createS3KeyTask appends each new signature and hands the list back to the roster.
     */
    private List <Edocument> signatures = new ArrayList<>();
    private Uri cameraOutputUri;
    /**
     * Picked or captured file, after rotation for images. setIcon and setPDFIcon read it to build
     * the DocumentDetails they upload.
     */
    protected Uri chosenImageUri;
    /**
     * Set by setPlayerAndMyTeam when the ID extra equals myTeam's id, or by RosterDetailTask when
     * the roster's role is in Role.coachRolesWithClubAdmin(). startUpStuff then switches labels to
     * coach wording and hides the parents section.
     */
    private boolean coachEligibility = false;
    /**
     * Container of e-document rows. It is assigned in setFields when eligibility lists
     * e-documents, and looked up in onActivityResult if still null.
     */
    private LinearLayout eDocsLinearLayout;
    /**
     * Tag of the row whose upload button was pressed: a DocumentType name for standard rows or a
     * custom document id for custom rows. setIcon and setPDFIcon find the row by it, and
     * createS3KeyTask treats a digits-only value as a custom document.
     */
    protected String selectedFile = "";
    /**
     * Set by the printout builders when a signature date is shown. goToWaiver passes these flags
     * as SIGNED.
     */
    private boolean isWaiverSigned = false;
    private boolean isCodeOfConductSigned = false;
    /**
     * URI kept by showPDFPopup for its View menu item.
     */
    private Uri PDFUri;
    /**
     * Uploaded standard and custom documents, copied from the roster in startUpStuff when
     * non-empty. Uploads add to them, deletes remove from them, and gatherData writes both back to
     * the roster when eligibility is set.
     */
    private Set<DocumentDetails> eligibilityDocuments = new HashSet<>();
    private Set<DocumentDetails> customEligibilityDocuments = new HashSet<>();
    /**
     * Names of document types already present, built by makeDocumentStringsList. makeDocumentViews
     * uses them to hide the upload button on those required rows.
     */
    protected Set<String> eligibilityDocumentsStrings;
    /**
     * Byte limit for picked PDFs: 5 × 1024 × 1024 = 5,242,880, the 5 MB named in the too-large
     * dialog.
     */
    private final double UPLOAD_FILE_SIZE_LIMIT = 5242880;
    /**
     * True when a staff-like role opens the screen with no ID extra. It keeps the role spinner
     * visible, hides the documents section and shows the add-before-purchase notice for players.
     */
    protected boolean newEntry = false;
    /**
     * Last signature id handled in getTemporaryURLTask's loop. It is logged to Crashlytics if that
     * loop throws.
     */
    private int crashDocumentId;

    /**
     * Sets the layout through the overridable setLayoutResource before any view lookup, and
     * registers with EventBus, which onDestroy undoes. It then starts loading with fresh set to
     * true, so full setup runs once the roster is available.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutResource();
        view = this.findViewById(R.id.eligibility_nested_scroll_view);
        activity = this;
        EventBus.getInstance().register(this);

        setPlayerAndMyTeam(true);

    }

    /**
     * Builds the screen once roster is set, either directly for a new entry or from
     * RosterDetailTask. Eligibility is chosen before the coach checks and before its lists are
     * copied. makeDocumentStringsList comes before setFields so existing uploads hide their
     * buttons. setEditableFields creates contactEditAdapter before the add-parent listener and
     * update() use it. getTemporaryURLTask runs last because it fills rows that setFields built.
     */
    private void startUpStuff() {
            // Season is read first because setEligibility and the cutoff text depend on it.
            season = myTeam.getSeason();
        //test for null roster

        if (roster == null) {
            // Nothing below can run without a roster, so the screen reports the problem, records
            // it and closes.
            Toast.makeText(activity, "Connectivity issue", Toast.LENGTH_SHORT).show();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            finish();
            return;
        } else {

            // role starts as the roster's role so prepareSelectRole can preselect it in the
            // spinner.
            role = roster.getRole();
            Log.i(TAG, "id: "+roster.getId() + " _id: " + roster.get_id());
            Log.i(TAG, "eligibleStatus: "  + roster.getEligibilityStatus().toString());
            eligibilityStatus = roster.getEligibilityStatus();

            // NONE leaves every banner as the layout set it; the other statuses show one banner
            // and hide the rest.
            setHeader(eligibilityStatus);

            Log.i(TAG, "roster: " + roster.toMap().toString());
        }

        sdf1 = new SimpleDateFormat("M/d/yy", Locale.getDefault());

        // Must come before the coach checks below, which call eligibility.requiresPlayerCard().
        setEligibility();

        // Coach entries get coach wording on the card and details labels, and the parents section
        // is hidden. The card section goes away entirely when the eligibility does not require a
        // card.
        if (coachEligibility) {
            if (!eligibility.requiresPlayerCard()) {
                findViewById(R.id.player_card_layout).setVisibility(View.GONE);
            }
            ((TextView)findViewById(R.id.zorts_card_title_text)).setText("Coach Card");
            ((TextView)findViewById(R.id.zorts_card_link_text)).setText("Link Coach Card");
            ((TextView)findViewById(R.id.details_label)).setText("Coach Details");
            ((TextView)findViewById(R.id.first_name_label)).setText("First Name");
            ((TextView)findViewById(R.id.last_name_label)).setText("Last Name");
            findViewById(R.id.parents).setVisibility(View.GONE);
        }

        // A card linked to the roster fills the header preview; without one the layout's add
        // button stays in place.
        playerCard = roster.getPlayerCard();

        if (playerCard != null) {
            playerCard = roster.getPlayerCard();
            if (playerCard != null) {
                Log.i(TAG, "roster has a player card associated with it");
                setPlayerCardPreview(playerCard);
            }
        }

        // The info icon explains whether a card is required for this season.
        findViewById(R.id.player_card_info).setOnClickListener(view1 -> {
            view1.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click_subtle));
            showPlayerCardModal(view1);
        });

        // Opens PlayerCardActivity with both ids and the raw roster JSON when it is loaded. Its OK
        // result comes back as PLAYER_CARD and refetches the roster without a full rebuild.
        findViewById(R.id.pc_add).setOnClickListener(view1 -> {
            view1.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click_subtle));
            Intent intent = new Intent(activity, PlayerCardActivity.class);
            intent.putExtra("ID", roster.getId());
            intent.putExtra("_ID", roster.get_id());
            if (rosterJson!=null) {
                intent.putExtra("ROSTER", rosterJson.toString());
            }

            startActivityForResult(intent, RosterEditActivity2.this.PLAYER_CARD);
        });

        // A new entry may be any role, so the details heading drops the player or coach wording.
        if(newEntry) ((TextView)findViewById(R.id.details_label)).setText("Details");

        // Header clicks collapse or expand their section. The Boolean field remembers the state
        // between clicks, and the arrow drawable flips to match.
        view.findViewById(R.id.player_details).setOnClickListener(view1 ->  {
            if (showPlayerDetails) {
                view.findViewById(R.id.player_details_fields).setVisibility(View.GONE);
                view.findViewById(R.id.player_details_toggle).setBackground(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));
                showPlayerDetails = false;
            } else {
                view.findViewById(R.id.player_details_toggle).setBackground(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
                view.findViewById(R.id.player_details_fields).setVisibility(View.VISIBLE);
                showPlayerDetails = true;
            }
        });

        view.findViewById(R.id.documents).setOnClickListener(view1 ->  {
            if (showDocuments) {
                view.findViewById(R.id.documents_fields).setVisibility(View.GONE);
                view.findViewById(R.id.documents_toggle).setBackground(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp));
                showDocuments = false;
            } else {
                view.findViewById(R.id.documents_toggle).setBackground(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_black_24dp));
                view.findViewById(R.id.documents_fields).setVisibility(View.VISIBLE);
                showDocuments = true;
            }
        });

        // Each status banner has an info icon that opens its explanation dialog.
        view.findViewById(R.id.info).setOnClickListener(view1 -> makeMissingItemsInfoDialog());
        view.findViewById(R.id.pendingApprovalInfo).setOnClickListener(view1 -> makePendingApprovalInfoDialog());
        view.findViewById(R.id.eligibleInfo).setOnClickListener(view1 -> makeElgibleInfoDialog());

        // The enum's values() order fixes each grade's position, which fillFields and gatherData
        // both rely on.
        gradeSpinner = view.findViewById(R.id.gradeSpinner);
        gradeAdapter = new ArrayAdapter<> (activity, R.layout.single_line_spinner_sel,
                Grade.values());
        gradeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        gradeSpinner.setAdapter(gradeAdapter);
        // The selection listeners do nothing; the chosen items are read only when gatherData runs.
        gradeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selItemView, int position, long id) {


            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The picked date is written to roster right away, unlike the other fields, which
        // gatherData copies. Calendar months are zero-based on both sides, so month passes through
        // unchanged.
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, day) -> {
            Calendar cal = Calendar.getInstance();
            cal.set(year, month, day);
            Date dateRepresentation = cal.getTime();
            roster.setDob(dateRepresentation);
            ((TextView)RosterEditActivity2.this.view.findViewById(R.id.pickedDate)).setText(sdf1.format(dateRepresentation));
        };

        // The dialog opens on the roster's stored date of birth when there is one, otherwise on
        // today.
        view.findViewById(R.id.selectDate).setOnClickListener(view -> {

            Calendar c = Calendar.getInstance();
            //if date was previously set, make it default
            if (!Utilities.blank(roster.getDob())) {
                c.setTime (roster.getDob());
            } else {
                // c already holds the current time, so this branch leaves it unchanged.
                c.setTime (c.getTime());
            }
            int day = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);


            DatePickerDialog dialog = new DatePickerDialog(activity, dateSetListener, year, month, day);

            dialog.show();
        });



        jerseySpinner = view.findViewById(R.id.jerseySpinner);
        jerseyAdapter = new ArrayAdapter<> (activity, R.layout.single_line_spinner_sel,
                ApparelSize.values());
        jerseyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        jerseySpinner.setAdapter(jerseyAdapter);
        jerseySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        shortSpinner = view.findViewById(R.id.shortSpinner);
        shortAdapter = new ArrayAdapter<> (activity, R.layout.single_line_spinner_sel,
                ApparelSize.values());
        shortAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        shortSpinner.setAdapter(shortAdapter);
        shortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selItemView, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // The position spinner uses a dialog item layout for its drop-down, unlike the other
        // spinners.
        positionSpinner = view.findViewById(R.id.position_spinner);
        positionAdapter = new ArrayAdapter<> (activity, R.layout.single_line_spinner_sel, FootballPosition.values());
        positionAdapter.setDropDownViewResource(android.R.layout.select_dialog_item);
        positionSpinner.setAdapter(positionAdapter);
        positionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selItemView, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        genderSpinner = view.findViewById(R.id.gender_spinner);
        genderAdapter = new ArrayAdapter<> (activity, R.layout.single_line_spinner_sel,
                RosterGender.values());
        genderAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        genderSpinner.setAdapter(genderAdapter);
        genderSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selItemView, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Save runs gatherData, which validates and posts.
        view.findViewById(R.id.save).setOnClickListener(view1 -> gatherData());

        // With eligibility present, its field and document lists replace the current ones and the
        // asterisk key is shown. When eligibility is null, the lists keep whatever they already
        // held.
        if (eligibility != null) {
            findViewById(R.id.asterisk_key).setVisibility(View.VISIBLE);
            requiredFields = eligibility.getRequiredFields();
            optionalFields = eligibility.getOptionalFields();
            requiredDocs = eligibility.getRequiredDocs();
            optionalDocs = eligibility.getOptionalDocs();
        }

        // The roster's sets are taken only when non-empty, so otherwise the empty HashSets created
        // with the fields stay and later loops never see null from them.
        if (roster.getEligibilityDocuments() != null && !roster.getEligibilityDocuments().isEmpty()) {
            eligibilityDocuments = roster.getEligibilityDocuments();
            Log.i(TAG, "eligibilityDocuments: " + eligibilityDocuments.toString());
            Log.i(TAG, "requiredDocs2: " + requiredDocs.toString());
        }

        if (roster.getCustomEligibilityDocuments() != null && !roster.getCustomEligibilityDocuments().isEmpty()) {
            customEligibilityDocuments = roster.getCustomEligibilityDocuments();
            Log.i(TAG, "customEligibilityDocuments: " + customEligibilityDocuments.toString());
        }

        Log.i(TAG, "lateEditingId: " + roster.getLateEditingId());

        // The calls below depend on the lists set above.
        makeDocumentStringsList();
        setFields();
        Log.i(TAG, "setFields() onCreate");
        fillFields();
        setEditableFields();
        view.findViewById(R.id.addParent).setOnClickListener(view1 -> contactEditAdapter.add());
        contactEditAdapter.update();
        // Team selection starts from the roster's team in the local store. prepareSelectRole reads
        // team and club afterwards, so it runs second.
        prepareSelectTeams(new TeamHelper(this).find(roster.getTeamId()));
        prepareSelectRole();
        // Document URLs are resolved off the main thread; the task's result fills the rows just
        // built.
        new getTemporaryURLTask(this).execute();
    }

    /**
     * Picks the eligibility JSON from one of three sources and builds eligibility from it. A
     * roster whose role can edit rosters gets the season's coach JSON. Otherwise a division with a
     * non-blank, positive eligibility id selects the matching object from the season's division
     * array. Failing both, the season's own JSON is used. Example: division eligibility 7 scans
     * the array for the object whose id is 7 and uses that object's text. A null JSON leaves
     * eligibility as it was.
     */
    protected void setEligibility() {
        Division division = myTeam.getDivision_(activity);
        String json = "";
        if (roster.getRole().canEditRoster()){
            Log.i(TAG, "season.getCoachEligibilityJson(): " + season.getCoachEligibilityJson());
            json = season.getCoachEligibilityJson();
        } else if (division != null && !Utilities.blank(division.getEligibility()) && division.getEligibility()>0){

            Log.i(TAG, "division.getEligibility(): " + division.getEligibility());
            //get division eligibility when the division id matches the id in the json
            try {
                JSONArray eligibilities = new JSONArray(season.getDivisionEligibilityJson());
                for (int i = 0; i < eligibilities.length(); i++) {
                    JSONObject e = eligibilities.getJSONObject(i);
                    if (e.getInt("id") == division.getEligibility()) {
                        json = e.toString();
                        break;
                    }
                }
            } catch (JSONException jsone) {
                // A parse failure is only printed, and json keeps its starting value.
                jsone.printStackTrace();
            }

        } else {
            json = season.getEligibilityJson();
        }


        if (json != null) {
            eligibility = new Eligibility(json);
        }

        Log.i(TAG, "setEligibility end: " + json);
    }

    /**
     * Protected, so a subclass may supply another layout. That layout must contain the ids this
     * class looks up, starting with eligibility_nested_scroll_view.
     */
    protected void setLayoutResource() {
        setContentView(R.layout.eligibility_view);
    }

    /**
     * Creates the contacts adapter over the roster's contacts inside parentsList. startUpStuff
     * wires the add button and calls update() only after this has run.
     */
    protected void setEditableFields() {
        LinearLayout parentsList = findViewById(R.id.parentsList);
        contactEditAdapter = new ContactEditAdapter(roster.getContacts(), activity, parentsList, myTeam.getId(), false);
    }


    /**
     * Opens the linked card from the preview. It calls rosterJson.toString(), so rosterJson must
     * be set before the preview is clicked.
     */
    protected void handlePlayerCardClick(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click_subtle));
        Intent intent = new Intent(activity, PlayerCardActivity.class);
        intent.putExtra("ID", roster.getId());
        intent.putExtra("ROSTER", rosterJson.toString());
        intent.putExtra("_ID", roster.get_id());
        startActivityForResult(intent, RosterEditActivity2.this.PLAYER_CARD);
    }

    /**
     * Collects the type names of documents the roster already holds, skipping entries whose type
     * is null. Example: a set holding a PHOTO document and one with a null type yields just PHOTO.
     */
    private void makeDocumentStringsList() {
        eligibilityDocumentsStrings = new HashSet<>();

        if (eligibilityDocuments != null && !eligibilityDocuments.isEmpty()) {
            for(DocumentDetails detail : eligibilityDocuments) {
                if (detail.document != null) {
                    eligibilityDocumentsStrings.add(detail.document.name());
                }

            }

        }
    }

    /**
     * Reads the app's myTeam and decides from its role how the roster is obtained. PLAYER falls
     * through to CONTACT, so both fetch with RosterDetailTask. Staff-like roles with no ID extra
     * create a new Roster and call startUpStuff at once; with an ID they set coachEligibility or
     * add coach fields, then fetch. fresh is passed on, so a refetch after a child screen
     * refreshes only the header and card instead of rebuilding.
     */
    private void setPlayerAndMyTeam(boolean fresh) {
        //set team
        myTeam = ((ZortsApp) activity.getApplicationContext()).getMyTeam();
        Log.i(TAG, "role: " + myTeam.getRole());
        String intentId = getIntent().getStringExtra("ID");
        // _id defaults to -1 when the caller passes none; RosterDetailTask stores it on the
        // fetched roster.
        int _id = getIntent().getIntExtra("_ID", -1);
        Log.i(TAG, "setPlayerAndMyTeam _id: " + _id);
        switch (myTeam.getRole()) {
            case PLAYER:
                //player in their own roster
            case CONTACT: //parent
                new RosterDetailTask(_id, fresh, this).execute();
                break;
            case LEAGUE_ADMIN:
            case STAFF:
            case COACH:
            case HEAD_COACH:
            case CLUB_ADMIN:
            case TEAM_MANAGER:
            case HS_ADMIN:
            case ASST_COACH:
                // No ID extra means a new entry is being added.
                if (intentId == null) {
                    newEntry = true;

                    Log.i(TAG, "couldn't find intent id: " + intentId);
                    // This local shadows the myTeam field and reads the app's team again, so the
                    // new Roster is built from the current team.
                    MyTeam myTeam = ((ZortsApp) activity.getApplication()).getMyTeam();
                    roster = new Roster(myTeam);
                    // A new entry has no card yet and needs a role picked, so the card section is
                    // hidden and the role spinner shown.
                    findViewById(R.id.player_card_layout).setVisibility(View.GONE);
                    findViewById(R.id.roleSpinner_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.eligibility_nested_scroll_view).setVisibility(View.VISIBLE);
                    //startuptasks
                    startUpStuff();

                    // These run after startUpStuff, so the coach names extend whatever
                    // optionalFields it copied. Only JERSEY_NUMBER and POSITION_STRING are shown
                    // here directly; the rest appear when setFields runs again.
                    if (!coachEligibility) {
                        findViewById(R.id.coach_fields).setVisibility(View.VISIBLE);
                        List<String> coachFields = new ArrayList<>();

                        coachFields.add(EligibilityField.LAST_NAME.name());
                        coachFields.add(EligibilityField.GRADE.name());
                        coachFields.add(EligibilityField.DOB.name());
                        coachFields.add(EligibilityField.EMAIL.name());
                        coachFields.add(EligibilityField.PHONE.name());
                        findViewById(R.id.JERSEY_NUMBER).setVisibility(View.VISIBLE);
                        findViewById(R.id.POSITION_STRING).setVisibility(View.VISIBLE);
                        optionalFields.addAll(coachFields);

                    }
                    // PHOTO is added as an optional upload for a new entry.
                    optionalDocs.add(DocumentType.PHOTO.name());
                } else {
                    Log.i(TAG, "intent id: " + intentId);
                    // An ID equal to myTeam's id sets coachEligibility. Any other ID gets the
                    // extra coach names as optional before the fetch, which startUpStuff keeps
                    // only when eligibility is null.
                    if (this.myTeam.getId().equals(getIntent().getStringExtra("ID"))) {
                        Log.i(TAG, "coachEligibility = true");
                        coachEligibility = true;
                    } else {
                        findViewById(R.id.coach_fields).setVisibility(View.VISIBLE);
                        List<String> coachFields = new ArrayList<>();
                        coachFields.add(EligibilityField.LAST_NAME.name());
                        coachFields.add(EligibilityField.GRADE.name());
                        coachFields.add(EligibilityField.DOB.name());
                        coachFields.add(EligibilityField.EMAIL.name());
                        coachFields.add(EligibilityField.PHONE.name());
                        optionalFields.addAll(coachFields);
                    }
                    new RosterDetailTask(_id, fresh, this).execute();
                }
                break;

            // Any role not listed above also fetches the roster.
            default:
                Log.i(TAG, "myTeam.getRosterId(): " + intentId);
                new RosterDetailTask(_id, fresh, this).execute();
                break;
        }
    }


    /**
     * Fills the role spinner and reacts to a new choice. The list comes from the first source that
     * applies: team roles when a team is set, club or group roles for a club, then league, staff
     * or high school roles by myTeam's role, else just the roster's role. Player registration
     * seasons drop PLAYER and CONTACT. The spinner shows only for a new entry with several roles,
     * and only when myTeam's role can edit rosters.
     */
    private void prepareSelectRole() {

        LabeledSpinner roleSpinner = findViewById(R.id.roleSpinner);

        if (team != null) {
            roles = Role.teamRoles();
        } else if (club != null) {
            // A club of type CLUB gets club roles; any other organization type gets group roles.
            roles = club.getType().equals(OrganizationType.CLUB) ?  Role.clubRoles() : Role.groupRoles();
        } else if (myTeam.getRole().equals(Role.LEAGUE_ADMIN)) {
            roles = Role.leagueRoles();
        } else if (myTeam.getRole().equals(Role.STAFF)) {
            roles = Role.staffRoles();
        } else if (myTeam.getRole().equals(Role.HS_ADMIN)) {
            roles = Role.highSchoolRoles();
        } else {
            roles = new ArrayList<>();
            roles.add(roster.getRole());
        }

        // A copy is filtered and kept, so the list returned by Role is left unchanged.
        if(myTeam.getSeason().isPlayerRegistration()) {
            ArrayList<Role> list = new ArrayList<>(roles);
            list.remove(Role.PLAYER);
            list.remove(Role.CONTACT);
            roles = new ArrayList<>(list);
        }

        roleSpinner.setItemsArray(roles, "Select Role");
        Log.i(TAG, "roles size: " + roles.size());
        // An existing entry hides the spinner even with several roles, and a new entry with one
        // role hides it because there is nothing to choose.
        if (roles.size() == 1 || !newEntry) {
            findViewById(R.id.roleSpinner_layout).setVisibility(View.GONE);
        } else {
            findViewById(R.id.roleSpinner_layout).setVisibility(View.VISIBLE);

        }

        if (!myTeam.getRole().canEditRoster()) {
            findViewById(R.id.roleSpinner_layout).setVisibility(View.GONE);
        }

        // With the listener cleared, any callback fired while setSelection applies the current
        // role reaches no handler; the real listener is attached after.
        roleSpinner.setOnItemChosenListener(null);
            setSelection(roleSpinner, role, roles);
        roleSpinner.setOnItemChosenListener(new LabeledSpinner.OnItemChosenListener() {
            @Override
            public void onItemChosen(View labeledSpinner, AdapterView<?> adapterView, View itemView, int position, long id) {
                Log.i(TAG, "roleSpinner onItemChosen");
                // A negative position means nothing is chosen. That leaves role null, so valid()
                // stops the save.
                if (position >= 0) {
                    role = roles.get(position);
                } else {
                    role = null;
                }

                boolean isPlayer = false;
                boolean isStaff = false;

                if(role != null && role.equals(Role.PLAYER)) isPlayer = true;
                if(role != null && Role.addStaffRoles().contains(role)) isStaff = true;

                // Only a new player entry shows the add-before-purchase notice.
                if(newEntry && isPlayer) {
                    findViewById(R.id.add_before_purchase).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.add_before_purchase).setVisibility(View.GONE);
                }

                // A staff role on a new entry hides the team picker and clears team, so gatherData
                // falls back to club or myTeam's team or organization id. Otherwise the picker
                // reappears when there is more than one team or club.
                if(newEntry && isStaff){
                    findViewById(R.id.team).setVisibility(View.GONE);
                    RosterEditActivity2.this.team = null;
                } else if (RosterEditActivity2.this.filteredTeams.size() > 1 || RosterEditActivity2.this.clubs.size() > 1) {
                    findViewById(R.id.team).setVisibility(View.VISIBLE);
                }

                // Switching between player and non-player rebuilds the field and document rows.
                togglePlayerFields(isPlayer);

            }

            @Override
            public void onNothingChosen(View labeledSpinner, AdapterView<?> adapterView) {

            }

        });

    }

    /**
     * Switches the form between player and non-player layouts. Labels and the player-only block
     * change first, and without eligibility nothing else changes. A non-player keeps only PHOTO as
     * an optional document and hides the last name, email and phone asterisks. A player reloads
     * eligibility when the season has eligibility JSON and copies its document lists. Both paths
     * clear the existing rows before setFields rebuilds them, then restart getTemporaryURLTask to
     * fill the new rows.
     */
    private void togglePlayerFields(boolean isPlayer) {
        Log.i(TAG, "togglePlayerFields: isPlayer? : " + isPlayer);
        findViewById(R.id.status_header).setVisibility(isPlayer ? View.VISIBLE : View.GONE);
        findViewById(R.id.player_specific_fields).setVisibility(isPlayer ? View.VISIBLE : View.GONE);
        ((TextView)findViewById(R.id.first_name_label)).setText(isPlayer ? "Player First Name": "First Name");
        ((TextView)findViewById(R.id.last_name_label)).setText(isPlayer ? " Player Last Name" : "Last Name");

        if (eligibility == null)  return;

        LinearLayout documentsLayout = view.findViewById(R.id.documents_linear_layout);

        if (!isPlayer) {

            eDocsLinearLayout.removeAllViews();
            documentsLayout.removeAllViews();
            requiredDocs.clear();
            optionalDocs.clear();
            optionalDocs.add(DocumentType.PHOTO.name());
            setFields();
            Log.i(TAG, "setFields() togglePlayerFields - (!player)");
            findViewById(R.id.LAST_NAME_ASTERISK).setVisibility(View.GONE);
            findViewById(R.id.EMAIL).setVisibility(View.VISIBLE);
            findViewById(R.id.PHONE).setVisibility(View.VISIBLE);
            findViewById(R.id.EMAIL_ASTERISK).setVisibility(View.GONE);
            findViewById(R.id.PHONE_ASTERISK).setVisibility(View.GONE);

        } else {

            documentsLayout.removeAllViews();
            eDocsLinearLayout.removeAllViews();
            //get eligibility from the season
            if (!Utilities.blank(season.getEligibilityJson())) {
                // This branch runs only when the season's own JSON is non-blank, yet
                // setEligibility may still pick the coach or division JSON.
                setEligibility();
                requiredDocs.clear();
                optionalDocs.clear();
                Log.i(TAG, "requiredDocs3: " + eligibility.getRequiredDocs().size());
                requiredDocs.addAll(eligibility.getRequiredDocs());
                optionalDocs.addAll(eligibility.getOptionalDocs());
            }

            setFields();
            Log.i(TAG, "setFields() togglePlayerFields - (else)");
            findViewById(R.id.EMAIL).setVisibility(View.VISIBLE);
            findViewById(R.id.PHONE).setVisibility(View.VISIBLE);

        }
        new getTemporaryURLTask(this).execute();
    }

    /**
     * Shows exactly one of the four status banners by hiding the other three. NONE changes
     * nothing, so the banner that was already showing stays.
     */
    private void setHeader(EligibilityStatus eligibilityStatus) {

        Log.i(TAG, "setHeader: e status: " + eligibilityStatus.name);
        switch (eligibilityStatus) {
            case NONE:
                break;
            case INCOMPLETE:
                view.findViewById(R.id.incomplete).setVisibility(View.VISIBLE);
                view.findViewById(R.id.pendingApproval).setVisibility(View.GONE);
                view.findViewById(R.id.eligible).setVisibility(View.GONE);
                view.findViewById(R.id.invalid_age).setVisibility(View.GONE);
                break;
            case PENDING_APPROVAL:

                view.findViewById(R.id.pendingApproval).setVisibility(View.VISIBLE);
                view.findViewById(R.id.incomplete).setVisibility(View.GONE);
                view.findViewById(R.id.eligible).setVisibility(View.GONE);
                view.findViewById(R.id.invalid_age).setVisibility(View.GONE);
                break;
            case ELIGIBLE:

                view.findViewById(R.id.eligible).setVisibility(View.VISIBLE);
                view.findViewById(R.id.incomplete).setVisibility(View.GONE);
                view.findViewById(R.id.pendingApproval).setVisibility(View.GONE);
                view.findViewById(R.id.invalid_age).setVisibility(View.GONE);
                break;
            case INVALID_AGE:

                view.findViewById(R.id.invalid_age).setVisibility(View.VISIBLE);
                view.findViewById(R.id.pendingApproval).setVisibility(View.GONE);
                view.findViewById(R.id.eligible).setVisibility(View.GONE);
                view.findViewById(R.id.incomplete).setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Copies the form into roster, builds the JSON body and posts it when valid() passes. Each
     * text field is copied only when non-blank and each spinner only past position 0, so clearing
     * a widget never clears a stored value. An invalid email or phone shows a dialog and returns
     * before posting, while fields copied before that point stay on roster. Any exception is only
     * printed and the screen stays open.
     */
    private void gatherData() {

        try {
            // The team id comes from the chosen team, else the club, else myTeam's team or
            // organization id. A CLUB_ADMIN role below then clears it.
            if (team != null) {
                roster.setTeamId(team.getId());
            } else if(club != null) {
                roster.setTeamId(club.getId());
            } else {
                roster.setTeamId(myTeam.getTeamOrOrgId());
            }

            if (role != null) {
                Log.i(TAG, "gather data role: " + role.toString());
                if (role.equals(Role.CLUB_ADMIN)) {
                    // CLUB_ADMIN entries carry no team id; this runs after the choice above, so it
                    // wins.
                    roster.setTeamId(null);
                }
                roster.setRole(role);
            }

            roster.setSeasonId(myTeam.getSeasonId());
            roster.setMyTeamId(myTeam.getId());

            if (!Utilities.blank(((EditText) view.findViewById(R.id.first_name_edit_text)).getText().toString())) {
                roster.setFirst(((EditText) view.findViewById(R.id.first_name_edit_text)).getText().toString());
            }

            if (!Utilities.blank(((EditText) view.findViewById(R.id.last_name_edit_text)).getText().toString())) {
                roster.setLast(((EditText) view.findViewById(R.id.last_name_edit_text)).getText().toString());
            }



            if (!Utilities.blank(((EditText) view.findViewById(R.id.email_edit_text)).getText().toString())) {
                // The email is trimmed before validation and storing, while the phone below is
                // checked and stored as typed.
                String email = ((EditText) view.findViewById(R.id.email_edit_text)).getText().toString().trim();

                if(!Utilities.isEmailAddressValid(email)){
                    showInvalidEmailModal(view.findViewById(R.id.email_edit_text));
                    return;
                }

                roster.setEmail(email);

            }

            if (!Utilities.blank(((EditText) view.findViewById(R.id.phone_edit_text)).getText().toString())) {

                if(!Utilities.isPhoneNumberValid(((EditText) view.findViewById(R.id.phone_edit_text)).getText().toString())) {
                    showInvalidPhoneNumberModal(view.findViewById(R.id.phone_edit_text));
                    return;
                }
                roster.setPhone(((EditText) view.findViewById(R.id.phone_edit_text)).getText().toString());

            }

            if (!Utilities.blank(((EditText) view.findViewById(R.id.position_string_edit_text)).getText().toString())) {
                roster.setPosition(((EditText) view.findViewById(R.id.position_string_edit_text)).getText().toString());
            }

            if (!Utilities.blank(((EditText) view.findViewById(R.id.jersey_number_edit_text)).getText().toString())) {
                roster.setJerseyNumber(((EditText) view.findViewById(R.id.jersey_number_edit_text)).getText().toString());
            }

            // Position 0 counts as unset, so the first constant of each enum is never written.
            // Example: with the grade spinner on index 3, the constant at index 3 is stored; on
            // index 0 the roster keeps its grade.
            if (gradeAdapter.getPosition((Grade)gradeSpinner.getSelectedItem())>0) {
                roster.setGrade((Grade)gradeSpinner.getSelectedItem());
            }

            if (jerseyAdapter.getPosition((ApparelSize) jerseySpinner.getSelectedItem())>0) {
                roster.setJerseySize((ApparelSize) jerseySpinner.getSelectedItem());
            }

            if (shortAdapter.getPosition((ApparelSize) shortSpinner.getSelectedItem())>0) {
                roster.setShortSize((ApparelSize) shortSpinner.getSelectedItem());
            }

            if (genderAdapter.getPosition((RosterGender) genderSpinner.getSelectedItem())>0) {
                roster.setGender((RosterGender) genderSpinner.getSelectedItem());
            }

            if (positionAdapter.getPosition((FootballPosition) positionSpinner.getSelectedItem())>0) {
                roster.setFootballPosition((FootballPosition) positionSpinner.getSelectedItem());
            }

            if (!Utilities.blank(((TextView) view.findViewById(R.id.address_edit_text)).getText())) {
                roster.setAddress(((TextView) view.findViewById(R.id.address_edit_text)).getText().toString());
            }

            if (!Utilities.blank(((TextView) view.findViewById(R.id.city_edit_text)).getText())) {
                roster.setCity(((TextView) view.findViewById(R.id.city_edit_text)).getText().toString());
            }

            if (!Utilities.blank(((TextView) view.findViewById(R.id.state_edit_text)).getText())) {
                roster.setState(((TextView) view.findViewById(R.id.state_edit_text)).getText().toString());
            }

            if (!Utilities.blank(((TextView) view.findViewById(R.id.zipcode_edit_text)).getText())) {
                roster.setZipCode(((TextView) view.findViewById(R.id.zipcode_edit_text)).getText().toString());
            }

            if (!Utilities.blank(((TextView) view.findViewById(R.id.school_edit_text)).getText())) {
                roster.setSchool(((TextView) view.findViewById(R.id.school_edit_text)).getText().toString());
            }

            if (!Utilities.blank(((TextView) view.findViewById(R.id.medical_insurance_edit_text)).getText())) {
                roster.setMedicalInsuranceCompany(((TextView) view.findViewById(R.id.medical_insurance_edit_text)).getText().toString());
            }

            if (!Utilities.blank(((TextView) view.findViewById(R.id.instagram_handle_edit_text)).getText())) {
                roster.setInstagramHandle(((TextView) view.findViewById(R.id.instagram_handle_edit_text)).getText().toString());
            }

            if (!Utilities.blank(((TextView) view.findViewById(R.id.twitter_handle_edit_text)).getText())) {
                roster.setTwitterHandle(((TextView) view.findViewById(R.id.twitter_handle_edit_text)).getText().toString());
            }

            if (!Utilities.blank(((TextView) view.findViewById(R.id.pro_team_edit_text)).getText())) {
                roster.setProTeam(((TextView) view.findViewById(R.id.pro_team_edit_text)).getText().toString());
            }
            // opt-in is only ever set, never cleared here
            if (((CheckBox)view.findViewById(R.id.data_use_opt_in_checkbox)).isChecked()) {
                roster.setDataUseOptIn(true);
            }

            if (!Utilities.blank(((EditText) view.findViewById(R.id.weight_edit_text)).getText().toString())) {
                roster.setWeight(((EditText) view.findViewById(R.id.weight_edit_text)).getText().toString());
            }

            // Height needs both boxes filled and parseable, feet positive and inches not negative.
            // Example: 5 and 10 pass 5 and 10 to Roster.calculateHeight, while 0 feet or a letter
            // leaves the height alone.
            if (!Utilities.blank(((EditText) view.findViewById(R.id.height_edit_text_feet)).getText().toString()) &&
                    !Utilities.blank(((EditText) view.findViewById(R.id.height_edit_text_inches)).getText().toString())) {

                try {
                    int feet = Integer.parseInt(((EditText) view.findViewById(R.id.height_edit_text_feet)).getText().toString());

                    int inches = Integer.parseInt(((EditText) view.findViewById(R.id.height_edit_text_inches)).getText().toString());


                    if (feet > 0 && inches>=0) {
                        roster.setHeight(Roster.calculateHeight(feet, inches));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            if (!Utilities.blank(((TextView) view.findViewById(R.id.emergency_contact_edit_text)).getText())) {

                roster.setEmergencyContact(((TextView) view.findViewById(R.id.emergency_contact_edit_text)).getText().toString());

            }

            // contacts
            if (!contactEditAdapter.valid()) return;
            // Reached only when the contact adapter validated; its built contacts replace the
            // roster's.
            roster.setContacts(contactEditAdapter.make());
            // The document sets are written back only when eligibility is set.
            if (eligibility!= null) {
                roster.setEligibilityDocuments(eligibilityDocuments);
                roster.setCustomEligibilityDocuments(customEligibilityDocuments);
            }

            // Signatures replace the roster's e-documents only when the list is non-empty.
            if (!Utilities.blank(signatures)) {
                roster.seteDocuments(signatures);
            }

            // Gson serializes the roster map and the text is parsed back into a JSONObject, the
            // type PostTask sends.
            String json = new Gson().toJson(roster.toMap());

            JSONObject rosterJson = new JSONObject(json);

            Log.i(TAG, "roster JSON: " + rosterJson);

            Log.i(TAG, "MyTeamHelper Params: id " + roster.getId() + " seasonId " + roster.getSeasonId() + " myTeamId " + myTeam.getId());
            // The update URL adds the credentials from LoginHelper.cred() and myTeam's id as mtid.
            String updateRosterUrl = getString(R.string.server) +
                    "/service/v2/updateRoster" +
                    new LoginHelper(activity.getApplicationContext()).cred() + "&mtid=" + myTeam.getId();

            Log.i(TAG, "updateRoster mtid: " + myTeam.getId());

            // valid() runs after every field is copied, so its date of birth check sees the
            // roster's stored value. The true argument makes PostTask finish the screen after a
            // successful save.
            if(valid()){
                new PostTask(updateRosterUrl, rosterJson, true).execute();
            }

} catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The inherited save action goes through gatherData, so it gets the same checks as the save
     * button.
     */
    @Override
    protected void save() {
        Log.i(TAG, "save()");
        gatherData();
    }

    /**
     * Shows the views named by requiredFields and optionalFields, and wires the waiver, code of
     * conduct and e-document rows. It also sets up the background check row and rebuilds the
     * document rows. Names become view ids through getIdentifier: EMAIL shows the view with id
     * EMAIL and, when required, EMAIL_ASTERISK.
     */
    private void setFields() {
        Log.i(TAG, "setFields() called");
        //unhide fields

        Log.i(TAG, "requiredFields: " + requiredFields.toString());

        if (!requiredFields.isEmpty()) {
            for (String item : requiredFields) {
                // Required names without a view are skipped. Optional names below are used without
                // that check, so each optional name must match a view id.
                String id2 = String.format("%s_ASTERISK", item);
                int resID = getResources().getIdentifier(item , "id", activity.getPackageName());
                int resID2 = getResources().getIdentifier(id2 , "id", activity.getPackageName());

                View v = view.findViewById(resID);
                if (v!=null) {
                    v.setVisibility(View.VISIBLE);
                    view.findViewById(resID2).setVisibility(View.VISIBLE);
                }
            }
        }

        Log.i(TAG, "optionalFields: " + optionalFields.toString());
        if (!optionalFields.isEmpty()) {

            for (String item : optionalFields) {

                int resID = getResources().getIdentifier(item , "id", activity.getPackageName());
                view.findViewById(resID).setVisibility(View.VISIBLE);

            }

        }

        // A waiver adds ONLINE_WAIVER to the required names. Its button opens the waiver through
        // checkPermissions with WAIVER.
        if (eligibility!= null) {
            if (eligibility.getWaiver()!=null) {
                requiredFields.add(EligibilityField.ONLINE_WAIVER.name());

                view.findViewById(R.id.ONLINE_WAIVER).setVisibility(View.VISIBLE);
                view.findViewById(R.id.viewOnlineWaiver).setOnClickListener(view -> {
                    checkPermissions(WAIVER);
                });
            }
        }


        // The code of conduct follows the same pattern, routed with CODE_OF_CONDUCT.
        if (eligibility!= null) {
            if (eligibility.getCodeOfConduct()!=null) {
                requiredFields.add(EligibilityField.ONLINE_CODE_OF_CONDUCT.name());

                view.findViewById(R.id.ONLINE_CODE_OF_CONDUCT).setVisibility(View.VISIBLE);
                view.findViewById(R.id.viewOnlineCodeOfConduct).setOnClickListener(view -> {
                    checkPermissions(CODE_OF_CONDUCT);
                });
            }
        }

        // Each e-document gets its own row. The row's view id and its button's tag are the
        // document id, which getTemporaryURLTask and onActivityResult use to find the row again.
        if (eligibility!=null && eligibility.geteDocuments()!=null){

            edocuments = eligibility.geteDocuments();

            Log.i(TAG, "edocs: " + edocuments.size() + " " + edocuments.toString());

            eDocsLinearLayout = view.findViewById(R.id.eDocuments_linear_layout);
            eDocsLinearLayout.removeAllViews();
            eDocsLinearLayout.setVisibility(View.VISIBLE);

            //set the documents that need signatures
            for (Edocument e: edocuments) {

                Log.i(TAG, "doc id: " + e.getId());


                View eDocView = LayoutInflater.from(activity).inflate(R.layout.e_doc_button_layout, eDocsLinearLayout, false);

                // A row whose document already has a signature on the roster switches its button
                // to VIEW. It shows progress until getTemporaryURLTask loads the signature image.
                List<Edocument> eSignaturesOnFile = roster.geteDocuments();




                if (eSignaturesOnFile!=null && !eSignaturesOnFile.isEmpty()) {

                    for (Edocument docOnFile : eSignaturesOnFile
                         ) {
                        if (docOnFile.geteDocumentId() == e.getId()) {
                            ((Button) eDocView.findViewById(R.id.button)).setText("VIEW");
                            eDocView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                        }
                    }
                }
                ((TextView) eDocView.findViewById(R.id.title)).setText(e.getTitle());

                eDocView.findViewById(R.id.button).setTag(e.getId());
                eDocView.setId(e.getId());
                // The click finds the document by the tag and opens it through checkPermissions
                // with EDOCUMENT.
                eDocView.findViewById(R.id.button).setOnClickListener(view1 -> {
                    Log.i(TAG, "clicked: " + view1.getTag());
                    for (Edocument e1 : edocuments
                         ) {
                        if (e1.getId() == (Integer)view1.getTag()) {
                            checkPermissions(EDOCUMENT, e1);
                        }
                    }

                });
                eDocsLinearLayout.addView(eDocView);
            }

        }

        // The background check row appears whenever the roster has a status. Its button opens the
        // web flow for this roster id and returns as BACKGROUND_CHECK. FAIL, PASS, EXPIRED and
        // PENDING show the status text and relabel the button; NONE only logs.
        if (roster.getBackgroundCheckStatus()!=null) {
            findViewById(R.id.missingBackgroundCheck).setVisibility(View.VISIBLE);

            findViewById(R.id.missingBackgroundCheckButton).setOnClickListener(view -> {
                Log.i(TAG, "clicked purchase background check. Launch webview from here.");
                Intent intent = new Intent(getApplicationContext(), BackgroundCheckWebActivity.class);
                intent.putExtra("title", "Background Check");
                intent.putExtra("url", getString(R.string.server) + "/backgroundCheck/v2/createCandidate?id=" + roster.getId() + "&mobile=true");
                startActivityForResult(intent, BACKGROUND_CHECK);
            });

            switch (roster.getBackgroundCheckStatus()) {
                case NONE:
                    Log.i(TAG, "getBackgroundCheckStatus: " + roster.getBackgroundCheckStatus().getName());
                    break;
                case FAIL:
                    ((TextView)findViewById(R.id.background_text)).setText(String.format("Status: %s", BackgroundCheckStatus.FAIL.getName()));
                    findViewById(R.id.background_text).setVisibility(View.VISIBLE);
                    ((Button)findViewById(R.id.missingBackgroundCheckButton)).setText(R.string.VIEW_ORDER);

                    break;
                case PASS:
                    ((TextView)findViewById(R.id.background_text)).setText(String.format("Status: %s", BackgroundCheckStatus.PASS.getName()));
                    findViewById(R.id.background_text).setVisibility(View.VISIBLE);
                    ((Button)findViewById(R.id.missingBackgroundCheckButton)).setText(R.string.VIEW_ORDER);

                    break;
                case EXPIRED:
                    ((TextView)findViewById(R.id.background_text)).setText(String.format("Status: %s", BackgroundCheckStatus.EXPIRED.getName()));
                    findViewById(R.id.background_text).setVisibility(View.VISIBLE);
                    ((Button)findViewById(R.id.missingBackgroundCheckButton)).setText(R.string.VIEW_ORDER);

                    break;
                case PENDING:
                    ((TextView)findViewById(R.id.background_text)).setText(String.format("Status: %s", BackgroundCheckStatus.PENDING.getName()));
                    findViewById(R.id.background_text).setVisibility(View.VISIBLE);
                    ((Button)findViewById(R.id.missingBackgroundCheckButton)).setText(R.string.VIEW_ORDER);
                    break;
            }
        } else {
            findViewById(R.id.missingBackgroundCheck).setVisibility(View.GONE);
        }

        Log.i(TAG, "requiredDocs1: " + requiredDocs.toString());

        // Custom rows are built first because makeCustomDocViews clears the shared container,
        // while makeDocumentViews only appends to it.
        makeCustomDocViews();
        makeDocumentViews();

        // payLateFee does nothing in this class. The emergency contact email and phone rows are
        // hidden after the field loops, so they stay hidden whatever the lists say.
        payLateFee();
        findViewById(R.id.EMERGENCY_CONTACT_EMAIL).setVisibility(View.GONE);
        findViewById(R.id.EMERGENCY_CONTACT_PHONE).setVisibility(View.GONE);
    }




    /**
     * Builds one upload row per custom eligibility document into documents_linear_layout, clearing
     * it first. Each row is tagged with the document's id, which loadCustomDocuments and
     * showDeleteModal match against documentId and createS3KeyTask recognizes as digits-only. The
     * label is the title, or the type's printOut when the title is blank, and required documents
     * show an asterisk.
     */
    protected void makeCustomDocViews() {
        if (eligibility!=null) {
            if (!eligibility.getDocuments2().isEmpty()) {
                view.findViewById(R.id.documents).setVisibility(View.VISIBLE);
                LinearLayout ll = view.findViewById(R.id.documents_linear_layout);
                ll.removeAllViews();
                for (EligibilityDocument item : eligibility.getDocuments2()) {
                    Log.i(TAG, "document: " + item.type);
                    @SuppressLint("InflateParams") View item_view = LayoutInflater.from(activity).inflate(R.layout.doc_upload, ll, false);
                    if(!Utilities.blank(item.title)){
                        ((TextView) item_view.findViewById(R.id.doc_name)).setText(item.title);
                    } else {
                        ((TextView) item_view.findViewById(R.id.doc_name)).setText(DocumentType.valueOf(item.type.name()).printOut);

                    }
                    item_view.setTag(item.id);

                    if (item.required) item_view.findViewById(R.id.doc_asterisk).setVisibility(View.VISIBLE);
                    item_view.findViewById(R.id.upload).setOnClickListener(view -> {
                        selectedFile = item_view.getTag().toString();
                        showPopup(view);
                    });

                    ll.addView(item_view);
                }
            }
        }
    }

    /**
     * Appends upload rows for the required then optional document names, each tagged with its own
     * name so later lookups and uploads can find it. Required rows show an asterisk, and those
     * already in eligibilityDocumentsStrings show progress instead of upload until loadDocuments
     * fills them. The documents block is hidden when eligibility has nothing to collect, and
     * always for a new entry.
     */
    protected void makeDocumentViews() {
        Log.i(TAG, "makeDocumentViews");
        if (!requiredDocs.isEmpty()) {
            view.findViewById(R.id.documents).setVisibility(View.VISIBLE);
            LinearLayout ll = view.findViewById(R.id.documents_linear_layout);
            for (String item : requiredDocs) {
                @SuppressLint("InflateParams") View item_view = LayoutInflater.from(activity).inflate(R.layout.doc_upload, ll, false);
                ((TextView) item_view.findViewById(R.id.doc_name)).setText(DocumentType.valueOf(item).printOut);
                item_view.setTag(item);
                item_view.findViewById(R.id.doc_asterisk).setVisibility(View.VISIBLE);
                item_view.findViewById(R.id.upload).setOnClickListener(view -> {
                    Log.i(TAG, "clicked upload");
                    selectedFile = item_view.getTag().toString();
                    showPopup(view);
                });

                //if the doc is uploaded and stored in the roster, show it.
                Log.i(TAG, "eligibilityDocumentsStrings: " + eligibilityDocumentsStrings.toString());
                Log.i(TAG, "item: " + item);
                if (eligibilityDocumentsStrings.contains(item)) {
                    Log.i(TAG, "showing progress and hiding upload for : " + item);
                    item_view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
                    item_view.findViewById(R.id.upload).setVisibility(View.GONE);
                }
                ll.addView(item_view);
            }
        }

        Log.i(TAG, "optionalDocs: " + optionalDocs.toString());
        // Optional rows keep their upload button until loadDocuments finds a matching document.
        if (!optionalDocs.isEmpty()) {
            view.findViewById(R.id.documents).setVisibility(View.VISIBLE);
            LinearLayout ll = view.findViewById(R.id.documents_linear_layout);
            for (String item : optionalDocs) {
                @SuppressLint("InflateParams") View item_view = LayoutInflater.from(activity).inflate(R.layout.doc_upload, ll, false);
                ((TextView) item_view.findViewById(R.id.doc_name)).setText(DocumentType.valueOf(item).printOut);
                item_view.setTag(item);
                item_view.findViewById(R.id.upload).setOnClickListener(view -> {
                    Log.i(TAG, "clicked upload");
                    selectedFile = item_view.getTag().toString();
                    showPopup(view);
                });
                ll.addView(item_view);
            }
        }

        if ((eligibility != null) && eligibility.getDocuments2().isEmpty() && requiredDocs.isEmpty() && optionalDocs.isEmpty()) {
            findViewById(R.id.documents_layout).setVisibility(View.GONE);
        }

        if(newEntry){
            Log.i(TAG, "hide documents view - true");
            findViewById(R.id.documents_layout).setVisibility(View.GONE);
        } else {
            Log.i(TAG, "hide documents view - false");
        }
    }


    /**
     * Opens WaiverActivity for either text with the matching signed flag. Both texts use request
     * code WAIVER, and the result's IS_WAIVER extra says which one was signed.
     */
    private void goToWaiver(boolean coc) {
        Intent intent = new Intent(activity, WaiverActivity.class);
        if (coc) {
            intent.putExtra("CONDUCT", eligibility.getCodeOfConduct());
            intent.putExtra("SIGNED", isCodeOfConductSigned);
        } else {
            intent.putExtra("WAIVER", eligibility.getWaiver());
            intent.putExtra("SIGNED", isWaiverSigned);
        }
        startActivityForResult(intent, WAIVER);

    }

    /**
     * Resolves viewable URIs for the roster's documents and signatures in the background, then
     * fills the rows on the main thread. It holds the activity weakly, so a closed screen is
     * skipped in onPostExecute.
     */
    private static class getTemporaryURLTask extends AsyncTask<Void, Void, String> {

        private final WeakReference<RosterEditActivity2> weakReference;

        getTemporaryURLTask(RosterEditActivity2 activity) {
            this.weakReference = new WeakReference<>(activity);
        }


        @Override
        protected String doInBackground(Void... voids) {
            // Any exception here, including one from the activity having been collected, turns
            // into fail, and no row is filled.
            try {
                weakReference.get().fillDocuments();
                weakReference.get().fillCustomDocuments();
                weakReference.get().fillEdocuments();
                return "success";
            } catch (Exception e) {
                e.printStackTrace();
                return "fail";
            }

        }
        @Override
        protected void onPostExecute(String code) {
            RosterEditActivity2 activity = weakReference.get();
            // A finishing or destroyed screen has no rows worth filling, so the result is dropped.
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cancel(true);
                return;
            }

            if (code.equals("success")) {
                activity.loadDocuments();
                activity.loadCustomDocuments();
                try {
                    // Each signature is matched to its row by document id, which setFields used as
                    // the row's view id, and a signature with no row is skipped. Otherwise the
                    // progress spinner gives way to the signature image and its signed-on text.
                    for (Edocument e : activity.signatures) {
                        Log.i(activity.TAG, "signature id:" + e.geteDocumentId());
                        activity.crashDocumentId = e.geteDocumentId();
                        View view = activity.eDocsLinearLayout.findViewById(e.geteDocumentId());
                        if (view == null) continue;
                        view.findViewById(R.id.progress).setVisibility(View.GONE);
                        Glide.with(activity).load(e.getDocumentDetails().uri.toString()).into((ImageView) (view.findViewById(R.id.signature_bitmap)));
                        view.findViewById(R.id.signature_frame).setVisibility(View.VISIBLE);
                        ((TextView) view.findViewById(R.id.signature)).setText(Html.fromHtml(activity.makeEdocumentSignaturePrintout(e, view)));
                        Log.i(activity.TAG, "temporary uri: " + e.getDocumentDetails().uri.toString());
                    }
                }catch (Exception e) {
                    // A failure stops the remaining signatures. The id of the one being handled is
                    // logged with the exception.
                    Log.e(activity.TAG, e.getMessage());
                    FirebaseCrashlytics crashlyticsInstance = FirebaseCrashlytics.getInstance();
                    crashlyticsInstance.log("documentId : " + activity.crashDocumentId);
                    crashlyticsInstance.recordException(e);
                }
            } else {
                Log.i(activity.TAG, "failure2");
            }
        }

    }

    /**
     * Runs on the background thread and sets a URI on each standard document from its storage key.
     * Types that require encryption get an encrypted-access URI, and the rest get a plain URL. The
     * documents are changed in place and added again to the same set.
     */
    private void fillDocuments(){

        Log.i(TAG, "eligibility documents: " + eligibilityDocuments.toString());
        for (DocumentDetails doc : eligibilityDocuments) {

            if(doc.document.requiresEncryption) {
                doc.uri = Uri.parse(PhotoHelper.getEncryptedURI(activity, activity.getString(R.string.S3_BUCKET_NAME), doc.key));
                Log.i(TAG, "added: " + doc.document.name() + " with uri: " + doc.uri.toString());
                eligibilityDocuments.add(doc);
            } else {
                doc.uri = Uri.parse(PhotoHelper.makeUrlFromS3Key(doc.key, activity));
                eligibilityDocuments.add(doc);
            }
            Log.i(TAG, "temporary uri: " + doc.uri.toString());

        }
    }

    /**
     * Gives every custom document an encrypted-access URI from its key; unlike standard documents
     * there is no plain-URL case.
     */
    private void fillCustomDocuments(){

        Log.i(TAG, "custom documents: " + customEligibilityDocuments.toString());
        for (DocumentDetails doc : customEligibilityDocuments) {

            doc.uri = Uri.parse(PhotoHelper.getEncryptedURI(activity, activity.getString(R.string.S3_BUCKET_NAME), doc.key));
            Log.i(TAG, "added: " + doc.documentId + " with uri: " + doc.uri.toString());
            customEligibilityDocuments.add(doc);

            Log.i(TAG, "temporary uri: " + doc.uri.toString());

        }
    }

    /**
     * When the roster holds signed e-documents, signatures is replaced by that list and each entry
     * gets an encrypted-access URI for its signature image. A null or empty roster list leaves
     * signatures unchanged.
     */
    private void fillEdocuments(){

        if (roster.geteDocuments() != null && !roster.geteDocuments().isEmpty()) {
            signatures = roster.geteDocuments();
            Log.i(TAG, "eligibility documents: " + edocuments.toString());

            for (Edocument e : signatures) {
                e.getDocumentDetails().uri = Uri.parse(PhotoHelper.getEncryptedURI(activity, activity.getString(R.string.S3_BUCKET_NAME), e.getDocumentDetails().key));
                Log.i(TAG, "signature uri: " + e.getDocumentDetails().uri.toString());
            }
        }

    }

    /**
     * Uploads one picked, captured or signed file and records the resulting key. The background
     * step decides the document type, uploads with or without encryption and reports success only
     * when a key came back. The main-thread step stores the details in the right list and updates
     * the row.
     */
    private static class createS3KeyTask extends AsyncTask<Void, Void, String> {

        Edocument edocument;
        String docName;
        DocumentDetails documentDetails;
        int requestCode;
        /**
         * Set in doInBackground when docName is a custom document id; onPostExecute reads it to
         * choose the custom set.
         */
        boolean customDoc = false;
        private final View view;
        private final WeakReference<RosterEditActivity2> weakReference;

        /**
         * Used for e-document signatures; the Edocument receives the details on success.
         */
        private createS3KeyTask(Edocument edocument, String docName, DocumentDetails documentDetails, View view, int requestCode, RosterEditActivity2 activity) {
            this.weakReference = new WeakReference<>(activity);
            this.edocument = edocument;
            this.docName = docName;
            this.documentDetails = documentDetails;
            this.requestCode = requestCode;
            this.view = view;
        }

        /**
         * Used for documents and waiver signatures, leaving edocument null.
         */
        protected createS3KeyTask(String docName, DocumentDetails documentDetails, View view,  int requestCode, RosterEditActivity2 activity) {
            this.weakReference = new WeakReference<>(activity);
            this.docName = docName;
            this.documentDetails = documentDetails;
            this.requestCode = requestCode;
            this.view = view;
        }



        @Override
        protected String doInBackground(Void... voids) {
            RosterEditActivity2 activity = weakReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cancel(true);
                return null;
            }

            String status = "fail";
            // numeric names are custom document ids
            if (TextUtils.isDigitsOnly(docName)) {
                // Reached for digits-only names. Example: docName 42 sets documentId to 42, and if
                // a custom document with id 42 exists, docName becomes its type name. With no
                // match docName stays 42, DocumentType.valueOf throws below and the task reports
                // fail.
                customDoc = true;
                documentDetails.documentId = docName;
                //if custom doc, check list of custom docs to get custom doc name
                if (!activity.eligibility.getDocuments2().isEmpty()) {
                    for (EligibilityDocument e : activity.eligibility.getDocuments2()) {
                        if (e.id.equals(documentDetails.documentId)){
                            docName = e.type.name();
                        }
                    }
                }
            }

            Log.i(activity.TAG, "type: " + docName);

            try {

                documentDetails.document = DocumentType.valueOf(docName);
                // Encrypted types keep their local URI, while other types swap it for the URL
                // built from the new key so the preview can load it later.
                if (documentDetails.document.requiresEncryption) {
                    documentDetails.key = PhotoHelper.createS3Photo(documentDetails.uri.toString(), activity, false);
                } else {
                    documentDetails.key = PhotoHelper.createS3Photo(documentDetails.uri.toString(), activity);
                    documentDetails.uri = Uri.parse(PhotoHelper.makeUrlFromS3Key(documentDetails.key, activity));

                }



                if (!Utilities.blank(documentDetails.key)) {
                    status = "success";
                }
            } catch (Exception e) {
                // Any upload or lookup error is logged to Crashlytics and reported as fail.
                Log.i(activity.TAG, "failure getting s3key");
                if (e.getMessage() != null)
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(activity.TAG, null));
                status = "fail";
            }

            return status;

        }

        @Override
        protected void onPostExecute(String code) {
            RosterEditActivity2 activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

           if (code.equals("success")) {

               Log.i(activity.TAG, "s3key: " + documentDetails.key);

                // An e-document signature goes only into signatures and the roster's e-document
                // list, then returns early, so the progress step at the end is skipped for it.
                if (requestCode == activity.EDOCUMENT && this.edocument != null) {
                    edocument.setDocumentDetails(documentDetails);
                    activity.signatures.add(this.edocument);
                    Log.i(activity.TAG, "added edocument to : " + activity.edocuments.toString());
                    activity.roster.seteDocuments(activity.signatures);
                    return;
                }

               // Without eligibility the details go into neither set, though a PHOTO key still
               // reaches the roster below.
               if (activity.eligibility!= null) {
                   if (customDoc) {
                       activity.customEligibilityDocuments.add(documentDetails);
                   } else {
                       activity.eligibilityDocuments.add(documentDetails);
                   }
               }

                // A PHOTO upload also becomes the roster's photo key, and its URI becomes the
                // photo and image URL when set.
                if (docName.equals(DocumentType.PHOTO.name())) {
                    activity.roster.setPhotoKey(documentDetails.key);
                    if (!Utilities.blank(documentDetails.uri)) {
                        activity.roster.setPhotoUrl(documentDetails.uri.toString());
                        activity.roster.setImageUri(documentDetails.uri.toString());
                    }
                }

                // Only uploads from the picker or camera, codes 1 and 2 as passed by setPDFIcon
                // and setIcon, get a delete handler on the row.
                if (requestCode == TAKE_PICTURE || requestCode == SELECT_PICTURE) {
                    view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.i(activity.TAG, "delete onClick");

                            activity.showDeleteModal(createS3KeyTask.this.view);
                        }
                    });
                }

            } else {
                // On failure the row returns to its upload state and the details are removed from
                // both sets.
                Log.i(activity.TAG, "failure1");
                Toast.makeText(activity,"Document upload failed. Connectivity issue", Toast.LENGTH_LONG).show();
                if (view!=null) {
                    if (view.findViewById(R.id.preview)!=null){
                        view.findViewById(R.id.preview).setVisibility(View.GONE);
                    }
                    if (view.findViewById(R.id.upload)!=null){
                        view.findViewById(R.id.upload).setVisibility(View.VISIBLE);
                    }
                }
                if (activity.eligibilityDocuments!=null) {
                    activity.eligibilityDocuments.remove(documentDetails);
                }
                if (activity.customEligibilityDocuments!=null){
                    activity.customEligibilityDocuments.remove(documentDetails);
                }
            }
            // Progress is hidden on both outcomes. For waiver signatures view is the root scroll
            // view, so this lookup searches the whole form.
            view.findViewById(R.id.progress).setVisibility(View.GONE);

        }
    }


        
        /**
         * Empty in this class and called at the end of setFields; being protected, a subclass may
         * override it.
         */
        protected void payLateFee() {

        }

    /**
     * Fetches the roster entry from the rosterDetail service and installs it on the screen. A
     * progress dialog covers the request. On success the roster is stored locally and shared
     * through the app, then either set up from scratch or, when not fresh, only the missing items
     * and card preview refresh. A non-success reply closes the screen.
     */
    private static class RosterDetailTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        ProgressDialog progress;
        int _id;
        /**
         * This task's own class name, used only for its URL log.
         */
        private final String TAG = getClass().getName();
        private final WeakReference<RosterEditActivity2> weakReference;
        boolean fresh;

        RosterDetailTask(int _id, boolean fresh, RosterEditActivity2 activity) {
            this.weakReference = new WeakReference<>(activity);
            this._id = _id;
            this.fresh = fresh;
        }

        @Override
        protected void onPreExecute() {
            // The dialog is built from the weakly held activity on the main thread before the
            // request starts.
            if (progress == null){
                progress = new ProgressDialog(weakReference.get());
            }

            progress.setCanceledOnTouchOutside(false);
            progress.setMessage("Fetching roster details...");
            progress.show();
            progress.setIndeterminate(true);
            super.onPreExecute();
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... voids) {

            RosterEditActivity2 activity = weakReference.get();

            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cancel(true);
                return null;
            }

            Login login = new LoginHelper(activity).currentLogin();

            // The id parameter is the ID extra as passed; the local _id is not sent.
            String eligibilityUrl = activity.getString(R.string.server) +
                    "/service/v2/rosterDetail" +
                    "?uid=" +
                    login.getId() +
                    "&myTeamId=" +
                    activity.myTeam.getId() +
                    "&seasonId=" +
                    activity.myTeam.getSeasonId() +
                    "&id=" +
                    activity.getIntent().getStringExtra("ID");
            Log.i(TAG, "url: " + eligibilityUrl);
            HttpTaskResultEvent result = HttpGetTask.get(eligibilityUrl, activity);
            result.setRequester(getClass());
            return result;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            RosterEditActivity2 activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            Log.i(activity.TAG, "onPostExecute result = " + result);
            // The dialog is dismissed before parsing, so it closes even if the body cannot be
            // read.
            if(progress != null && progress.isShowing()){
                progress.dismiss();
            }
            try {
                JSONObject event = new JSONObject(result.getResult());
                if(event.getString("status").equals("success")) {
                    RosterHelper rosterHelper = new RosterHelper(activity);
                    activity.findViewById(R.id.eligibility_nested_scroll_view).setVisibility(View.VISIBLE);
                    activity.rosterJson = event.getJSONObject("participant");

                    // The participant object is kept raw for the player card screen and also
                    // parsed into a Roster that replaces the local copy. The _id from the intent
                    // is then set on it.
                    activity.roster = RosterHelper.fromJson(event.getJSONObject("participant"));

                    rosterHelper.update(activity.roster);
                    activity.roster.set_id(_id);


                    ((ZortsApp) activity.getApplication()).setRoster(activity.roster);

                    // On the first load eligibility is still null here, so startUpStuff sets the
                    // header. On a refetch the header is set here unless the status is NONE.
                    if(activity.eligibility!=null && activity.roster.getEligibilityStatus() != EligibilityStatus.NONE) {
                        activity.setHeader(activity.roster.getEligibilityStatus());
                    }

                    // The status is handed back to the caller now, so it arrives even if the user
                    // leaves without saving.
                    if (!Utilities.blank(activity.roster.getEligibilityStatus())) {
                        Log.i(activity.TAG, "setting activity result and adding extra STATUS: " + activity.roster.getEligibilityStatus().name());
                        Intent intent = new Intent();
                        intent.putExtra("STATUS", activity.roster.getEligibilityStatus().name());
                        activity.setResult(RESULT_OK, intent);
                    }

                    // Coach and club admin roles switch the screen to coach wording in
                    // startUpStuff.
                    if(Role.coachRolesWithClubAdmin().contains(activity.roster.getRole())) {
                        activity.coachEligibility = true;
                    }

                    Log.i(activity.TAG, "roster: " + event);
                    Log.i(activity.TAG, "roster role: " + activity.roster.getRole());
                    Log.i(activity.TAG, "intent Id: " + activity.roster.getId());
                    Log.i(activity.TAG, "intent _id: " + activity.roster.get_id());

                    // fresh rebuilds everything; a refetch after a child screen only refreshes
                    // missing items and the card preview, hiding the preview when no card is
                    // linked.
                    if (fresh) {
                        activity.startUpStuff();
                    } else {
                        activity.printMissingItems();

                        activity.playerCard = activity.roster.getPlayerCard();

                        if (activity.playerCard != null) {
                            Log.i(activity.TAG, "roster has a player card associated with it");
                            activity.setPlayerCardPreview(activity.playerCard);
                        } else {
                            activity.findViewById(R.id.pc_preview).setVisibility(View.GONE);
                            activity.findViewById(R.id.pc_add).setVisibility(View.VISIBLE);
                            ((TextView) activity.findViewById(R.id.id)).setText("");
                        }
                    }

                } else {
                    // A non-success reply shows a toast, logs the server message and closes the
                    // screen.
                    Toast.makeText(activity,"Connectivity issue.", Toast.LENGTH_SHORT).show();
                    String msg = event.getString("msg");
                    FirebaseCrashlytics.getInstance().log(msg);
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException());
                    activity.finish();
                }

            }catch (Exception e) {
                // A null result or unreadable body ends here; it is only logged and the screen
                // stays as it was.
                e.printStackTrace();
                if (e.getMessage() != null)
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(activity.TAG, null));
            }
        }
    }



        /**
         * Inner and not static, so it reads and replaces the outer roster directly. It posts the
         * roster JSON; on success it applies the returned status, id and roster, stores the entry
         * locally and finishes when asked.
         */
        class PostTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {

            String url;
            JSONObject rosterJSON;
            Boolean finish;
            ProgressDialog progressDialog;

            private PostTask(String url, JSONObject rosterJSON, Boolean finish) {
                this.url = url;
                this.rosterJSON = rosterJSON;
                this.finish = finish;
            }

            @Override
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(RosterEditActivity2.this.activity);
                progressDialog.setMessage("Loading, please wait..");
                progressDialog.show();
            }



            @Override
            protected HttpTaskResultEvent doInBackground(Void... voids) {
                return HttpPostTask.post(url, rosterJSON.toString(), RosterEditActivity2.this);
            }



            @Override
            protected void onPostExecute(HttpTaskResultEvent result) {
                // activity is the outer field set in onCreate, so this guard rests on the screen's
                // finishing and destroyed state.
                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }


                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                if (result != null) {
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(result.getResult());
                        Log.i(TAG, "result" + jsonObject.toString());
                        // The body is cleared from the event once parsed.
                        result.setResult(null);
                        if (jsonObject.getString("status").equals("success")) {

                            if (RosterEditActivity2.this.eligibility!= null) {
                                if (jsonObject.has("eligibleStatus")) {
                                    EligibilityStatus eligibilityStatus = EligibilityStatus.valueOf(jsonObject.getString("eligibleStatus"));
                                    // The app's events are marked dirty only when the status
                                    // changed from the one seen at setup. Example: INCOMPLETE at
                                    // setup and PENDING_APPROVAL now sets the flag; INCOMPLETE
                                    // both times does not.
                                    if (!RosterEditActivity2.this.eligibilityStatus.equals(eligibilityStatus)) {
                                        Log.i(TAG, "set myeventsdirty true" + jsonObject.toString());
                                        ((ZortsApp) getApplication()).myEventsDirty = true;
                                    }
                                    RosterEditActivity2.this.setHeader(eligibilityStatus);
                                    RosterEditActivity2.this.roster.setEligibilityStatus(eligibilityStatus);


                                }
                            }

                            // A new entry gets its server id here as the string form of rosterId.
                            if (jsonObject.has("rosterId")) {
                                Log.i(TAG, "rosterId: " +jsonObject.getInt("rosterId"));
                                RosterEditActivity2.this.roster.setId(String.valueOf(jsonObject.getInt("rosterId")));
                            }

                            // A returned roster replaces the local one and takes the _id from the
                            // intent, which is -1 when none was passed; saveOrUpdate then sets the
                            // stored _id.
                            if (jsonObject.has("roster")) {
                                Log.i(TAG, "post task result _id: " + RosterEditActivity2.this.roster.get_id());
                                int _id = getIntent().getIntExtra("_ID", -1);

                                Log.i(TAG, "roster.get_id: " + RosterEditActivity2.this.roster.get_id());

                                JSONObject rosterJSON = jsonObject.getJSONObject("roster");
                                RosterEditActivity2.this.roster = RosterHelper.fromJson(rosterJSON);
                                roster.set_id(_id);
                            }

                            printMissingItems();

                            // saveOrUpdate sets the result intent before finish, so the caller
                            // receives _ID, UPDATE and STATUS.
                            saveOrUpdate();
                            if(finish) RosterEditActivity2.this.finish();
                        } else {
                            // A failed save keeps the screen open and shows the server's message
                            // when it has a non-blank one.
                            if (jsonObject.has("message")) {
                                String msg = jsonObject.getString("message");
                                if (!Utilities.blank(msg)) {
                                    Toast.makeText(RosterEditActivity2.this.activity,
                                            String.format("Roster update failed, %s", msg),
                                            Toast.LENGTH_LONG).show();
                                }
                            }

                            Log.e(TAG, "no success1");
                        }

                    } catch (Exception e) {
                        // A parse error shows a toast and closes the screen without saving
                        // locally.
                        Toast.makeText(RosterEditActivity2.this.activity,
                                "Roster update failed, connectivity issue",
                                Toast.LENGTH_LONG).show();
                        Log.e(TAG, "no success2");
                        e.printStackTrace();
                        finish();
                    }
                } else {
                    // A null result only logs and keeps the screen open.
                    Log.i(TAG, "null result");
                }

            }
        }

    /**
     * Deletes one uploaded document on the server, then updates local state and resets the row to
     * its upload state.
     */
    private static class DeleteTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private final DocumentDetails doc;
        private final View view;
        private final WeakReference<RosterEditActivity2> weakReference;


        private DeleteTask(DocumentDetails doc, RosterEditActivity2 activity, View view) {
            this.weakReference = new WeakReference<>(activity);
            this.doc = doc;
            this.view = view;
        }

        @Override
        protected void onPreExecute() {
            // Progress shows on the row while the request runs.
            view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... voids) {
            RosterEditActivity2 activity = weakReference.get();
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                cancel(true);
                return null;
            }

            String url;

            // Custom documents are deleted by documentId through deleteDocument2, and standard
            // ones by the type's name field through deleteDocument.
            if (!Utilities.blank(doc.documentId)) {

                url = activity.getString(R.string.server) + "/service/deleteDocument2" + new LoginHelper(activity.getApplicationContext()).cred() + "&playerId=" + activity.roster.getId() + "&documentId=" + doc.documentId;
            } else {
                url = activity.getString(R.string.server) + "/service/deleteDocument" + new LoginHelper(activity.getApplicationContext()).cred() + "&playerId=" + activity.roster.getId() + "&name=" + doc.document.name;
            }
            Log.i(activity.TAG, "delete Task playerId: " + activity.roster.getId());
            return HttpGetTask.get(url, activity);
        }


        @Override
        protected void onPostExecute(HttpTaskResultEvent result) {
            RosterEditActivity2 activity = weakReference.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            try {
                JSONObject jsonObject = new JSONObject(result.getResult());
                Log.i(activity.TAG, "deleteTask result: " + jsonObject);
                result.setResult(null);
                if (!jsonObject.getString("status").equals("success")) {
                    Log.e(activity.TAG, "no  success3");
                    Log.i(activity.TAG, jsonObject.getString("msg"));
                } else {

                    if (jsonObject.has("playerStatus")) {
                        EligibilityStatus eligibilityStatus = EligibilityStatus.valueOf(jsonObject.getString("playerStatus"));
                        activity.setHeader(eligibilityStatus);
                        activity.roster.setEligibilityStatus(eligibilityStatus);
                    }

                    Log.i(activity.TAG, "delete successful");
                    Toast.makeText(activity, "Document deleted", Toast.LENGTH_SHORT).show();

                    // A required document goes back into requiredDocs, once, so it is listed as
                    // missing again.
                    if (doc.isRequired) {
                        if (!activity.requiredDocs.contains(doc.document.name())) {
                            activity.requiredDocs.add(doc.document.name());
                        }
                    }

                    Log.i(activity.TAG, "required docs: " + activity.requiredDocs.toString());


                    // The details are removed from whichever set holds them, and the roster gets
                    // the updated set before it is written locally.
                    if (activity.eligibilityDocuments.contains(doc)) {
                        activity.eligibilityDocuments.remove(doc);
                        activity.roster.setEligibilityDocuments(activity.eligibilityDocuments);
                    }

                    if (activity.customEligibilityDocuments.contains(doc)) {
                        activity.customEligibilityDocuments.remove(doc);
                        activity.roster.setCustomEligibilityDocuments(activity.customEligibilityDocuments);
                    }

                    activity.printMissingItems();

                    (new RosterHelper(activity)).update(activity.roster);

                }
            } catch (Exception e) {
                // Any parse or lookup error is only logged; the row reset below still runs.
                Log.e(activity.TAG, "no success4");
                Log.i(activity.TAG, e.getMessage());
            }

            // These resets run on every outcome, so a failed delete still shows the upload button.
            view.findViewById(R.id.status).setVisibility(View.GONE);
            view.findViewById(R.id.note).setVisibility(View.GONE);
            view.findViewById(R.id.progress).setVisibility(View.GONE);
            view.findViewById(R.id.upload).setVisibility(View.VISIBLE);
        }


        @Override
        protected void onProgressUpdate(Void... voids) {
        }
    }


    /**
     * Shows the roster's missing-item text for the current eligibility. It runs after loads, saves
     * and deletes so the list stays current.
     */
    private void printMissingItems() {
        Log.i(TAG, "missing items: " + roster.getMissingItems(eligibility));
        ((TextView)view.findViewById(R.id.requiredItems)).setText(roster.getMissingItems(eligibility));
    }

    /**
     * Writes the roster-edit cutoff message at the top of the form, and a lock override shows its
     * own message and stops. The late cutoff is used when the season has one and the roster has a
     * late editing id; otherwise the normal cutoff. The fee is mentioned only with a season fee
     * and late cutoff, no late editing id, and the late cutoff still ahead. Example: a fee of 25
     * appends Late eligibility fee is $25.00.
     */
    private void setCutoffText() {
        //This appears at the top of the screen
        if(roster.isLockOverride()){
            ((TextView)view.findViewById(R.id.rosterCutOff)).setText("Roster editing has been unlocked for this participant.");
            view.findViewById(R.id.rosterCutOff).setVisibility(View.VISIBLE);
            return;
        }

        Date now = Calendar.getInstance().getTime();

        Date rosterEditCutOff ;

        if(!Utilities.blank(season.getLateRosterEditCutoff())) {
            if(!Utilities.blankOrZero(roster.getLateEditingId())) {
                rosterEditCutOff = season.getLateRosterEditCutoff();
            } else {
                rosterEditCutOff = season.getRosterEditCutoff();
            }
        } else rosterEditCutOff = season.getRosterEditCutoff();

        // With no cutoff the row keeps whatever visibility it already had.
        if (rosterEditCutOff != null) {
            view.findViewById(R.id.rosterCutOff).setVisibility(View.VISIBLE);


            String cutoffStrings = Utilities.makeRosterEditCutoffString(rosterEditCutOff);

            if (season.getLateRosterEditingFee() != null) {
                if (!Utilities.blank(season.getLateRosterEditCutoff()) && Utilities.blankOrZero(roster.getLateEditingId())) {
                    if (now.before(season.getLateRosterEditCutoff())) {

                        String lateCutOffText = String.format("Late eligibility fee is $%s", String.format("%.2f", season.getLateRosterEditingFee().getAmount()));
                        ((TextView) view.findViewById(R.id.rosterCutOff)).setText((String.format("%s. %s", cutoffStrings, lateCutOffText)));
                    } else {
                        ((TextView) view.findViewById(R.id.rosterCutOff)).setText(cutoffStrings);
                    }

                } else {
                    ((TextView) view.findViewById(R.id.rosterCutOff)).setText(cutoffStrings);

                }
            } else {
                ((TextView)view.findViewById(R.id.rosterCutOff)).setText(cutoffStrings);
            }
        }
    }


    /**
     * Copies the roster into the widgets. Cutoff text is shown only for INCOMPLETE entries. Each
     * value is written only when non-blank, so the layout's defaults stay for missing data, and
     * spinners select the value's adapter position.
     */
    private void fillFields () {

            if(roster.getEligibilityStatus().equals(EligibilityStatus.INCOMPLETE)) {
                setCutoffText();
            }

            printMissingItems();

            //fill the fields with info

            if (!Utilities.blank(roster.getFirst()))
                ((TextView) view.findViewById(R.id.first_name_edit_text)).setText(roster.getFirst());

            if (!Utilities.blank(roster.getLast()))
                ((TextView) view.findViewById(R.id.last_name_edit_text)).setText(roster.getLast());

            if (!Utilities.blank(roster.getEmail()))
                ((TextView) view.findViewById(R.id.email_edit_text)).setText(roster.getEmail());

            if (!Utilities.blank(roster.getPhone())) {
                ((TextView) view.findViewById(R.id.phone_edit_text)).setText(roster.getPhone());
            }

            if (!Utilities.blank(roster.getPosition()))
                ((TextView) view.findViewById(R.id.position_string_edit_text)).setText(roster.getPosition());

            if (!Utilities.blank(roster.getJerseyNumber()))
                ((TextView) view.findViewById(R.id.jersey_number_edit_text)).setText(roster.getJerseyNumber());

            if (!Utilities.blank(roster.getGrade()))
                gradeSpinner.setSelection(gradeAdapter.getPosition(roster.getGrade()));

            if (!Utilities.blank(roster.getFootballPosition()))
                positionSpinner.setSelection(positionAdapter.getPosition(roster.getFootballPosition()));

            if (!Utilities.blank(roster.getDob()))
                ((TextView) view.findViewById(R.id.pickedDate)).setText(sdf1.format(roster.getDob()));

            if (!Utilities.blank(roster.getJerseySize()))
                jerseySpinner.setSelection(jerseyAdapter.getPosition(roster.getJerseySize()));

            if (!Utilities.blank(roster.getShortSize()))
                shortSpinner.setSelection(shortAdapter.getPosition(roster.getShortSize()));

            if (!Utilities.blank(roster.getSchool()))
                ((TextView) view.findViewById(R.id.school_edit_text)).setText(roster.getSchool());

            if (!Utilities.blank(roster.getAddress()))
                ((TextView) view.findViewById(R.id.address_edit_text)).setText(roster.getAddress());

            if (!Utilities.blank(roster.getCity()))
                ((TextView) view.findViewById(R.id.city_edit_text)).setText(roster.getCity());

            if (!Utilities.blank(roster.getState()))
                ((TextView) view.findViewById(R.id.state_edit_text)).setText(roster.getState());

            if (!Utilities.blank(roster.getZipCode()))
                ((TextView) view.findViewById(R.id.zipcode_edit_text)).setText(roster.getZipCode());

            if (!Utilities.blank(roster.getMedicalInsuranceCompany()))
                ((TextView) view.findViewById(R.id.medical_insurance_edit_text)).setText(roster.getMedicalInsuranceCompany());

            if (!Utilities.blank(roster.getInstagramHandle())) {
                ((TextView) view.findViewById(R.id.instagram_handle_edit_text)).setText(roster.getInstagramHandle());
            }
            if (!Utilities.blank(roster.getTwitterHandle())) {
                ((TextView) view.findViewById(R.id.twitter_handle_edit_text)).setText(roster.getTwitterHandle());
            }

            if (!Utilities.blank(roster.getProTeam())) {
                ((TextView) view.findViewById(R.id.pro_team_edit_text)).setText(roster.getProTeam());
            }

            if (!Utilities.blank(roster.getWeight())) {
                ((TextView) view.findViewById(R.id.weight_edit_text)).setText(roster.getWeight());
            }

            // Height is stored as total inches. Example: 70 shows 5 feet and 10 inches, and a
            // non-numeric height is printed and leaves both boxes empty.
            if (!Utilities.blank(roster.getHeight())) {
                try {
                    int totalInches = Integer.parseInt(roster.getHeight());

                    int feet = totalInches / 12;
                    int inches = totalInches % 12;

                    ((TextView)view.findViewById(R.id.height_edit_text_feet)).setText(String.valueOf(feet));
                    ((TextView)view.findViewById(R.id.height_edit_text_inches)).setText(String.valueOf(inches));

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            if (!Utilities.blank(roster.getEmergencyContact())) {
                ((TextView) view.findViewById(R.id.emergency_contact_edit_text)).setText(roster.getEmergencyContact());
            }
            if (!Utilities.blank(roster.getEmergencyContactEmail())) {
                ((TextView) view.findViewById(R.id.emergency_contact_email_edit_text)).setText(roster.getEmergencyContactEmail());
            }
            if (!Utilities.blank(roster.getEmergencyContactPhone())) {
                ((TextView) view.findViewById(R.id.emergency_phone_edit_text)).setText(roster.getEmergencyContactPhone());
            }
            // A stored agreement date shows the signed-on text. Building it also marks the waiver
            // signed and relabels its button.
            if (!Utilities.blank(roster.getAgreedToWaiverDate())) {
                ((TextView) view.findViewById(R.id.signature)).setText(Html.fromHtml(makeWaiverSignaturePrintout()));
            }
            if (!Utilities.blank(roster.getAgreedToCodeOfConductDate())){
                ((TextView) view.findViewById(R.id.code_of_conduct_signature)).setText(Html.fromHtml(makeCodeOfConductSignaturePrintout()));
            }
            if (roster.isBackgroundCheckAdmin()){
                ((TextView)view.findViewById(R.id.background_check_text)).setText(R.string.background_check_comfirmed);
            }

            if (roster.isDataUseOptIn()){
                ((CheckBox)view.findViewById(R.id.data_use_opt_in_checkbox)).setChecked(true);
            }

            // A NONE gender leaves the spinner on its first entry.
            if (roster.getGender() != null && !roster.getGender().equals(RosterGender.NONE)) {
                genderSpinner.setSelection(genderAdapter.getPosition(roster.getGender()));
            }


        }

    /**
     * Fills rows for standard documents once their URIs are resolved. Waiver and code-of-conduct
     * signature types also load into their signature images. Every other document finds its row by
     * type name; with a URI the row shows a preview, hides upload and shows status, delete and
     * note. A URI containing .pdf gets a PDF icon with a view menu. Without a URI the preview is
     * hidden.
     */
    private void loadDocuments() {

                    //populates the documents

                LinearLayout ll = view.findViewById(R.id.documents_linear_layout);
                for (DocumentDetails doc : eligibilityDocuments) {
                    if (activity == null) return;
                    if (doc.document.equals(DocumentType.AGREED_TO_WAIVER_SIGNATURE)) {
                        Glide.with(activity).load(doc.uri.toString()).into((ImageView)(view.findViewById(R.id.signature_bitmap)));
                    } else if (doc.document.equals(DocumentType.AGREED_TO_CODE_OF_CONDUCT_SIGNATURE)) {
                        Glide.with(activity).load(doc.uri.toString()).into((ImageView)(view.findViewById(R.id.code_of_conduct_signature_bitmap)));
                    }
                    View item_view = ll.findViewWithTag(doc.document.name());
                    if (item_view != null) {
                        Log.i(TAG, "found: " + doc.document.name());
                        //hide progress
                        if (!Utilities.blank(doc.uri)) {
                            item_view.findViewById(R.id.progress).setVisibility(View.GONE);
                            //preview icon
                            if (doc.uri.toString().contains(".pdf")) {
                                Log.i(TAG, "uri: " + doc.uri.toString());
                                item_view.findViewById(R.id.preview).setBackground(activity.getResources().getDrawable(R.drawable.ic_picture_as_pdf_black_24dp));
                                item_view.findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        showPDFPopup(view, doc.document.name());
                                    }
                                });
                            } else {
                                // Glide is not started for a destroyed screen, and the whole pass
                                // stops there.
                                if (activity.isDestroyed()) return;
                                Glide.with(activity).load(doc.uri.toString()).into((ImageView) (item_view.findViewById(R.id.preview)));
                            }
                            item_view.findViewById(R.id.previewLayout).setVisibility(View.VISIBLE);
                            //hide
                            item_view.findViewById(R.id.upload).setVisibility(View.GONE);
                            //show status//show note

                            setStatusAndDeleteButton(doc, item_view);

                            if (!Utilities.blank(doc.note)) {
                                ((TextView)item_view.findViewById(R.id.note)).setText(doc.note);
                                item_view.findViewById(R.id.note).setVisibility(View.VISIBLE);
                            }

                        } else item_view.findViewById(R.id.preview).setVisibility(View.GONE);
                    }
                }

    }

    /**
     * Works like loadDocuments for custom documents, with rows matched by documentId.
     */
    private void loadCustomDocuments() {

        //populates the documents

        LinearLayout ll = view.findViewById(R.id.documents_linear_layout);
        for (DocumentDetails doc : customEligibilityDocuments) {
            if (activity == null) return;
            View item_view = ll.findViewWithTag(doc.documentId);
            if (item_view != null) {
                Log.i(TAG, "found: " + doc.documentId);
                //hide progress
                if (!Utilities.blank(doc.uri)) {
                    item_view.findViewById(R.id.progress).setVisibility(View.GONE);
                    //preview icon
                    if (doc.uri.toString().contains(".pdf")) {
                        Log.i(TAG, "uri: " + doc.uri.toString());
                        item_view.findViewById(R.id.preview).setBackground(activity.getResources().getDrawable(R.drawable.ic_picture_as_pdf_black_24dp));
                        item_view.findViewById(R.id.preview).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showPDFPopup(view, doc.documentId);
                            }
                        });
                    } else {
                        if (activity.isDestroyed()) return;
                        // A non-PDF with a hideReason shows that reason in place of the image
                        // preview.
                        if (!Utilities.blank(doc.hideReason)) {
                            Log.i(TAG, "doc: " + doc.documentId + " hideReason: " + doc.hideReason);
                            item_view.findViewById(R.id.hide_document).setVisibility(View.VISIBLE);
                            ((TextView)item_view.findViewById(R.id.description)).setText(doc.hideReason);
                        }else {
                            Glide.with(activity).load(doc.uri.toString()).into((ImageView) (item_view.findViewById(R.id.preview)));
                        }
                    }
                    item_view.findViewById(R.id.previewLayout).setVisibility(View.VISIBLE);
                    //hide
                    item_view.findViewById(R.id.upload).setVisibility(View.GONE);
                    //show status//show note

                    setStatusAndDeleteButton(doc, item_view);

                    if (!Utilities.blank(doc.note)) {
                        ((TextView)item_view.findViewById(R.id.note)).setText(doc.note);
                        item_view.findViewById(R.id.note).setVisibility(View.VISIBLE);
                    }

                } else item_view.findViewById(R.id.preview).setVisibility(View.GONE);
            }
        }

    }

    /**
     * Shows status and delete for a row. Any status other than ACCEPTED offers delete through
     * showDeleteModal, and a status other than NONE shows its name in the colour from
     * DocumentStatus.colorMap. A blank status changes nothing.
     */
    protected void setStatusAndDeleteButton(DocumentDetails document, View item_view){
        //show status//show note
        if (!Utilities.blank(document.status)) {
            if (!document.status.equals(DocumentStatus.ACCEPTED)) {
                item_view.findViewById(R.id.delete).setVisibility(View.VISIBLE);
                item_view.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        view.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.image_click));
                        showDeleteModal(item_view);
                    }
                });

            } else item_view.findViewById(R.id.delete).setVisibility(View.GONE);

            if (document.status != DocumentStatus.NONE) {
                ((TextView) item_view.findViewById(R.id.status)).setText(document.status.name());
                ((TextView) item_view.findViewById(R.id.status)).setTextColor(DocumentStatus.colorMap(activity).get(document.status));
                item_view.findViewById(R.id.status).setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Stores the saved roster locally, inserting when it is not saved yet and updating otherwise,
     * then reloads it by server id to pick up the local _id. It starts SyncUpService and sets
     * RESULT_OK with _ID, UPDATE and STATUS for the caller.
     */
    private void saveOrUpdate() {

        Log.i(TAG, "_id:" + roster.get_id());

        if (!roster.saved()) {
            RosterHelper rosterHelper = new RosterHelper(this);
            // save returns the new local id as text, which is parsed to int.
            roster.set_id(Integer.parseInt(rosterHelper.save(roster)));

            Log.i(TAG, "rosterHelper save ");
        } else {
            RosterHelper rosterHelper = new RosterHelper(this);
            rosterHelper.update(roster);

            Log.i(TAG, "rosterHelper update ");
        }
        // Looking the entry up by server id gives the _id actually stored, which is what the
        // result carries.
        Roster r = new RosterHelper(activity).find(roster.getId());
        Log.i(TAG, "newRosterId: " + r.getId() + "_id: " + r.get_id());
        roster.set_id(r.get_id());
        startService(new Intent(RosterEditActivity2.this, SyncUpService.class));

        Intent intent = new Intent();
        intent.putExtra("_ID", roster.get_id());
        intent.putExtra("UPDATE", true);
        if (!Utilities.blank(roster.getEligibilityStatus())) {
            intent.putExtra("STATUS", roster.getEligibilityStatus().name());
        }

        setResult(RESULT_OK, intent);

        Toast.makeText(activity, "Roster entry updated", Toast.LENGTH_LONG).show();

        Log.i(TAG, "Domain._ID: " + roster.get_id());

    }


    /**
     * Asks before deleting the row's document. Confirming hides the preview and makes upload
     * invisible, then finds the document by the row tag: first among standard documents by type
     * name, then among custom ones by documentId, a later match taking over. With no match the new
     * empty DocumentDetails is used.
     */
    protected void showDeleteModal(View item_view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        builder.setTitle("Delete");
        builder.setMessage("Are you sure you want to delete this document?");
        builder.setCancelable(true);
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.setPositiveButton("Delete",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        item_view.findViewById(R.id.previewLayout).setVisibility(View.GONE);
                        // INVISIBLE keeps the row's space while the delete runs; DeleteTask or the
                        // local branch below makes it visible again.
                        item_view.findViewById(R.id.upload).setVisibility(View.INVISIBLE);
                        item_view.findViewById(R.id.hide_document).setVisibility(View.GONE);
                        //do the delete here
                        DocumentDetails doc = new DocumentDetails();

                        for (DocumentDetails details : eligibilityDocuments) {
                            if (details.document.name().equals(String.valueOf(item_view.getTag()))) {
                                doc = details;
                                break;
                            }
                        }

                        for (DocumentDetails details : customEligibilityDocuments) {
                            if (details.documentId.equals(String.valueOf(item_view.getTag()))) {
                                doc = details;
                                break;
                            }
                        }


                        // A blank id means the document never reached the server. It is removed
                        // from the local sets only, with no delete request. Otherwise the server
                        // delete runs, and DeleteTask resets the row.
                        if (Utilities.blank(doc.id)) {
                            Log.i(TAG, "doc.documentId == null");
                            item_view.findViewById(R.id.previewLayout).setVisibility(View.GONE);
                            item_view.findViewById(R.id.upload).setVisibility(View.VISIBLE);
                            item_view.findViewById(R.id.progress).setVisibility(View.GONE);


                            Log.i(TAG, "custom eligibility docs size: " + customEligibilityDocuments.size());
                            if (customEligibilityDocuments.contains(doc)) {
                                Log.i(TAG, "removing doc from list of custom eligibility docs");

                                customEligibilityDocuments.remove(doc);
                                Log.i(TAG, "custom eligibility docs size: " + customEligibilityDocuments.size());

                            }
                            eligibilityDocuments.remove(doc);
                        } else {
                            new DeleteTask(doc, RosterEditActivity2.this, item_view).execute();
                        }

                    }
                });


        builder.create().show();
    }

    /**
     * Explains whether a card is required, using the season's rule applied to myTeam's eligibility
     * JSON.
     */
    private void showPlayerCardModal(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        if (myTeam.getSeason().requiresPlayerCard(myTeam.getEligibilityJson(activity))){
            builder.setMessage("A Zorts Card is required to become eligible to participate in this event.");
        } else {
            builder.setMessage("The Zorts Player Card is not required but recommended if participating in multiple Zorts events requiring age verification.");
        }
        builder.setPositiveButton("Okay",
                (dialog, id) -> dialog.cancel());

        builder.create().show();
    }

    /**
     * Shown when a picked PDF is not below UPLOAD_FILE_SIZE_LIMIT.
     */
    private void showFileTooLargeModal(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        builder.setTitle("Oops, file too large");
        builder.setMessage("The selected file is too large to upload. Please select a smaller file and try again. Maximum file upload size is 5 MB.");
        builder.setCancelable(true);

        builder.setNegativeButton("Okay",
                (dialog, id) -> dialog.cancel());


        builder.create().show();
    }

    /**
     * Not cancelable; dismissing moves focus back to the phone box so it can be corrected.
     */
    private void showInvalidPhoneNumberModal(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        builder.setTitle("Oops, phone number is invalid");
        builder.setMessage("Please input a valid phone number");
        builder.setCancelable(false);
        builder.setPositiveButton("Okay",
                (dialog, id) -> {
                    dialog.cancel();
                    view.requestFocus();
                });
        builder.create().show();
    }

    /**
     * Not cancelable; dismissing moves focus back to the email box so it can be corrected.
     */
    private void showInvalidEmailModal(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_warning_black_24dp);
        builder.setTitle("Oops, email address is invalid");
        builder.setMessage("Please input a valid email address");
        builder.setCancelable(false);
        builder.setPositiveButton("Okay",
                (dialog, id) -> {
                    dialog.cancel();
                    view.requestFocus();
                });
        builder.create().show();
    }

    /**
     * Info dialog for the missing-items icon; it has a message but no title.
     */
    private void makeMissingItemsInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_info_outline_black_24dp);
        builder.setMessage("The following items are required to participate in this event.");
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", (dialog, which) -> {
            dialog.dismiss();
        });

        builder.create().show();
    }

    /**
     * Info dialog for the pending approval banner.
     */
    private void makePendingApprovalInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_info_outline_black_24dp);
        builder.setTitle("Eligibility: Pending Approval");
        builder.setMessage("All required fields and documents have been submitted and are waiting for review.");
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }

    /**
     * Info dialog for the eligible banner.
     */
    private void makeElgibleInfoDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(R.drawable.ic_info_outline_black_24dp);
        builder.setTitle("Eligibility: Eligible");
        builder.setMessage("All required fields and documents have been reviewed and accepted.");
        builder.setCancelable(true);
        builder.setPositiveButton("Okay", (dialog, which) -> dialog.dismiss());

        builder.create().show();
    }

    /**
     * Offers take photo or choose file for a document row. Toggling focusable-in-touch mode and
     * requesting focus pulls focus off any text box before the menu opens. Take photo goes through
     * checkPermissions, while choose opens the picker directly.
     */
    private void showPopup(final View v) {
        //hiding keyboard from  view
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);
        PopupMenu popup = new PopupMenu(activity, v);
        popup.setOnMenuItemClickListener(item -> {
            int i = item.getItemId();
            if (i == R.id.take_photo) {
                checkPermissions(TAKE_PICTURE);
                return true;
            } else if (i == R.id.choose_photo) {
                choosePhoto();
                return true;
            } else {
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.get_photo, popup.getMenu());

        popup.show();
    }

    /**
     * The camera writes into a file exposed through FileProvider. The authority must match the
     * provider declared for the app. cameraOutputUri is kept for the TAKE_PICTURE result.
     */
    private void takePhoto() {

        // Nothing happens when no app can handle the capture intent or the file cannot be created.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = PhotoHelper.createPublicImageFile(activity);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                cameraOutputUri = FileProvider.getUriForFile(activity,
                        activity.getApplicationContext().getPackageName() + ".zortstournament.utility.provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        cameraOutputUri);
                startActivityForResult(intent, TAKE_PICTURE);
            }
        }
    }

    /**
     * Finds the URI for a PDF row by type name in the standard set or by documentId in the custom
     * set, keeping the last match in PDFUri. It then offers a View item that opens that URI with
     * ACTION_VIEW.
     */
    private void showPDFPopup(final View v, String name) {

        Log.i(TAG, "name: " + name);


        for (DocumentDetails details : eligibilityDocuments) {
            if (details.document.name().equals(name)) {

                Log.i(TAG, "status: " + details.status.toString());
                Log.i(TAG, "uri: " + details.uri.toString());

                PDFUri = details.uri;

                Log.i(TAG, "key: " + details.key);
                Log.i(TAG, "note: " + details.note);

            }
        }

        for (DocumentDetails details : customEligibilityDocuments) {
            if (details.documentId.equals(name)) {
                Log.i(TAG, "status: " + details.status.toString());
                Log.i(TAG, "uri: " + details.uri.toString());

                PDFUri = details.uri;

                Log.i(TAG, "key: " + details.key);
                Log.i(TAG, "note: " + details.note);
            }
        }

        //hiding keyboard from  view
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);
        PopupMenu popup = new PopupMenu(activity, v);
        popup.setOnMenuItemClickListener(item -> {
            int i = item.getItemId();
            if (i == R.id.view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(PDFUri.toString()));
                startActivity(browserIntent);
                return true;
            } else {
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.view, popup.getMenu());

        popup.show();
    }

    /**
     * Overload for request codes that need no e-document.
     */
    private void checkPermissions(int requestCode) {

        checkPermissions(requestCode, null);
    }

    /**
     * Requests storage write permission only from M up to below Q, and only when it is missing,
     * using the request code so onRequestPermissionsResult can resume. Otherwise it goes straight
     * to the action for the code: camera, waiver, e-document or code of conduct. Any other code
     * does nothing.
     */
    private void checkPermissions(int requestCode, Edocument e) {
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "permission granted");
        } else {
            Log.i(TAG, "permission denied");
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        requestCode);
            }
        } else {
            switch (requestCode) {
                case TAKE_PICTURE:
                    takePhoto();
                    break;

                case WAIVER:
                    goToWaiver(false);
                    break;

                case EDOCUMENT:
                    goToEdoc(e);
                    break;

                case CODE_OF_CONDUCT:
                    goToWaiver(true);
                    break;
            }

        }


    }

    /**
     * Opens the system document picker. The PHOTO row accepts only images; other rows accept
     * images or PDFs through EXTRA_MIME_TYPES. The result comes back as SELECT_PICTURE.
     */
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        if(!selectedFile.equals(DocumentType.PHOTO.name())) {
            String[] mimeTypes = {"image/*", "application/pdf"};

            String mimeTypesStr = "";
            for (String mimeType : mimeTypes) {
                mimeTypesStr += mimeType + "|";
            }

            intent.setType("image/*|application/pdf");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            intent.setType("image/*");
        }
        startActivityForResult(intent, SELECT_PICTURE);
    }

    /**
     * Resumes the camera, waiver or code of conduct once the first permission is granted. A
     * denial, an empty result or an EDOCUMENT request does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i(TAG, "onRequestPermissionsResult RosterEditActivity2");
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == TAKE_PICTURE) {
            Log.i(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
            takePhoto();
        } else if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == WAIVER) {
            Log.i(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
            goToWaiver(false);
        } else if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && requestCode == CODE_OF_CONDUCT) {
            Log.i(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
            goToWaiver(true);
        }
    }

    /**
     * Fills the header card preview: name, displayed id, any non-valid status, required asterisk,
     * photo, and rejected photo or age document flags. It also adds or removes the background
     * check fragment. Non-coach cards that are not compliant show an age document warning.
     */
    private void setPlayerCardPreview( PlayerCard playerCard) {
        //set player card preview in header
        String name = String.format("%s %s", playerCard.getFirstName(), playerCard.getLastName());
        ((TextView)findViewById(R.id.pc_name)).setText(name);

        // The displayed id is the card id plus 50000; example: card 12 shows ID: 50012.
        int id = playerCard.getId() + 50000;

        ((TextView)findViewById(R.id.id)).setText(String.format("ID: %s", id));

        if (!playerCard.getStatus().equals(PlayerCardStatus.VALID)) {
            ((TextView)findViewById(R.id.pc_status)).setText(playerCard.getStatus().name);
            findViewById(R.id.pc_status).setVisibility(View.VISIBLE);
        }

        if (myTeam.getSeason().requiresPlayerCard(myTeam.getEligibilityJson(activity))){
            findViewById(R.id.player_card_asterisk).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.player_card_asterisk).setVisibility(View.GONE);
        }


        // A card photo with a URI loads into the icon; otherwise the default account image is
        // used.
        if (playerCard.getPhoto()!=null) {
            DocumentDetails photo = playerCard.getPhoto();

                if (!Utilities.blank(photo.uri)) {

                    setPlayerCardIcon(photo.uri.toString(), findViewById(R.id.pc_icon));


                } else {
                    ((ImageView)findViewById(R.id.pc_icon)).setImageResource(R.drawable.baseline_account_circle_black_36dp);
                }

            if (photo.status.equals(DocumentStatus.REJECTED)) {
                findViewById(R.id.rejected_photo).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rejected_photo).setVisibility(View.GONE);
            }
        } else {
            ((ImageView)findViewById(R.id.pc_icon)).setImageResource(R.drawable.baseline_account_circle_black_36dp);
        }

        if (playerCard.getAgeDoc() != null) {
            DocumentDetails ageDoc = playerCard.getAgeDoc();
            if (ageDoc.status!=null && ageDoc.status.equals(DocumentStatus.REJECTED)) {
                findViewById(R.id.rejected_age_document).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.rejected_age_document).setVisibility(View.GONE);
            }
        }

        findViewById(R.id.pc_add).setVisibility(View.GONE);
        findViewById(R.id.pc_preview).setVisibility(View.VISIBLE);
        findViewById(R.id.pc_preview_click).setOnClickListener(this::handlePlayerCardClick);

        if (playerCard.getBackgroundCheckStatus() == null) {
            Log.i(TAG, "backgroundCheckStatus: null");
        } else {
            Log.i(TAG, "backgroundCheckStatus: " + playerCard.getBackgroundCheckStatus());
        }


        // The background check fragment is added when eligibility requires a check, the card has
        // no check status or NONE, and the card is not expired. It is added only if the container
        // is empty, so repeat calls do not stack fragments; in every other case an existing one is
        // removed.
        if ((eligibility != null && eligibility.requiresBackgroundCheck()
                && (playerCard.getBackgroundCheckStatus()==null
                || playerCard.getBackgroundCheckStatus() == BackgroundCheckStatus.NONE))
                && !playerCard.getStatus().equals(PlayerCardStatus.EXPIRED)
        ) {

            BackgroundCheckStatus backgroundCheckStatus = playerCard.getBackgroundCheckStatus()==null ? BackgroundCheckStatus.NONE : playerCard.getBackgroundCheckStatus();

            if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
                getSupportFragmentManager().beginTransaction().add(R.id.container, BackgroundCheckFragment.newInstance(backgroundCheckStatus, roster.getId(), eligibility.requiresBackgroundCheck(), playerCard.getId())).commit();
            }

        } else {
            BackgroundCheckFragment backgroundCheckFragment = (BackgroundCheckFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (backgroundCheckFragment != null) {
                // Remove the fragment
                Log.i(TAG, "found fragment by id, detaching fragment");
                getSupportFragmentManager().beginTransaction().detach(backgroundCheckFragment).remove(backgroundCheckFragment).commit();
            } else {
                Log.i(TAG, "could not find fragment by id");
            }
        }

        // Coach cards skip the compliance check; for the rest, photo id counts only when
        // eligibility requires it.
        if(!playerCard.getType().equals(PlayerCardType.COACH)){
            if(!playerCard.isCompliant(eligibility != null && eligibility.requiresPhotoId(), false)){
                findViewById(R.id.invalid_age_doc).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.invalid_age_doc).setVisibility(View.GONE);

            }
        }
    }


    /**
     * A placeholder shows first, then Glide loads the URI into the view.
     */
    private void setPlayerCardIcon(String uri, ImageView rivp) {
        rivp.setImageResource(R.drawable.user168);
        Log.i(TAG, "setIcon key: " + uri);
        Glide.with(activity).load(uri).into(rivp);
    }

    /**
     * Inserts the bitmap into the device image store with a title that includes the current time,
     * and returns that entry's URI for the upload task to read.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        Date date = Calendar.getInstance().getTime();
        String path =
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Waiver_signature - " + date, null);
        return Uri.parse(path);
    }

    /**
     * Formats a byte count with one decimal and a 1000 or 1024 unit. Example: 1536 with si false
     * gives exp 1 and prefix Ki, so 1.5 KiB. Values below the unit print as plain bytes, such as
     * 900 B.
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) return bytes + " B";
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp-1) + (si ? "" : "i");
        return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Builds the HTML signed-on line from the roster's waiver agreement time in milliseconds, with
     * the date bold as month/day/year. As side effects it marks the waiver signed, relabels the
     * button VIEW and shows the signature frame, so calling it puts the screen in its signed
     * state.
     */
    private String makeWaiverSignaturePrintout() {

        isWaiverSigned = true;
        String s = "Signed on <b>";

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date(roster.getAgreedToWaiverDate());

        s += dateFormat.format(date) + "</b>";

        ((Button)view.findViewById(R.id.viewOnlineWaiver)).setText("VIEW");

        Log.i(TAG, "makeWaiverSignaturePrintout: " + s);

        view.findViewById(R.id.signature_frame).setVisibility(View.VISIBLE);
        return s;

    }

    /**
     * Same as the waiver printout for the code of conduct, with its own flag, button and frame.
     */
    private String makeCodeOfConductSignaturePrintout() {

        isCodeOfConductSigned = true;

        String s = "Signed on <b>";

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date(roster.getAgreedToCodeOfConductDate());

        s += dateFormat.format(date) + "</b>";

        ((Button)view.findViewById(R.id.viewOnlineCodeOfConduct)).setText("VIEW");

        Log.i(TAG, "makeCodeOfConductSignaturePrintout: " + s);

        view.findViewById(R.id.code_of_conduct_signature_frame).setVisibility(View.VISIBLE);

        return s;


    }

    /**
     * Builds the signed-on line from the e-document's creation time. The row button becomes VIEW
     * only for a positive document id, so a result that lacked the ID extra and got -1 leaves it
     * unchanged.
     */
    private String makeEdocumentSignaturePrintout(Edocument edocument, View view) {

        String s = "Signed on <b>";

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date date = new Date(edocument.getDateCreate());

        s += dateFormat.format(date) + "</b>";

        if (edocument.geteDocumentId()>0) {
            ((Button) view.findViewById(R.id.button)).setText("VIEW");
        }
        return s;

    }

    /**
     * Switches the selected row to a PDF icon and uploads the chosen file with request code 1,
     * which gives the row a delete handler on success.
     */
    private void setPDFIcon() {
        View item_view = ((LinearLayout) view.findViewById(R.id.documents_linear_layout)).findViewWithTag(selectedFile);
        item_view.findViewById(R.id.previewLayout).setVisibility(View.VISIBLE);
        item_view.findViewById(R.id.upload).setVisibility(View.GONE);

        // Details start as SUBMITTED; createS3KeyTask fills in the type and key.
        DocumentDetails doc = new DocumentDetails();
        doc.uri = chosenImageUri;
        doc.status = DocumentStatus.SUBMITTED;

        item_view.findViewById(R.id.preview).setBackground(activity.getResources().getDrawable(R.drawable.ic_picture_as_pdf_black_24dp));

        new createS3KeyTask(selectedFile, doc, item_view, 1, this).execute();
    }

    /**
     * Shows the chosen image in the selected row and uploads it with request code 2. A missing row
     * closes the screen and records the event.
     */
    private void setIcon() {

        View item_view = ((LinearLayout) view.findViewById(R.id.documents_linear_layout)).findViewWithTag(selectedFile);


        if (item_view == null) {
            activity.finish();
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG));
            return;
        }

        if (!Utilities.blank(chosenImageUri)) {
            Glide.with(activity).load(chosenImageUri.toString()).into((ImageView) item_view.findViewById(R.id.preview));
            item_view.findViewById(R.id.previewLayout).setVisibility(View.VISIBLE);
            item_view.findViewById(R.id.upload).setVisibility(View.GONE);
            item_view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            DocumentDetails doc = new DocumentDetails();
            doc.uri = chosenImageUri;
            doc.status = DocumentStatus.SUBMITTED;
            // submittedBy records myTeam's id.
            doc.submittedBy = myTeam.getId();


            new createS3KeyTask(selectedFile, doc, item_view, 2, this).execute();

        } else item_view.findViewById(R.id.preview).setVisibility(View.GONE);


    }


    /**
     * Checks run in order and stop at the first failure. A role must be chosen; a role needing a
     * team needs one outside CAMP seasons, enforced only when myTeam's role is a coach or club
     * admin role; a first name is required; a player needs a date of birth when DOB is required.
     * Non-players pass from there, and players also need valid contacts.
     */
    @Override
    protected boolean valid() {
        if (role == null) {
            Toast.makeText(activity, "Role is required. Please select a role.", Toast.LENGTH_SHORT).show();
            findViewById(R.id.roleSpinner).requestFocus();
            return false;
        }
        // In a CAMP season this team check never blocks.
        if (Role.requireTeamRoles().contains(role) && !season.getType().equals(SeasonType.CAMP) && team == null) {

            if(Role.coachRolesWithClubAdmin().contains(myTeam.getRole())){
                Toast.makeText(activity, "Team is required. Please select a team.", Toast.LENGTH_SHORT).show();
                findViewById(R.id.teamSpinner).requestFocus();
                return false;
            }
        }

        if (Utilities.blank(((TextView) findViewById(R.id.first_name_edit_text)).getText())) {
            Toast.makeText(activity, "First name is required. Please enter a first name.", Toast.LENGTH_SHORT).show();
            findViewById(R.id.first_name_edit_text).requestFocus();
            return false;
        }


        if(requiredFields.contains(EligibilityField.DOB.name()) && role.equals(Role.PLAYER) && Utilities.blank(roster.getDob())) {
            Toast.makeText(activity, "Participant date of birth required.", Toast.LENGTH_SHORT).show();
            return false;
        }

        if(!role.equals(Role.PLAYER)){
            return true;
        }

        if (contactEditAdapter!= null) {
            return contactEditAdapter.valid();
        } else {
            return true;
        }

    }

    /**
     * Opens WaiverActivity with the e-document's title, text and id. SIGNED is true when the
     * roster already holds a signature for that id, and the result returns as EDOCUMENT.
     */
    private void goToEdoc(Edocument edoc) {

        Log.i(TAG, "edoc: " + edoc.geteDocumentId() + edoc.getId() + " " + edoc.getTitle() + " " + edoc.getText());
        Intent intent = new Intent(activity, WaiverActivity.class);
        intent.putExtra("TITLE", edoc.getTitle());
        intent.putExtra("TEXT", edoc.getText());
        intent.putExtra("ID", edoc.getId());
        if (roster.geteDocuments()!=null && !roster.geteDocuments().isEmpty()) {
            for (Edocument doc : roster.geteDocuments()
                 ) {
                if(edoc.getId()==doc.geteDocumentId()) {
                    Log.i(TAG, "edocument.getId()" + edoc.getId());
                    intent.putExtra("SIGNED", true);
                }
            }
        }


        startActivityForResult(intent, EDOCUMENT);
    }

    /**
     * No reaction to team changes on this screen.
     */
    @Override
    protected void teamsChanged() {

    }

    /**
     * Handles results from the child screens, and non-OK results return before the superclass sees
     * them. Card and background check results refetch the roster without a rebuild. Waiver and
     * e-document results upload the returned signature and show it at once. Picked files branch on
     * MIME type: PDFs under the limit and images are uploaded, other types are ignored. Camera
     * results are rotated and uploaded.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode){
            case PLAYER_CARD:
                Log.i(TAG, "returned from player card activity");

                setPlayerAndMyTeam(false);

                break;

            case BACKGROUND_CHECK:
                Log.i(TAG, "returned from background check");

                setPlayerAndMyTeam(false);

                break;

            case WAIVER:
                // The signature bytes are decoded, stored in the device image store for a URI and
                // uploaded under the waiver or code-of-conduct signature type; IS_WAIVER defaults
                // to true.
                if (!Utilities.blank(data.getByteArrayExtra("SIGNATURE"))) {

                    byte[] b = data.getByteArrayExtra("SIGNATURE");
                    Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                    Log.i(TAG, "bitmap byteCount: " + bmp.getByteCount());

                    DocumentDetails doc = new DocumentDetails();
                    doc.uri = getImageUri(activity, bmp);
                    doc.status = DocumentStatus.SUBMITTED;

                    boolean isWaiver = data.getBooleanExtra("IS_WAIVER", true);


                    if (isWaiver){
                        new createS3KeyTask(DocumentType.AGREED_TO_WAIVER_SIGNATURE.name(), doc, view, WAIVER, this).execute();
                    } else {
                        new createS3KeyTask(DocumentType.AGREED_TO_CODE_OF_CONDUCT_SIGNATURE.name(), doc, view, CODE_OF_CONDUCT, this).execute();
                    }




                    // The agreement time and participant are set on roster now and go to the
                    // server with the next save.
                    Long time = System.currentTimeMillis();
                    Log.i(TAG, "waiver time: " + time);

                    if (isWaiver){
                        roster.setAgreedToWaiverDate(time);
                        roster.setAgreedToWaiverParticipant(myTeam.getId());
                        Glide.with(activity).asBitmap().load(b).into((ImageView)view.findViewById(R.id.signature_bitmap));
                        view.findViewById(R.id.signature_frame).setVisibility(View.VISIBLE);
                        ((TextView)view.findViewById(R.id.signature)).setText(Html.fromHtml(makeWaiverSignaturePrintout()));
                    } else {
                        roster.setAgreedToCodeOfConductDate(time);
                        roster.setAgreedToCodeOfConductParticipant(myTeam.getId());
                        Glide.with(activity).asBitmap().load(b).into((ImageView)view.findViewById(R.id.code_of_conduct_signature_bitmap));
                        view.findViewById(R.id.code_of_conduct_signature_frame).setVisibility(View.VISIBLE);
                        ((TextView)view.findViewById(R.id.code_of_conduct_signature)).setText(Html.fromHtml(makeCodeOfConductSignaturePrintout()));
                    }
                }
                break;
            case EDOCUMENT:
                if (!Utilities.blank(data.getByteArrayExtra("SIGNATURE"))) {

                    byte[] b = data.getByteArrayExtra("SIGNATURE");
                    Bitmap bmp = BitmapFactory.decodeByteArray(b, 0, b.length);
                    Log.i(TAG, "bitmap byteCount: " + bmp.getByteCount());
                    // The ID extra is -1 when absent.
                    int documentId = data.getIntExtra("ID", -1);


                    Edocument edocument = new Edocument();
                    Long time = System.currentTimeMillis();
                    Log.i(TAG, "time: " + time);
                    edocument.setDateCreate(time);
                    edocument.seteDocumentId(documentId);
                    // myTeam's id is parsed as an int for the participant id, so it must be
                    // numeric here.
                    edocument.setParticipantId(Integer.parseInt(myTeam.getId()));

                    DocumentDetails documentDetails = new DocumentDetails();
                    documentDetails.uri = getImageUri(activity, bmp);
                    documentDetails.status = DocumentStatus.SUBMITTED;

                    new createS3KeyTask(edocument, DocumentType.E_DOCUMENT_SIGNATURE.name(), documentDetails, view,  EDOCUMENT, this).execute();



                    if (eDocsLinearLayout == null) {
                        eDocsLinearLayout = findViewById(R.id.eDocuments_linear_layout);
                    }


                    Log.i(TAG, "child count: " + eDocsLinearLayout.getChildCount());
                    // The row whose view id equals the document id shows the signature at once. A
                    // null child ends the whole handler, skipping super.
                    for (int j = 0; j < eDocsLinearLayout.getChildCount(); j++)   {
                        View v = eDocsLinearLayout.getChildAt(j);
                        if(v == null) {
                            Log.i(TAG, "null view");
                            return;
                        }
                        if (v.getId() == documentId) {
                            ImageView imageView = v.findViewById(R.id.signature_bitmap);
                            Glide.with(activity).asBitmap().load(b).into(imageView);
                            v.findViewById(R.id.signature_frame).setVisibility(View.VISIBLE);
                            ((TextView)v.findViewById(R.id.signature)).setText(Html.fromHtml(makeEdocumentSignaturePrintout(edocument, v)));
                        }
                    }

                }
                break;

            case SELECT_PICTURE:
                Log.i(TAG, "SELECT_PICTURE data: " + data.toString());
                Log.i(TAG, "SELECT_PICTURE data string: " + data.getDataString());
                Log.i(TAG, "SELECT_PICTURE Data: " + data.getData());
                chosenImageUri = data.getData();

                // The MIME type decides the path, and a PDF's size is read through the content
                // resolver.
                String mime = activity.getContentResolver().getType(chosenImageUri);

                Log.i(TAG, "mime: " + mime.toLowerCase());

                if (mime.toLowerCase().contains("pdf")){
                    Long realSize = Long.valueOf(getRealSizeFromUri(activity, chosenImageUri));

                    // Example: a 3,000,000-byte PDF is below 5,242,880 and is uploaded, while a
                    // 6,000,000-byte one shows the too-large dialog. sizeInMb divides as integers,
                    // so 3,000,000 bytes logs 2.0.
                    if (realSize < UPLOAD_FILE_SIZE_LIMIT) {

                    float sizeInMb = (realSize / (1024 * 1024) * 10) / 10;

                    Log.i(TAG, "getRealSizeFromUri: " + realSize );
                        Log.i(TAG, "humanReadableByteCount: " + humanReadableByteCount(realSize, false ));

                        Log.i(TAG, "sizeInMb: " + sizeInMb);

                    int documentSize = chosenImageUri.getPath().getBytes().length;


                    Log.i(TAG, "document size: " + documentSize);

                    Log.i(TAG, "mime contains document type");
                    setPDFIcon();

                    } else {
                        showFileTooLargeModal(view);
                    }

                } else if (mime.toLowerCase().contains("image")) {

                    // Images are rotated first; the rotated URI is what setIcon previews and
                    // uploads.
                    chosenImageUri = PhotoHelper.rotatePhoto(chosenImageUri, activity);
                    setIcon();
                }

                break;

            case TAKE_PICTURE:
                Log.i(TAG, "TAKE_PICTURE result. " + (cameraOutputUri==null ? "null" : cameraOutputUri.toString()));
                // The camera wrote to cameraOutputUri, which is rotated and then uploaded like a
                // picked image.
                chosenImageUri = PhotoHelper.rotatePhoto(cameraOutputUri, activity);
                setIcon();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reads the SIZE column of the first row for the URI and returns it as text; the cursor is
     * closed on every path.
     */
    private String getRealSizeFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = { MediaStore.Files.FileColumns.SIZE };
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
            cursor.moveToFirst();
            return cursor.getString(columnIndex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Unregisters from EventBus to match the register in onCreate.
     */
    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(this);
        super.onDestroy();
    }
}

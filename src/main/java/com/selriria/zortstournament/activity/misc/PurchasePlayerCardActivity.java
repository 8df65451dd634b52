/*
 * Runs the screen for buying, renewing, upgrading or editing a player or coach card, or for
 * replacing its age document; the MODE intent extra picks which. onCreate reads the intent extras
 * and prefills the form from the roster entry or the passed card. It then adds a card-type
 * selection fragment and a priority-review fragment, whose callbacks set the chosen tier, document
 * type and expedited fee and decide which of the continue, submit and update buttons shows. Each
 * document row uploads a photo or file through createS3KeyTask, which records it in
 * eligibilityDocuments and sets the photo and ageDoc flags that canUpdate checks. Paid flows
 * create a payment intent, show a confirmation fragment and a PaymentSheet, then resolve the
 * payment on the server; comped orders and updates post JSON directly, and onDestroy cancels an
 * intent that never completed.
 */
package com.selriria.zortstournament.activity.misc;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.activity.home.myTeam.roster.RosterEditActivity2;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.dao.RosterHelper;
import com.selriria.zortstournament.domain.Contact;
import com.selriria.zortstournament.domain.DocumentDetails;
import com.selriria.zortstournament.domain.Eligibility;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.PlayerCard;
import com.selriria.zortstournament.domain.PlayerCardExpeditedFee;
import com.selriria.zortstournament.domain.PlayerCardFee;
import com.selriria.zortstournament.domain.Roster;
import com.selriria.zortstournament.enums.BackgroundCheckStatus;
import com.selriria.zortstournament.enums.DocumentStatus;
import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.PlayerCardMode;
import com.selriria.zortstournament.enums.PlayerCardType;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.fragment.BackgroundCheckFragment;
import com.selriria.zortstournament.fragment.PriorityReviewFragment;
import com.selriria.zortstournament.fragment.SelectCoachCardTypeFragment;
import com.selriria.zortstournament.fragment.SelectPcTypeFragment;
import com.selriria.zortstournament.utility.FaceDetectionUtil;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.ImageToText;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.selriria.zortstournament.utility.VerifyInterface;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.mlkit.vision.common.InputImage;
import com.stripe.android.PaymentConfiguration;
import com.stripe.android.model.Token;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.PaymentSheetResult;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the listener for both card-type fragments, the priority review fragment and
 * ImageToText's verification results, so most state changes arrive through the callBack,
 * backgroundCheckCallback, onReviewSelection, onConditionsChecked and isVerified overrides.
 */
@SuppressWarnings("unchecked")
public class PurchasePlayerCardActivity extends ZortsBaseActivity implements SelectPcTypeFragment.SelectionListener, SelectCoachCardTypeFragment.SelectionListener, VerifyInterface, PriorityReviewFragment.PriorityReviewFragmentListener {
    /**
     * Built from the class's toString, so log lines are tagged with the word "class" followed by
     * the fully qualified class name.
     */
    private final String TAG = PurchasePlayerCardActivity.class.toString();
    /**
     * Request codes given to startActivityForResult by choosePhoto and takePhoto; onActivityResult
     * switches on them to tell a picked file from a camera capture.
     */
    private static final int SELECT_PICTURE = 1;
    private static final int TAKE_PICTURE = 2;
    /**
     * Holds the most recent text-recognition run on an age document; onActivityResult clears it
     * before each new file so an older run is no longer referenced.
     */
    private ImageToText imageToText;
    /**
     * Created near the end of onCreate with pattern "M/d/yy", which gives an unpadded month and
     * day and a two-digit year; only PostPaymentIntentTask uses it, to format the purchase date
     * shown after payment.
     */
    private SimpleDateFormat sdf1;
    private Date knownDate;
    /**
     * Date of birth in use. It is set by the picker listener or copied from the existing card's
     * dob, and gatherData converts it to epoch milliseconds without a null check, so it has to be
     * set before any code path reaches gatherData.
     */
    private LocalDate pickedDate;
    private Uri PDFUri;
    /**
     * Result returned to the caller. onCreate creates it with the existing card id, and the post
     * tasks overwrite "ID" with the id the server sends back before calling setResult.
     */
    private Intent resultIntent;
    /**
     * Content uri of the file the camera app writes into; takePhoto sets it and the TAKE_PICTURE
     * branch of onActivityResult reads it.
     */
    private Uri cameraOutputUri;
    /**
     * Uri of the most recently picked or captured file, replaced by the rotated copy for images;
     * setIcon and setPDFIcon read it when starting an upload.
     */
    private Uri chosenImageUri;
    private Activity activity;
    /**
     * Parsed from the MODE extra with valueOf, so the extra has to hold one of the PlayerCardMode
     * constant names. Nearly every branch in the activity (titles, buttons, payload fields, status
     * display) depends on it.
     */
    private PlayerCardMode mode;
    private String date;
    /**
     * Card tier chosen in the selection fragment; it stays null until callBack runs, and valid()
     * refuses to continue while it is null except in the two edit modes.
     */
    private PlayerCardType type;
    /**
     * Verification document type chosen with the tier; when there is no existing card, canUpdate
     * requires it before any purchase can proceed.
     */
    private DocumentType verificationDoc;
    /**
     * Parsed from the team's eligibility JSON without regard to role; only its photo-id
     * requirement is used, and that is passed on to SelectPcTypeFragment.
     */
    private Eligibility eligibility;
    /**
     * Enum name of the document row whose upload button was tapped last. It serves both as the
     * view tag that setIcon and setPDFIcon search for and as the DocumentType name that
     * createS3KeyTask parses; it is empty until a row is tapped.
     */
    private String selectedFile = "";
    private Roster roster;
    private MyTeam myTeam;
    private PlayerCard playerCard;
    private PlayerCardFee playerCardFee;
    private String feeJson;
    /**
     * 1024 * 1024 * 5.0 = 5,242,880 bytes, which is 5 MB; only PDF picks are checked against it,
     * images are not.
     */
    private final double UPLOAD_FILE_SIZE_LIMIT = 1024 * 1024 * 5.0;
    /**
     * Documents uploaded during this session. createS3KeyTask removes any entry of the same
     * DocumentType before adding, so the set holds at most one entry per type, and gatherData and
     * updatePlayerCard serialize from it.
     */
    private Set<DocumentDetails> eligibilityDocuments = new HashSet<>();
    /**
     * Filled in from the player and coach eligibility rules in onCreate and handed to the
     * selection fragments; both stay false when the team has no eligibility JSON or the screen was
     * opened with SETTINGS.
     */
    private boolean requiresPhotoId = false;
    private boolean requiresBackgroundCheck = false;
    private Eligibility coachEligibility;
    private LinearLayout ll;
    /**
     * Recreated by initPriorityReviewFragment each time that runs; resetExpeditedSpinner clears
     * its radio group when the card type changes.
     */
    private PriorityReviewFragment priorityReviewFragment;
    /**
     * Priority review option the user chose. It stays null when nothing is chosen or when the
     * choice matches the card's current priority processing, so only a new option adds expedited
     * fields to the payload and affects the buttons.
     */
    private PlayerCardExpeditedFee expeditedFee;
    private ArrayList<PlayerCardExpeditedFee> expeditedFees;
    /**
     * Set by the review fragment; valid() blocks continuing while it is false and a paid expedited
     * option (id above zero) is chosen.
     */
    private boolean isConditionsChecked = false;
    /**
     * Payment state: the sheet is built in onCreate, while the client secret and intent id come
     * back from FetchPaymentIntentTask and are later used by checkout, the resolve call and
     * onDestroy.
     */
    private PaymentSheet paymentSheet;
    private String paymentIntentClientSecret;
    PaymentSheet.CustomerConfiguration configuration;
    private String paymentIntentId;
    private Token token;
    /**
     * True once a photo is known to be present, either retained from the card or just uploaded;
     * canUpdate needs it together with ageDoc, and callBack resets both when the document rows are
     * rebuilt.
     */
    private boolean photo = false;
    private boolean ageDoc = false;
    /**
     * Whether the team's season comps player cards. In that case non-lifetime purchases use the
     * submit button and the comped endpoint instead of payment.
     */
    private boolean compPlayerCards = false;
    /**
     * Set only when the PaymentSheet reports Completed; onDestroy reads it to decide whether an
     * open payment intent still needs cancelling.
     */
    private boolean paymentSuccess = false;


    /**
     * Setup order matters: the roster and team are read before the mode switch because fillFields
     * and the fragments use them, and the button listeners are attached after the switch has
     * decided which of the three buttons is visible.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_player_card);
        activity = this;
        // The PaymentSheet is created here, in onCreate, and its results are delivered to
        // onPaymentSheetResult.
        paymentSheet = new PaymentSheet(this, this::onPaymentSheetResult);
        Intent i = getIntent();
        // With an ID extra, the roster entry held by the application object is used if one exists;
        // otherwise the entry is loaded by id through RosterHelper. Without the extra, roster
        // stays null and no fields are prefilled from it.
        String id = i.getStringExtra("ID");
        if (id != null) {
            Log.i(TAG, "intent id: " + id);
            if (((ZortsApp) getApplication()).getRoster() != null) {
                Log.i(TAG, "using full roster entry in zortsApp");
                roster = ((ZortsApp) getApplication()).getRoster();
            } else {
                RosterHelper rh = new RosterHelper(this);
                roster = rh.find(id);
            }
        } else {
            Log.i(TAG, "no intent id: ");
        }

        myTeam = ((ZortsApp) getApplication()).getMyTeam();

        // Removes any placeholder rows; document rows are added later by makeDocsUploadView,
        // either once a type is selected or directly in the edit modes.
        LinearLayout linearLayout = findViewById(R.id.documents_linear_layout);
        linearLayout.removeAllViews();
        // The existing card comes in as a JSON string. If parsing fails, the exception is printed
        // and playerCard stays null.
        if (i.hasExtra("PLAYER_CARD")) {
            JSONObject json;
            try {
                json = new JSONObject(i.getStringExtra("PLAYER_CARD"));
                playerCard = new PlayerCard(json);
                String json1 = new Gson().toJson(playerCard);
                Log.i(TAG, "playerCard: " + json1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Team-level rules apply only when a team is present and the screen was not opened from
        // settings. A comped season shows the submit button immediately instead of continue.
        if (myTeam != null && !getIntent().hasExtra("SETTINGS")) {
            compPlayerCards = myTeam.getSeason().isCompPlayerCards();
            if (compPlayerCards) {
                showSubmitButton();
            }
            Log.i(TAG, "compPlayerCards: " + compPlayerCards);
            // A null or blank coach eligibility JSON leaves coachEligibility null and
            // requiresBackgroundCheck false.
            if (!(myTeam.getCoachEligibilityJson() == null || Utilities.blank(myTeam.getCoachEligibilityJson()))) {
                coachEligibility = new Eligibility(myTeam.getCoachEligibilityJson());
                requiresBackgroundCheck = coachEligibility.requiresBackgroundCheck();
            }
            if (!(myTeam.getEligibilityJsonIgnoringRole(this) == null || Utilities.blank(myTeam.getEligibilityJsonIgnoringRole(this)))) {
                eligibility = new Eligibility(myTeam.getEligibilityJsonIgnoringRole(this));
                requiresPhotoId = eligibility.requiresPhotoId();
            }
        }

        mode = PlayerCardMode.valueOf(i.getStringExtra("MODE"));
        // Parsed here for gatherData's transientFee field; makePurchaseView parses the same extra
        // again.
        if (i.hasExtra("FEE")) {
            feeJson = i.getStringExtra("FEE");
            playerCardFee = new PlayerCardFee(feeJson);
        }
        Log.i(TAG, "PlayerCardMode: " + mode);
        // PURCHASE modes prefill from the roster and build the type selector. RENEW modes show the
        // card read-only while still filling the hidden edit texts. UPGRADE and UPDATE_AGE_DOC
        // pass the card's current type and document to SelectPcTypeFragment. EDIT modes build the
        // document rows straight from the card's age document type.
        switch (mode) {
            case PURCHASE:
                showInfoModal();
                if (roster != null) {
                    fillFields();
                }
                makePurchaseView();
                break;
            case PURCHASE_COACH:
                setTitle("Purchase Coach Card");
                TextView coachRole = findViewById(R.id.role_type_title);
                coachRole.setText("Coach");
                showInfoModal();
                if (roster != null) {
                    fillFields();
                }
                makePurchaseView();
                break;
            case RENEW:
                setTitle("Renew Player Card");
                // Clearing the photo means makeDocsUploadView never marks it present, so canUpdate
                // stays false until a new photo is uploaded for the renewal.
                playerCard.setPhoto(null);
                makePurchaseView();
                setViewOnlyFields();
                if (playerCard != null) {
                    // Lifetime renewals use the submit button, which posts a comped order instead
                    // of going to payment.
                    if (playerCard.getType().equals(PlayerCardType.LIFETIME)) {
                        showSubmitButton();
                    }
                    // These edit texts were hidden by setViewOnlyFields but still get values,
                    // because updateFieldsValid and gatherFields read them from the edit texts.
                    if (!(Utilities.blank(playerCard.getFirstName()))) {
                        EditText firstNameEditText = findViewById(R.id.first_name_edit_text);
                        firstNameEditText.setText(playerCard.getFirstName());
                    }
                    if (!(Utilities.blank(playerCard.getMiddleName()))) {
                        EditText middleNameEditText = findViewById(R.id.middle_name_edit_text);
                        middleNameEditText.setText(playerCard.getMiddleName());
                    }
                    if (!(Utilities.blank(playerCard.getLastName()))) {
                        EditText lastNameEditText = findViewById(R.id.last_name_edit_text);
                        lastNameEditText.setText(playerCard.getLastName());
                    }
                    Log.i(TAG, "playerCard.getDob: " + playerCard.getDob());
                    if (!(Utilities.blank(playerCard.getDob()))) {
                        // Formatted with the locale's short style; valid() later checks only that
                        // this text is not blank, while pickedDate holds the value actually sent.
                        String date_ = playerCard.getDob().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
                        Log.i(TAG, "formatted date: " + date_);
                        ((TextView) findViewById(R.id.pickedDate)).setText(date_);
                        pickedDate = playerCard.getDob();
                    }
                    if (!(Utilities.blank(playerCard.getParentFirstName()))) {
                        EditText parentFirstNameEditText = findViewById(R.id.parent_first_name_edit_text);
                        parentFirstNameEditText.setText(playerCard.getParentFirstName());
                    }
                    if (!(Utilities.blank(playerCard.getParentLastName()))) {
                        EditText parentLastNameEditText = findViewById(R.id.parent_last_name_edit_text);
                        parentLastNameEditText.setText(playerCard.getParentLastName());
                    }
                    if (!(Utilities.blank(playerCard.getParentEmail()))) {
                        EditText emailEditText = findViewById(R.id.email_edit_text);
                        emailEditText.setText(playerCard.getParentEmail());
                    }
                    if (!(Utilities.blank(playerCard.getParentPhone()))) {
                        EditText phoneEditText = findViewById(R.id.phone_edit_text);
                        phoneEditText.setText(playerCard.getParentPhone());
                    }
                }
                break;
            case RENEW_COACH:
                setTitle("Renew Coach Card");
                TextView coachRole2 = findViewById(R.id.role_type_title);
                coachRole2.setText("Coach");
                playerCard.setPhoto(null);
                makePurchaseView();
                setViewOnlyFields();
                if (playerCard != null) {
                    if (!(Utilities.blank(playerCard.getFirstName()))) {
                        EditText firstNameEditText = findViewById(R.id.first_name_edit_text);
                        firstNameEditText.setText(playerCard.getFirstName());
                    }
                    if (!(Utilities.blank(playerCard.getMiddleName()))) {
                        EditText middleNameEditText = findViewById(R.id.middle_name_edit_text);
                        middleNameEditText.setText(playerCard.getMiddleName());
                    }
                    if (!(Utilities.blank(playerCard.getLastName()))) {
                        EditText lastNameEditText = findViewById(R.id.last_name_edit_text);
                        lastNameEditText.setText(playerCard.getLastName());
                    }
                    Log.i(TAG, "playerCard.getDob: " + playerCard.getDob());
                    if (!(Utilities.blank(playerCard.getDob()))) {
                        String date_ = playerCard.getDob().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
                        Log.i(TAG, "formatted date: " + date_);
                        ((TextView) findViewById(R.id.pickedDate)).setText(date_);
                        pickedDate = playerCard.getDob();
                    }
                    if (!(Utilities.blank(playerCard.getParentFirstName()))) {
                        EditText parentFirstNameEditText = findViewById(R.id.parent_first_name_edit_text);
                        parentFirstNameEditText.setText(playerCard.getParentFirstName());
                    }
                    if (!(Utilities.blank(playerCard.getParentLastName()))) {
                        EditText parentLastNameEditText = findViewById(R.id.parent_last_name_edit_text);
                        parentLastNameEditText.setText(playerCard.getParentLastName());
                    }
                    if (!(Utilities.blank(playerCard.getParentEmail()))) {
                        EditText emailEditText = findViewById(R.id.email_edit_text);
                        emailEditText.setText(playerCard.getParentEmail());
                    }
                    if (!(Utilities.blank(playerCard.getParentPhone()))) {
                        EditText phoneEditText = findViewById(R.id.phone_edit_text);
                        phoneEditText.setText(playerCard.getParentPhone());
                    }
                }
                break;
            case UPGRADE:
                setTitle("Upgrade Player Card");
                // Upgrades open the type selector preset with the card's current tier and age
                // document, and the name and contact fields stay editable.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, SelectPcTypeFragment.newInstance(feeJson, playerCard.getType(), playerCard.getAgeDocumentType(), PlayerCardMode.UPGRADE, requiresPhotoId, compPlayerCards)).commit();
                setEditFields();
                initPriorityReviewFragment();
                break;
            case EDIT:
                setTitle("Edit Player Card");
                // Edit modes skip the type selector and build rows for the photo and the card's
                // existing age document type, so playerCard must be set in these modes.
                makeDocsUploadView();
                showUpdateButton();
                setEditFields();
                initPriorityReviewFragment();
                break;
            case EDIT_COACH:
                setTitle("Edit Coach Card");
                TextView coachRole3 = findViewById(R.id.role_type_title);
                coachRole3.setText("Coach");
                makeDocsUploadView();
                showUpdateButton();
                setEditFields();
                initPriorityReviewFragment();
                break;
            case UPDATE_AGE_DOC:
                setTitle("Update Age Document");
                // Replacing the age document reuses the type selector with the current tier;
                // setViewOnlyFields then swaps the continue button for update.
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, SelectPcTypeFragment.newInstance(feeJson, playerCard.getType(), playerCard.getAgeDocumentType(), PlayerCardMode.UPDATE_AGE_DOC, requiresPhotoId, compPlayerCards)).commit();
                setViewOnlyFields();
                initPriorityReviewFragment();
                break;
            default:
                break;
        }

        sdf1 = new SimpleDateFormat("M/d/yy", Locale.getDefault());

        // DatePicker and Calendar count months from 0 while LocalDate counts from 1, hence month +
        // 1: picking January gives month 0, which becomes LocalDate.of(year, 1, day).
        DatePickerDialog.OnDateSetListener odsl = (view, year, month, day) -> {
            Calendar c = Calendar.getInstance();
            c.set(year, month, day);
            knownDate = c.getTime();
            LocalDate localDate = LocalDate.of(year, month + 1, day);
            pickedDate = localDate;
            String date = localDate.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
            TextView tv = findViewById(R.id.pickedDate);
            tv.setText(date);
        };
        // The picker opens on the roster's dob if there is one, otherwise on the already picked
        // date (converted back to a 0-based month), otherwise on today; the max date keeps future
        // birth dates out.
        findViewById(R.id.selectDate).setOnClickListener(view -> {
            Calendar c = Calendar.getInstance();
            if (roster != null && !Utilities.blank(roster.getDob())) {
                c.setTime(roster.getDob());
            } else if (pickedDate != null) {
                c.set(pickedDate.getYear(), pickedDate.getMonthValue() - 1, pickedDate.getDayOfMonth());
            } else
                c.setTime(c.getTime());
            int day = c.get(Calendar.DAY_OF_MONTH);
            int month = c.get(Calendar.MONTH);
            int year = c.get(Calendar.YEAR);
            DatePickerDialog dialog = new DatePickerDialog(activity, odsl, year, month, day);
            dialog.getDatePicker().setMaxDate(new Date().getTime());
            dialog.show();
        });

        // Continue is the paid path: form validation, then the document check, then the
        // confirmation fragment, which also starts the payment intent request.
        View continueButton = findViewById(R.id.continue_button);
        continueButton.setOnClickListener(view -> {
            if (valid()) {
                if (canUpdate()) {
                    startPlayerCardConfirmPurchaseDialog();
                } else {
                    Toast.makeText(activity, R.string.DOCS_MUST_BE_UPLOADED, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Update skips valid(); updatePlayerCard runs updateFieldsValid itself, and only in the
        // two edit modes.
        View updateButton = findViewById(R.id.update_button);
        updateButton.setOnClickListener(view -> {
            if (canUpdate()) {
                updatePlayerCard();
            } else {
                Toast.makeText(activity, R.string.DOCS_MUST_BE_UPLOADED, Toast.LENGTH_LONG).show();
            }
        });

        // Submit is the comped path: it goes through the same checks as continue but posts the
        // order directly, with no payment.
        View submitButton = findViewById(R.id.submit_button);
        submitButton.setOnClickListener(view -> {
            if (valid()) {
                if (canUpdate()) {
                    submitCompedOrder();
                } else {
                    Toast.makeText(activity, R.string.DOCS_MUST_BE_UPLOADED, Toast.LENGTH_LONG).show();
                }
            }
        });

        // Created after the mode switch, so it carries the id of the card that was passed in; the
        // post tasks replace it with the id the server returns.
        resultIntent = new Intent();
        if (playerCard != null) {
            resultIntent.putExtra("ID", playerCard.getId());
        }

        // Gives initial focus to the container layout instead of the first edit text.
        View layout = findViewById(R.id.linear_layout);
        layout.requestFocus();

    }

    /**
     * Builds the purchase or renewal selector from the FEE extra. A blank fee finishes the
     * activity, because the selection fragments need fee data. In a comped season a purchase shows
     * the comp banner, with coach wording for coach cards.
     */
    private void makePurchaseView() {
        String fee1 = getIntent().getStringExtra("FEE");
        Log.i(TAG, "fee: " + fee1);
        if(!Utilities.blank(fee1)) {
            playerCardFee = new PlayerCardFee(fee1);
            if (compPlayerCards && (mode.equals(PlayerCardMode.PURCHASE) || mode.equals(PlayerCardMode.PURCHASE_COACH))) {
                findViewById(R.id.compPlayerCards).setVisibility(View.VISIBLE);
                if (mode.equals(PlayerCardMode.PURCHASE_COACH)) {
                    ((TextView) findViewById(R.id.comp_text)).setText(R.string.comp_coach_card);
                }
            }
            // Called before the selector is added, so the review fragment exists by the time
            // callBack runs resetExpeditedSpinner.
            initPriorityReviewFragment();
            Log.i(TAG, "enum values: " + PlayerCardType.values().toString());
            // Coach modes get the coach selector with the background check flag. A renewal passes
            // the card's current type and document so the selector starts from them, and other
            // modes add nothing here.
            switch (mode) {
                case PURCHASE_COACH:
                case RENEW_COACH:
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, SelectCoachCardTypeFragment.newInstance(getIntent().getStringExtra("FEE"), mode, requiresBackgroundCheck, compPlayerCards)).commit();
                    break;
                case PURCHASE:
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, SelectPcTypeFragment.newInstance(getIntent().getStringExtra("FEE"), mode, requiresPhotoId, compPlayerCards)).commit();
                    break;
                case RENEW:
                    getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, SelectPcTypeFragment.newInstance(getIntent().getStringExtra("FEE"), playerCard.getType(), playerCard.getAgeDocumentType(), mode, requiresPhotoId, compPlayerCards)).commit();
                    break;
                default:
                    break;
            }
        } else {
            activity.finish();
        }
    }

    /**
     * Runs only when the review fragment was created from an EXPEDITED_FEE extra. It clears the
     * chosen option, and in edit modes shows the update button again, because a paid option would
     * have switched to continue.
     */
    private void resetExpeditedSpinner() {
        if (getIntent().hasExtra("EXPEDITED_FEE")) {
            priorityReviewFragment.resetRadioGroup();
            expeditedFee = null;
            if (mode.equals(PlayerCardMode.EDIT) || mode.equals(PlayerCardMode.EDIT_COACH)) {
                showUpdateButton();
            }
        }
    }

    /**
     * Both the photo and the age document have to be marked present. Without an existing card a
     * verification document type must also have been chosen. For example, a new purchase with both
     * uploads but no selection returns false.
     */
    private boolean canUpdate() {
        Log.i(TAG, "photo: " + photo+ " agedoc1: " + ageDoc);
        if (playerCard != null)
        { if(photo)
            { if (ageDoc ) {
                    return true;
            }
                else { return false;}
            }
            else { return false; }
        } else if (verificationDoc != null &&
                (photo) && (ageDoc))
            {
                return true;
        }
        return false;
    }

    /**
     * Starts text recognition on an age document with the known birth date and the names. Blank
     * name fields fall back to the existing card's names. The activity is passed as the
     * VerifyInterface listener, so results come back through isVerified.
     */
    private void validateAgeDocument(DocumentDetails details, Date knownDate) {
        Log.i(TAG, "validateAgeDocument");
        String first = ((EditText) findViewById(R.id.first_name_edit_text)).getText().toString();
        String last = ((EditText) findViewById(R.id.last_name_edit_text)).getText().toString();
        if (Utilities.blank(first)) {
            if (playerCard != null) {
                first = playerCard.getFirstName();
            }
        }
        if (Utilities.blank(last)) {
            if (playerCard != null) {
                last = playerCard.getLastName();
            }
        }
        imageToText = new ImageToText(details.document, details.uri, this, knownDate, first, last, this, findViewById(R.id.parent), false);
        imageToText.processImage();
    }

    /**
     * Runs recognition without a date or names and with the last flag set, right after an age
     * document upload, as opposed to validateAgeDocument, which gatherData triggers with the
     * expected date and names.
     */
    private void ageDocumentLegible(DocumentDetails details) {
        Log.i(TAG, "ageDocumentLegible");
        Log.i(TAG, "age doc uri: " + details.uri);
        imageToText = new ImageToText(details.document, details.uri, this, null, null, null, this, findViewById(R.id.parent), true);
        imageToText.processImage();
    }

    /**
     * Loads the uploaded file as an ML Kit InputImage and runs face detection on it; if the file
     * can't be read, it returns without detecting.
     */
    private void photoLegible(DocumentDetails details) {
        Log.i(TAG, "photoLegible");
        Log.i(TAG, "doc uri: " + details.uri);
        InputImage image;
        try {
            image = InputImage.fromFilePath(this, details.uri);
            Log.i(TAG, "successful input image");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        new FaceDetectionUtil().detectFaces(image);

    }

    /**
     * Shorthand that builds the document rows from the existing card's age document type, so
     * playerCard must not be null.
     */
    private void makeDocsUploadView() {
        Log.i(TAG, "age document: " + playerCard.getAgeDocumentType().printOut);
        makeDocsUploadView(playerCard.getAgeDocumentType());
    }

    /**
     * Rebuilds exactly two rows, one for the photo and one for the verification document. Each row
     * is tagged with its DocumentType name so later lookups by selectedFile find it. Rows for
     * documents the card already has are shown as present and set the photo or ageDoc flag.
     */
    private void makeDocsUploadView(DocumentType verificationDoc) {
        ll = findViewById(R.id.documents_linear_layout);
        ll.removeAllViews();
        ll.setVisibility(View.VISIBLE);
        List<DocumentType> eligibilityDocumentsStrings = new ArrayList<>();
        eligibilityDocumentsStrings.add(DocumentType.PHOTO);
        eligibilityDocumentsStrings.add(verificationDoc);
        Log.i(TAG, "docs: " + eligibilityDocumentsStrings.toString());
        for (DocumentType item : eligibilityDocumentsStrings) {
            final View docView = LayoutInflater.from(this).inflate(R.layout.doc_upload, ll, false);
            ((TextView) docView.findViewById(R.id.doc_name)).setText(item.printOut);
            docView.setTag(item.name());
            docView.findViewById(R.id.doc_asterisk).setVisibility(View.VISIBLE);
            docView.findViewById(R.id.upload).setVisibility(View.VISIBLE);
            docView.findViewById(R.id.delete).setVisibility(View.GONE);
            // The tag is read at click time, so selectedFile names the row the user tapped before
            // the camera or picker opens.
            docView.findViewById(R.id.upload).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedFile = docView.getTag().toString();
                    showPopup(view);
                }
            });
            Log.i(TAG, "eligibilityDocumentsStrings: " + eligibilityDocumentsStrings.toString());
            Log.i(TAG, "item: " + item);

            // A photo already on the card counts as present, and its details, uri included, go
            // straight to setItemIcon.
            if (playerCard != null && playerCard.getPhoto() != null && item.equals(DocumentType.PHOTO)) {
                photo = true;
                    Log.i(TAG, "showing progress and hiding upload for : " + item);
                    setItemIcon(docView, playerCard.getPhoto());
            }

            // An existing age document is kept only if it is the same type, has a server id, and
            // is not a rejected document during RENEW or UPGRADE. For example, a REJECTED document
            // in EDIT mode is kept, while in RENEW it is dropped and ageDoc stays false, so a new
            // upload is required.
            if (playerCard != null && playerCard.getAgeDocumentType() != null && playerCard.getAgeDocumentType().equals(item)) {
                DocumentDetails details = playerCard.getAgeDoc();
                if (details != null) {
                    if (details.document != null) {
                        if (!Utilities.blank(details.id) && details.document.equals(item)) {
                            if (!(mode.equals(PlayerCardMode.RENEW) || mode.equals(PlayerCardMode.UPGRADE)) || !details.status.equals(DocumentStatus.REJECTED)) {
                                ageDoc = true;
                                    Log.i(TAG, "showing progress and hiding upload for : " + item);
                                // The stored document has only an S3 key, so a temporary uri is
                                // fetched in the background before the preview can load.
                                new getTemporaryURLTask(details, docView).execute();
                                } else {
                                    Log.i(TAG, "not retaining doc: " + item + " because doc status is rejected");
                            }
                        }
                    }
                }
            }
            // When only the age document is being replaced, the photo row stays visible but cannot
            // be uploaded to.
            if (item.equals(DocumentType.PHOTO)) {
                if (mode.equals(PlayerCardMode.UPDATE_AGE_DOC)) {
                    docView.findViewById(R.id.upload).setVisibility(View.GONE);
                }
                ((TextView) docView.findViewById(R.id.disclaimer)).setText(R.string.photo_disclaimer);
            } else {
                ((TextView) docView.findViewById(R.id.disclaimer)).setText(R.string.age_doc_disclaimer);
            }
            ll.addView(docView);
        }
    }

    /**
     * Resolves a readable uri for a stored document's S3 key off the main thread. The row shows
     * progress and hides its upload button while the request runs.
     */
    class getTemporaryURLTask extends AsyncTask<Void, Void, String> {
        DocumentDetails documentDetails;
        View view;

        getTemporaryURLTask(DocumentDetails details, View view) {
            this.documentDetails = details;
            this.view = view;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            view.findViewById(R.id.upload).setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                // Uses the bucket name from resources and the document's key, and writes the
                // result back into the same DocumentDetails object, which setItemIcon then loads.
                documentDetails.uri = Uri.parse(PhotoHelper.getEncryptedURI(activity, activity.getString(R.string.S3_BUCKET_NAME), documentDetails.key));
                Log.i(TAG, "added: " + documentDetails.document.name() + " with uri: " + documentDetails.uri.toString());
                return "success";
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "fail";
        }

        @Override
        protected void onPostExecute(String result) {
            // Only success refreshes the row; on failure the progress indicator stays up and the
            // upload button stays hidden.
            if (result.equals("success")) {
                view.findViewById(R.id.upload).setVisibility(View.VISIBLE);
                setItemIcon(view, documentDetails);
            }
        }
    }

    /**
     * Called by the selection fragments when a tier and document are chosen. It clears any
     * expedited choice and both presence flags, because makeDocsUploadView below rebuilds the rows
     * and marks again only what the card still holds. Buttons in purchase modes: in a comped
     * season a non-lifetime tier with no paid review shows submit; a lifetime tier or a non-comped
     * season shows continue.
     */
    @Override
    public void callBack(PlayerCardType tier, DocumentType verificationDoc, String price) {
        Log.i(TAG, "callBack tier: " + tier + " price: " + price + " verificationDoc: " + verificationDoc.name);
        resetExpeditedSpinner();
        this.photo = false;
        this.ageDoc = false;
        this.type = tier;
        this.verificationDoc = verificationDoc;
        if(playerCard != null) {
            // The card object is changed in place, so updatePlayerCard and the later document
            // checks use the newly chosen type.
            playerCard.setAgeDocumentType(verificationDoc);
            playerCard.setType(tier);
        }
        if (mode.equals(PlayerCardMode.PURCHASE) || mode.equals(PlayerCardMode.PURCHASE_COACH)) {
            if (!compPlayerCards || tier.equals(PlayerCardType.LIFETIME) || expeditedFee != null) {
                showContinueButton();
            } else {
                showSubmitButton();
            }
        }
        Log.i(TAG, "price: " + price + " verificationDoc: " + verificationDoc.name);
        makeDocsUploadView(verificationDoc);
    }

    /**
     * Shows the background check fragment when the box is checked, passing the roster's check
     * status (NONE if unknown), the roster id or null, and the card id or -1. Unchecking detaches
     * and removes whatever fragment sits in that container.
     */
    @Override
    public void backgroundCheckCallback(boolean isCheckBoxChecked) {
        Log.i(TAG, "coach card callBack: isBackgroundCheckboxChecked" + isCheckBoxChecked);
        Log.i(TAG, playerCard == null ? "null PC" : ("cardId: "+ playerCard.getId()));
        int cardId = playerCard == null?
                -1:
                playerCard.getId();
        BackgroundCheckStatus status = roster == null || roster.getBackgroundCheckStatus() == null?
                BackgroundCheckStatus.NONE :
                roster.getBackgroundCheckStatus();
        if (isCheckBoxChecked) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.background_check_fragment_container, BackgroundCheckFragment.newInstance(status, roster == null ? null : roster.getId(), requiresBackgroundCheck, cardId))
                    .commit();
        } else {
            Fragment backgroundFragment = getSupportFragmentManager().findFragmentById(R.id.background_check_fragment_container);
            getSupportFragmentManager()
                    .beginTransaction()
                    .detach(backgroundFragment)
                    .remove(backgroundFragment)
                    .commit();
        }
    }

    /**
     * A choice counts as new only if it differs from the card's current priority processing in
     * both id and hours; a match on either one sets the field to null. The buttons, though, follow
     * the fee of the option passed in: zero shows the mode's non-payment button, any other fee
     * shows continue.
     */
    @Override
    public void onReviewSelection(PlayerCardExpeditedFee expeditedFee) {
        Log.i(TAG, "Review type cost: " + expeditedFee.getFee());
        if(playerCard != null) {
            if (playerCard.getPriorityProcessingId() == expeditedFee.getId() || playerCard.getPriorityProcessingHours() == expeditedFee.getHours()) {
                this.expeditedFee = null;
            } else {
                this.expeditedFee = expeditedFee;
            }
        } else {
            this.expeditedFee = expeditedFee;
        }
        // BigDecimal.equals also compares scale, so only a zero with scale 0 takes the free branch
        // here.
        if(expeditedFee.getFee().equals(BigDecimal.valueOf(0L))){
            if(mode.equals(PlayerCardMode.EDIT) || mode.equals(PlayerCardMode.EDIT_COACH)) {
                showUpdateButton();
            } else if (mode.equals(PlayerCardMode.RENEW)) {
                if(playerCard != null) {
                    if(playerCard.getType().equals(PlayerCardType.LIFETIME)) {
                        showSubmitButton();
                    }
                }
            } else if (mode.equals(PlayerCardMode.UPDATE_AGE_DOC)) {
                showUpdateButton();
            } else if (compPlayerCards && (mode.equals(PlayerCardMode.PURCHASE) || mode.equals(PlayerCardMode.PURCHASE_COACH))) {
                showSubmitButton();
            }
        } else  {
            showContinueButton();
        }
    }

    @Override
    public void onConditionsChecked(boolean isConditionsChecked) {
        Log.i(TAG, "onConditionsChecked: " + isConditionsChecked);
        this.isConditionsChecked = isConditionsChecked;
    }

    /**
     * Loads a document's preview with Glide. Callers include background tasks that can finish
     * after the activity is gone, so it returns early once the activity is destroyed.
     */
    private void setItemIcon(View view, DocumentDetails doc) {
        if (activity.isDestroyed()) {
            return;
        }
        if (doc.uri != null) {
            view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            Log.i(TAG, "uri: " + doc.uri);

            Glide.with(this).load(doc.uri).into((ImageView) view.findViewById(R.id.preview));
            view.findViewById(R.id.previewLayout).setVisibility(View.VISIBLE);
            view.findViewById(R.id.progress).setVisibility(View.GONE);
            // The review status label appears only when there is a status and the mode is not a
            // renewal or upgrade. While replacing an age document only the photo row shows it, and
            // an ACCEPTED document also hides its upload button.
            if (!doc.status.equals(DocumentStatus.NONE) && !mode.equals(PlayerCardMode.RENEW) && !mode.equals(PlayerCardMode.RENEW_COACH) && !mode.equals(PlayerCardMode.UPGRADE)) {
                if (!doc.document.equals(DocumentType.PHOTO) && mode.equals(PlayerCardMode.UPDATE_AGE_DOC)) {
                    return;
                }
                ((TextView) view.findViewById(R.id.status)).setText(doc.status.name());
                ((TextView) view.findViewById(R.id.status)).setTextColor(DocumentStatus.colorMap(activity).get(doc.status).intValue());
                view.findViewById(R.id.status).setVisibility(View.VISIBLE);
                if (doc.status.equals(DocumentStatus.ACCEPTED)) {
                    view.findViewById(R.id.upload).setVisibility(View.GONE);
                }
            }
            // A reviewer note is shown only for rejected documents.
            if (!Utilities.blank(doc.note) && doc.status.equals(DocumentStatus.REJECTED)) {
                ((TextView) view.findViewById(R.id.note)).setText(doc.note);
                view.findViewById(R.id.note).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.note).setVisibility(View.GONE);
            }
        } else {
            Log.i(TAG, "uri: null");
        }
    }

    /**
     * The three action buttons are mutually exclusive; each of these helpers shows one and hides
     * the other two.
     */
    private void showUpdateButton() {
        findViewById(R.id.update_button).setVisibility(View.VISIBLE);
        findViewById(R.id.submit_button).setVisibility(View.GONE);
        findViewById(R.id.continue_button).setVisibility(View.GONE);
    }

    private void showContinueButton() {
        findViewById(R.id.continue_button).setVisibility(View.VISIBLE);
        findViewById(R.id.submit_button).setVisibility(View.GONE);
        findViewById(R.id.update_button).setVisibility(View.GONE);
    }

    private void showSubmitButton() {
        findViewById(R.id.submit_button).setVisibility(View.VISIBLE);
        findViewById(R.id.continue_button).setVisibility(View.GONE);
        findViewById(R.id.update_button).setVisibility(View.GONE);
    }

    /**
     * Fills the editable fields from the card. Blank card values leave the field as it was, and a
     * card with no phone hides the phone row.
     */
    private void setEditFields() {
        if (!(Utilities.blank(playerCard.getFirstName()))) {
            TextView firstNameEditText = findViewById(R.id.first_name_edit_text);
            firstNameEditText.setText(playerCard.getFirstName());
        }
        if (!(Utilities.blank(playerCard.getMiddleName()))) {
            TextView middleNameEditText = findViewById(R.id.middle_name_edit_text);
            middleNameEditText.setText(playerCard.getMiddleName());
        }
        if (!(Utilities.blank(playerCard.getLastName()))) {
            TextView lastNameEditText = findViewById(R.id.last_name_edit_text);
            lastNameEditText.setText(playerCard.getLastName());
        }
        Log.i(TAG, "playerCard.getDob: " + playerCard.getDob());
        if (!(Utilities.blank(playerCard.getDob()))) {
            String date_ = playerCard.getDob().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
            Log.i(TAG, "formatted date: " + date_);
            ((TextView) findViewById(R.id.pickedDate)).setText(date_);
            pickedDate = playerCard.getDob();
        }
        if (!(Utilities.blank(playerCard.getParentFirstName()))) {
            TextView parentFirstNameEditText = findViewById(R.id.parent_first_name_edit_text);
            parentFirstNameEditText.setText(playerCard.getParentFirstName());
        }
        if (!(Utilities.blank(playerCard.getParentLastName()))) {
            TextView parentLastNameEditText = findViewById(R.id.parent_last_name_edit_text);
            parentLastNameEditText.setText(playerCard.getParentLastName());
        }
        if (!(Utilities.blank(playerCard.getParentEmail()))) {
            TextView emailEditText = findViewById(R.id.email_edit_text);
            emailEditText.setText(playerCard.getParentEmail());
        }
        if (!(Utilities.blank(playerCard.getParentPhone()))) {
            TextView phoneEditText = findViewById(R.id.phone_edit_text);
            phoneEditText.setText(playerCard.getParentPhone());
        } else {
            findViewById(R.id.PHONE).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the edit texts and required-field asterisks and shows the card's values in text views.
     * The date button becomes INVISIBLE rather than GONE, so the row keeps its layout.
     */
    private void setViewOnlyFields() {
        findViewById(R.id.first_name_edit_text).setVisibility(View.GONE);
        findViewById(R.id.FIRST_NAME_ASTERISK).setVisibility(View.GONE);
        findViewById(R.id.middle_name_edit_text).setVisibility(View.GONE);
        findViewById(R.id.last_name_edit_text).setVisibility(View.GONE);
        findViewById(R.id.LAST_NAME_ASTERISK).setVisibility(View.GONE);
        findViewById(R.id.selectDate).setVisibility(View.INVISIBLE);
        findViewById(R.id.DOB_ASTERISK).setVisibility(View.GONE);
        findViewById(R.id.parent_first_name_edit_text).setVisibility(View.GONE);
        findViewById(R.id.PARENT_FIRST_NAME_ASTERISK).setVisibility(View.GONE);
        findViewById(R.id.PARENT_LAST_NAME_ASTERISK).setVisibility(View.GONE);
        findViewById(R.id.EMAIL_ASTERISK).setVisibility(View.GONE);
        findViewById(R.id.PHONE_ASTERISK).setVisibility(View.GONE);
        findViewById(R.id.parent_last_name_edit_text).setVisibility(View.GONE);
        findViewById(R.id.email_edit_text).setVisibility(View.GONE);
        findViewById(R.id.phone_edit_text).setVisibility(View.GONE);
        if (mode.equals(PlayerCardMode.UPDATE_AGE_DOC)) {
            findViewById(R.id.continue_button).setVisibility(View.GONE);
            findViewById(R.id.update_button).setVisibility(View.VISIBLE);
        }
        if (!(Utilities.blank(playerCard.getFirstName()))) {
            TextView firstNameTextView = findViewById(R.id.first_name_text_view);
            firstNameTextView.setText(playerCard.getFirstName());
            findViewById(R.id.first_name_text_view).setVisibility(View.VISIBLE);
        }
        if (!(Utilities.blank(playerCard.getMiddleName()))) {
            TextView middleNameTextView = findViewById(R.id.middle_name_text_view);
            middleNameTextView.setText(playerCard.getMiddleName());
            findViewById(R.id.middle_name_text_view).setVisibility(View.VISIBLE);
        } else {
            // A blank middle name hides its whole row instead of showing an empty label.
            findViewById(R.id.MIDDLE_NAME).setVisibility(View.GONE);
        }
        if (!(Utilities.blank(playerCard.getLastName()))) {
            TextView lastNameTextView = findViewById(R.id.last_name_text_view);
            lastNameTextView.setText(playerCard.getLastName());
            findViewById(R.id.last_name_text_view).setVisibility(View.VISIBLE);
        }
        Log.i(TAG, "playerCard.getDob: " + playerCard.getDob());
        if (!(Utilities.blank(playerCard.getDob()))) {
            String date_ = playerCard.getDob().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
            Log.i(TAG, "formatted date: " + date_);
            ((TextView) findViewById(R.id.pickedDate)).setText(date_);
            pickedDate = playerCard.getDob();
        }
        if (!(Utilities.blank(playerCard.getParentFirstName()))) {
            TextView parentFirstNameTextView = findViewById(R.id.parent_first_name_text_view);
            parentFirstNameTextView.setText(playerCard.getParentFirstName());
            findViewById(R.id.parent_first_name_text_view).setVisibility(View.VISIBLE);
        }
        if (!(Utilities.blank(playerCard.getParentLastName()))) {
            TextView parentLastNameTextView = findViewById(R.id.parent_last_name_text_view);
            parentLastNameTextView.setText(playerCard.getParentLastName());
            findViewById(R.id.parent_last_name_text_view).setVisibility(View.VISIBLE);
        }
        if (!(Utilities.blank(playerCard.getParentEmail()))) {
            TextView parentEmailNameTextView = findViewById(R.id.parent_email_text_view);
            parentEmailNameTextView.setText(playerCard.getParentEmail());
            findViewById(R.id.parent_email_text_view).setVisibility(View.VISIBLE);
        }
        if (!(Utilities.blank(playerCard.getParentPhone()))) {
            TextView phoneTextView = findViewById(R.id.parent_phone_text_view);
            phoneTextView.setText(playerCard.getParentPhone());
            findViewById(R.id.parent_phone_text_view).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.PHONE).setVisibility(View.GONE);
        }
    }

    /**
     * Posts the full gathered payload to the comped card endpoint, with the login credentials from
     * LoginHelper.cred() appended to the URL; PostTask shows progress and handles the reply.
     */
    public void submitCompedOrder() {
        Log.i(TAG, "submitCompedOrder");
        String url = getString(R.string.server) + "/service/createCompedZortsCard" + new LoginHelper(activity.getApplicationContext()).cred();
        Log.i(TAG, url);
        new PostTask(url, gatherData()).execute();
    }

    /**
     * Builds the update payload. Edit modes validate and read the form fields, while edit modes
     * and lifetime renewals start instead from gatherData. Id, type, age document type and dob are
     * then overwritten from the card and the picked date. Only the document matching the card's
     * age document type is added as ageDoc.
     */
    private void updatePlayerCard() {
        LoginHelper helper = new LoginHelper(activity.getApplicationContext());
        String url = getString(R.string.server) + "/service/v2/updatePlayerCard" + helper.cred();
        Log.i(TAG, "url: " + url);
        JSONObject json = new JSONObject();
        if (mode == PlayerCardMode.EDIT || mode == PlayerCardMode.EDIT_COACH) {
            if(!updateFieldsValid()) {
                return;
            } else {
                gatherFields(json);
            }
        }
        if ((mode.equals(PlayerCardMode.RENEW) && playerCard.getType().equals(PlayerCardType.LIFETIME)) || mode.equals(PlayerCardMode.EDIT) || mode.equals(PlayerCardMode.EDIT_COACH)) {
            // This replaces the json built above, so the fields already gathered come back from
            // gatherData, which collects the form fields too.
            json = gatherData();
        }
        try {
            json.put("id", playerCard.getId());
            json.put("type", playerCard.getType().name());
            json.put("ageDocumentType", playerCard.getAgeDocumentType().name());
            if (pickedDate != null) {
                // The dob is sent as epoch milliseconds of local midnight in the device's time
                // zone.
                long epoch = Date.from(pickedDate.atStartOfDay(ZoneId.systemDefault()).toInstant()).getTime();
                json.put("dob", epoch);
                Log.i(TAG, "dob: " + pickedDate);
            }
            for (DocumentDetails details : eligibilityDocuments) {
                if (playerCard.getAgeDocumentType().equals(details.document)) {
                    JSONObject docJson = new JSONObject();
                    docJson.put("submittedByUser", helper.getUserId());
                    // New documents have no server id, so they are sent with a null id and a
                    // status, SUBMITTED when none is set; documents already on the server send
                    // only their id.
                    if (!Utilities.blank(details.id)) {
                        docJson.put("id", details.id);
                    } else {
                        docJson.put("id", null);
                        if(details.status == null || details.status.equals(DocumentStatus.NONE)) {
                            docJson.put("status", DocumentStatus.SUBMITTED.name());
                        } else {
                            docJson.put("status", details.status.name());
                        }
                    }
                    if (!Utilities.blank(details.key)) {
                        docJson.put("key", details.key);
                    } else {
                        docJson.put("key", null);
                    }
                    // public_ is true only for a PHOTO document; since this loop handles the age
                    // document type, it is false unless that type is PHOTO.
                    docJson.put("public_", details.document.equals(DocumentType.PHOTO));
                    docJson.put("ageVerified", details.ageVerified);
                    docJson.put("nameVerified", details.nameVerified);
                    json.put("ageDoc", docJson);
                }
            }
            Log.i(TAG, "update json: " + json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        new UpdateTask(url, json).execute();
    }

    /**
     * Prefills names from the roster entry. Contact fields are filled only when the team role is
     * not PLAYER, from the first contact whose id equals the team's id.
     */
    private void fillFields() {
        if (!(Utilities.blank(roster.getFirst()))) {
            TextView firstName = findViewById(R.id.first_name_edit_text);
            firstName.setText(roster.getFirst());
        }
        if (!(Utilities.blank(roster.getLast()))) {
            TextView lastName = findViewById(R.id.last_name_edit_text);
            lastName.setText(roster.getLast());
        }

        if (!myTeam.getRole().equals(Role.PLAYER)) {
            List<Contact> contacts = roster.getContacts();
            Log.i(TAG, "contacts size: " + contacts.size());
            Iterator it = contacts.iterator();
            while (it.hasNext()) {
                Contact contact = (Contact) it.next();
                if (myTeam.getId().equals(contact.getId())) {
                    if (!(Utilities.blank(contact.getFirst()))) {
                        TextView contactFirstName = findViewById(R.id.parent_first_name_edit_text);
                        contactFirstName.setText(contact.getFirst());
                    }
                    if (!(Utilities.blank(contact.getLast()))) {
                        TextView contactLastName = findViewById(R.id.parent_last_name_edit_text);
                        contactLastName.setText(contact.getLast());
                    }
                    if (!(Utilities.blank(contact.getEmail()))) {
                        TextView contactEmail = findViewById(R.id.email_edit_text);
                        contactEmail.setText(contact.getEmail());
                    }
                    if (!(Utilities.blank(contact.getPhone()))) {
                        TextView contactPhone = findViewById(R.id.phone_edit_text);
                        contactPhone.setText(contact.getPhone());
                    }
                    break;
                }
            }
        }
    }

    /**
     * Briefly makes the tapped view focusable and focuses it, which takes focus away from any edit
     * text, then opens the photo menu anchored to it.
     */
    private void showPopup(View v) {
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setFocusableInTouchMode(false);
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.take_photo) {
                    checkPermissions();
                    return true;
                }
                if (itemId == R.id.choose_photo) {
                    choosePhoto();
                    return true;
                }
                return false;
            }
        });
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.get_photo, popup.getMenu());
        popup.show();
    }

    /**
     * Below API 30 without storage permission, API 23 to 29 request it with code 123 and do not
     * open the camera here. API 30 and up open the camera without it, and once the permission is
     * granted the camera opens directly.
     */
    private void checkPermissions() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                takePhoto();
            }
        } else {
            takePhoto();
        }
    }

    /**
     * Opens the system document picker. Age document rows accept images or PDFs through
     * EXTRA_MIME_TYPES, while the photo row accepts images only. The result arrives as
     * SELECT_PICTURE.
     */
    private void choosePhoto() {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (!selectedFile.equals(DocumentType.PHOTO.name())) {
            String[] mimeTypes = {"image/*", "application/pdf"};
            String mimeTypesString = "";
            for (int count = 0; count < 2; count++) {
                mimeTypesString += mimeTypes[count] + "|";
            }
            intent.setType("image/*|application/pdf");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        } else {
            intent.setType("image/*");
        }
        startActivityForResult(intent, SELECT_PICTURE);
    }

    /**
     * Continues only if a camera app can handle the intent and PhotoHelper can create the target
     * file; in either failure case nothing happens and no result comes back.
     */
    private void takePhoto() {
        Log.i(TAG, "takePhoto");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            File pictureFile;
            try {
                pictureFile = PhotoHelper.createPublicImageFile(this);
            } catch (IOException e) {
                pictureFile = null;
                e.printStackTrace();
            }
            if (pictureFile != null) {
                // FileProvider grants the camera app write access to the file; the authority
                // string must match the provider declared for this package.
                cameraOutputUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".zortstournament.utility.provider", pictureFile);
                // The camera writes the full image to cameraOutputUri. The field keeps that uri
                // until onActivityResult runs, because the result intent does not carry it.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutputUri);
                startActivityForResult(intent, TAKE_PICTURE);
            }
        }
    }

    /**
     * Shows a non-cancelable info dialog with a single button that closes it; onCreate shows it
     * when a purchase starts, and the info menu item shows it again.
     */
    private void showInfoModal() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        String infoText = getResources().getString(R.string.purchase_player_card_info);
        if (myTeam != null && myTeam.getSeason().requiresPlayerCard(myTeam.getEligibilityJson(activity))) {
            alertDialogBuilder.setMessage("A Zorts Player Card is required to become eligible to participate in this event.");
        } else {
            alertDialogBuilder.setMessage("The Zorts Player Card is not required but recommended if participating in multiple Zorts events requiring age verification.");
        }
        alertDialogBuilder.setMessage(!Utilities.blank("") ? String.format(getResources().getString(R.string.purchase_player_card_info) + " %s", "") : infoText);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.info_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The toolbar's home arrow simply finishes the activity; payment cleanup, if needed, happens
     * in onDestroy.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.info) {
            showInfoModal();
            return true;
        }
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Results other than RESULT_OK, such as a cancelled picker or camera, are ignored. Picked
     * files are split by MIME type: PDFs are size-checked and shown with an icon, images are
     * rotated and previewed, and any other type is dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case SELECT_PICTURE:
                imageToText = null;
                Log.i(TAG, "SELECT_PICTURE data: " + data.toString());
                Log.i(TAG, "SELECT_PICTURE data string: " + data.getDataString());
                Log.i(TAG, "SELECT_PICTURE Data: " + data.getData());
                chosenImageUri = data.getData();
                String mime = activity.getContentResolver().getType(chosenImageUri);
                Log.i(TAG, "mime: " + mime.toLowerCase());
                if (mime.toLowerCase().contains("pdf")) {
                    // Reads the size from the provider's SIZE column. For example, 6,000,000 bytes
                    // exceeds 5,242,880, so the too-large dialog shows and nothing is uploaded.
                    long docSize = Long.parseLong(getRealSizeFromUri(activity, chosenImageUri));
                    if (docSize < UPLOAD_FILE_SIZE_LIMIT) {
                        // Logging only. Integer division runs first, so 3,500,000 bytes gives
                        // 3,500,000 / 1,048,576 = 3, times 10 is 30, divided by 10 is 3.0, and the
                        // fraction is lost.
                        double v = Long.valueOf(docSize / (1024 * 1024L) * 10L) / 10.0f;
                        Log.i(TAG, "getRealSizeFromUri: " + docSize);
                        Log.i(TAG, "humanReadableByteCount: " + RosterEditActivity2.humanReadableByteCount(Long.valueOf(docSize), false));
                        Log.i(TAG, "sizeInMb: " + v);
                        Log.i(TAG, "document size: " + chosenImageUri.getPath().getBytes().length);
                        Log.i(TAG, "mime contains document type");
                        setPDFIcon();
                    } else {
                        showFileTooLargeModal();
                    }
                } else {
                    if (mime.toLowerCase().contains("image")) {
                        // Rotated through PhotoHelper before upload; the rotated uri replaces the
                        // picked one.
                        chosenImageUri = PhotoHelper.rotatePhoto(chosenImageUri, activity);
                        setIcon();
                    }
                }
                break;
            case TAKE_PICTURE:
                imageToText = null;
                Log.i(TAG, "TAKE_PICTURE result. " + (cameraOutputUri == null ? "null" : cameraOutputUri.toString()));
                // A null uri means takePhoto never set one in this activity instance, so the
                // failure is reported to Crashlytics along with a toast.
                if (cameraOutputUri != null) {
                    chosenImageUri = cameraOutputUri;
                    chosenImageUri = PhotoHelper.rotatePhoto(cameraOutputUri, activity);
                    setIcon();
                } else {
                    Toast.makeText(activity, "Error creating photo", Toast.LENGTH_SHORT).show();
                    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                    crashlytics.log("returned from take picture with null imageUri");
                    crashlytics.recordException(new RuntimeException());
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Finds the tapped row by its tag. If it is missing, the activity is finished, because the
     * upload would have nowhere to show. Otherwise the new preview replaces any old status and
     * note, and the file uploads as a fresh SUBMITTED document.
     */
    private void setIcon() {
        ll = findViewById(R.id.documents_linear_layout);
        Log.i(TAG, "selected file: " + selectedFile);
        View docView = ll.findViewWithTag(selectedFile);
        if (docView == null) {
            activity.finish();
            return;
        }
        if (!Utilities.blank(chosenImageUri)) {
            Glide.with(this).load(chosenImageUri.toString()).into((ImageView) docView.findViewById(R.id.preview));
            docView.findViewById(R.id.previewLayout).setVisibility(View.VISIBLE);
            docView.findViewById(R.id.status).setVisibility(View.GONE);
            docView.findViewById(R.id.note).setVisibility(View.GONE);
            DocumentDetails documentDetails = new DocumentDetails();
            documentDetails.uri = chosenImageUri;
            documentDetails.status = DocumentStatus.SUBMITTED;
            new createS3KeyTask(selectedFile, documentDetails, docView).execute();
        } else {
            docView.findViewById(R.id.preview).setVisibility(View.GONE);
        }
    }

    private void showFileTooLargeModal() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
        alertDialogBuilder.setIcon(R.drawable.ic_warning_black_24dp);
        alertDialogBuilder.setTitle("Oops, file too large");
        alertDialogBuilder.setMessage("The selected file is too large to upload. Please select a smaller file and try again. Maximum file upload size is 5 MB.");
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setNegativeButton("Okay", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.create().show();
    }

    /**
     * Queries the provider for the file's size column and returns it as a string, which the caller
     * parses to a long; the cursor is closed in finally even if the query throws.
     */
    private String getRealSizeFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.SIZE};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Same flow as setIcon, but PDFs get a fixed icon instead of a Glide preview, and the upload
     * button is hidden before the task starts.
     */
    private void setPDFIcon() {
        LinearLayout documents = findViewById(R.id.documents_linear_layout);
        View docView = documents.findViewWithTag(selectedFile);
        docView.findViewById(R.id.previewLayout).setVisibility(View.VISIBLE);
        docView.findViewById(R.id.upload).setVisibility(View.GONE);
        DocumentDetails documentDetails = new DocumentDetails();
        documentDetails.uri = chosenImageUri;
        documentDetails.status = DocumentStatus.SUBMITTED;
        docView.findViewById(R.id.preview).setBackground(null);
        ((ImageView) docView.findViewById(R.id.preview)).setImageResource(R.drawable.ic_picture_as_pdf_black_24dp);
        new createS3KeyTask(selectedFile, documentDetails, docView).execute();
    }

    private void startPlayerCardConfirmPurchaseDialog() {
        // Stripe Payment Sheet
        fetchApi();

        findViewById(R.id.fragment_container_view).setVisibility(View.VISIBLE);
        // Any earlier confirmation fragment is removed so only one exists. The new one goes on the
        // back stack so onPaymentSheetResult can pop it.
        PlayerCardConfirmPurchaseDialogFragment oldDialog = (PlayerCardConfirmPurchaseDialogFragment)getSupportFragmentManager().findFragmentByTag("PlayerCardConfirmPurchaseDialogFragment");
        if (oldDialog != null) {
            getSupportFragmentManager().beginTransaction().remove(oldDialog).commit();
        }
        PlayerCardConfirmPurchaseDialogFragment newDialog = PlayerCardConfirmPurchaseDialogFragment.newInstance(gatherData(), mode);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container_view, newDialog, "PlayerCardConfirmPurchaseDialogFragment").addToBackStack(null).commit();

    }

    /**
     * Public so the confirmation fragment's side can hide its container when it closes.
     */
    public void hideConfirmPurchaseFragmentView() {
        findViewById(R.id.fragment_container_view).setVisibility(View.GONE);
    }

    /**
     * Posts the comped order behind a non-cancelable progress dialog. On success it shows the
     * completed view, returns the new card id, and saves the card into the local roster entry;
     * failures are only logged.
     */
    class PostTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        ProgressDialog myPd;
        String url;
        JSONObject postJSON;

        private PostTask(String url, JSONObject postJSON) {
            this.url = url;
            this.postJSON = postJSON;
        }

        protected void onPreExecute() {
            Log.i(TAG, "called show progress");
            myPd = ProgressDialog.show(activity, "Please wait", "Processing order...", true);
            myPd.setCancelable(false);
        }

        protected HttpTaskResultEvent doInBackground(Void... voids) {
            return HttpPostTask.post(url, postJSON.toString(), PurchasePlayerCardActivity.this);
        }

        protected void onPostExecute(HttpTaskResultEvent event) {
            myPd.cancel();
            if (event != null) {
                JSONObject result;
                try {
                    result = new JSONObject(event.getResult());
                    Log.i(TAG, result.toString());
                    // The result string is cleared from the event once parsed.
                    event.setResult(null);
                    if (result.getBoolean("success")) {
                        ((TextView) findViewById(R.id.successMessage)).setText("Success");
                        findViewById(R.id.progress).setVisibility(View.GONE);
                        findViewById(R.id.scroll_view).setVisibility(View.GONE);
                        findViewById(R.id.completed).setVisibility(View.VISIBLE);
                        if (result.has("playerCard")) {
                            JSONObject pcjson = result.getJSONObject("playerCard");
                            PlayerCard pc = new PlayerCard(pcjson);
                            resultIntent.putExtra("ID", pc.getId());
                            activity.setResult(RESULT_OK, resultIntent);
                            if (roster != null) {
                                roster.setPlayerCard(pc);
                                roster.setPlayerCardJSON(pcjson.toString());
                                RosterHelper helper = new RosterHelper(activity);
                                helper.update(roster);
                            }
                        }
                    } else {
                        Log.e(TAG, "no success1");
                        Log.i(TAG, result.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "no success2");
                    Log.i(TAG, e.getMessage());
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, "null result");
            }
        }
    }

    /**
     * Posts updatePlayerCard's payload. Success is signalled by status equal to "success", unlike
     * PostTask's success boolean. On success it reloads the roster entry by the intent's ID,
     * stores the returned card, and finishes with RESULT_OK; a failure leaves the screen open.
     */
    class UpdateTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        String url;
        JSONObject postJSON;

        private UpdateTask(String url, JSONObject postJSON) {
            this.url = url;
            this.postJSON = postJSON;
        }

        protected HttpTaskResultEvent doInBackground(Void... voids) {
            return HttpPostTask.post(url, postJSON.toString(), PurchasePlayerCardActivity.this);
        }

        protected void onProgressUpdate(Void... voids) {
        }

        protected void onPostExecute(HttpTaskResultEvent event) {
            if (event != null) {
                JSONObject result;
                try {
                    result = new JSONObject(event.getResult());
                    Log.i(TAG, result.toString());
                    event.setResult(null);
                    if (result.getString("status").equals("success")) {
                        Log.i(TAG, "Update player card success");
                        if (roster != null) {
                            RosterHelper rh = new RosterHelper(getApplicationContext());
                            // The roster is read again from storage before the card JSON is
                            // written, so the local update starts from the stored copy rather than
                            // the in-memory one.
                            roster = rh.find(getIntent().getStringExtra("ID"));
                            if (result.has("playerCard")) {
                                JSONObject pcjson = result.getJSONObject("playerCard");
                                roster.setPlayerCardJSON(pcjson.toString());
                                PlayerCard pc = new PlayerCard(pcjson);
                                roster.setPlayerCard(pc);
                                Log.i(TAG, "id: " + roster.getId());
                                RosterHelper helper = new RosterHelper(activity);
                                helper.update(roster);
                            }
                        }
                        Toast.makeText(activity, "Zorts Card Updated ", Toast.LENGTH_LONG).show();
                        activity.setResult(RESULT_OK, resultIntent);
                        finish();
                    } else {
                        Log.e(TAG, "no success1");
                        Log.i(TAG, result.getString("msg"));
                    }
                } catch (Exception e) {
                    Log.e(TAG, "no success2");
                    Log.i(TAG, e.getMessage());
                    e.printStackTrace();
                }
            } else {
                Log.i(TAG, "null result");
            }
        }


    }

    /**
     * Called after the PaymentSheet completes, to resolve the payment on the server (posted with
     * no body). It then shows a success message chosen by mode, any server-down notice, and an
     * order description built from the purchase date and charge id.
     */
    class PostPaymentIntentTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        String url;

        PostPaymentIntentTask(String url) {
            this.url = url;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.progress).setVisibility(View.VISIBLE);
        }

        protected HttpTaskResultEvent doInBackground(Void... voids) {
            return HttpPostTask.post(url, null, PurchasePlayerCardActivity.this);
        }

        protected void onPostExecute(HttpTaskResultEvent event) {
            findViewById(R.id.progress).setVisibility(View.GONE);
            if (event != null) {
                JSONObject result;
                try {
                    result = new JSONObject(event.getResult());
                    Log.i(TAG, "result: " + result);
                    String message = "";
                    switch (mode) {
                        case RENEW:
                        case RENEW_COACH:
                            message = "Renewal Success";
                            break;
                        case PURCHASE:
                        case PURCHASE_COACH:
                        case UPGRADE:
                            message = "Purchase Success";
                            break;
                        case EDIT:
                        case EDIT_COACH:
                        case UPDATE_AGE_DOC:
                            message = "Priority Processing Confirmed";
                            break;
                        default:
                            break;
                    }
                    ((TextView) findViewById(R.id.successMessage)).setText(message);
                    findViewById(R.id.progress).setVisibility(View.GONE);
                    findViewById(R.id.scroll_view).setVisibility(View.GONE);
                    findViewById(R.id.completed).setVisibility(View.VISIBLE);
                    if (result.has("serverDown")) {
                        activity.setResult(RESULT_OK);
                        ((TextView) findViewById(R.id.server_down_description)).setText(result.getString("serverDown"));
                    }
                    if (result.has("playerCard")) {
                        JSONObject pcjson = result.getJSONObject("playerCard");
                        if (pcjson.has("purchaseDate")) {
                            // purchaseDate arrives as epoch milliseconds and is formatted with
                            // sdf1; without it, the description uses whatever the date field
                            // already held.
                            Date date_ = new Date(pcjson.getLong("purchaseDate"));
                            Log.i(TAG, "purchaseDate: " + sdf1.format(date_));
                            date = sdf1.format(date_);
                        }
                        if (result.has("chargeId")) {
                            String stripe_charge_id = result.getString("chargeId");
                            StringBuilder sb = new StringBuilder();
                            sb.append("Your order was successfully processed on " + date + " with order confirmation code " + stripe_charge_id + ".\n \nCheck your email for your receipt.");
                            Log.i(TAG, "string builder: " + sb);
                            String text = sb.toString();
                            ((TextView) findViewById(R.id.purchase_description)).setText(text);
                        }
                        PlayerCard pc = new PlayerCard(pcjson);
                        resultIntent.putExtra("ID", pc.getId());
                        activity.setResult(RESULT_OK, resultIntent);
                        if (roster != null) {
                            roster.setPlayerCard(pc);
                            roster.setPlayerCardJSON(pcjson.toString());
                            RosterHelper helper = new RosterHelper(activity);
                            helper.update(roster);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed reply is rethrown as an unchecked exception rather than handled.
                    throw new RuntimeException(e);
                }

            }
        }
    }

    /**
     * Sends the gathered payload to create or refresh a payment intent. Success stores the intent
     * id and client secret and initialises PaymentConfiguration with the publishable key from the
     * reply. Any other status shows the server message and finishes the activity.
     */
    class FetchPaymentIntentTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        JSONObject jsonObject;
        String url;

        FetchPaymentIntentTask(JSONObject jsonObject, String url) {
            this.jsonObject = jsonObject;
            this.url = url;
        }

        protected HttpTaskResultEvent doInBackground(Void... voids) {
            return HttpPostTask.post(url, jsonObject.toString(), PurchasePlayerCardActivity.this);
        }

        protected void onPostExecute(HttpTaskResultEvent event) {
            if (event != null) {
                JSONObject result;
                try {
                    result = new JSONObject(event.getResult());
                    Log.i(TAG, "result: " + result);
                    if (result.has("status")) {
                        if (result.getString("status").equals("success")) {
                            paymentIntentId = result.getString("paymentIntentId");
                            // A blank intent id is reported to Crashlytics, but the secret and key
                            // are still stored; checkout later refuses to present the sheet
                            // without an id.
                            if (Utilities.blank(paymentIntentId)) {
                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                crashlytics.log("null payment intent id from service/createZortsCardPaymentIntent");
                                crashlytics.log("paymentIntentId: " + paymentIntentId);
                                crashlytics.recordException(new RuntimeException());
                            }
                            paymentIntentClientSecret = result.getString("paymentIntent");
                            PaymentConfiguration.init(getApplicationContext(), result.getString("publishableKey"));
                        } else {
                            if (result.has("msg")) {
                                Toast.makeText(activity, result.getString("msg"), Toast.LENGTH_LONG).show();
                            }
                            finish();
                        }
                    } else {
                        // A reply with no status field, or one that can't be parsed below, is
                        // reported with both the sent JSON and the raw result.
                        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                        instance.log("result: " + event.getResult());
                        instance.log("json sent: " + jsonObject);
                        instance.recordException(new RuntimeException());
                    }
                } catch (JSONException e) {
                    FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                    instance.log("exception: " + e.getMessage());
                    instance.log("json sent: " + jsonObject);
                    instance.log("result" + event.getResult());
                    instance.recordException(new RuntimeException());
                }

            }
        }
    }

    /**
     * Uploads the chosen file and records it as the row's document. docName is captured when the
     * task is created, so tapping another row during the upload doesn't change which document this
     * result fills.
     */
    private class createS3KeyTask extends AsyncTask<Void, Void, String> {
        DocumentDetails documentDetails;
        String docName;
        View view;

        private createS3KeyTask(String docName, DocumentDetails documentDetails, View view) {
            this.docName = docName;
            this.documentDetails = documentDetails;
            this.view = view;
        }

        @Override
        protected void onPreExecute() {
            view.findViewById(R.id.progress).setVisibility(View.VISIBLE);
            view.findViewById(R.id.upload).setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            try {
                documentDetails.document = DocumentType.valueOf(docName);
                // Document types that require encryption are uploaded through the overload with
                // the extra false argument and get no URL; others also get a URL built from the
                // key.
                if (documentDetails.document.requiresEncryption) {
                    documentDetails.key = PhotoHelper.createS3Photo(documentDetails.uri.toString(), activity, false);
                } else {
                    documentDetails.key = PhotoHelper.createS3Photo(documentDetails.uri.toString(), activity);
                    Log.i(TAG, "photo uri before makeUrlFromS3Key: " + documentDetails.uri);
                    documentDetails.url = PhotoHelper.makeUrlFromS3Key(documentDetails.key, activity);
                    Log.i(TAG, "photo uri after makeUrlFromS3Key: " + documentDetails.uri);
                }
                // Without a key nothing was uploaded.
                if (Utilities.blank(documentDetails.key)) {
                    return "fail";
                }
                return "success";
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return "fail";
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("success")) {
                Log.i(TAG, "s3key: " + documentDetails.key);
                // The set is keyed by object identity or equality, not by type, so same-type
                // entries are removed through the iterator before the new one is added.
                Iterator<DocumentDetails> it = eligibilityDocuments.iterator();
                while (it.hasNext()) {
                    DocumentDetails details = it.next();
                    if (details.document.equals(documentDetails.document)) {
                        it.remove();
                    }
                }
                eligibilityDocuments.add(documentDetails);
                Log.i(TAG, "eligibilityDocuments: " + eligibilityDocuments.size());
                Log.i(TAG, "eligibilityDocuments: " + eligibilityDocuments);
                if (documentDetails.document.equals(DocumentType.PHOTO)) {
                    photo = true;
                    if (playerCard != null) {
                        playerCard.setPhoto(documentDetails);
                    }
                } else {
                    ageDoc = true;
                }
                // Every non-photo upload starts a legibility check at once; its verified flags
                // come back later through isVerified.
                if (!documentDetails.document.equals(DocumentType.PHOTO)) {
                    ageDocumentLegible(documentDetails);
                }
                // Photo uploads are mirrored into the roster entry: the key always, and the URL
                // and local uri only when a URL was made.
                if (roster != null) {
                    if (docName.equals(DocumentType.PHOTO.name())) {
                        roster.setPhotoKey(documentDetails.key);
                        if (!Utilities.blank(documentDetails.url)) {
                            roster.setPhotoUrl(documentDetails.url);
                            roster.setImageUri(documentDetails.uri.toString());
                        }
                    } else {
                        Log.i(TAG, "failure1");
                    }

                }
            }
            // Runs on failure too, so the row always ends with progress hidden and upload
            // available for another try.
            view.findViewById(R.id.progress).setVisibility(View.GONE);
            view.findViewById(R.id.upload).setVisibility(View.VISIBLE);
            Log.i(TAG, "canUpdate? : "+ canUpdate());
        }
    }

    /**
     * Replaces any existing review fragment with a new one built from the EXPEDITED_FEE extra and
     * the card's current priority id and hours, or -1 for both when there is no card, so the
     * fragment can mark the option already paid for.
     */
    private void initPriorityReviewFragment() {
        priorityReviewFragment = (PriorityReviewFragment) getSupportFragmentManager().findFragmentByTag("PriorityReviewFragment");
        if (priorityReviewFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(priorityReviewFragment).commit();
        }
        int id = playerCard != null? playerCard.getPriorityProcessingId() : -1;
        int hours = playerCard != null? playerCard.getPriorityProcessingHours() : -1;
        priorityReviewFragment= PriorityReviewFragment.newInstance(getIntent().getStringExtra("EXPEDITED_FEE"), id, hours);
        getSupportFragmentManager().beginTransaction().add(R.id.expedited_fragment_container, priorityReviewFragment, "PriorityReviewFragment").commit();

    }

    /**
     * Checks in this order: a chosen type (not needed in edit modes), then the name and contact
     * fields, then the birth date, then the expedited conditions. It stops at the first failure
     * after a toast, and a missing or current-year birth date also reopens the picker.
     */
    private boolean valid() {
        if (type == null && mode != PlayerCardMode.EDIT && mode != PlayerCardMode.EDIT_COACH) {
            if (mode.equals(PlayerCardMode.PURCHASE) || mode.equals(PlayerCardMode.RENEW) || mode.equals(PlayerCardMode.UPGRADE)) {
                Toast.makeText(this, "Player Card type and age verification document required", Toast.LENGTH_LONG).show();
            } else if (mode.equals(PlayerCardMode.PURCHASE_COACH) || mode.equals(PlayerCardMode.RENEW_COACH)) {
                Toast.makeText(this, "Coach Card type and identity verification document required", Toast.LENGTH_LONG).show();
            }
            return false;
        }
        if (!updateFieldsValid()) {
            return false;
        }
        if (Utilities.blank(((TextView) findViewById(R.id.pickedDate) ).getText())) {
            Toast.makeText(this, "Date of birth required", Toast.LENGTH_LONG).show();
            ((Button) findViewById(R.id.selectDate)).performClick();
            return false;
        } else if (pickedDate != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            Log.i(TAG, "calendar year: " + Calendar.getInstance().get(Calendar.YEAR) + " pickedDate year:  + " + pickedDate.getYear());
            // Only the year is compared: anyone born in the current calendar year is refused, even
            // months later, while a birth late in the previous year passes.
            if ((Calendar.getInstance().get(Calendar.YEAR)) == pickedDate.getYear()) {
                Toast.makeText(this, "Date of birth year cannot be this year", Toast.LENGTH_LONG).show();
                findViewById(R.id.selectDate).performClick();
                return false;
            }
        }

        // Conditions must be accepted only for a chosen expedited option with a positive id.
        if(expeditedFee != null && expeditedFee.getId() > 0 && !isConditionsChecked) {
            Toast.makeText(this, "Conditions must be agreed to", Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * Age-document-only updates skip field checks, because gatherFields takes those values from
     * the card. Otherwise first and last name, contact names, email and phone are checked in
     * order. The first failure focuses its field and returns false.
     */
    private boolean updateFieldsValid() {
        if(mode.equals(PlayerCardMode.UPDATE_AGE_DOC)) {
            return true;
        }
        if (Utilities.blank(((EditText) findViewById(R.id.first_name_edit_text)).getText())) {
            // Name messages need a chosen type to pick coach or player wording; without one the
            // field is still focused but no toast appears.
            if (type != null) {
                if (type.equals(PlayerCardType.COACH)) {
                    Toast.makeText(this, "Coach first name required", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Player first name required", Toast.LENGTH_LONG).show();
                }
            }
            findViewById(R.id.first_name_edit_text).requestFocus();
            return false;
        }
        if (Utilities.blank(((EditText) findViewById(R.id.last_name_edit_text)).getText())) {
            if (type != null) {
                if (type.equals(PlayerCardType.COACH)) {
                    Toast.makeText(this, "Coach last name required", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(this, "Player last name required", Toast.LENGTH_LONG).show();
                }
            }
            findViewById(R.id.last_name_edit_text).requestFocus();
            return false;
        }

        if (Utilities.blank(((EditText) findViewById(R.id.parent_first_name_edit_text)).getText())) {
            Toast.makeText(this, "Contact first name required", Toast.LENGTH_LONG).show();
            findViewById(R.id.parent_first_name_edit_text).requestFocus();
            return false;
        }
        if (Utilities.blank(((EditText) findViewById(R.id.parent_last_name_edit_text)).getText())) {
            Toast.makeText(this, "Contact last name required", Toast.LENGTH_LONG).show();
            findViewById(R.id.parent_last_name_edit_text).requestFocus();
            return false;
        }
        if (Utilities.blank(((EditText) findViewById(R.id.email_edit_text)).getText())) {
            Toast.makeText(this, "Contact email required", Toast.LENGTH_LONG).show();
            findViewById(R.id.email_edit_text).requestFocus();
            return false;
        } else {
            String email = ((EditText) findViewById(R.id.email_edit_text)).getText().toString().trim();
            if (!Utilities.isEmailAddressValid(email)) {
                Toast.makeText(this, "Valid contact email required", Toast.LENGTH_LONG).show();
                findViewById(R.id.email_edit_text).requestFocus();
                return false;
            }
        }
        if (Utilities.blank(((EditText) findViewById(R.id.phone_edit_text)).getText())) {
            Toast.makeText(this, "Contact phone required", Toast.LENGTH_LONG).show();
            findViewById(R.id.phone_edit_text).requestFocus();
            return false;
        } else {
            String phone = ((EditText) findViewById(R.id.phone_edit_text)).getText().toString().trim();
            if (!Utilities.isPhoneNumberValid(phone)) {
                Toast.makeText(this, "Valid contact phone required", Toast.LENGTH_LONG).show();
                findViewById(R.id.phone_edit_text).requestFocus();
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the payload sent to the confirmation fragment, the payment intent request, the comped
     * order and some updates. It also starts text recognition on each age document, so every call
     * has that side effect. The dob comes from pickedDate, which must be set by now.
     */
    private JSONObject gatherData() {
        JSONObject json = new JSONObject();
        try {
            if (playerCard != null && !Utilities.blank(playerCard.getId())) {
                json.put("id", playerCard.getId());
            }
            if (roster != null) {
                json.put("player", roster.getId());
            }
            gatherFields(json);
            Date epoch = Date.from(pickedDate.atStartOfDay(ZoneId.systemDefault()).toInstant());
            json.put("dob", epoch.getTime());
            // Type and document type come from the current selection and fall back to the existing
            // card's values.
            if (type != null) {
                json.put("type", type.name());
            } else if (playerCard != null) {
                json.put("type", playerCard.getType().name());
            }
            if (verificationDoc != null) {
                json.put("ageDocumentType", verificationDoc.name());
            } else if (playerCard != null) {
                json.put("ageDocumentType", playerCard.getAgeDocumentType());
            }
            for (DocumentDetails details : eligibilityDocuments) {
                if (!details.document.equals(DocumentType.PHOTO)) {
                    validateAgeDocument(details, epoch);
                }
                JSONObject docJson = new JSONObject();
                // New documents are marked SUBMITTED with a null id; documents already on the
                // server send only their id.
                if (!Utilities.blank(details.id)) {
                    docJson.put("id", details.id);
                } else {
                    docJson.put("id", null);
                    docJson.put("status", DocumentStatus.SUBMITTED.name());
                }
                if (!Utilities.blank(details.key)) {
                    docJson.put("key", details.key);
                } else {
                    docJson.put("key", null);
                }
                Log.i(TAG, "docJSON: " + docJson.toString());
                // The photo is marked public. Age documents carry the verified flags from the
                // latest isVerified result, since the recognition started above has not finished
                // yet.
                if (details.document.equals(DocumentType.PHOTO)) {
                    docJson.put("public_", true);
                } else {
                    docJson.put("ageVerified", details.ageVerified);
                    docJson.put("nameVerified", details.nameVerified);
                }
                // The photo goes under a key taken from its DocumentType's name field. The age
                // document goes under "ageDoc" if it matches the card's or the selected document
                // type; documents of any other type are left out.
                if (details.document.equals(DocumentType.PHOTO)) {
                    json.put(details.document.name, docJson);
                } else if (playerCard != null && playerCard.getAgeDocumentType().equals(details.document)) {
                    json.put("ageDoc", docJson);
                } else if (verificationDoc != null && verificationDoc.equals(details.document)) {
                    json.put("ageDoc", docJson);
                }
            }
            String login1 = new LoginHelper(activity).currentLogin().getId();
            // Purchases, upgrades and paid age-document updates name the purchaser directly.
            // Renewals nest the purchaser in lastRenewal and set status INCOMPLETE.
            if (mode.equals(PlayerCardMode.PURCHASE) || mode.equals(PlayerCardMode.PURCHASE_COACH) || mode.equals(PlayerCardMode.UPGRADE) || (mode.equals(PlayerCardMode.UPDATE_AGE_DOC) && expeditedFee != null)) {
                json.put("purchaser", login1);
            } else if (mode.equals(PlayerCardMode.RENEW) || mode.equals(PlayerCardMode.RENEW_COACH)) {
                JSONObject renewalJson = new JSONObject();
                renewalJson.put("purchaser", login1);
                json.put("lastRenewal", renewalJson);
                json.put("status", "INCOMPLETE");
            }
            if (myTeam != null && !getIntent().hasExtra("SETTINGS")) {
                json.put("referringEvent", myTeam.getSeasonId());
            }
            if (playerCardFee != null) {
                json.put("transientFee", playerCardFee.getId());
            }
            // The full expedited option goes as a JSON string whenever one is chosen; the separate
            // fee and hours fields are added only for options with a positive id.
            if (expeditedFee != null) {
                Log.i(TAG, "expeditedFee: " + expeditedFee.toJsonString());
                json.put("expeditedFee_", expeditedFee.toJsonString());
                if (expeditedFee.getId() > 0) {
                    json.put("expeditedFee", expeditedFee.getFee());
                    json.put("expeditedHours", expeditedFee.getHours());
                }
            }
            Log.i(TAG, "gatherDataJSON: " + json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Age-document-only updates send the card's stored names and contact details, since those
     * fields are read-only then; every other mode sends the current contents of the edit texts.
     */
    private void gatherFields(JSONObject json) {
        try {
            if(mode.equals(PlayerCardMode.UPDATE_AGE_DOC)) {
                json.put("firstName", playerCard.getFirstName());
                json.put("middleName", playerCard.getMiddleName());
                json.put("lastName", playerCard.getLastName());
                json.put("parentFirstName", playerCard.getParentFirstName());
                json.put("parentLastName", playerCard.getParentLastName());
                json.put("parentEmail", playerCard.getParentEmail());
                json.put("parentPhone", playerCard.getParentPhone());
            } else {
                json.put("firstName", ((EditText) findViewById(R.id.first_name_edit_text)).getText());
                json.put("middleName", ((EditText) findViewById(R.id.middle_name_edit_text)).getText());
                json.put("lastName", ((EditText) findViewById(R.id.last_name_edit_text)).getText());
                json.put("parentFirstName", ((EditText) findViewById(R.id.parent_first_name_edit_text)).getText());
                json.put("parentLastName", ((EditText) findViewById(R.id.parent_last_name_edit_text)).getText());
                json.put("parentEmail", ((EditText) findViewById(R.id.email_edit_text)).getText());
                json.put("parentPhone", ((EditText) findViewById(R.id.phone_edit_text)).getText());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Result from ImageToText: stores the age and name verification flags on the first uploaded
     * document of that type, for the next payload that serialises them.
     */
    @Override
    public void isVerified(DocumentType docType, boolean ageValidated, boolean nameValidated) {
        Log.i(TAG, "isVerified");
        Log.i(TAG, "docType: " + docType + " ageValidated: " + ageValidated + " nameValidated: " + nameValidated);
        for (DocumentDetails details : eligibilityDocuments) {
            if (details.document.equals(docType)) {
                details.ageVerified = ageValidated;
                details.nameVerified = nameValidated;
                break;
            }
        }
    }

    /**
     * Builds the payment intent URL from the server address, the credentials and optional
     * parameters: the card id, update=true for edit and age-document modes, and comped=true for
     * non-lifetime purchases in a comped season. An intent id from an earlier attempt is passed
     * along so the request refers to it.
     */
    private void fetchApi() {
        StringBuilder url = new StringBuilder()
                .append(getString(R.string.server))
                .append("/service/createZortsCardPaymentIntent")
                .append(new LoginHelper(activity.getApplicationContext()).cred());
        if (playerCard != null) {
            url.append("&id=").append(playerCard.getId());
        }
        if (mode.equals(PlayerCardMode.EDIT) || mode.equals(PlayerCardMode.EDIT_COACH) || mode.equals(PlayerCardMode.UPDATE_AGE_DOC)) {
            url.append("&update=true");
        } else if (compPlayerCards && (mode.equals(PlayerCardMode.PURCHASE) || mode.equals(PlayerCardMode.PURCHASE_COACH))) {
            if (!type.equals(PlayerCardType.LIFETIME)) {
                url.append("&comped=true");
            }
        }
        if (!Utilities.blank(paymentIntentId)) {
            url.append("&payment_intent=").append(paymentIntentId);
        }
        new FetchPaymentIntentTask(gatherData(), url.toString()).execute();

    }

    /**
     * Presents the PaymentSheet only after FetchPaymentIntentTask has stored an intent id; without
     * one, the attempt is reported to Crashlytics and nothing is shown.
     */
    public void checkout() {
        if (Utilities.blank(paymentIntentId)) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log("'null' payment intent id");
            crashlytics.recordException(new RuntimeException());
            return;
        }
        presentPaymentSheet(configuration, paymentSheet, paymentIntentClientSecret);
    }

    /**
     * Shows the payment sheet for the given client secret; a null sheet is ignored, and the
     * customer configuration argument is not passed to the sheet.
     */
    private void presentPaymentSheet(
            @Nullable PaymentSheet.CustomerConfiguration customer,
            @Nullable PaymentSheet paymentSheet,
            @NonNull String clientSecret
    ) {
        if (paymentSheet == null) {
            return;
        }
        paymentSheet.presentWithPaymentIntent(
                clientSecret, null
        );
    }

    /**
     * Cancel and failure are only logged, and the intent stays open for onDestroy to cancel.
     * Completion marks the payment successful, pops the confirmation fragment, hides its container
     * and asks the server to resolve the intent.
     */
    void onPaymentSheetResult(final PaymentSheetResult paymentSheetResult) {
        if (paymentSheetResult instanceof PaymentSheetResult.Canceled) {
            Log.d(TAG, "Canceled");

        } else if (paymentSheetResult instanceof PaymentSheetResult.Failed) {
            Log.e(TAG, "Got error: ", ((PaymentSheetResult.Failed) paymentSheetResult).getError());
        } else if (paymentSheetResult instanceof PaymentSheetResult.Completed) {
            paymentSuccess = true;
            getSupportFragmentManager().popBackStack();
            findViewById(R.id.fragment_container_view).setVisibility(View.GONE);
            Log.d(TAG, "Completed");
            String url = getString(R.string.server) + "/service/resolveZortsCardPayment" + new LoginHelper(activity.getApplicationContext()).cred() + "&payment_intent=" + paymentIntentId;
            new PostPaymentIntentTask(url).execute();
        }
    }

    /**
     * If an intent was created but the sheet never reported completion, a fire-and-forget request
     * asks the server to cancel it before the activity is torn down.
     */
    @Override
    public void onDestroy() {
        Log.d(TAG, "paymentIntentId: " + paymentIntentId + "  paymentSuccess: " + paymentSuccess);
        if (paymentIntentId != null && !paymentSuccess) {
            String url = getString(R.string.server) + "/service/cancelZortsCardPayment" + new LoginHelper(activity.getApplicationContext()).cred() + "&payment_intent=" + paymentIntentId;
            new HttpPostTask(url, null, this.getClass(), this).execute();
        }
        super.onDestroy();
    }

}

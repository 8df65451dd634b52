/*
 * Builds a player or coach card from a server JSON object and holds it for the app. The
 * constructor reads each known key only when it is present, turns enum names into PlayerCardType,
 * PlayerCardStatus, BackgroundCheckStatus and DocumentType values, and passes each nested document
 * object through makeDocument, then tags the result with the slot it came from. The card type
 * decides viewType, which layouts read through getViewType. getAgeDocument returns the stored
 * document for a chosen age-document type, and isCompliant checks the background-check status and
 * the selected age-document type against two caller flags.
 */
package com.selriria.zortstournament.domain;

import android.net.Uri;
import android.util.Log;

import com.selriria.zortstournament.enums.BackgroundCheckStatus;
import com.selriria.zortstournament.enums.DocumentStatus;
import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.PlayerCardStatus;
import com.selriria.zortstournament.enums.PlayerCardType;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import java.time.LocalDate;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerCard implements Serializable, Comparable<PlayerCard> {

    /**
     * Holds the class's toString text, which is "class " followed by the full class name; because
     * it is an instance field, it also appears in the Gson output of toString.
     */
    private final String TAG = PlayerCard.class.toString();

    /**
     * Values stored in viewType: PLAYER and LIFETIME cards use 0, and every other card type uses
     * 1.
     */
    public static final int PLAYER_CARD_LAYOUT = 0;
    public static final int COACH_CARD_LAYOUT = 1;

    private Integer id;
    private PlayerCardType type;
    private PlayerCardStatus status;
    private BackgroundCheckStatus backgroundCheckStatus;
    private String firstName;
    /**
     * Starts empty rather than null; the constructor keeps it empty unless a non-blank middleName
     * arrives.
     */
    private String middleName = "";
    private String lastName;
    private LocalDate dob;
    private Date purchaseDate;
    private Date effectiveDate;
    private String chargeId;
    private String brand;
    private String last4;
    // photo stuff..
    private DocumentDetails photo;
    private String photoUrl;
    // card usage stuff..
    private String parentFirstName;
    private String parentLastName;
    private String parentPhone;
    private String parentEmail;
    // verification stuff
    private DocumentType ageDocumentType = DocumentType.BIRTH_CERTIFICATE;
    private DocumentDetails ageDoc;
    /**
     * The constructor never reads these two flags, so they stay false until the setters change
     * them.
     */
    private boolean ageVerified = false;
    private boolean nameVerified = false;

    private DocumentDetails birthCertificate;
    private DocumentDetails passport;
    private DocumentDetails tribalId;
    private DocumentDetails stateId;

    private RecruitData recruitData;

    /**
     * -1 in the id and hours marks that the JSON gave no usable priority processing value.
     */
    private boolean hasPriorityProcessing = false;
    private int priorityProcessingId = -1;
    private int priorityProcessingHours = -1;

    /**
     * Stays at 0, the player layout, when the JSON has no type key.
     */
    private int viewType;

    public PlayerCard(JSONObject playerCardJSONObject) {
        // A JSONException at any key ends parsing there, so fields read earlier keep their values
        // and later ones keep their defaults.
        try {
            Log.i(TAG, "player card json: " + playerCardJSONObject.toString());

            if (playerCardJSONObject.has("id")) {
                id = playerCardJSONObject.getInt("id");
            }
            if (playerCardJSONObject.has("type")) {
                // Enum.valueOf throws IllegalArgumentException for an unknown name; that is not a
                // JSONException, so the catch below does not handle it and it leaves the
                // constructor. The same holds for ageDocumentType and status.
                type = PlayerCardType.valueOf(playerCardJSONObject.getString("type"));
                if (type.equals(PlayerCardType.PLAYER) || type.equals(PlayerCardType.LIFETIME)) {
                    viewType = PLAYER_CARD_LAYOUT;
                } else {
                    viewType = COACH_CARD_LAYOUT;
                }
            }
            // Read before ageDoc below because ageDoc is tagged with this type.
            if (playerCardJSONObject.has("ageDocumentType")) {
                ageDocumentType = DocumentType.valueOf(playerCardJSONObject.getString("ageDocumentType"));
            }
            if (playerCardJSONObject.has("status")) {
                status = PlayerCardStatus.valueOf(playerCardJSONObject.getString("status"));
            }
            if (playerCardJSONObject.has("backgroundCheckStatus")) {
                // A blank value leaves backgroundCheckStatus null, which isCompliant treats the
                // same as NONE.
                if (!Utilities.blank(playerCardJSONObject.getString("backgroundCheckStatus"))) {
                    backgroundCheckStatus = BackgroundCheckStatus.valueOf(playerCardJSONObject.getString("backgroundCheckStatus"));
                }
            }
            if (playerCardJSONObject.has("firstName")) {
                firstName = playerCardJSONObject.getString("firstName");
            }
            // A blank middleName keeps the empty default rather than storing the blank text.
            if (playerCardJSONObject.has("middleName")) {
                if (!Utilities.blank(playerCardJSONObject.getString("middleName"))) {
                    middleName = playerCardJSONObject.getString("middleName");
                }
            } else {
                middleName = "";
            }
            if (playerCardJSONObject.has("lastName")) {
                lastName = playerCardJSONObject.getString("lastName");
            }
            if (playerCardJSONObject.has("dob")) {
                // dob arrives as epoch milliseconds; it is wrapped in a Date and converted to a
                // LocalDate by Utilities.convertToLocalDateViaInstant.
                dob = Utilities.convertToLocalDateViaInstant(new Date(playerCardJSONObject.getLong("dob")));
            }
            if (playerCardJSONObject.has("purchaseDate")) {
                purchaseDate = new Date(playerCardJSONObject.getLong("purchaseDate"));
            }
            if (playerCardJSONObject.has("effectiveDate")) {
                effectiveDate = new Date(playerCardJSONObject.getLong("effectiveDate"));
            }
            if (playerCardJSONObject.has("chargeId")) {
                chargeId = playerCardJSONObject.getString("chargeId");
            }
            if (playerCardJSONObject.has("brand")) {
                brand = playerCardJSONObject.getString("brand");
            }
            if (playerCardJSONObject.has("last4")) {
                last4 = playerCardJSONObject.getString("last4");
            }
            // An empty photo object is skipped, leaving photo and photoUrl null; otherwise
            // photoUrl copies the parsed url, or stays null when makeDocument found no url.
            if (playerCardJSONObject.has("photo") && playerCardJSONObject.getJSONObject("photo").length() > 0) {
                DocumentDetails ddd = makeDocument(playerCardJSONObject.getJSONObject("photo"));
                ddd.document = DocumentType.PHOTO;
                photo = ddd;
                photoUrl = photo.uri != null ? photo.uri.toString() : null;
            }
            // card usage field assignments..
            if (playerCardJSONObject.has("parentFirstName")) {
                parentFirstName = playerCardJSONObject.getString("parentFirstName");
            }
            if (playerCardJSONObject.has("parentLastName")) {
                parentLastName = playerCardJSONObject.getString("parentLastName");
            }
            if (playerCardJSONObject.has("parentPhone")) {
                parentPhone = playerCardJSONObject.getString("parentPhone");
            }
            if (playerCardJSONObject.has("parentEmail")) {
                parentEmail = playerCardJSONObject.getString("parentEmail");
            }

            /////////////////// verification field assignment
            if (playerCardJSONObject.has("ageDoc")) {
                JSONObject birthCertJSON = playerCardJSONObject.getJSONObject("ageDoc");
                // As with photo, an empty ageDoc object leaves the field null.
                if (birthCertJSON.length() > 0) {
                    DocumentDetails ddd = makeDocument(birthCertJSON);
                    // valueOf of a constant's own name returns that same constant, so ageDoc is
                    // tagged with the type read from ageDocumentType, or with the birth
                    // certificate default.
                    ddd.document = DocumentType.valueOf(ageDocumentType.name());
                    ageDoc = ddd;
                }
            }
            if (playerCardJSONObject.has("birthCertificate")) {
                // Unlike photo and ageDoc, these slots are filled even from an empty object; the
                // result is a DocumentDetails that makeDocument left unfilled apart from the
                // document type set here.
                DocumentDetails ddd = makeDocument(playerCardJSONObject.getJSONObject("birthCertificate"));
                ddd.document = DocumentType.BIRTH_CERTIFICATE;
                birthCertificate = ddd;
            }
            if (playerCardJSONObject.has("passport")) {
                DocumentDetails ddd = makeDocument(playerCardJSONObject.getJSONObject("passport"));
                ddd.document = DocumentType.PASSPORT;
                passport = ddd;
            }
            //////////////// tribal id..
            if (playerCardJSONObject.has("tribalId")) {
                DocumentDetails ddd = makeDocument(playerCardJSONObject.getJSONObject("tribalId"));
                ddd.document = DocumentType.TRIBAL_ID;
                tribalId = ddd;
            }
            if (playerCardJSONObject.has("stateId")) {
                DocumentDetails ddd = makeDocument(playerCardJSONObject.getJSONObject("stateId"));
                ddd.document = DocumentType.STATE_ID;
                stateId = ddd;
            }
            if (playerCardJSONObject.has("recruitData")) {
                // RecruitData's constructor can throw JSONException, which the catch below handles
                // like any other parse failure.
                recruitData = new RecruitData(playerCardJSONObject.getJSONObject("recruitData"));
            }

            if (playerCardJSONObject.has("hasPriorityProcessing")) {
                hasPriorityProcessing = playerCardJSONObject.getBoolean("hasPriorityProcessing");
            }

            // getString returns a number as its text, so the blank check works for numbers and
            // strings alike; a non-numeric string then makes getInt throw JSONException.
            if (playerCardJSONObject.has("priorityProcessingId") && !Utilities.blank(playerCardJSONObject.getString("priorityProcessingId"))) {
                priorityProcessingId = playerCardJSONObject.getInt("priorityProcessingId");
            }
            if (playerCardJSONObject.has("priorityProcessingHours") && !Utilities.blank(playerCardJSONObject.getString("priorityProcessingHours"))) {
                priorityProcessingHours = playerCardJSONObject.getInt("priorityProcessingHours");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Failures go to Crashlytics as the message log plus a new RuntimeException, so the
            // recorded stack trace points at this constructor rather than at the JSON call.
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            if (e.getMessage() != null) {
                crashlytics.log(e.getMessage());
            }
            crashlytics.recordException(new RuntimeException());
        }
    }

    @Override
    public String toString() {
        // Serialises every non-static, non-transient field with default Gson settings, including
        // TAG and viewType.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public int compareTo(PlayerCard playerCard) {
        // Orders cards by ascending id; both cards need a non-null id, because calling compareTo
        // on a null id, or passing a null Integer to it, throws NullPointerException.
        return this.id.compareTo(playerCard.getId());
    }

    /**
     * Looks up the document by the argument, not by the ageDocumentType field, and returns the
     * matching slot, which may be null; the argument must be non-null because its name field is
     * read before the switch.
     */
    public DocumentDetails getAgeDocument(DocumentType ageDocumentType) {
        Log.i(TAG, "getAgeDocument: " + ageDocumentType.name);
        DocumentDetails playerDoc = null;
        switch (ageDocumentType) {
            case BIRTH_CERTIFICATE:
                playerDoc = birthCertificate;
                break;
            case PASSPORT:
                playerDoc = passport;
                break;
            case TRIBAL_ID:
                playerDoc = tribalId;
                break;
            case STATE_ID:
                playerDoc = stateId;
                break;
            // PHOTO and any other type without a slot land here: the call is logged and recorded
            // to Crashlytics, and null is returned.
            default:
                Log.i(TAG, "oops, didn't make it into a case statement: " + ageDocumentType.name);
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                break;
        }
        return playerDoc;
    }

    /**
     * Copies id, key, status, note and url from one document object; the caller sets the document
     * type afterwards.
     */
    private DocumentDetails makeDocument(JSONObject jsonObject) {
        DocumentDetails ddd = new DocumentDetails();
        // An empty object gives a DocumentDetails with nothing copied in.
        if (jsonObject.length() == 0) {
            return ddd;
        }
        // Catches every Exception, including IllegalArgumentException from an unknown status name,
        // so a failure returns the document holding only the fields read before it.
        try {
            if (jsonObject.has("id")) {
                ddd.id = jsonObject.getString("id");
            }
            if (jsonObject.has("key")) {
                ddd.key = jsonObject.getString("key");
            }
            if (jsonObject.has("status")) {
                ddd.status = DocumentStatus.valueOf(jsonObject.getString("status"));
            }
            if (jsonObject.has("note")) {
                ddd.note = jsonObject.getString("note");
            }
            // A blank url leaves uri unset, so no Uri is built from empty text.
            if (jsonObject.has("url") && !Utilities.blank(jsonObject.getString("url"))) {
                ddd.uri = Uri.parse(jsonObject.getString("url"));
            }
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            if (e.getMessage() != null) {
                crashlytics.log(e.getMessage());
            }
            crashlytics.recordException(new RuntimeException());
        }
        return ddd;
    }

    /**
     * Returns false when requireBackgroundCheck is set and the status is null or NONE, or when
     * localWarnUser is set and the age document type is a birth certificate; in every other case
     * it returns true. For example, localWarnUser true, requireBackgroundCheck false and a
     * PASSPORT type give true, while the same flags with BIRTH_CERTIFICATE give false.
     */
    public boolean isCompliant(boolean localWarnUser, boolean requireBackgroundCheck) {
        // background check requirement
        if (localWarnUser || requireBackgroundCheck) {
            if (requireBackgroundCheck && (backgroundCheckStatus == null || backgroundCheckStatus == BackgroundCheckStatus.NONE)) {
                return false;
            }
            if (localWarnUser) {
                if (ageDocumentType.equals(DocumentType.BIRTH_CERTIFICATE)) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    // getters
    public DocumentDetails getAgeDoc() {
        return ageDoc;
    }
    public DocumentType getAgeDocumentType() { return ageDocumentType; }
    public BackgroundCheckStatus getBackgroundCheckStatus() { return backgroundCheckStatus; }
    public DocumentDetails getBirthCertificate() { return birthCertificate; }
    public String getBrand() {
        return brand;
    }
    public String getChargeId() {
        return chargeId;
    }
    public LocalDate getDob() {
        return dob;
    }
    public Date getEffectiveDate() { return effectiveDate; }
    public String getFirstName() {
        return firstName;
    }
    public Integer getId() { return id; }
    public String getLast4() { return last4; }
    public String getLastName() {
        return lastName;
    }
    public String getMiddleName() { return middleName; }
    public String getParentEmail() { return parentEmail; }
    public String getParentFirstName() { return parentFirstName; }
    public String getParentLastName() { return parentLastName; }
    public String getParentPhone() { return parentPhone; }
    public DocumentDetails getPassport() { return passport; }
    public DocumentDetails getPhoto() { return photo; }
    public String getPhotoUrl() { return photoUrl; }
    public int getPriorityProcessingHours() { return priorityProcessingHours; }
    /**
     * Returns -1 when no id was parsed.
     */
    public int getPriorityProcessingId() { return priorityProcessingId; }

    public Date getPurchaseDate() {
        return purchaseDate;
    }
    public RecruitData getRecruitData() { return recruitData; }
    public DocumentDetails getStateId() { return stateId; }
    public PlayerCardStatus getStatus() {
        return status;
    }
    public DocumentDetails getTribalId() { return tribalId; }
    public PlayerCardType getType() { return type; }
    public int getViewType() { return viewType; }

    public boolean hasPriorityProcessing() {
        return hasPriorityProcessing;
    }
    public boolean isAgeVerified() { return ageVerified; }
    public boolean isNameVerified() { return nameVerified; }


    // setters
    public void setAgeDoc(DocumentDetails ageDoc) {
        this.ageDoc = ageDoc;
    }
    /**
     * Changing the type neither re-tags ageDoc's document field nor moves documents between slots.
     */
    public void setAgeDocumentType(DocumentType ageDocumentType) {
        this.ageDocumentType = ageDocumentType;
    }
    public void setAgeVerified(boolean ageVerified) {
        this.ageVerified = ageVerified;
    }
    public void setBackgroundCheckStatus(BackgroundCheckStatus backgroundCheckStatus) {
        this.backgroundCheckStatus = backgroundCheckStatus;
    }
    public void setBirthCertificate(DocumentDetails birthCertificate) {this.birthCertificate = birthCertificate;}
    public void setBrand(String brand) {
        this.brand = brand;
    }
    public void setChargeId(String chargeId) {
        this.chargeId = chargeId;
    }
    public void setDob(LocalDate dob) {
        this.dob = dob;
    }
    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
    public void setHasPriorityProcessing(boolean hasPriorityProcessing) { this.hasPriorityProcessing = hasPriorityProcessing; }
    public void setId(Integer id) { this.id = id; }
    public void setLast4(String last4) { this.last4 = last4; }
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }
    public void setMiddleName(String middleName) {this.middleName = middleName;}
    public void setNameVerified(boolean nameVerified) {
        this.nameVerified = nameVerified;
    }
    public void setParentEmail(String parentEmail) {
        this.parentEmail = parentEmail;
    }
    public void setParentFirstName(String parentFirstName) { this.parentFirstName = parentFirstName; }
    public void setParentLastName(String parentLastName) { this.parentLastName = parentLastName; }
    public void setParentPhone(String parentPhone) {
        this.parentPhone = parentPhone;
    }
    public void setPassport(DocumentDetails passport) {
        this.passport = passport;
    }
    /**
     * photoUrl is stored separately, and this setter does not update it.
     */
    public void setPhoto(DocumentDetails photo) {
        this.photo = photo;
    }
    public void setPhotoUrl(String photoUrl) { this.photoUrl = photoUrl; }
    public void setPriorityProcessingHours(int priorityProcessingHours) { this.priorityProcessingHours = priorityProcessingHours; }
    public void setPriorityProcessingId(int priorityProcessingId) { this.priorityProcessingId = priorityProcessingId; }
    public void setPurchaseDate(Date purchaseDate) { this.purchaseDate = purchaseDate; }
    public void setRecruitData(RecruitData recruitData) { this.recruitData = recruitData; }
    public void setStateId(DocumentDetails stateId) { this.stateId = stateId; }
    public void setStatus(PlayerCardStatus status) { this.status = status; }
    public void setTribalId(DocumentDetails tribalId) { this.tribalId = tribalId; }
    /**
     * setType leaves viewType as it was, so the layout changes only through setViewType.
     */
    public void setType(PlayerCardType type) { this.type = type; }
    public void setViewType(int viewType) { this.viewType = viewType; }



}

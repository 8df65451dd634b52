/*
 * Models one person's entry on a team roster: who they are, their role, their invitation state,
 * their player details and their eligibility documents. It moves that entry between four forms: an
 * Android Parcel, a local table row (described by Entry and PROJECTION), a player-details JSON
 * string, and a nested map built by toMap for upload. setPlayerDetailsJSON and setPlayerCardJSON
 * parse stored JSON into typed fields. updatePlayerDetailsJson and toMap go the other way,
 * rebuilding JSON-ready structures from those fields. The invitation helpers combine the roster's
 * own status with the status of each Contact in contacts. getMissingItems checks the fields
 * against an Eligibility and returns a bulleted list of what is still outstanding, keeping the
 * remaining required fields and documents on the roster.
 */
package com.selriria.zortstournament.domain;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.selriria.zortstournament.dao.TeamHelper;
import com.selriria.zortstournament.enums.ApparelSize;
import com.selriria.zortstournament.enums.BackgroundCheckStatus;
import com.selriria.zortstournament.enums.DocumentStatus;
import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.EligibilityField;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.enums.FootballPosition;
import com.selriria.zortstournament.enums.Grade;
import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.enums.PlayerCardStatus;
import com.selriria.zortstournament.enums.Role;
import com.selriria.zortstournament.enums.RosterGender;
import com.selriria.zortstournament.utility.Utilities;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Roster extends SyncedDomain implements Parcelable, Serializable {
    /**
     * Tag for every Log call in this class; it holds the fully qualified class name.
     */
    private String TAG = Roster.class.getName();

    /**
     * Pattern toMap uses to send dob: month and day without zero padding, then a four-digit year,
     * so month 3 and day 7 begin the string as 3/7/.
     */
    public static final String DOB_FORMAT = "M/d/yyyy";

    /**
     * Android uses this Creator to rebuild Roster objects and arrays from a Parcel. Each object
     * goes through the Roster(Parcel) constructor, which must read values in exactly the order
     * writeToParcel wrote them.
     */
    public static final Parcelable.Creator<Roster> CREATOR = new Parcelable.Creator<Roster>() {
        @Override
        public Roster createFromParcel(Parcel in) {
            return new Roster(in);
        }

        @Override
        public Roster[] newArray(int size) {
            return new Roster[size];
        }
    };

    /**
     * Columns read from the roster table. The first three literal names are the bookkeeping
     * columns of a synced row; the rest come from Entry. Player details and the player card are
     * each kept as one JSON string column and are parsed by their setters.
     */
    public static final String[] PROJECTION =
            new String[]{"_id",
                    "dirty",
                    "sync_failures",
                    Entry.COLUMN_NAME_ID,
                    Entry.COLUMN_NAME_TEAM_ID,
                    Entry.COLUMN_NAME_ORGANIZATION_ID,
                    Entry.COLUMN_NAME_SEASON_ID,
                    Entry.COLUMN_NAME_PHOTO_KEY,
                    Entry.COLUMN_NAME_PHOTO_URL,
                    Entry.COLUMN_NAME_FIRST,
                    Entry.COLUMN_NAME_LAST,
                    Entry.COLUMN_NAME_EMAIL,
                    Entry.COLUMN_NAME_PHONE,
                    Entry.COLUMN_NAME_ROLE,
                    Entry.COLUMN_NAME_ELIGIBILITY_STATUS,
                    Entry.COLUMN_NAME_GRADE,
                    Entry.COLUMN_NAME_DOB,
                    Entry.COLUMN_NAME_JERSEY_NUMBER,
                    Entry.COLUMN_NAME_POSITION,
                    Entry.COLUMN_NAME_NOTES,
                    Entry.COLUMN_NAME_INVITED_STATUS,
                    Entry.COLUMN_NAME_IMAGE_URI,
                    Entry.COLUMN_NAME_INVITE,
                    Entry.COLUMN_NAME_MY_TEAM_ID,
                    Entry.COLUMN_NAME_LATE_EDITING_ID,
                    Entry.COLUMN_NAME_DELETED,
                    Entry.COLUMN_NAME_LOCK_OVERRIDE,
                    Entry.COLUMN_NAME_BACKGROUND_CHECK_STATUS,
                    Entry.COLUMN_NAME_PROFILE_ID,
                    Entry.COLUMN_NAME_PLAYER_DETAILS_JSON,
                    Entry.COLUMN_NAME_PLAYER_CARD_JSON,
                    Entry.COLUMN_NAME_PHOTO_ID,
                    Entry.COLUMN_NAME_STARS,
                    Entry.COLUMN_NAME_RANK,
                    Entry.COLUMN_NAME_RANKING_URL,
                    Entry.COLUMN_NAME_FIELD_ACCESS,
                    Entry.COLUMN_NAME_ELIGIBILITY_COMPLETED_DATE,
                    Entry.COLUMN_NAME_MERGED};

    private String teamId;
    private String organizationId;
    private String seasonId;
    private String photoKey;
    private String photoId;
    private String photoUrl;
    private String first;
    private String last;
    private String email;
    private String phone;
    /**
     * role, invitedStatus and eligibilityStatus start at NONE rather than null. The invitation
     * helpers call invitedStatus.equals directly, getMissingItems calls role.equals, and
     * writeToParcel calls eligibilityStatus.name(), so a freshly built Roster works with all of
     * them.
     */
    private Role role = Role.NONE;
    private InvitedStatus invitedStatus = InvitedStatus.NONE;
    private EligibilityStatus eligibilityStatus = EligibilityStatus.NONE;
    private boolean lockOverride = false;
    /**
     * grade starts at NONE, but clearPlayer sets it to null. writeToParcel writes "" for a null
     * grade, and getMissingItems checks for blank before comparing against NONE.
     */
    private Grade grade = Grade.NONE;
    private Date dob;
    private String jerseyNumber;
    private String position;
    private String notes;
    /**
     * contacts starts as an empty list, so the loops over it need no null check. setContacts
     * replaces the reference with whatever list the caller passes.
     */
    private List<Contact> contacts = new ArrayList<>();
    private int lateEditingId;
    private String imageUri;
    private boolean invite;
    private boolean backgroundCheckAdmin = false;
    private boolean dataUseOptIn = false;
    private RosterGender gender;
    /**
     * Defaults to true. It has its own column in PROJECTION but is not written to the parcel or by
     * toMap.
     */
    private boolean fieldAccess = true;
    private boolean deleted = false;
    private String myTeamId;
    private BackgroundCheckStatus backgroundCheckStatus;
    private String profileId;
    private boolean merged;
    /**
     * getMissingItems fills these from the Eligibility it receives and strikes entries as it finds
     * them satisfied. After a call they hold what is still outstanding: requiredDocs holds
     * DocumentType names and requiredFields holds EligibilityField names.
     */
    private List<String> requiredDocs;
    private List<String> requiredFields;
    /**
     * eligibilityDocuments holds one entry per standard DocumentType found in the player details,
     * tagged with that type. customEligibilityDocuments holds entries from the "documents" array,
     * matched later by documentId. Both stay null until setPlayerDetailsJSON finds at least one
     * entry.
     */
    private Set<DocumentDetails> eligibilityDocuments;
    private Set<DocumentDetails> customEligibilityDocuments;
    /**
     * E-signature records parsed from the "eSignatures" array. getMissingItems compares their
     * eDocument ids with the Eligibility's e-documents to find unsigned ones.
     */
    private List<Edocument> eDocuments;
    private PlayerCard playerCard;
    /**
     * playerDetailsJSON is the raw stored string. playerDetailsId is the "id" parsed out of it,
     * and toMap sends it back inside playerDetails.
     */
    private String playerDetailsJSON;
    private String playerDetailsId;

    /**
     * These fields, down to agreedToCodeOfConductParticipant, are filled by setPlayerDetailsJSON
     * from keys of the same names ("position" goes to footballPosition). toMap sends them back
     * inside the playerDetails map.
     */
    private String address;
    private String city;
    private String state;
    private String zipCode;
    private String school;
    private String medicalInsuranceCompany;
    private String instagramHandle;
    private String twitterHandle;
    /**
     * Although marked deprecated, it is still parsed, serialized by both updatePlayerDetailsJson
     * and toMap, and checked in getMissingItems.
     */
    @Deprecated
    private String emergencyContact;
    private String emergencyContactEmail;
    private String emergencyContactPhone;
    private ApparelSize jerseySize;
    private ApparelSize shortSize;
    private FootballPosition footballPosition;

    private String proTeam;
    /**
     * Stored as strings. calculateHeight produces a total-inches string suitable for height.
     */
    private String weight;
    private String height;
    private String agreedToWaiverName;
    /**
     * A null value means no agreement is recorded. getMissingItems treats a non-blank value as the
     * online waiver having been agreed.
     */
    private Long agreedToWaiverDate;
    private String agreedToWaiverParticipant;
    private String agreedToCodeOfConductName;
    private Long agreedToCodeOfConductDate;
    private String agreedToCodeOfConductParticipant;
    private String playerCardJSON;
    /**
     * toMap sends stars and rank only when Utilities.blank reports them as not blank.
     */
    private int stars;
    private int rank;
    private String rankingUrl;

    private Date eligibilityCompletedDate;
    /**
     * Kept only in memory: it is not in PROJECTION, the parcel or toMap.
     */
    private boolean selected;

    /**
     * Leaves every field at its declared default: the statuses at NONE, an empty contacts list and
     * fieldAccess true.
     */
    public Roster() {
    }

    /**
     * Copies the team, organization and season ids from the MyTeam so the new entry belongs to it.
     * myTeamId itself is not set here.
     */
    public Roster(MyTeam myTeam) {
        teamId = myTeam.getTeamId();
        organizationId = myTeam.getOrganizationId();
        seasonId = myTeam.getSeasonId();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in a fixed order that Roster(Parcel) reads back in the same sequence,
        // so a new field must be added at the same position in both. Fields not written here, such
        // as the player details, documents, player card, lockOverride and backgroundCheckStatus,
        // come back at their declared defaults after a round trip.
        dest.writeInt(_id);
        dest.writeString(id);
        dest.writeString(teamId);
        dest.writeString(organizationId);
        dest.writeString(seasonId);
        dest.writeString(photoKey);
        dest.writeString(photoId);
        dest.writeString(photoUrl);
        dest.writeString(first);
        dest.writeString(last);
        dest.writeString(email);
        dest.writeString(phone);
        // eligibilityStatus is written straight through name(). The next three enums instead write
        // "" when they are null.
        dest.writeString(eligibilityStatus.name());
        // An empty string stands for null. On reading, valueOf("") throws, the empty catch
        // swallows it, and the field keeps its default; for example, a null role comes back as
        // Role.NONE.
        dest.writeString(role == null ? "" : role.name());
        dest.writeString(invitedStatus == null ? "" : invitedStatus.name());
        dest.writeString(grade == null ? "" : grade.name());
        // dob is written as epoch milliseconds, with 0 standing for null. The reader maps 0 back
        // to null, so a dob of exactly epoch zero also comes back as null.
        dest.writeLong((dob == null ? 0 : dob.getTime()));
        dest.writeString(jerseyNumber);
        dest.writeString(position);
        dest.writeString(notes);
        // Each Contact is written through its own Parcelable implementation. The reader appends
        // into the contacts list using Contact.CREATOR.
        dest.writeTypedList(contacts);
        // Booleans are written as a single byte, 1 or 0, and read back by comparing with 1.
        dest.writeByte((byte) (dirty ? 1 : 0));
        dest.writeInt(syncFailures);
        dest.writeString(imageUri);
        dest.writeByte((byte) (invite ? 1 : 0));
        dest.writeString(myTeamId);
        dest.writeString(profileId);
        dest.writeInt(lateEditingId);
        dest.writeByte((byte) (merged ? 1 : 0));
    }

    /**
     * Must mirror writeToParcel step for step. Reading one value out of order shifts every value
     * after it.
     */
    public Roster(Parcel in) {
        _id = in.readInt();
        id = in.readString();
        teamId = in.readString();
        organizationId = in.readString();
        seasonId = in.readString();
        photoKey = in.readString();
        photoId = in.readString();
        photoUrl = in.readString();
        first = in.readString();
        last = in.readString();
        email = in.readString();
        phone = in.readString();
        // Read without a try block, so the string must name an EligibilityStatus constant.
        // writeToParcel always writes name() here.
        eligibilityStatus = EligibilityStatus.valueOf(in.readString());
        // readString runs before valueOf, so even when valueOf fails the parcel position stays in
        // step for the reads that follow. The catch takes any Throwable and leaves the field at
        // NONE.
        try {
            role = Role.valueOf(in.readString());
        } catch (Throwable e) {
        }
        try {
            invitedStatus = InvitedStatus.valueOf(in.readString());
        } catch (Throwable e) {
        }
        try {
            grade = Grade.valueOf(in.readString());
        } catch (Throwable e) {
        }
        // A stored 0 is the null marker written by writeToParcel; any other value becomes a Date.
        Long dobDate = in.readLong();
        dob = dobDate == 0 ? null : new Date(dobDate);
        jerseyNumber = in.readString();
        position = in.readString();
        notes = in.readString();
        // Fills the list created by the field initializer, which runs before this constructor
        // body.
        in.readTypedList(contacts, Contact.CREATOR);
        dirty = in.readByte() == 1;
        syncFailures = in.readInt();
        imageUri = in.readString();
        invite = in.readByte() == 1;
        myTeamId = in.readString();
        profileId = in.readString();
        lateEditingId = in.readInt();
        merged = in.readByte() == 1;
    }

    /**
     * Trims surrounding whitespace; a null value is stored as null.
     */
    public void setFirst(String first) {
        if (first != null) {
            first = first.trim();
        }
        this.first = first;
    }

    /**
     * Returns "" instead of null or blank, so callers need no null check. getFullName and toMap
     * read the field directly, not through this getter.
     */
    public String getLast() {
        if (Utilities.blank(last)) {
            return "";
        }
        return last;
    }

    /**
     * Trims without a null check, so callers must pass a non-null value.
     */
    public void setLast(String last) {
        this.last = last.trim();
    }

    /**
     * Builds "Last, First". The comma is added only when both parts are present: last "B" and
     * first "A" give "B, A", only "B" gives "B", and neither gives "".
     */
    public String lastFirst() {
        StringBuilder builder = new StringBuilder();
        if (!Utilities.blank(last)) {
            builder.append(last);
        }
        if (!Utilities.blank(first) && !Utilities.blank(last)) {
            builder.append(", ");
        }
        if (!Utilities.blank(first)) {
            builder.append(first);
        }
        return builder.toString().trim();
    }


    /**
     * Same rules as lastFirst in first-then-last order with a single space: first "A" and last "B"
     * give "A B".
     */
    public String firstLast() {
        StringBuilder builder = new StringBuilder();
        if (!Utilities.blank(first)) {
            builder.append(first);
        }

        if (!Utilities.blank(first) && !Utilities.blank(last)) {
            builder.append(" ");
        }

        if (!Utilities.blank(last)) {
            builder.append(last);
        }
        return builder.toString().trim();
    }

    /**
     * Appends " #" and the jersey number when one is set, so "B, A" with jersey 12 becomes "B, A
     * #12". With no name the trim leaves "#12".
     */
    public String lastFirstJersey() {
        StringBuilder name = new StringBuilder();
        name.append(lastFirst());
        if (!Utilities.blank(jerseyNumber)) {
            name.append(" #").append(jerseyNumber);
        }
        return name.toString().trim();
    }

    /**
     * Same as lastFirstJersey but built on firstLast, for example "A B #12".
     */
    public String firstLastJersey() {
        StringBuilder name = new StringBuilder();
        name.append(firstLast());
        if (!Utilities.blank(jerseyNumber)) {
            name.append(" #").append(jerseyNumber);
        }
        return name.toString().trim();
    }

    /**
     * Joins the raw fields with one space and none of the blank checks the other name builders
     * use.
     */
    public String getFullName() {
        return first + " " + last;
    }

    /**
     * Later checks overwrite earlier ones, so photoUrl wins over imageUri, which wins over the
     * player card photo's uri. For example, a set imageUri with a blank photoUrl returns imageUri.
     * When nothing is set the result is "".
     */
    public String getPhoto() {
        String playerCardPhotoUri = "";
        if (playerCard != null && playerCard.getPhoto() != null) {
            DocumentDetails photo = playerCard.getPhoto();
            if (!Utilities.blank(photo.uri)) {
                playerCardPhotoUri = photo.uri.toString();
            }
        }
        if (!Utilities.blank(imageUri)) {
            playerCardPhotoUri = imageUri;
        }
        if (!Utilities.blank(photoUrl)) {
            playerCardPhotoUri = photoUrl;
        }
        return playerCardPhotoUri;
    }

    public boolean isInvite() {
        return invite;
    }

    /**
     * Turning invite on first updates the statuses through setInvited. Turning it off only clears
     * the flag and leaves the statuses as they were.
     */
    public void setInvite(boolean invite) {
        if (invite) {
            setInvited();
        }
        this.invite = invite;
    }

    /**
     * Sets the roster's own status to INVITED when it or any contact has an email or phone, and to
     * NONE otherwise. A roster with no email but with a contact that has a phone therefore becomes
     * INVITED. Every contact's setInvite runs in both cases.
     */
    public void setInvited() {
        if (!hasContact()) {
            invitedStatus = InvitedStatus.NONE;
        } else {
            invitedStatus = InvitedStatus.INVITED;
        }
        for (Contact child : contacts) {
            child.setInvite();
        }
    }

    /**
     * grade becomes null, not NONE. contacts is replaced with a new empty list, so a list obtained
     * earlier from getContacts no longer belongs to this roster.
     */
    public void clearPlayer() {
        grade = null;
        dob = null;
        jerseyNumber = null;
        position = null;
        contacts = new ArrayList<>();
    }

    /**
     * The roster's own status counts only when it has an email or phone. Otherwise the result is
     * true as soon as any contact reports it needs inviting.
     */
    public boolean needsInviting() {
        if (hasEmailOrPhone() && invitedStatus.needsInviting()) {
            return true;
        }
        for (Contact contact : contacts) {
            if (contact.needsInviting()) {
                return true;
            }
        }
        return false;
    }

    /**
     * ACCEPTED wins over INVITED, which wins over UNINVITED. The roster and all its contacts are
     * considered together, so one accepting contact makes the whole entry ACCEPTED.
     */
    public InvitedStatus status() {
        InvitedStatus status = InvitedStatus.UNINVITED;
        if (hasAnAccept()) {
            status = InvitedStatus.ACCEPTED;
        } else if (hasAnInvite()) {
            status = InvitedStatus.INVITED;
        }
        return status;
    }

    public boolean hasEmailOrPhone() {
        return !Utilities.blank(email) || !Utilities.blank(phone);
    }

    /**
     * True when the roster itself has an email or phone, or when any contact reports contact
     * details.
     */
    public boolean hasContact() {
        if (hasEmailOrPhone()) {
            return true;
        }
        for (Contact contact : contacts) {
            if (contact.hasContact()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if the roster's own status or any contact has accepted.
     */
    private boolean hasAnAccept() {
        if (invitedStatus.equals(InvitedStatus.ACCEPTED)) {
            return true;
        }
        for (Contact contact : contacts) {
            if (contact.accepted()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any status other than NONE, on the roster or on any contact, counts as an invite here.
     */
    private boolean hasAnInvite() {
        if (!invitedStatus.equals(InvitedStatus.NONE)) {
            return true;
        }
        for (Contact contact : contacts) {
            if (!contact.getInvitedStatus().equals(InvitedStatus.NONE)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A NONE or UNINVITED status is set to INVITED when the roster has an email or phone, and
     * that counts as a change. Returns true if this roster or any contact reported one.
     */
    public boolean setUninvitedToInvited() {
        // Every contact is visited even after a change has been found, so all of them are updated
        // in one call.
        boolean invited = false;
        if (hasEmailOrPhone()) {
            if (invitedStatus.equals(InvitedStatus.NONE)
                    || invitedStatus.equals(InvitedStatus.UNINVITED)) {
                invitedStatus = InvitedStatus.INVITED;
                invited = true;
            }
        }
        for (Contact contact : contacts) {
            if (contact.setUninvitedToInvited()) {
                invited = true;
            }
        }
        return invited;
    }

    /**
     * The raw string is stored first, so getPlayerDetailsJSON returns exactly what was passed even
     * if parsing fails. A blank string returns before parsing and leaves all parsed fields
     * untouched. A key that is absent leaves its field unchanged, so values from earlier calls or
     * setters survive.
     */
    public void setPlayerDetailsJSON(String playerDetailsJSON) {

        this.playerDetailsJSON = playerDetailsJSON;

        if (Utilities.blank(playerDetailsJSON)) {
            return;
        }

        // A JSONException from any step is logged and ends parsing. Fields assigned before the
        // failing key keep their new values, and later keys are not read.
        try {
            JSONObject playerDetailsObject = new JSONObject(playerDetailsJSON);

            if (playerDetailsObject.has("id")) {
                playerDetailsId = playerDetailsObject.getString("id");
            }

            if (playerDetailsObject.has("address")) {
                address = playerDetailsObject.getString("address");
            }

            if (playerDetailsObject.has("city")) {
                city = playerDetailsObject.getString("city");
            }

            if (playerDetailsObject.has("state")) {
                state = playerDetailsObject.getString("state");
            }

            if (playerDetailsObject.has("zipCode")) {
                zipCode = playerDetailsObject.getString("zipCode");
            }

            if (playerDetailsObject.has("school")) {
                school = playerDetailsObject.getString("school");
            }

            if (playerDetailsObject.has("medicalInsuranceCompany")) {
                medicalInsuranceCompany = playerDetailsObject.getString("medicalInsuranceCompany");
            }

            if (playerDetailsObject.has("instagramHandle")) {
                instagramHandle = playerDetailsObject.getString("instagramHandle");
            }

            if (playerDetailsObject.has("twitterHandle")) {
                twitterHandle = playerDetailsObject.getString("twitterHandle");
            }

            if (playerDetailsObject.has("emergencyContact")) {
                emergencyContact = playerDetailsObject.getString("emergencyContact");
            }

            if (playerDetailsObject.has("emergencyContactEmail")) {
                emergencyContactEmail = playerDetailsObject.getString("emergencyContactEmail");
            }

            if (playerDetailsObject.has("emergencyContactPhone")) {
                emergencyContactPhone = playerDetailsObject.getString("emergencyContactPhone");
            }

            // For jerseySize, shortSize, position, proTeam, weight and height an empty string is
            // skipped, so it never clears an existing value. The plain string keys above assign
            // whatever string is present, empty included.
            if (playerDetailsObject.has("jerseySize")) {

                if (!Utilities.blank(playerDetailsObject.getString("jerseySize"))) {
                    jerseySize = ApparelSize.valueOf(playerDetailsObject.getString("jerseySize"));
                }
            }

            if (playerDetailsObject.has("shortSize")) {

                if (!Utilities.blank(playerDetailsObject.getString("shortSize"))) {
                    shortSize = ApparelSize.valueOf(playerDetailsObject.getString("shortSize"));
                }
            }

            if (playerDetailsObject.has("position")) {

                if (!Utilities.blank(playerDetailsObject.getString("position"))) {
                    // The "position" key fills footballPosition, not the free-text position field,
                    // which comes from its own table column.
                    footballPosition = FootballPosition.valueOf(playerDetailsObject.getString("position"));
                }
            }

            if (playerDetailsObject.has("proTeam")) {

                if (!Utilities.blank(playerDetailsObject.getString("proTeam"))) {
                    proTeam = playerDetailsObject.getString("proTeam");
                }
            }

            if (playerDetailsObject.has("weight")) {

                if (!Utilities.blank(playerDetailsObject.getString("weight"))) {
                    weight = playerDetailsObject.getString("weight");
                }
            }

            if (playerDetailsObject.has("height")) {

                if (!Utilities.blank(playerDetailsObject.getString("height"))) {
                    height = playerDetailsObject.getString("height");
                }
            }

            if (playerDetailsObject.has("agreedToWaiverName")) {
                agreedToWaiverName = playerDetailsObject.getString("agreedToWaiverName");
            }

            if (playerDetailsObject.has("agreedToWaiverDate")) {

                // The blank test reads the value as a string; getLong then accepts either a JSON
                // number or a numeric string.
                if (!Utilities.blank(playerDetailsObject.getString("agreedToWaiverDate"))) {
                    agreedToWaiverDate = playerDetailsObject.getLong("agreedToWaiverDate");
                }
            }

            if (playerDetailsObject.has("agreedToWaiverParticipant")) {
                agreedToWaiverParticipant = playerDetailsObject.getString("agreedToWaiverParticipant");
            }

            if (playerDetailsObject.has("agreedToCodeOfConductName")) {
                agreedToCodeOfConductName = playerDetailsObject.getString("agreedToCodeOfConductName");
            }

            if (playerDetailsObject.has("agreedToCodeOfConductDate")) {

                if (!Utilities.blank(playerDetailsObject.getString("agreedToCodeOfConductDate"))) {
                    agreedToCodeOfConductDate = playerDetailsObject.getLong("agreedToCodeOfConductDate");
                }
            }

            if (playerDetailsObject.has("agreedToCodeOfConductParticipant")) {
                agreedToCodeOfConductParticipant = playerDetailsObject.getString("agreedToCodeOfConductParticipant");
            }

            if (playerDetailsObject.has("backgroundCheckAdmin")) {
                // getBoolean accepts a JSON boolean or the strings "true" and "false".
                backgroundCheckAdmin = playerDetailsObject.getBoolean("backgroundCheckAdmin");
            }

            if (playerDetailsObject.has("dataUseOptIn")) {
                dataUseOptIn = playerDetailsObject.getBoolean("dataUseOptIn");
            }

            if (playerDetailsObject.has("gender")) {
                gender = RosterGender.valueOf(playerDetailsObject.getString("gender"));
            }

            // For each DocumentType the key looked up is the constant's name field (type.name),
            // not name(). toMap and updatePlayerDetailsJson write under the same key, and each
            // parsed entry is tagged with its type for getMissingItems.
            Set<DocumentDetails> details = new HashSet<>();
            for (DocumentType type : DocumentType.values()) {
                if (playerDetailsObject.has(type.name)) {

                    final JSONObject jsonObject = playerDetailsObject.getJSONObject(type.name);
                    DocumentDetails documentDetails = new DocumentDetails(jsonObject);
                    documentDetails.document = type;
                    details.add(documentDetails);
                }
            }

            // Custom documents replace the current set only when the array yields at least one
            // entry. An empty array leaves the previous set in place.
            if (playerDetailsObject.has("documents")) {
                Set<DocumentDetails> customDetails = new HashSet<>();

                final JSONArray playerDetailsObjectJSONArray = playerDetailsObject.getJSONArray("documents");

                for (int i = 0; i < playerDetailsObjectJSONArray.length(); i++) {
                    JSONObject signature = playerDetailsObjectJSONArray.getJSONObject(i);
                    DocumentDetails documentDetails2 = new DocumentDetails(signature);
                    customDetails.add(documentDetails2);
                }

                if (!customDetails.isEmpty()) {
                    customEligibilityDocuments = customDetails;
                }
            }

            // Standard documents likewise replace eligibilityDocuments only when at least one type
            // key was found.
            if (!details.isEmpty()) {
                eligibilityDocuments = details;
            }


            // Unlike the two document sets, eDocuments is replaced whenever the key is present; an
            // empty array gives an empty list.
            if (playerDetailsObject.has("eSignatures")) {
                eDocuments = new ArrayList<>();
                final JSONArray playerDetailsObjectJSONArray = playerDetailsObject.getJSONArray("eSignatures");

                for (int i = 0; i < playerDetailsObjectJSONArray.length(); i++) {
                    JSONObject signature = playerDetailsObjectJSONArray.getJSONObject(i);
                    Edocument edocument = new Edocument(signature);
                    eDocuments.add(edocument);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();

            Log.e(TAG, "exception" + e.getMessage());
        }
    }

    /**
     * With a teamId, at most one team is returned via find, and a missing team leaves the list
     * empty with an info log. Without a teamId, it returns every team whose organization_id
     * matches. Each call builds a new TeamHelper from the given context.
     */
    public List<Team> getMyTeams(Context context) {
        List<Team> teams = new ArrayList<>();
        TeamHelper dao = new TeamHelper(context);
        if (!Utilities.blank(teamId)) {
            Team team = dao.find(teamId);
            if (team != null) {
                teams.add(team);
            } else {
                Log.i(TAG, "created null team");
            }
        } else {
            teams.addAll(dao.findAll("organization_id", organizationId));
        }
        return teams;
    }

    /**
     * Returns total inches as a string: 5 feet 11 inches gives 5 × 12 + 11 = "71". Values are
     * summed as given, without range checks.
     */
    public static String calculateHeight(int feet, int inches) {
        return String.valueOf((feet * 12) + inches);
    }

    /**
     * The raw string is always stored. A blank string leaves playerCard unchanged, and so does a
     * JSONException, which is only printed. A successful parse replaces playerCard through
     * setPlayerCard.
     */
    public void setPlayerCardJSON(String playerCardJSON) {
        this.playerCardJSON = playerCardJSON;
        if (Utilities.blank(playerCardJSON)) {
            return;
        }

        try {
            JSONObject playerCardObject = new JSONObject(playerCardJSON);

            PlayerCard card = new PlayerCard(playerCardObject);
            setPlayerCard(card);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" for a null Eligibility. Otherwise it takes the required fields and documents,
     * adds the online agreements, strikes what this roster already has, and lists what remains. It
     * then adds missing custom documents, a player card line and unsigned e-documents.
     * requiredFields and requiredDocs are left on the roster as a side effect.
     */
    public String getMissingItems(Eligibility newdata) {
        if (newdata == null) {
            return "";
        }

        // The additions and removals below act on whatever list objects these getters return.
        requiredDocs = newdata.getRequiredDocs();
        requiredFields = newdata.getRequiredFields();

        Log.i(TAG, "requiredFields: " + requiredFields.toString());

        // The online waiver and code of conduct become required whenever the Eligibility supplies
        // text for them. They are struck further down once the matching agreed date is present.
        if (!Utilities.blank(newdata.getWaiver())) {
            requiredFields.add(EligibilityField.ONLINE_WAIVER.name());
        }
        if (!Utilities.blank(newdata.getCodeOfConduct())) {
            requiredFields.add(EligibilityField.ONLINE_CODE_OF_CONDUCT.name());
        }

        // LAST_NAME is struck whenever lastFirst is non-blank, so a first name alone also
        // satisfies it.
        if (!Utilities.blank(lastFirst())) {
            removeField(EligibilityField.LAST_NAME.name());
        }
        if (!Utilities.blank(getEmail())) {
            removeField(EligibilityField.EMAIL.name());
        }
        if (!Utilities.blank(getPhone())) {
            removeField(EligibilityField.PHONE.name());
        }

        // grade must be present and not NONE. The blank test comes first because clearPlayer can
        // leave grade null.
        if (!Utilities.blank(getGrade()) && !getGrade().equals(Grade.NONE)) {
            Log.i(TAG, "grade: " + getGrade().toString());
            removeField(EligibilityField.GRADE.name());
        }

        if (!Utilities.blank(getJerseySize())) {
            removeField(EligibilityField.JERSEY_SIZE.name());
        }

        if (!Utilities.blank(getShortSize())) {
            removeField(EligibilityField.SHORT_SIZE.name());
        }

        if (!Utilities.blank(getFootballPosition())) {
            removeField(EligibilityField.POSITION.name());
        }

        if (!Utilities.blank(getDob())) {
            removeField(EligibilityField.DOB.name());
        }


        if (!Utilities.blank(getAddress())) {
            removeField(EligibilityField.ADDRESS.name());
        }
        if (!Utilities.blank(getCity())) {
            removeField(EligibilityField.CITY.name());
        }
        if (!Utilities.blank(getState())) {
            removeField(EligibilityField.STATE.name());
        }
        if (!Utilities.blank(getZipCode())) {
            removeField(EligibilityField.ZIP_CODE.name());
        }

        if (!Utilities.blank(getSchool())) {
            removeField(EligibilityField.SCHOOL.name());
        }
        if (!Utilities.blank(getMedicalInsuranceCompany())) {
            removeField(EligibilityField.MEDICAL_INSURANCE_COMPANY.name());
        }
        if (!Utilities.blank(getInstagramHandle())) {
            removeField(EligibilityField.INSTAGRAM_HANDLE.name());
        }
        if (!Utilities.blank(getTwitterHandle())) {
            removeField(EligibilityField.TWITTER_HANDLE.name());
        }
        if (!Utilities.blank(getProTeam())) {
            removeField(EligibilityField.PRO_TEAM.name());
        }
        if (!Utilities.blank(getWeight())) {
            removeField(EligibilityField.WEIGHT.name());
        }

        if (!Utilities.blank(getHeight())) {
            removeField(EligibilityField.HEIGHT.name());
        }

        if (isBackgroundCheckAdmin()) {
            removeField(EligibilityField.BACKGROUND_CHECK_ADMIN.name());
        }

        if (isDataUseOptIn()) {
            removeField(EligibilityField.DATA_USE_OPT_IN.name());
        }

        if (!Utilities.blank(getGender())) {
            removeField(EligibilityField.GENDER.name());
        }

        // A contact with an email strikes EMERGENCY_CONTACT_EMAIL, and one with a phone strikes
        // EMERGENCY_CONTACT_PHONE. Because one contact is enough, a roster with two contacts where
        // only the second has a phone still has that field struck.
        for (Contact contact : contacts) {
            if (!Utilities.blank(contact.getEmail())) {
                removeField(EligibilityField.EMERGENCY_CONTACT_EMAIL.name());
            }
            if (!Utilities.blank(contact.getPhone())) {
                removeField(EligibilityField.EMERGENCY_CONTACT_PHONE.name());
            }
        }

        if (!Utilities.blank(getEmergencyContact())) {
            removeField(EligibilityField.EMERGENCY_CONTACT.name());
        }

        if (!Utilities.blank(getEmergencyContactPhone())) {
            removeField(EligibilityField.EMERGENCY_CONTACT_PHONE.name());
        }

        // Each standard document whose type is in requiredDocs is marked required and, unless its
        // status is REJECTED, struck from requiredDocs. Other documents are marked not required.
        // For example, with two required types, a document of the first type in any non-rejected
        // status and a REJECTED one of the second leave only the second type listed.
        if (!Utilities.blank(eligibilityDocuments)) {

            for (DocumentDetails documentDetails : eligibilityDocuments) {
                if (requiredDocs.contains(documentDetails.document.name())) {
                    documentDetails.isRequired = true;
                    if (!documentDetails.status.equals(DocumentStatus.REJECTED)) {
                        requiredDocs.remove(documentDetails.document.name());
                        Log.i(TAG, "removed: " + documentDetails.document.name());
                    }
                } else {
                    documentDetails.isRequired = false;
                }
            }

        }

        if (!Utilities.blank(getAgreedToWaiverDate())) {
            removeField(EligibilityField.ONLINE_WAIVER.name());
        }

        if (!Utilities.blank(getAgreedToCodeOfConductDate())) {
            removeField(EligibilityField.ONLINE_CODE_OF_CONDUCT.name());
        }

        // Remaining fields come first, then remaining documents. Each entry goes through
        // valueOf(...).printOut, so every entry must be the exact name of a constant.
        List<String> printouts = new ArrayList<>();
        for (String requiredField : requiredFields) {
            printouts.add(EligibilityField.valueOf(requiredField).printOut);
        }

        for (String requiredDoc : requiredDocs) {
            printouts.add(DocumentType.valueOf(requiredDoc).printOut);
        }

        // A required custom document is listed when no custom document on this roster carries its
        // id. The label is its title, or the type's printOut when the title is blank.
        if (!newdata.getDocuments2().isEmpty()) {

            List<String> submittedDocuments = new ArrayList<>();
            if (getCustomEligibilityDocuments() != null && !getCustomEligibilityDocuments().isEmpty()) {
                for (DocumentDetails document : getCustomEligibilityDocuments()) {
                    submittedDocuments.add(document.documentId);
                }
            }

            for (EligibilityDocument document : newdata.getDocuments2()) {

                if (document.required && !submittedDocuments.contains(document.id)) {

                    if (!Utilities.blank(document.title)) {
                        printouts.add(document.title);
                    } else {
                        printouts.add(DocumentType.valueOf(document.type.name()).printOut);
                    }
                }
            }
        }

        // This runs after the printouts have been built, so the change here affects only the
        // stored requiredFields. BACKGROUND_CHECK_ADMIN is added for roles other than PLAYER and
        // CONTACT whose status is exactly NONE; a null status takes the removal branch.
        if (!role.equals(Role.PLAYER) && !role.equals(Role.CONTACT) && backgroundCheckStatus != null && backgroundCheckStatus.equals(BackgroundCheckStatus.NONE)) {
            requiredFields.add(EligibilityField.BACKGROUND_CHECK_ADMIN.name());
        } else {
            removeField(EligibilityField.BACKGROUND_CHECK_ADMIN.name());
        }

        Log.i(TAG, "requiresPlayerCard: " + newdata.requiresPlayerCard());
        // The label is "Coach Card" for the coach roles (club admin included) and "Player Card"
        // otherwise. A suffix is added when the Eligibility also needs a background check or a
        // photo ID, respectively.
        if (newdata.requiresPlayerCard()) {
            StringBuilder playerCardPrint = new StringBuilder();
            if (Role.coachRolesWithClubAdmin().contains(role)) {
                playerCardPrint.append("Coach Card");

                if (newdata.requiresBackgroundCheck()) {
                    playerCardPrint.append(" - with Background Check");
                }

            } else {
                playerCardPrint.append("Player Card");

                if (newdata.requiresPhotoId()) {
                    playerCardPrint.append(" - with Photo ID age verification document");
                }

            }

            // With no card the label is listed as is. An INCOMPLETE, EXPIRED or DELETED card has
            // the suffix cut and its status name appended. Otherwise the label is listed only when
            // the card fails the compliance check for the photo ID and background check
            // requirements.
            if (playerCard == null) {
                printouts.add(playerCardPrint.toString());
            } else {
                if (playerCard.getStatus().equals(PlayerCardStatus.INCOMPLETE) || playerCard.getStatus().equals(PlayerCardStatus.EXPIRED) || playerCard.getStatus().equals(PlayerCardStatus.DELETED)) {
                    // Only the suffixes contain a hyphen. "Player Card - with Photo ID age
                    // verification document" has its last "-" at index 12, so the delete leaves
                    // "Player Card " and the appended text makes "Player Card  (name)".
                    if (playerCardPrint.indexOf("-") > 0) {
                        playerCardPrint.delete(playerCardPrint.lastIndexOf("-"), playerCardPrint.length());
                    }
                    playerCardPrint.append(String.format(" (%s)", playerCard.getStatus().name));
                    printouts.add(playerCardPrint.toString());
                } else if (!playerCard.isCompliant(newdata.requiresPhotoId(), newdata.requiresBackgroundCheck())) {
                    printouts.add(playerCardPrint.toString());
                }
            }
        }

        // An Eligibility e-document counts as signed when its getId matches the geteDocumentId of
        // one of this roster's e-signature records. Unmatched ones are listed with " (Unsigned)".
        if (newdata.geteDocuments() != null && !newdata.geteDocuments().isEmpty()) {
            final List<Integer> eDocumentIds = new ArrayList<>();
            if (eDocuments != null) {
                for (Edocument eDocument : eDocuments) {
                    eDocumentIds.add(eDocument.geteDocumentId());
                }
            }

            for (Edocument eDocument : newdata.geteDocuments()) {
                if (!eDocumentIds.contains(eDocument.getId())) {
                    printouts.add(eDocument.getTitle() + " (Unsigned)");
                }
            }
        }

        // Each line is a bullet and two spaces, the item, a trailing space and a newline. With
        // nothing outstanding the result is "".
        StringBuilder print = new StringBuilder();
        for (String printout : printouts) {
            print.append(String.format("•  %s \n", printout));
        }

        Log.i(TAG, "printout: " + print);
        return print.toString();
    }

    /**
     * List.remove(Object) drops only the first equal entry, so a field added twice would still be
     * listed once.
     */
    private void removeField(String field) {
        if (requiredFields.contains(field)) {
            requiredFields.remove(field);
        }
    }

    /**
     * Rebuilds playerDetailsJSON from the current fields and replaces the whole string. It writes
     * fewer keys than toMap's playerDetails: no id, shortSize, code-of-conduct fields, custom
     * documents or dateCreate. Any keys it does not write drop out of the stored JSON, and the
     * parsed fields are not re-read.
     */
    public void updatePlayerDetailsJson() {

        Map<String, Object> playerDetailsMap = new HashMap<>();

        playerDetailsMap.put("address", address);
        playerDetailsMap.put("city", city);
        playerDetailsMap.put("state", state);
        playerDetailsMap.put("zipCode", zipCode);
        playerDetailsMap.put("school", school);
        playerDetailsMap.put("medicalInsuranceCompany", medicalInsuranceCompany);
        playerDetailsMap.put("instagramHandle", instagramHandle);
        playerDetailsMap.put("twitterHandle", twitterHandle);
        playerDetailsMap.put("emergencyContact", emergencyContact);
        playerDetailsMap.put("emergencyContactPhone", emergencyContactPhone);
        // Gson writes enum values by their constant name by default.
        playerDetailsMap.put("jerseySize", jerseySize);
        playerDetailsMap.put("agreedToWaiverName", agreedToWaiverName);
        playerDetailsMap.put("agreedToWaiverParticipant", agreedToWaiverParticipant);
        playerDetailsMap.put("agreedToWaiverDate", agreedToWaiverDate);

        if (eligibilityDocuments != null && !eligibilityDocuments.isEmpty()) {

            for (DocumentDetails documentDetails : eligibilityDocuments) {
                try {
                    // Each document is stored under its type's name field, the same key
                    // setPlayerDetailsJSON reads. Any exception skips only that document and is
                    // logged.
                    JsonObject document = new JsonObject();
                    if (!Utilities.blank(documentDetails.id)) {
                        document.addProperty("id", documentDetails.id);
                    }
                    document.addProperty("key", documentDetails.key);
                    if (!Utilities.blank(documentDetails.status)) {
                        document.addProperty("status", documentDetails.status.name());
                    }
                    document.addProperty("note", documentDetails.note);
                    playerDetailsMap.put(documentDetails.document.name, document);
                } catch (Exception e) {
                    Log.e(TAG, "exception: " + e.getMessage());
                }
            }
        }

        if (eDocuments != null && !eDocuments.isEmpty()) {

            // E-signatures go out as an array under "eSignatures", the key setPlayerDetailsJSON
            // reads. Each record's signature details are nested under "signature".
            final JsonArray eDocumentArray = new JsonArray();
            for (Edocument eDocument : eDocuments) {
                JsonObject eDocumentObject = new JsonObject();
                // The id is omitted when it is blank or zero.
                if (!Utilities.blankOrZero(eDocument.getId())) {
                    eDocumentObject.addProperty("id", eDocument.getId());
                }
                if (!Utilities.blank(eDocument.geteDocumentId())) {
                    eDocumentObject.addProperty("eDocument", eDocument.geteDocumentId());
                }
                if (!Utilities.blank(eDocument.getParticipantId())) {
                    eDocumentObject.addProperty("participant", eDocument.getParticipantId());
                }
                if (eDocument.getDocumentDetails() != null) {
                    final DocumentDetails documentDetail = eDocument.getDocumentDetails();

                    JsonObject document = new JsonObject();
                    if (!Utilities.blank(documentDetail.id)) {
                        document.addProperty("id", documentDetail.id);
                    }
                    document.addProperty("key", documentDetail.key);
                    if (!Utilities.blank(documentDetail.status)) {
                        document.addProperty("status", documentDetail.status.name());
                    }
                    document.addProperty("note", documentDetail.note);
                    eDocumentObject.add("signature", document);
                }
                eDocumentArray.add(eDocumentObject);
            }
            playerDetailsMap.put("eSignatures", eDocumentArray);
        }

        Gson gson = new Gson();
        // A new Gson instance is created each time; the map becomes one JSON object.
        playerDetailsJSON = gson.toJson(playerDetailsMap);
    }

    /**
     * Builds the nested map for upload: top-level roster keys, a "myTeam" map with name, email and
     * phone, a "playerDetails" map, and a "contacts" list from each Contact's toMap. Enum values
     * such as role, grade, sizes and gender are placed as enum objects, leaving their form to
     * whatever serializes the map.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> rosterMap = new HashMap<>();
        rosterMap.put(Roster.Entry.COLUMN_NAME_ID, id);
        rosterMap.put("team", teamId);
        rosterMap.put("organization", organizationId);
        rosterMap.put("season", seasonId);
        // The photo is sent as a nested map only when photoKey is set, and its id only when
        // present. photoUrl is sent separately either way.
        if (!Utilities.blank(photoKey)) {
            Map<String, Object> photoMap = new HashMap<>();
            photoMap.put("key", photoKey);
            if (!Utilities.blank(photoId)) {
                photoMap.put("id", photoId);
            }
            rosterMap.put("photo", photoMap);
        }
        rosterMap.put("photoUrl", photoUrl);
        rosterMap.put("role", role);
        rosterMap.put("grade", grade);
        // SimpleDateFormat uses the device's default time zone and locale here.
        if (!Utilities.blank(dob)) {
            SimpleDateFormat sf = new SimpleDateFormat(DOB_FORMAT);
            rosterMap.put("dob", sf.format(dob));
        }
        rosterMap.put("jerseyNumber", jerseyNumber);
        rosterMap.put("position", position);
        rosterMap.put("notes", notes);
        rosterMap.put("myTeamId", myTeamId);
        rosterMap.put("lateEditingId", lateEditingId);
        rosterMap.put("lockOverride", lockOverride);
        // Sent as epoch milliseconds.
        if (!Utilities.blank(eligibilityCompletedDate)) {
            rosterMap.put("eligibilityCompletedDate", eligibilityCompletedDate.getTime());
        }

        if (!Utilities.blank(stars)) {
            rosterMap.put("stars", stars);
        }

        if (!Utilities.blank(rank)) {
            rosterMap.put("rank", rank);
        }

        if (!Utilities.blank(rankingUrl)) {
            rosterMap.put("rankingUrl", rankingUrl);
        }

        if (backgroundCheckStatus != null) {
            rosterMap.put("backgroundCheckStatus", backgroundCheckStatus.name());
        }

        // invite is sent only when true, while merged and deleted are always sent as booleans.
        if (invite) {
            rosterMap.put("invite", true);
        }

        if (merged) {
            rosterMap.put("merged", true);
        } else {
            rosterMap.put("merged", false);
        }

        if (lockOverride) {
            rosterMap.put("lockOverride", true);
        } else {
            rosterMap.put("lockOverride", false);
        }
        rosterMap.put("deleted", deleted);

        // Holds the raw first and last fields, which may be null, not the "" that getLast returns.
        Map<String, Object> myTeamMap = new HashMap<>();

        myTeamMap.put("firstName", first);
        myTeamMap.put("lastName", last);
        myTeamMap.put("email", email);
        myTeamMap.put("phone", phone);


        Map<String, Object> playerDetailsMap = new HashMap<>();

        // The id parsed from the stored player details is sent back so the existing record is
        // addressed.
        if (!Utilities.blank(playerDetailsId)) {
            playerDetailsMap.put("id", playerDetailsId);
        }
        playerDetailsMap.put("address", address);
        playerDetailsMap.put("city", city);
        playerDetailsMap.put("state", state);
        playerDetailsMap.put("zipCode", zipCode);
        playerDetailsMap.put("school", school);
        playerDetailsMap.put("medicalInsuranceCompany", medicalInsuranceCompany);
        playerDetailsMap.put("instagramHandle", instagramHandle);
        playerDetailsMap.put("twitterHandle", twitterHandle);
        playerDetailsMap.put("emergencyContact", emergencyContact);
        playerDetailsMap.put("emergencyContactEmail", emergencyContactEmail);
        playerDetailsMap.put("emergencyContactPhone", emergencyContactPhone);

        playerDetailsMap.put("jerseySize", jerseySize);
        playerDetailsMap.put("shortSize", shortSize);
        playerDetailsMap.put("proTeam", proTeam);

        playerDetailsMap.put("agreedToWaiverName", agreedToWaiverName);
        playerDetailsMap.put("agreedToWaiverParticipant", agreedToWaiverParticipant);
        playerDetailsMap.put("agreedToWaiverDate", agreedToWaiverDate);

        playerDetailsMap.put("agreedToCodeOfConductName", agreedToCodeOfConductName);
        playerDetailsMap.put("agreedToCodeOfConductParticipant", agreedToCodeOfConductParticipant);
        playerDetailsMap.put("agreedToCodeOfConductDate", agreedToCodeOfConductDate);

        playerDetailsMap.put("dataUseOptIn", dataUseOptIn);

        playerDetailsMap.put("weight", weight);
        playerDetailsMap.put("height", height);
        playerDetailsMap.put("position", footballPosition);

        // gender is left out when it is null or NONE.
        if (gender != null && !gender.equals(RosterGender.NONE)) {
            playerDetailsMap.put("gender", gender);
        }

        if (eligibilityDocuments != null && !eligibilityDocuments.isEmpty()) {

            for (DocumentDetails documentDetails : eligibilityDocuments) {
                try {
                    JsonObject document = new JsonObject();
                    if (!Utilities.blank(documentDetails.id)) {
                        document.addProperty("id", documentDetails.id);
                    }
                    document.addProperty("key", documentDetails.key);
                    if (!Utilities.blank(documentDetails.status)) {
                        document.addProperty("status", documentDetails.status.name());
                    }
                    document.addProperty("note", documentDetails.note);
                    // Documents whose type does not require encryption are flagged "public_" true.
                    // The linked document id is sent as "document".
                    if (!documentDetails.document.requiresEncryption) {
                        document.addProperty("public_", true);
                    }
                    if (!Utilities.blank(documentDetails.documentId)) {
                        document.addProperty("document", documentDetails.documentId);
                    }
                    playerDetailsMap.put(documentDetails.document.name, document);
                } catch (Exception e) {
                    Log.e(TAG, "exception: " + e.getMessage());
                }
            }
        }

        // Custom documents go out as an array under "documents", the key setPlayerDetailsJSON
        // reads back. submittedBy is included when present.
        if (customEligibilityDocuments != null && !customEligibilityDocuments.isEmpty()) {

            final JsonArray customEligibilityDocumentsArray = new JsonArray();
            for (DocumentDetails documentDetails : customEligibilityDocuments) {
                try {
                    JsonObject document = new JsonObject();
                    if (!Utilities.blank(documentDetails.id)) {
                        document.addProperty("id", documentDetails.id);
                    }
                    document.addProperty("key", documentDetails.key);
                    if (!Utilities.blank(documentDetails.status)) {
                        document.addProperty("status", documentDetails.status.name());
                    }
                    document.addProperty("note", documentDetails.note);
                    if (!Utilities.blank(documentDetails.documentId)) {
                        document.addProperty("document", documentDetails.documentId);
                    }
                    if (!Utilities.blank(documentDetails.submittedBy)) {
                        document.addProperty("submittedBy", documentDetails.submittedBy);
                    }
                    customEligibilityDocumentsArray.add(document);
                } catch (Exception e) {
                    Log.e(TAG, "exception: " + e.getMessage());
                }
            }

            playerDetailsMap.put("documents", customEligibilityDocumentsArray);
        }

        // Same shape as in updatePlayerDetailsJson, with dateCreate added when present.
        if (eDocuments != null && !eDocuments.isEmpty()) {

            final JsonArray eDocumentArray = new JsonArray();
            for (Edocument eDocument : eDocuments) {
                JsonObject eDocumentObject = new JsonObject();
                if (!Utilities.blankOrZero(eDocument.getId())) {
                    eDocumentObject.addProperty("id", eDocument.getId());
                }
                if (!Utilities.blank(eDocument.geteDocumentId())) {
                    eDocumentObject.addProperty("eDocument", eDocument.geteDocumentId());
                }
                if (!Utilities.blank(eDocument.getDateCreate())) {
                    eDocumentObject.addProperty("dateCreate", eDocument.getDateCreate());
                }
                if (!Utilities.blank(eDocument.getParticipantId())) {
                    eDocumentObject.addProperty("participant", eDocument.getParticipantId());
                }
                if (eDocument.getDocumentDetails() != null) {
                    final DocumentDetails documentDetail = eDocument.getDocumentDetails();

                    JsonObject document = new JsonObject();
                    if (!Utilities.blank(documentDetail.id)) {
                        document.addProperty("id", documentDetail.id);
                    }
                    document.addProperty("key", documentDetail.key);
                    if (!Utilities.blank(documentDetail.status)) {
                        document.addProperty("status", documentDetail.status.name());
                    }
                    document.addProperty("note", documentDetail.note);
                    eDocumentObject.add("signature", document);
                }
                eDocumentArray.add(eDocumentObject);
            }
            playerDetailsMap.put("eSignatures", eDocumentArray);
        }

        if (!Utilities.blank(playerDetailsMap)) {
            rosterMap.put("playerDetails", playerDetailsMap);
        }

        // The card is sent as its id only, or "" when there is no card.
        if (playerCard != null) {
            rosterMap.put("playerCard", playerCard.getId());
        } else {
            rosterMap.put("playerCard", "");
        }

        rosterMap.put("myTeam", myTeamMap);

        rosterMap.put("profile", profileId);

        // Each contact contributes its own map; with no contacts an empty list is sent.
        List<Map<String, Object>> contactList = new ArrayList<>();
        for (Contact contact : contacts) {
            contactList.add(contact.toMap());
        }
        rosterMap.put("contacts", contactList);

        return rosterMap;
    }

    /**
     * Table and column names for the roster table, kept as constants only and never instantiated.
     * PROJECTION lists these columns.
     */
    public static abstract class Entry implements SyncColumns {
        public static final String TABLE_NAME = "roster";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_TEAM_ID = "team_id";
        public static final String COLUMN_NAME_ORGANIZATION_ID = "organization_id";
        public static final String COLUMN_NAME_SEASON_ID = "season_id";
        public static final String COLUMN_NAME_FIRST = "first";
        public static final String COLUMN_NAME_LAST = "last";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_PHONE = "phone";
        public static final String COLUMN_NAME_ROLE = "role";
        public static final String COLUMN_NAME_ELIGIBILITY_STATUS = "eligibility_status";
        public static final String COLUMN_NAME_GRADE = "grade";
        public static final String COLUMN_NAME_DOB = "dob";
        public static final String COLUMN_NAME_JERSEY_NUMBER = "jersey_number";
        public static final String COLUMN_NAME_POSITION = "position";
        public static final String COLUMN_NAME_NOTES = "notes";
        public static final String COLUMN_NAME_INVITED_STATUS = "invited_status";
        public static final String COLUMN_NAME_PHOTO_KEY = "photo_key";
        public static final String COLUMN_NAME_PHOTO_URL = "photo_url";
        public static final String COLUMN_NAME_IMAGE_URI = "image_uri";
        public static final String COLUMN_NAME_INVITE = "invite";
        public static final String COLUMN_NAME_MY_TEAM_ID = "my_team_id";
        public static final String COLUMN_NAME_LATE_EDITING_ID = "late_editing_id";
        public static final String COLUMN_NAME_DELETED = "deleted";
        public static final String COLUMN_NAME_LOCK_OVERRIDE = "lock_override";
        public static final String COLUMN_NAME_BACKGROUND_CHECK_STATUS = "background_check_status";
        public static final String COLUMN_NAME_PROFILE_ID = "profile_id";
        public static final String COLUMN_NAME_PLAYER_DETAILS_JSON = "player_details_json";
        public static final String COLUMN_NAME_PLAYER_CARD_JSON = "player_card_json";
        public static final String COLUMN_NAME_PHOTO_ID = "photo_id";
        public static final String COLUMN_NAME_STARS = "stars";
        public static final String COLUMN_NAME_RANK = "rank";
        public static final String COLUMN_NAME_RANKING_URL = "ranking_url";
        public static final String COLUMN_NAME_FIELD_ACCESS = "field_access";
        public static final String COLUMN_NAME_ELIGIBILITY_COMPLETED_DATE = "eligibility_completed_date";
        public static final String COLUMN_NAME_MERGED = "merged";

    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public String getPhotoKey() {
        return photoKey;
    }

    public void setPhotoKey(String photoKey) {
        this.photoKey = photoKey;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getFirst() {
        return first;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }

    public InvitedStatus getInvitedStatus() {
        return invitedStatus;
    }

    public void setInvitedStatus(InvitedStatus invitedStatus) {
        this.invitedStatus = invitedStatus;
    }

    public EligibilityStatus getEligibilityStatus() {
        return eligibilityStatus;
    }

    public void setEligibilityStatus(EligibilityStatus eligibilityStatus) {
        this.eligibilityStatus = eligibilityStatus;
    }

    public Grade getGrade() {
        return grade;
    }

    public void setGrade(Grade grade) {
        this.grade = grade;
    }

    public Date getDob() {
        return dob;
    }

    public void setDob(Date dob) {
        this.dob = dob;
    }

    public String getJerseyNumber() {
        return jerseyNumber;
    }

    public void setJerseyNumber(String jerseyNumber) {
        this.jerseyNumber = jerseyNumber;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    /**
     * Returns the live list, so changes the caller makes to it change this roster.
     */
    public List<Contact> getContacts() {
        return contacts;
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getLateEditingId() {
        return lateEditingId;
    }

    public void setLateEditingId(int lateEditingId) {
        this.lateEditingId = lateEditingId;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getMyTeamId() {
        return myTeamId;
    }

    public void setMyTeamId(String myTeamId) {
        this.myTeamId = myTeamId;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    /**
     * May be null when no standard document has been parsed or set.
     */
    public Set<DocumentDetails> getEligibilityDocuments() {
        return eligibilityDocuments;
    }

    public void setEligibilityDocuments(Set<DocumentDetails> eligibilityDocuments) {
        this.eligibilityDocuments = eligibilityDocuments;
    }

    public Set<DocumentDetails> getCustomEligibilityDocuments() {
        return customEligibilityDocuments;
    }

    public void setCustomEligibilityDocuments(Set<DocumentDetails> eligibilityDocuments) {
        this.customEligibilityDocuments = eligibilityDocuments;
    }

    public PlayerCard getPlayerCard() {
        return playerCard;
    }

    public void setPlayerCard(PlayerCard playerCard) {
        this.playerCard = playerCard;
    }

    /**
     * There is no plain setter for this field; setPlayerDetailsJSON both stores and parses it, and
     * updatePlayerDetailsJson rebuilds it.
     */
    public String getPlayerDetailsJSON() {
        return playerDetailsJSON;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMedicalInsuranceCompany() {
        return medicalInsuranceCompany;
    }

    public void setMedicalInsuranceCompany(String medicalInsuranceCompany) {
        this.medicalInsuranceCompany = medicalInsuranceCompany;
    }

    public String getInstagramHandle() {
        return instagramHandle;
    }

    public void setInstagramHandle(String instagramHandle) {
        this.instagramHandle = instagramHandle;
    }

    public String getTwitterHandle() {
        return twitterHandle;
    }

    public void setTwitterHandle(String twitterHandle) {
        this.twitterHandle = twitterHandle;
    }

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public void setEmergencyContact(String emergencyContact) {
        this.emergencyContact = emergencyContact;
    }

    public ApparelSize getJerseySize() {
        return jerseySize;
    }

    public void setJerseySize(ApparelSize jerseySize) {
        this.jerseySize = jerseySize;
    }

    public ApparelSize getShortSize() {
        return shortSize;
    }

    public void setShortSize(ApparelSize shortSize) {
        this.shortSize = shortSize;
    }

    public FootballPosition getFootballPosition() {
        return footballPosition;
    }

    public void setFootballPosition(FootballPosition footballPosition) {
        this.footballPosition = footballPosition;
    }

    public String getProTeam() {
        return proTeam;
    }

    public void setProTeam(String proTeam) {
        this.proTeam = proTeam;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getAgreedToWaiverName() {
        return agreedToWaiverName;
    }

    public void setAgreedToWaiverName(String agreedToWaiverName) {
        this.agreedToWaiverName = agreedToWaiverName;
    }

    public Long getAgreedToWaiverDate() {
        return agreedToWaiverDate;
    }

    public void setAgreedToWaiverDate(Long agreedToWaiverDate) {
        this.agreedToWaiverDate = agreedToWaiverDate;
    }

    public String getAgreedToWaiverParticipant() {
        return agreedToWaiverParticipant;
    }

    public void setAgreedToWaiverParticipant(String agreedToWaiverParticipant) {
        this.agreedToWaiverParticipant = agreedToWaiverParticipant;
    }

    public String getAgreedToCodeOfConductName() {
        return agreedToCodeOfConductName;
    }

    public void setAgreedToCodeOfConductName(String agreedToCodeOfConductName) {
        this.agreedToCodeOfConductName = agreedToCodeOfConductName;
    }

    public Long getAgreedToCodeOfConductDate() {
        return agreedToCodeOfConductDate;
    }

    public void setAgreedToCodeOfConductDate(Long agreedToCodeOfConductDate) {
        this.agreedToCodeOfConductDate = agreedToCodeOfConductDate;
    }

    public String getAgreedToCodeOfConductParticipant() {
        return agreedToCodeOfConductParticipant;
    }

    public void setAgreedToCodeOfConductParticipant(String agreedToCodeOfConductParticipant) {
        this.agreedToCodeOfConductParticipant = agreedToCodeOfConductParticipant;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public boolean isBackgroundCheckAdmin() {
        return backgroundCheckAdmin;
    }

    public void setBackgroundCheckAdmin(boolean backgroundCheckAdmin) {
        this.backgroundCheckAdmin = backgroundCheckAdmin;
    }

    public RosterGender getGender() {
        return gender;
    }

    public void setGender(RosterGender gender) {
        this.gender = gender;
    }

    public boolean isLockOverride() {
        return lockOverride;
    }

    public void setLockOverride(boolean lockOverride) {
        this.lockOverride = lockOverride;
    }

    public BackgroundCheckStatus getBackgroundCheckStatus() {
        return backgroundCheckStatus;
    }

    public void setBackgroundCheckStatus(BackgroundCheckStatus backgroundCheckStatus) {
        this.backgroundCheckStatus = backgroundCheckStatus;
    }

    /**
     * Set only through setPlayerCardJSON, which also parses the card.
     */
    public String getPlayerCardJSON() {
        return playerCardJSON;
    }

    public String getEmergencyContactEmail() {
        return emergencyContactEmail;
    }

    public void setEmergencyContactEmail(String emergencyContactEmail) {
        this.emergencyContactEmail = emergencyContactEmail;
    }

    public String getEmergencyContactPhone() {
        return emergencyContactPhone;
    }

    public void setEmergencyContactPhone(String emergencyContactPhone) {
        this.emergencyContactPhone = emergencyContactPhone;
    }

    public Date getEligibilityCompletedDate() {
        return eligibilityCompletedDate;
    }

    public void setEligibilityCompletedDate(Date eligibilityCompletedDate) {
        this.eligibilityCompletedDate = eligibilityCompletedDate;
    }

    /**
     * May be null when no "eSignatures" key has been parsed and no list has been set.
     */
    public List<Edocument> geteDocuments() {
        return eDocuments;
    }

    public void seteDocuments(List<Edocument> eDocuments) {
        this.eDocuments = eDocuments;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getRankingUrl() {
        return rankingUrl;
    }

    public void setRankingUrl(String rankingUrl) {
        this.rankingUrl = rankingUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean hasFieldAccess() {
        return fieldAccess;
    }

    public void setFieldAccess(boolean fieldAccess) {
        this.fieldAccess = fieldAccess;
    }

    public boolean isDataUseOptIn() {
        return dataUseOptIn;
    }

    public void setDataUseOptIn(boolean dataUseOptIn) {
        this.dataUseOptIn = dataUseOptIn;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}

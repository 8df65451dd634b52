/*
 * Holds one contact's names, email, phone and invitation status. It is read from and written to
 * the contact table through Entry and PROJECTION, and passed between components as a Parcel. The
 * invite methods all gate on hasContact: with neither an email nor a phone, setInvite gives NONE
 * and setUninvitedToInvited changes nothing. toMap renames the fields to the server's keys for
 * posting.
 */
package com.selriria.zortstournament.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.selriria.zortstournament.enums.InvitedStatus;
import com.selriria.zortstournament.utility.Utilities;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A parent or other contact of a roster entry, stored in the contact table by RosterHelper and
 * carried inside a Roster's Parcel. Its invitation logic mirrors Roster's own.
 */
public class Contact extends Domain implements Parcelable, Serializable {

    /**
     * This order fixes each column's index in a cursor queried with this projection. It differs
     * from the Parcel order: roster_id comes after phone here but before email in the Parcel.
     */
    public static final String[] PROJECTION = new String[]{
            Entry._ID,
            Entry.ID,
            Entry.COLUMN_NAME_EMAIL,
            Entry.COLUMN_NAME_FIRST,
            Entry.COLUMN_NAME_LAST,
            Entry.COLUMN_NAME_PHONE,
            Entry.COLUMN_NAME_ROSTER_ID,
            Entry.COLUMN_NAME_INVITED_STATUS
    };

    public static final Parcelable.Creator<Contact> CREATOR = new Parcelable.Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    private String rosterId;
    private String email;
    private String first;
    private String last;
    private String phone;
    /**
     * A new contact starts with a non-null status, so the checks below can compare and call on it
     * at once.
     */
    private InvitedStatus invitedStatus = InvitedStatus.NONE;

    public Contact() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    public Contact(Parcel in) {
        // A Parcel carries no field names, so each read must match writeToParcel's write in type
        // and position. Any new field has to go in at the same place in both methods.
        _id = in.readInt();
        id = in.readString();
        rosterId = in.readString();
        email = in.readString();
        first = in.readString();
        last = in.readString();
        phone = in.readString();
        // The status travels as its constant name, and valueOf throws IllegalArgumentException for
        // a name that InvitedStatus no longer has.
        invitedStatus = InvitedStatus.valueOf(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(_id);
        dest.writeString(id);
        dest.writeString(rosterId);
        dest.writeString(email);
        dest.writeString(first);
        dest.writeString(last);
        dest.writeString(phone);
        dest.writeString(invitedStatus.name());
    }

    public boolean hasContact() {
        // Either a non-blank email or a non-blank phone is enough, as judged by Utilities.blank.
        return !Utilities.blank(email) || !Utilities.blank(phone);
    }

    public boolean needsInviting() {
        // Both conditions must hold, so a contact with no email or phone never needs inviting,
        // whatever InvitedStatus.needsInviting says for its status.
        return hasContact() && invitedStatus.needsInviting();
    }

    public boolean accepted() {
        return invitedStatus == InvitedStatus.ACCEPTED;
    }

    /**
     * INVITED when there is an email or phone to invite, NONE otherwise.
     */
    public void setInvite() {
        invitedStatus = hasContact() ? InvitedStatus.INVITED : InvitedStatus.NONE;
    }

    /**
     * A NONE or UNINVITED status with an email or phone becomes INVITED, and that counts as a
     * change.
     */
    public boolean setUninvitedToInvited() {
        // Any other status, such as INVITED or ACCEPTED, is left as it is and false is returned,
        // so the result tells callers whether anything changed.
        if (hasContact() && (invitedStatus == InvitedStatus.NONE || invitedStatus == InvitedStatus.UNINVITED)) {
            invitedStatus = InvitedStatus.INVITED;
            return true;
        }
        return false;
    }

    public String getFullName() {
        return first + " " + last;
    }

    /**
     * The keys the server sends for a contact, so the map can be posted back.
     */
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<>();
        // These keys differ from the column names, for example firstName here against first in the
        // table. rosterId and _id are not sent.
        map.put("id", id);
        map.put("firstName", first);
        map.put("lastName", last);
        map.put("email", email);
        map.put("phone", phone);
        map.put("invitedStatus", invitedStatus.name());
        return map;
    }

    public String getRosterId() {
        return rosterId;
    }

    public void setRosterId(String rosterId) {
        this.rosterId = rosterId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public InvitedStatus getInvitedStatus() {
        return invitedStatus;
    }

    public void setInvitedStatus(InvitedStatus invitedStatus) {
        this.invitedStatus = invitedStatus;
    }

    /**
     * _ID and ID, used in PROJECTION, are not declared here and come from the Columns interface.
     */
    public static abstract class Entry implements Columns {
        public static final String TABLE_NAME = "contact";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_FIRST = "first";
        public static final String COLUMN_NAME_LAST = "last";
        public static final String COLUMN_NAME_PHONE = "phone";
        public static final String COLUMN_NAME_ROSTER_ID = "roster_id";
        public static final String COLUMN_NAME_INVITED_STATUS = "invited_status";
    }
}

/*
 * Represents one notification row: subject, body, sender details, icon, a status string and, for
 * invitations, the invitation status and options. Entry names the notification table's columns,
 * and PROJECTION lists them in query order, starting with _ID. The id accessors override Domain's.
 * login and selected live only on the object and have no column. invitationRespondedTo tells
 * whether an invitation has already been accepted or declined.
 */
package com.selriria.zortstournament.domain;

import android.provider.BaseColumns;

import com.selriria.zortstournament.enums.InvitedStatus;

import java.util.Date;

public class Notification extends Domain {

    /**
     * Besides the local _ID there are three id-like columns, id, notification_id and user_id, and
     * each maps to its own field.
     */
    public static abstract class Entry implements BaseColumns {
        public static final String TABLE_NAME = "notification";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_USER_ID = "user_id";
        public static final String COLUMN_NAME_NOTIFICATION_ID = "notification_id";
        public static final String COLUMN_NAME_DATE = "date";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_SUBJECT = "subject";
        public static final String COLUMN_NAME_BODY = "body";
        public static final String COLUMN_NAME_FROM_USER = "from_user";
        public static final String COLUMN_NAME_FROM_USER_ROLE = "from_user_role";
        public static final String COLUMN_NAME_FROM_ORGANIZATION = "from_organization";
        public static final String COLUMN_NAME_ICON = "icon";
        public static final String COLUMN_NAME_ICON_URL = "icon_url";
        public static final String COLUMN_NAME_STATUS = "status";
        public static final String COLUMN_NAME_INVITED_STATUS = "invited_status";
        public static final String COLUMN_NAME_INVITED_OPTIONS = "invited_options";
        public static final String COLUMN_NAME_MY_TEAM_ID = "my_team_id";
    }

    /**
     * Column order for queries, matching Entry; code that reads the cursor by index must follow
     * this order.
     */
    public static final String[] PROJECTION = {
            Entry._ID,
            Entry.COLUMN_NAME_ID,
            Entry.COLUMN_NAME_USER_ID,
            Entry.COLUMN_NAME_NOTIFICATION_ID,
            Entry.COLUMN_NAME_DATE,
            Entry.COLUMN_NAME_TYPE,
            Entry.COLUMN_NAME_SUBJECT,
            Entry.COLUMN_NAME_BODY,
            Entry.COLUMN_NAME_FROM_USER,
            Entry.COLUMN_NAME_FROM_USER_ROLE,
            Entry.COLUMN_NAME_FROM_ORGANIZATION,
            Entry.COLUMN_NAME_ICON,
            Entry.COLUMN_NAME_ICON_URL,
            Entry.COLUMN_NAME_STATUS,
            Entry.COLUMN_NAME_INVITED_STATUS,
            Entry.COLUMN_NAME_INVITED_OPTIONS,
            Entry.COLUMN_NAME_MY_TEAM_ID
    };
    /**
     * Held only on the object; no column in PROJECTION stores it.
     */
    private Login login;
    private String myTeamId;
    private String userId;
    private String type;
    private String subject;
    private Date date;
    private String fromUser;
    private String fromUserRole;
    private String fromOrganization;
    private String body;
    private String icon;
    private String iconUrl;
    /**
     * Free-form status string. SENT, VIEWED and DELETED below are the values this class names for
     * it.
     */
    private String status;
    /**
     * Defaults to NONE, so a new notification counts as not responded to.
     */
    private InvitedStatus invitedStatus = InvitedStatus.NONE;
    private String invitedOptions;

    /**
     * Selection flag kept only on the object, with no column.
     */
    private boolean selected;
    /**
     * Local row id, which stays -1 until set_id assigns one.
     */
    private int _id = -1;
    private String id;
    private String notificationId;

    public static final String SENT = "SENT";
    public static final String VIEWED = "VIEWED";
    public static final String DELETED = "DELETED";

    /**
     * True only for ACCEPTED or DECLINED; null, NONE and any other status give false. The null
     * check is needed because setInvitedStatus can store null over the NONE default.
     */
    public boolean invitationRespondedTo() {
        return invitedStatus != null
                && (invitedStatus.equals(InvitedStatus.ACCEPTED)
                || invitedStatus.equals(InvitedStatus.DECLINED));
    }
    public String getBody() {
        return body;
    }

    public Date getDate() {
        return date;
    }

    public String getFromOrganization() {
        return fromOrganization;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromUserRole() {
        return fromUserRole;
    }

    public String getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * Returns the value of the id column, not the local _id.
     */
    @Override
    public String getId() {
        return id;
    }

    public String getInvitedOptions() {
        return invitedOptions;
    }

    public InvitedStatus getInvitedStatus() {
        return invitedStatus;
    }

    public Login getLogin() {
        return login;
    }

    public String getMyTeamId() {
        return myTeamId;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getStatus() {
        return status;
    }

    public String getSubject() {
        return subject;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Local row id from the _ID column, distinct from getId.
     */
    @Override
    public int get_id() {
        return _id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setFromOrganization(String fromOrganization) {
        this.fromOrganization = fromOrganization;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public void setFromUserRole(String fromUserRole) {
        this.fromUserRole = fromUserRole;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public void setInvitedOptions(String invitedOptions) {
        this.invitedOptions = invitedOptions;
    }

    public void setInvitedStatus(InvitedStatus invitedStatus) {
        this.invitedStatus = invitedStatus;
    }

    public void setLogin(Login login) {
        this.login = login;
    }

    public void setMyTeamId(String myTeamId) {
        this.myTeamId = myTeamId;
    }

    public void setNotificationId(String notificationId) {
        this.notificationId = notificationId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void set_id(int _id) {
        this._id = _id;
    }
}

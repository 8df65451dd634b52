// Stand-in for the Zoho Desk ASAP ticket prefill field: the registry does not serve it, and a
// help-desk service is not rebuilt.
package com.zoho.desk.asap.asap_tickets.utils;

public class PreFillTicketField {

    private final String fieldApiName;
    private final String value;
    private final boolean editable;

    public PreFillTicketField(String fieldApiName, String value, boolean editable) {
        this.fieldApiName = fieldApiName;
        this.value = value;
        this.editable = editable;
    }
}

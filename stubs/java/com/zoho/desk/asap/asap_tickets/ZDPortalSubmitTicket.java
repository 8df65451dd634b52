// Stand-in for the Zoho Desk ASAP ticket form: the registry does not serve it, and a help-desk
// service is not rebuilt. It keeps the fields to prefill.
package com.zoho.desk.asap.asap_tickets;

import com.zoho.desk.asap.asap_tickets.utils.PreFillTicketField;

import java.util.ArrayList;
import java.util.List;

public class ZDPortalSubmitTicket {

    private static List<PreFillTicketField> preFilledFields = new ArrayList<>();

    public static void preFillTicketFields(ArrayList<PreFillTicketField> fields) {
        preFilledFields = new ArrayList<>(fields);
    }
}

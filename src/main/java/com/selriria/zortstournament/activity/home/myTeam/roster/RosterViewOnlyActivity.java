/*
 * Shows one roster entry read-only by overriding the hook methods of RosterEditActivity2: it swaps
 * in a view-only layout, disables or hides the editing controls, and lists eligibility documents
 * with dimmed upload buttons. If the season has a late roster-edit fee, a cutoff still in the
 * future and the entry is INCOMPLETE, it shows a pay button that opens LateFeeWebActivity. When
 * that activity returns RESULT_OK, this screen sets a result for its caller, reopens
 * RosterEditActivity2 for the same entry and closes itself.
 */
package com.selriria.zortstournament.activity.home.myTeam.roster;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.LateFeeWebActivity;
import com.selriria.zortstournament.adapter.ContactEditAdapter;
import com.selriria.zortstournament.domain.DocumentDetails;
import com.selriria.zortstournament.domain.EligibilityDocument;
import com.selriria.zortstournament.enums.BackgroundCheckStatus;
import com.selriria.zortstournament.enums.DocumentStatus;
import com.selriria.zortstournament.enums.DocumentType;
import com.selriria.zortstournament.enums.EligibilityStatus;
import com.selriria.zortstournament.utility.Utilities;

import java.util.Calendar;
import java.util.Date;

public class RosterViewOnlyActivity extends RosterEditActivity2 {

    private String TAG = RosterViewOnlyActivity.class.getName();
    /**
     * Request code passed to startActivityForResult in launchPayLateFeeWebView and matched again
     * in onActivityResult.
     */
    private final int FEE_PAID = 2941;

    @Override
    protected void setLayoutResource() {
        setContentView(R.layout.eligibility_view_only);
    }

    @Override
    protected void setEditableFields() {
        ((Spinner)findViewById(R.id.gradeSpinner)).setEnabled(false);
        ((Spinner)findViewById(R.id.jerseySpinner)).setEnabled(false);
        ((Spinner)findViewById(R.id.shortSpinner)).setEnabled(false);
        ((Spinner)findViewById(R.id.gender_spinner)).setEnabled(false);

        findViewById(R.id.save).setVisibility(View.GONE);
        findViewById(R.id.selectDate).setVisibility(View.INVISIBLE);

        LinearLayout parentsList = findViewById(R.id.parentsList);

        // Builds the contact rows into parentsList for this team and keeps the adapter in the
        // inherited field.
        contactEditAdapter = new ContactEditAdapter(this.roster.getContacts(), this, parentsList, this.myTeam.getId(), true);

        if(this.roster.getContacts().isEmpty()) {
            findViewById(R.id.parents).setVisibility(View.GONE);
        }

        Log.i(TAG, "roster dob: " + this.roster.getDob());
        if(this.roster.getDob() == null) {
            findViewById(R.id.DOB).setVisibility(View.GONE);
        }
        BackgroundCheckStatus bc = this.roster.getBackgroundCheckStatus();
        // A null status leaves the button enabled; only NONE disables it.
        if(bc != null && bc.equals(BackgroundCheckStatus.NONE)) {
            findViewById(R.id.missingBackgroundCheckButton).setEnabled(false);
            findViewById(R.id.missingBackgroundCheckButton).setClickable(false);
        }

    }

    @Override
    protected void payLateFee() {
        Log.i(TAG, "@Override payLateFee");

        Date now = Calendar.getInstance().getTime();
        // All four conditions must hold, otherwise the button keeps its layout default. For
        // example, with a fee set, an INCOMPLETE entry and a cutoff one day away, the button
        // appears; once the cutoff has passed it does not.
        if(season.getLateRosterEditingFee() != null &&
                season.getLateRosterEditCutoff() != null &&
                roster.getEligibilityStatus().equals(EligibilityStatus.INCOMPLETE) &&
                now.before(season.getLateRosterEditCutoff())) {

            Log.d(TAG, "showing PAY LATE FEE button");

            findViewById(R.id.payLateFee).setVisibility(View.VISIBLE);

            findViewById(R.id.payLateFee).setOnClickListener(view -> {
                Log.d(TAG, "clicked payLateFee - launch webView here");

                launchPayLateFeeWebView();

            });
        }
    }

    private void launchPayLateFeeWebView() {

        Intent intent = new Intent(getApplicationContext(), LateFeeWebActivity.class);
        intent.putExtra("title", "Pay Late Fee");

        // The server page takes the roster id in the path and the team id as payer, e.g. roster 42
        // and team 7 give ".../eligibility/eligibilityLateFee_m/42?payer=7".
        intent.putExtra("url", getString(R.string.server) + "/eligibility/eligibilityLateFee_m/" + roster.getId() + "?payer=" + myTeam.getId());

        startActivityForResult(intent, FEE_PAID);
    }

    @Override
    protected void setStatusAndDeleteButton(DocumentDetails document, View docView) {
        // Nothing changes for a status that Utilities.blank reports as blank. Otherwise the delete
        // button is hidden. A NONE status leaves the status label at its layout default.
        if(!Utilities.blank(document.status)) {
            docView.findViewById(R.id.delete).setVisibility(View.GONE);
            docView.findViewById(R.id.delete).setVisibility(View.GONE);

            if (document.status != DocumentStatus.NONE) {
                ((TextView) docView.findViewById(R.id.status)).setText(document.status.name());
                ((TextView) docView.findViewById(R.id.status)).setTextColor(DocumentStatus.colorMap(this).get(document.status));
                docView.findViewById(R.id.status).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void makeCustomDocViews() {
        // With no eligibility or no documents, the documents section keeps its layout default.
        if(eligibility == null || eligibility.getDocuments2().isEmpty())
            return;

        view.findViewById(R.id.documents).setVisibility(View.VISIBLE);
        LinearLayout layout = view.findViewById(R.id.documents_linear_layout);
        // Clears earlier rows so repeated calls do not stack duplicate document views.
        layout.removeAllViews();

        for(EligibilityDocument doc : eligibility.getDocuments2()) {
            Log.i(TAG, "document: " + doc.type);
            View docView = LayoutInflater.from(activity).inflate(R.layout.doc_upload, layout, false);

            // documents are view-only here, so the upload control is dimmed and disabled
            docView.findViewById(R.id.upload).setAlpha(0.5f);
            docView.findViewById(R.id.upload).setClickable(false);
            docView.findViewById(R.id.upload).setFocusable(false);
            if(!Utilities.blank(doc.title)) {
                ((TextView) docView.findViewById(R.id.doc_name)).setText(doc.title);
            }
            else {
                ((TextView) docView.findViewById(R.id.doc_name)).setText(DocumentType.valueOf(doc.type.name()).printOut);
            }

            // Tags the row with the document id so the row can be matched to its document.
            docView.setTag(doc.id);
            if(doc.required) {
                docView.findViewById(R.id.doc_asterisk).setVisibility(View.VISIBLE);
            }
            layout.addView(docView);
        }
    }

    @Override
    protected boolean modified() {
        // Always reports no unsaved changes, since nothing on this screen can be edited.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything or calling super, so none of the parent's menu
        // items appear.
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == FEE_PAID) {

            Log.d(TAG, "fee paid, update roster entry and change view");

            // Result for the caller: an UPDATE flag, the entry's _ID, and the status name when one
            // is set.
            Intent intent = new Intent();
            intent.putExtra("UPDATE", true);
            intent.putExtra("_ID", roster.get_id());
            if(!Utilities.blank(roster.getEligibilityStatus())) {
                intent.putExtra("STATUS", roster.getEligibilityStatus().name());
            }
            activity.setResult(RESULT_OK, intent);

            Intent refresh = new Intent(this, RosterEditActivity2.class);
            refresh.putExtra("ID", roster.getId());
            refresh.putExtra("_ID", roster.get_id());

            // CLEAR_TOP removes any activities above an existing RosterEditActivity2 in the back
            // stack, and this screen then finishes, so the user lands on the refreshed entry.
            refresh.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(refresh);

            finish();
        }
    }


}

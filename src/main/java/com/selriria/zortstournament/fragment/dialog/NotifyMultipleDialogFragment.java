/*
 * Specializes the notify dialog base class for sending to several recipients. The caller sets the
 * count fields. setListener resolves the callback from the target fragment, or else the context.
 * The Send button reads the message and the chosen contact from a view the caller passes in, and
 * hands both to that listener. qty and total feed only the dialog title.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.selriria.zortstournament.R;

public class NotifyMultipleDialogFragment extends NotifyDialogFragment {
    private NotifyDialogListener mListener;
    /**
     * qtySelected starts at 0. qty and total default to 0 until their setters are called.
     */
    private int qty, qtySelected = 0, total;

    public void setQty(int qty) {
        this.qty = qty;
    }
    public void setQtySelected(int qtySelected) {
        this.qtySelected = qtySelected;
    }
    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A target fragment, when set, takes priority over the context. Whichever is used must
     * implement NotifyDialogListener, or the cast fails and a ClassCastException naming the
     * context is thrown.
     */
    protected void setListener(Context context) {
        try {
            if (getTargetFragment() == null) {
                mListener = (NotifyDialogListener) context;
            } else {
                mListener = (NotifyDialogListener) getTargetFragment();
            }
        } catch (ClassCastException e) {
            // The context doesn't implement the interface, throw exception
            throw new ClassCastException(context.toString()
                    + " must implement NotifyMultipleDialogFragment.NotifyDialogListener");
        }
    }

    protected void setButtons(AlertDialog.Builder builder, final View view) {
        // For example, qty 2 and total 5 give the title "Notify (2 of 5)". Both setters must run
        // before this, or the title shows zeros.
        builder.setTitle(String.format("Notify (%d of %d)", qty, total));
        builder.setPositiveButton("Send", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String msg = ((TextView) view.findViewById(R.id.msg)).getText().toString();
                // Whitespace-only text counts as empty. The toast is shown and the listener is not
                // called.
                if (msg.trim().equals("")) {
                    Toast.makeText(getActivity(), "No message entered.", Toast.LENGTH_SHORT).show();
                    return;
                }
                Spinner spinner = view.findViewById(R.id.contactsSpinner);
                // The spinner position indexes CONTACTS, so the spinner's entries must match that
                // array in order and length.
                String contact = CONTACTS[spinner.getSelectedItemPosition()];
                // This relies on setListener having run before Send is pressed, since mListener is
                // null until then.
                mListener.onNotifyMultipleClick(contact, msg);
                dialog.dismiss();
            }
        });
    }


    /* The activity that creates an instance of this dialog fragment must
     * implement this interface in order to receive event callbacks.
     */
    public interface NotifyDialogListener {
        void onNotifyMultipleClick(String contactsChoiceFull, String myMessage);
    }

}

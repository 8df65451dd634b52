/*
 * The host sets the id and type, then shows the dialog. onAttach takes the host activity as the
 * listener. onCreateDialog picks the title, message and button text from the type.
 * onSaveInstanceState keeps the id and type so a recreated dialog gets them back before it is
 * built. Cancel only closes the dialog, and the listener is not called.
 */
package com.selriria.zortstournament.fragment.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.selriria.zortstournament.R;

/**
 * Asks to confirm deleting a player profile (DELETE) or removing it from the current roster
 * (REMOVE). On confirmation the host activity's listener does the work. A type that was never set
 * means DELETE.
 */
public class DeleteProfileDialog extends DialogFragment {
    /**
     * The type changes only the wording. The same value is handed back to the listener.
     */
    public enum Type {DELETE, REMOVE}

    public interface DeleteProfileDialogListener {
        void onProfileDeleted(DeleteProfileDialog.Type type, String id);
    }

    /**
     * Assigned in onAttach, which runs before the dialog is built, so the button handler can use
     * it.
     */
    private DeleteProfileDialogListener mListener;
    private String id;
    private Type type = Type.DELETE;

    /**
     * Call this before showing the dialog. The value goes back to the listener unchanged.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setType(Type type) {
        this.type = type;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows with the activity named when it does not implement the listener, since the
            // dialog has no other way to report the choice.
            mListener = (DeleteProfileDialogListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DeleteProfileDialogListener");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is non-null only when the dialog is recreated, after the values from the setters
        // were lost with the old instance.
        if (savedInstanceState != null) {
            id = savedInstanceState.getString("id");
            type = (Type) savedInstanceState.getSerializable("type");
        }
        // Computed after the restore, so the wording follows the restored type.
        final boolean remove = type == Type.REMOVE;
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setIcon(R.drawable.baseline_delete_black_36)
                .setTitle(remove ? "Remove" : "Delete")
                .setMessage(remove ? "Remove this profile from this roster?" : "Delete this profile?")
                .setPositiveButton(remove ? "Remove" : "Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the fields at click time and passes on the type and id held then.
                        mListener.onProfileDeleted(type, id);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("id", id);
        // Enum constants are Serializable, so the type can be stored here and cast back in
        // onCreateDialog.
        outState.putSerializable("type", type);
    }
}

/*
 * Shows a dialog with the current season's host name, season name, host icon, description and
 * contact details, all read from the app's MyTeam. onCreateView only inflates the layout.
 * onViewCreated fills it in, and each optional section keeps its layout default unless its value
 * is not blank. A phone number or an email address also gets a button that opens the dialer or an
 * email chooser.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.domain.Season;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

public class SeasonInfoDialogFragment extends DialogFragment {
    private String TAG = SeasonInfoDialogFragment.class.toString();

    @Nullable
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final @Nullable Bundle savedState) {
        super.onCreateView(inflater, container, savedState);
        View view = inflater.inflate(R.layout.season_info, container, false);

        return view;
    }

    public void onViewCreated(final View view, @Nullable final Bundle savedState) {
        super.onViewCreated(view, savedState);
        // Requires the fragment to be attached, because MyTeam comes from the application context
        // cast to ZortsApp.
        MyTeam myTeam = ((ZortsApp) getActivity().getApplicationContext()).getMyTeam();
        TextView title = view.findViewById(R.id.title);
        TextView subtitle = view.findViewById(R.id.subtitle);
        ImageView icon = view.findViewById(R.id.icon);
        final Season season = myTeam.getSeason();
        // A blank host name or season name leaves the text set by the layout.
        if (!Utilities.blank(season.getHostName())) {
            title.setText(season.getHostName());
        }
        if (!Utilities.blank(season.getName())) {
            subtitle.setText(season.getName());
        }
        Log.i(TAG, "average color" + myTeam.getAverageColor());
        // Glide loads the host icon asynchronously into the ImageView, bound to the fragment's
        // context.
        Glide.with(getContext())
                .load(season.getHostIconUrl())
                .into(icon);

        TextView description = view.findViewById(R.id.description);
        TextView email = view.findViewById(R.id.email);
        TextView phone = view.findViewById(R.id.phone);
        FrameLayout callButton = view.findViewById(R.id.callButton);
        FrameLayout emailButton = view.findViewById(R.id.emailButton);

        if (!Utilities.blank(season.getDescription())) {
            view.findViewById(R.id.description_label).setVisibility(View.VISIBLE);
            // The description is parsed as HTML after a tab-and-space prefix, so markup such as a
            // bold tag is rendered, not shown as text.
            description.setText(Html.fromHtml(String.format("%s %s", "\t", season.getDescription())));
            description.setVisibility(View.VISIBLE);
        }

        // The contact section appears when either value is present; the divider between the two
        // buttons appears only when both are present.
        if (!Utilities.blank(season.getPhone()) || !Utilities.blank(season.getEmail())) {
            view.findViewById(R.id.contactButtons).setVisibility(View.VISIBLE);
            view.findViewById(R.id.contactDivider).setVisibility(View.VISIBLE);
            view.findViewById(R.id.contactInfoLabel).setVisibility(View.VISIBLE);
        }

        if (!Utilities.blank(season.getPhone()) && !Utilities.blank(season.getEmail())) {
            view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
        }

        if (!Utilities.blank(season.getPhone())) {
            phone.setText(season.getPhone());
            phone.setVisibility(View.VISIBLE);
            callButton.setVisibility(View.VISIBLE);

            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // ACTION_DIAL opens the dialer with the number filled in; the user must still
                    // place the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", season.getPhone(), null));
                    startActivity(intent);
                }
            });
        }

        if (!Utilities.blank(season.getEmail())) {
            email.setText(season.getEmail());
            email.setVisibility(View.VISIBLE);
            emailButton.setVisibility(View.VISIBLE);

            emailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that send email,
                    // with the address already filled in.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", season.getEmail(), null));
                    SeasonInfoDialogFragment.this.startActivity(Intent.createChooser(intent, "Send email..."));
                }
            });
        }
    }

}

/*
 * Shows the support phone number and email address from string resources. The call button opens
 * the dialer, and the email button opens an email composer prefilled with the support address, a
 * subject holding the app version name, and a body holding the current user id. The current login
 * is read once in onCreate and used later in the email click handler.
 */
package com.selriria.zortstournament.activity.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.utility.Utilities;

public class ContactUsActivity extends ZortsBaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.contact_us);
    ZortsApp app = (ZortsApp)getApplicationContext();
    app.getMyTeam();
    // Its user id is read only when the email button is tapped, so this must not be null by then.
    Login login = new LoginHelper(this).currentLogin();
    TextView emailLabel = findViewById(R.id.email);
    TextView phoneLabel = findViewById(R.id.phone);
    FrameLayout callButton = findViewById(R.id.callButton);
    FrameLayout emailButton = findViewById(R.id.emailButton);
    phoneLabel.setText(R.string.phone);
    callButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call, so no call permission is required.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", getResources().getString(R.string.phone), null));
        startActivity(callIntent);
      }
    });

    emailLabel.setText(R.string.email);
    emailButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.image_click));
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // SENDTO with a bare mailto: URI limits the chooser to apps that handle email.
        emailIntent.setData(Uri.parse("mailto:"));
        String[] to = {getString(R.string.email)};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Zorts Sports " + Utilities.versionName(getApplicationContext()));
        String msg = String.format("Mobile OS: Android\nUser ID: %s\n\nGreetings,\n\n ",
                login.getUserId());
        emailIntent.putExtra(Intent.EXTRA_TEXT, msg);
        // When no app can handle the intent, the tap does nothing instead of throwing
        // ActivityNotFoundException.
        if(emailIntent.resolveActivity(getPackageManager()) != null) {
          startActivity(emailIntent);
        }
      }
    });

  }

}

/*
 * An activity shell that only runs the base class's onCreate and sets no layout of its own.
 */
package com.selriria.zortstournament.activity.home.playerProfile;

import android.os.Bundle;

import com.selriria.zortstournament.activity.ZortsBaseActivity;

public class SeasonsActivity extends ZortsBaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }
}

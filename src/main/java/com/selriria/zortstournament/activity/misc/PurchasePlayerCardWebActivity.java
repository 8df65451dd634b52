/*
 * Shows the player-card purchase page inside the web view inherited from WebFileUploadActivity,
 * supplying its URL, its title and a JavaScript bridge registered under the name "Android". The
 * URL is built from the "PID" and "MID" intent extras plus the current login's id and encoded
 * password. The back key steps back through the page history first.
 */
package com.selriria.zortstournament.activity.misc;

import android.os.Bundle;
import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.utility.PurchasePlayerCardJsInterface;

public class PurchasePlayerCardWebActivity extends WebFileUploadActivity
{
	private String rosterId;
	private final String TAG = PurchasePlayerCardWebActivity.class.getName();

	public void onCreate(Bundle savedInstanceState)
	{
		// The player id is read before super.onCreate so getMyUrl, which uses it, has it even if
		// the inherited setup asks for the URL during that call.
		rosterId = getIntent().getStringExtra("PID");
		super.onCreate(savedInstanceState);

		// set back button at top left on toolbar
		this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	protected void addJsInterface()
	{
		Log.d(TAG, "setJsInterface");
		PurchasePlayerCardJsInterface jsInterface = new PurchasePlayerCardJsInterface(this);
		// Page scripts reach the PurchasePlayerCardJsInterface methods as window.Android.
		webView.addJavascriptInterface(jsInterface, "Android");
	}

	/**
	 * Missing "PID" or "MID" extras are formatted by String.format as the text "null" in the
	 * query.
	 */
	protected String getMyUrl()
	{
		String myUrl = null;
		String mid = getIntent().getStringExtra("MID");
		LoginHelper helper = new LoginHelper(this);
		Login login = helper.currentLogin();
		String pwd = login.getEncodedPwd();
		String uid = login.getId();
		myUrl = String.format("%s/service/playerCardWebView?playerId=%s&uid=%s&mid=%s&pwd=%s", getString(R.string.server),
				rosterId, uid, mid, pwd);
		// log the url without the password
		Log.i(TAG, String.format("%s/service/playerCardWebView?playerId=%s&uid=%s&mid=%s", getString(R.string.server),
				rosterId, uid, mid));
		return myUrl;
	}

	/**
	 * Leaves the activity only when the web view has no earlier page to return to.
	 */
	public void onBackPressed()
	{
		if(this.webView.canGoBack())
		{
			this.webView.goBack();
		} else
		{
			super.onBackPressed();
		}
	}

	protected String getMyTitle()
	{
		return "Purchase Player Card";
	}
}

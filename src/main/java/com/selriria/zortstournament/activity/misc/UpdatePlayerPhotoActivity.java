package com.selriria.zortstournament.activity.misc;

import android.util.Log;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's page for a new photo on a valid player card (PLAYER_CARD extra). The page calls
 * UpdatePlayerCardPhotoJsInterface.playerCardPhotoUpdated once the photo is stored.
 */
public class UpdatePlayerPhotoActivity extends WebFileUploadActivity
{
	private final String TAG = UpdatePlayerPhotoActivity.class.getName();

	protected void addJsInterface()
	{
		webView.addJavascriptInterface(new UpdatePlayerCardPhotoJsInterface(this), "Android");
	}

	protected String getMyUrl()
	{
		String playerCardId = null;
		try {
			playerCardId = new JSONObject(getIntent().getStringExtra("PLAYER_CARD")).optString("id");
		} catch (JSONException e) {
			Log.e(TAG, "PLAYER_CARD", e);
		}
		Login login = new LoginHelper(this).currentLogin();
		return String.format("%s/service/playerCardPhotoWebView?playerCardId=%s&uid=%s&pwd=%s", getString(R.string.server),
				playerCardId, login.getId(), login.getEncodedPwd());
	}

	protected String getMyTitle()
	{
		return "Update Photo";
	}

	public void callBack()
	{
		runOnUiThread(() -> {
			setResult(RESULT_OK);
			finish();
		});
	}
}

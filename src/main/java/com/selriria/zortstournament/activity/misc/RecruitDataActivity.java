/*
 * Shows or edits the recruiting data on a player card passed as JSON in the "PLAYER_CARD" extra.
 * The "MODE" extra picks LINK, a form for a Twitter username and ranking-site URL, or VIEW, a
 * read-only display with an unlink button. Both paths send a JSON body to the updatePlayerCard
 * service through UpdateTask. On success the returned card replaces the held one and becomes the
 * activity result, and the screen flips to the other mode. The card is parsed before either mode
 * is drawn, because both read it.
 */
package com.selriria.zortstournament.activity.misc;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.ZortsBaseActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.databinding.ActivityRecruitDataBinding;
import com.selriria.zortstournament.domain.PlayerCard;
import com.selriria.zortstournament.domain.RecruitData;
import com.selriria.zortstournament.utility.HttpPostTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONException;
import org.json.JSONObject;

public class RecruitDataActivity extends ZortsBaseActivity
{
	private enum Mode {VIEW, LINK}

	private ActivityRecruitDataBinding binding;
	private final String TAG = RecruitDataActivity.class.getName();
	private ProgressBar progressBar;
	private PlayerCard playerCard;
	/**
	 * Cached card id, sent as "id" in every update body.
	 */
	private int playerCardId;
	/**
	 * Current screen, flipped after each successful update.
	 */
	private Mode mode;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		binding = ActivityRecruitDataBinding.inflate(getLayoutInflater());
		View view = binding.getRoot();
		setContentView(view);

		progressBar = binding.progress;

		getPlayerCardFromIntent();

		String modeS = getIntent().getStringExtra("MODE");
		// Enum.valueOf throws if the "MODE" extra is absent or is not exactly "VIEW" or "LINK".
		mode = Mode.valueOf(modeS);

		if (mode.equals(Mode.LINK))
		{
			createLinkViews();
		} else
		{
			showData();
		}
	}

	/**
	 * Reveals the link form and pre-fills the Twitter field from any existing recruit data.
	 */
	private void createLinkViews()
	{
		binding.link.setVisibility(View.VISIBLE);

		if (playerCard.getRecruitData() != null)
		{
			RecruitData recruitData = playerCard.getRecruitData();
			if (!Utilities.blank(recruitData.twitterUsername))
			{
				binding.twitterEditText.setText(recruitData.twitterUsername);
			}
		}

		binding.button.setOnClickListener(v ->
		{
			Log.i(TAG, "clicked link");
			JSONObject postJson = new JSONObject();
			try
			{
				// The body always carries the id. The Twitter name is added only when non-blank,
				// and the URL and site only when the URL is non-blank and accepted.
				postJson.put("id", playerCardId);

				if (!Utilities.blank(binding.twitterEditText.getText()))
				{
					postJson.put("twitterUsername", binding.twitterEditText.getText());
				}

				String url = binding.rankingSiteEditText.getText().toString();
				if (!Utilities.blank(url))
				{
					if (!validUrl(url))
					{
						Snackbar.make(v, "Must use a valid https://247sports.com or https://n.rivals.com URL", Snackbar.LENGTH_LONG)
								.setAction("Action", null).show();
						// Returning here leaves the click handler, so no request is sent for an
						// unaccepted URL.
						return;
					}
					postJson.put("rankingUrl", binding.rankingSiteEditText.getText());
					addSiteEnum(binding.rankingSiteEditText.getText().toString(), postJson);
				}

				new UpdateTask(postJson).execute();

			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		});

	}

	/**
	 * If parsing fails, the stack trace is printed and playerCard keeps its previous value, null
	 * on first creation.
	 */
	private void getPlayerCardFromIntent()
	{
		String playerCardString = getIntent().getStringExtra("PLAYER_CARD");
		Log.i(TAG, "playerCardString: " + playerCardString);
		try
		{
			JSONObject jsonObject = new JSONObject(playerCardString);
			playerCard = new PlayerCard(jsonObject);
			playerCardId = playerCard.getId();
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Each field is set only when Utilities.blank reports a value, so empty fields keep whatever
	 * the layout already shows.
	 */
	private void showData()
	{
		binding.view.setVisibility(View.VISIBLE);
		RecruitData recruitData = playerCard.getRecruitData();

		if (!Utilities.blank(recruitData.name))
		{
			binding.name.setText(recruitData.name);
		}
		if (!Utilities.blank(recruitData.stars))
		{
			Utilities.toggleStars(binding.starContainer, recruitData.stars);
		}
		// A rank of 0 is treated as no rank and not displayed.
		if (!Utilities.blank(recruitData.rank) && recruitData.rank != 0)
		{
			binding.rank.setText(String.valueOf(recruitData.rank));
		}
		if (!Utilities.blank(recruitData.position))
		{
			binding.position.setText(recruitData.position);
		}
		if (!Utilities.blank(recruitData.jerseyNumber))
		{
			binding.jerseyNumber.setText(String.valueOf(recruitData.jerseyNumber));
		}
		if (!Utilities.blank(recruitData.height))
		{
			binding.height.setText(recruitData.height);
		}
		if (!Utilities.blank(recruitData.weight))
		{
			binding.weight.setText(String.valueOf(recruitData.weight));
		}
		if (!Utilities.blank(recruitData.city))
		{
			binding.city.setText(recruitData.city);
		}
		if (!Utilities.blank(recruitData.highSchool))
		{
			binding.highSchool.setText(recruitData.highSchool);
		}
		if (!Utilities.blank(recruitData.class_))
		{
			binding.clas.setText(recruitData.class_);
		}
		if (!Utilities.blank(recruitData.twitterUsername))
		{
			binding.twitter.setText(recruitData.twitterUsername);
		}
		if (!Utilities.blank(recruitData.rankingSite))
		{
			binding.rankingSite.setText(recruitData.rankingSite);
		}
		if (!Utilities.blank(recruitData.rankingUrl))
		{
			// Tapping the ranking-site row opens the stored URL in a browser.
			binding.rankingSiteContainer.setOnClickListener(v -> launchBrowser(recruitData.rankingUrl));
			binding.rankingSiteUrl.setText(recruitData.rankingUrl);
		}

		binding.unLink.setOnClickListener(v -> showUnlinkModal());
	}


	private boolean validUrl(String url)
	{
		if (url.contains("rivals.com") || url.contains("247sports.com"))
		{
			return true;
		} else
		{
			return false;
		}
	}

	private void addSiteEnum(String url, JSONObject postJson) throws JSONException
	{
		// Rivals is tested first, so a URL containing both domains is sent as "RIVALS". A URL
		// matching neither adds no rankingSite.
		if (url.contains("rivals.com"))
		{
			postJson.put("rankingSite", "RIVALS");
		} else if (url.contains("247sports.com"))
		{
			postJson.put("rankingSite", "_247SPORTS");
		}
	}

	/**
	 * Confirming posts the unlink body through the same UpdateTask used for linking, while Cancel
	 * only dismisses.
	 */
	private void showUnlinkModal()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Unlink ranking site");
		builder.setIcon(R.drawable.ic_baseline_link_off_24);
		builder.setMessage("Are you sure you want to unlink this ranking site and the associated data from your Player Card?");
		builder.setPositiveButton("Unlink", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				try
				{
					JSONObject jsonObject = createUnlinkJson();
					new UpdateTask(jsonObject).execute();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Clears the ranking URL and site with empty strings and leaves the Twitter username out of
	 * the body.
	 */
	private JSONObject createUnlinkJson() throws JSONException
	{
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("id", playerCardId);
		jsonObject.put("rankingUrl", "");
		jsonObject.put("rankingSite", "");
		return jsonObject;
	}

	private void launchBrowser(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		startActivity(intent);
	}

	private void showProgress()
	{
		// The null check lets these helpers run even if the binding had no progress view.
		if (progressBar != null)
		{
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	private void hideProgress()
	{
		if (progressBar != null)
		{
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs one update, showing progress on the UI thread, posting in the background, then handling
	 * the reply back on the UI thread.
	 */
	class UpdateTask extends AsyncTask<Void, Void, HttpTaskResultEvent>
	{
		JSONObject postJSON;

		private UpdateTask(JSONObject postJSON)
		{
			this.postJSON = postJSON;
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			showProgress();
		}

		protected HttpTaskResultEvent doInBackground(Void... params)
		{

			LoginHelper helper = new LoginHelper(getApplicationContext());
			String cred = helper.cred();
			String baseUrl = getString(R.string.server) + "/service/v2/updatePlayerCard";
			// Credentials from LoginHelper.cred are appended directly to the path, and only the
			// base URL is logged.
			String url = baseUrl + cred;
			// log the url without the credentials
			Log.i(TAG, "url: " + baseUrl);
			Log.i(TAG, "postJson: " + postJSON.toString());
			return HttpPostTask.post(url, postJSON.toString(), RecruitDataActivity.this);
		}

		@Override
		protected void onProgressUpdate(Void... values)
		{
		}

		@Override
		protected void onPostExecute(HttpTaskResultEvent httpTaskResultEvent)
		{
			hideProgress();
			if (httpTaskResultEvent != null)
			{
				try
				{
					JSONObject json = new JSONObject(httpTaskResultEvent.getResult());
					Log.i(TAG, json.toString());
					httpTaskResultEvent.setResult(null);
					// A reply without "status" makes getString throw, which the catch below
					// handles.
					if (json.getString("status").equals("success"))
					{
						Log.i(TAG, "Update player card success");
						Toast.makeText(getApplicationContext(), "Player Card Updated ", Toast.LENGTH_LONG).show();

						// set activity response with the updated player card
						playerCard = new PlayerCard(json.getJSONObject("playerCard"));
						Intent i = new Intent();
						i.putExtra("PLAYER_CARD", json.getJSONObject("playerCard").toString());
						setResult(RESULT_OK, i);

						// now swap view
						if (mode.equals(Mode.LINK))
						{
							mode = Mode.VIEW;
							binding.link.setVisibility(View.GONE);
							showData();
						} else
						{
							mode = Mode.LINK;
							binding.view.setVisibility(View.GONE);
							createLinkViews();
						}
					} else
					{
						// A failure with a message is shown, logged and recorded in Crashlytics. A
						// failure without a message gives no visible feedback.
						if (json.has("msg"))
						{
							Toast.makeText(getApplicationContext(), json.getString("msg"), Toast.LENGTH_LONG).show();
							FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
							crashlytics.log(json.getString("msg"));
							crashlytics.recordException(new RuntimeException(TAG, null));
							Log.i(TAG, json.getString("msg"));
						}
					}
				} catch (Exception e)
				{
					Log.e(TAG, "no success2");
					Log.i(TAG, e.getMessage());
					e.printStackTrace();
				}
			} else
			{
				// A null result from HttpPostTask is only logged, and the screen stays as it was.
				Log.i(TAG, "null result");
			}
		}
	}
}

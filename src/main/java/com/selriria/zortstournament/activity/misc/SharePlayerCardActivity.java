/*
 * Lets the user share or transfer one player card to another user, who is identified by the id the
 * user types. onCreate parses the card JSON from the PLAYER_CARD extra and draws it with a coach
 * or player layout. It also wires a Share/Transfer spinner and a recipient field, which keep the
 * action and userId fields current. The button runs valid(), which starts FindUserByIdAsync; on
 * success that task calls makeConfirmView, which swaps the input panel for a confirmation panel
 * whose action button starts ShareOrTransferAsync. On success that second task returns the action
 * and card id to the caller as RESULT_OK and finishes the activity, and both tasks reach the
 * activity through a WeakReference and read its fields directly.
 */
package com.selriria.zortstournament.activity.misc;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.PlayerCard;
import com.selriria.zortstournament.enums.PlayerCardType;
import com.selriria.zortstournament.utility.HttpGetTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.Utilities;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePlayerCardActivity extends AppCompatActivity
{
    private final String TAG = SharePlayerCardActivity.class.getName();
    /**
     * Raw text of the recipient field, updated by the TextWatcher below; it starts empty, so
     * valid() rejects the form until something is typed.
     */
    private String userId = "";
    /**
     * Label of the spinner's current selection: empty until the spinner first reports, then
     * "-select-", "Share" or "Transfer". It is also used as the confirmation title, the action
     * button text and part of the request URL.
     */
    private String action = "";
    private Button button;
    /**
     * Id of the card parsed in onCreate; it is sent as playerCardId in the share or transfer
     * request and returned to the caller in the result Intent.
     */
    private Integer playerCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_player_card);

        // The extra must be a PlayerCard JSON object; on a JSONException the card is not drawn and
        // playerCardId stays null, but the rest of the screen is still set up.
        String playerCard = getIntent().getStringExtra("PLAYER_CARD");
        try
        {
            JSONObject pc = new JSONObject(playerCard);
            PlayerCard playerCard1 = new PlayerCard(pc);
            playerCardId = playerCard1.getId();
            // Only COACH cards use the coach layout; every other type gets the player layout.
            if(playerCard1.getType().equals(PlayerCardType.COACH))
            {
                // Passing the container as root attaches the inflated layout to it, so the
                // findViewById on the next line, run on the whole activity, can reach a view with
                // id card from that layout.
                View.inflate(SharePlayerCardActivity.this, R.layout.coach_card_item, (ViewGroup) findViewById(R.id.container));
                View rootView = findViewById(R.id.card);
                Utilities.fillCoachCardView(SharePlayerCardActivity.this, rootView, playerCard1);
            }
            else
            {
                View.inflate(SharePlayerCardActivity.this, R.layout.player_card_item2, (ViewGroup) findViewById(R.id.container));
                View rootView = findViewById(R.id.card);
                Utilities.fillPlayerCardView(SharePlayerCardActivity.this, rootView, playerCard1);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();

        }

        final Spinner spinner = findViewById(R.id.spinner);

        final List<String> items = new ArrayList<>();
        // Index 0 is a hint, not an action; valid() compares against this exact string, so the two
        // must stay in step.
        items.add("-select-");
        items.add("Share");
        items.add("Transfer");

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, items)
        {
            @Override
            public boolean isEnabled(int position)
            {
                // the "-select-" hint cannot be picked
                if (position == 0)
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent)
            {
                View view = super.getDropDownView(position, convertView, parent);
                TextView tv = (TextView) view;
                // The hint is grayed in the dropdown to match isEnabled returning false for it.
                if (position == 0)
                {
                    tv.setTextColor(Color.GRAY);
                }
                else
                {
                    tv.setTextColor(Color.BLACK);
                }
                return view;
            }
        };

        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                Log.i(TAG, "selected: " + position);
                Log.i(TAG, "selected: " + items.get(position));
                // The position indexes items directly. The spinner reports its initial position 0
                // as a selection, so action can hold "-select-" before the user picks anything.
                action = items.get(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {
            }
        });
        button = findViewById(R.id.button);
        EditText userIdView = findViewById(R.id.userId);
        userIdView.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Refreshed after every edit, so userId matches the field whenever the button is
                // pressed.
                userId = s.toString();
                Log.i(TAG, "userId: " + userId);
            }
        });

        findViewById(R.id.button).setOnClickListener((View v) ->
        {
            valid();
        });
    }

    private void disableButton()
    {
        button.setClickable(false);
        button.setFocusableInTouchMode(false);
        button.setEnabled(false);
        button.setFocusable(false);
        button.setAlpha(0.4f);
    }

    private void valid()
    {
        Log.i(TAG, "action: " + action);
        // The action is checked before the recipient, so with neither set the user is pointed at
        // the spinner first.
        if (!Utilities.blank(action) && !action.equals("-select-" ))
        {
            if(Utilities.blank(userId))
            {
                Toast.makeText(SharePlayerCardActivity.this, "Input the recipient's Zorts User Id", Toast.LENGTH_LONG).show();
                findViewById(R.id.userId).requestFocus();
            }
            else
            {
                continue_();
            }
        }
        else
        {
            Toast.makeText(SharePlayerCardActivity.this, "Select whether to Share or Transfer this Player Card", Toast.LENGTH_LONG).show();
            findViewById(R.id.spinner).requestFocus();
        }
    }

    private void continue_()
    {
        // Sends the typed id to the lookup task; a successful lookup calls back into
        // makeConfirmView with the recipient's name and numeric id.
        new FindUserByIdAsync(userId, SharePlayerCardActivity.this).execute();
    }

    private void makeConfirmView(String first, String last, int id)
    {
        findViewById(R.id.input).setVisibility(View.GONE);
        findViewById(R.id.confirm).setVisibility(View.VISIBLE);

        ((TextView)findViewById(R.id.title)).setText(action);

        // Names and the typed id are HTML-escaped because the text below goes through
        // Html.fromHtml; for example "Ann & Bo" becomes "Ann &amp; Bo" and renders as "Ann & Bo"
        // rather than as markup.
        first = TextUtils.htmlEncode(first);
        last = TextUtils.htmlEncode(last);
        String recipientId = TextUtils.htmlEncode(userId);

        StringBuilder sb = new StringBuilder();
        // valid() only lets through the spinner items "Share" and "Transfer", so one of the two
        // branches always fills the builder.
        if(action.equals("Share"))
        {
            sb.append("Share this Player Card with ");
            sb.append(first);
            sb.append(" ");
            sb.append(last);
            sb.append(" [");
            sb.append(recipientId);
            sb.append("].  You will continue to have access to this player card. No action is required by ");
            sb.append(first);
            sb.append(" ");
            sb.append(last);
            sb.append(". This user will be notified and will automatically gain access to this player card.");
        }
        else if(action.equals("Transfer"))
        {
            sb.append("Transfer this Player Card to ");
            sb.append(first);
            sb.append(" ");
            sb.append(last);
            sb.append(" [");
            sb.append(recipientId);
            // Only the Transfer text carries markup, the bold warning that the sender loses
            // access.
            sb.append("].  <b>You will no longer have access to this player card.</b> No action is required by ");
            sb.append(first);
            sb.append(" ");
            sb.append(last);
            sb.append(". This user will be notified and will automatically gain access to this player card.");
        }

        TextView description = findViewById(R.id.description);
        description.setText(Html.fromHtml(sb.toString()));

        ((Button)findViewById(R.id.action)).setText(action);
        ((Button)findViewById(R.id.action)).setOnClickListener((View v) ->
        {
            // id is the numeric user id returned by the lookup, not the typed text; each tap
            // starts a new request.
            new ShareOrTransferAsync(action, id, SharePlayerCardActivity.this).execute();
        });
    }

    /**
     * Sends the share or transfer request for the activity's card to the looked-up user, then
     * reports the outcome with a toast and, on success, closes the activity with a result.
     */
    private static class ShareOrTransferAsync extends AsyncTask<Void, Void, HttpTaskResultEvent>
    {
        private final String action;
        private final String TAG = this.getClass().getName();
        private final WeakReference<SharePlayerCardActivity> weakReference;
        private final Integer id;

        ShareOrTransferAsync(String action, Integer id, SharePlayerCardActivity activity)
        {
            this.weakReference = new WeakReference<>(activity);
            this.action = action;
            this.id = id;
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params)
        {
            SharePlayerCardActivity activity = weakReference.get();
            // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the
            // null returned here never reaches onPostExecute.
            if(activity == null || activity.isFinishing() || activity.isDestroyed())
            {
                cancel(true);
                return null;
            }
            String urlStr;
            HttpTaskResultEvent result;

            // The action name picks the endpoint: "Share" gives server +
            // "/service/sharePlayerCard" and "Transfer" gives "/service/transferPlayerCard".
            urlStr = activity.getString(R.string.server) + "/service/" + action.toLowerCase() + "PlayerCard";
            // the query carries the login credentials, so only the endpoint is logged
            String endpoint = urlStr;
            urlStr += new LoginHelper(activity).cred();
            urlStr += "&userId=" + id;
            // Reads the card id parsed in onCreate from this background thread; the field is not
            // written again after onCreate.
            urlStr += "&playerCardId=" + activity.playerCardId;
            Log.i(TAG, "url: " + endpoint);
            result = HttpGetTask.get(urlStr, activity);
            result.setRequester(getClass());

            return result;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent event)
        {
            super.onPostExecute(event);

            SharePlayerCardActivity activity = weakReference.get();
            // Only isFinishing is checked here; if the activity is finishing, the result is
            // dropped without a toast.
            if(activity == null || activity.isFinishing())
            {
                return;
            }

            Log.d(TAG + " onPostExecute", "" + event);

            try
            {
                // A missing result, a body that is not JSON, or a missing "status" lands in the
                // catch below. It is reported to Crashlytics and the user is shown a message.
                JSONObject json = new JSONObject(event.getResult());
                Log.i(TAG, "json: " + json.toString());
                // getString throws when "status" is absent, and any value other than "success" is
                // treated as a failure.
                if(json.getString("status").equals("success"))
                {
                    String msg = "Success";
                    if(action.equals("Share"))
                    {
                        msg = "Your Player Card has been shared";
                    }
                    else if(action.equals("Transfer"))
                    {
                        msg = "Your Player Card has been transferred";
                    }

                    Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();

                    // The caller receives the action label and the card id so it can update its
                    // own list of cards.
                    Intent data = new Intent();
                    data.putExtra("action", action);
                    data.putExtra("id", activity.playerCardId);
                    activity.setResult(RESULT_OK, data);
                    activity.finish();
                }
                else
                {
                    if(json.has("msg"))
                    {
                        Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(activity, "Connectivity issue", Toast.LENGTH_LONG).show();
                    }

                    // Every failure is reported with the task's class name as the message; the
                    // server text is only shown to the user.
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Toast.makeText(activity, "Connectivity issue", Toast.LENGTH_LONG).show();

                if(e.getMessage() != null)
                {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }

                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        }
    }

    /**
     * Looks up the typed recipient id on the server and, when it is found, switches the activity
     * to its confirmation view.
     */
    private static class FindUserByIdAsync extends AsyncTask<Void, Void, HttpTaskResultEvent>
    {
        private final String id;
        private final String TAG = this.getClass().getName();
        private final WeakReference<SharePlayerCardActivity> weakReference;

        FindUserByIdAsync(String id, SharePlayerCardActivity activity)
        {
            this.weakReference = new WeakReference<>(activity);
            this.id = id;
        }

        @Override
        protected HttpTaskResultEvent doInBackground(Void... params)
        {
            SharePlayerCardActivity activity = weakReference.get();
            if(activity == null || activity.isFinishing() || activity.isDestroyed())
            {
                cancel(true);
                return null;
            }
            String urlStr;
            HttpTaskResultEvent result;

            urlStr = activity.getString(R.string.server) + "/service/findUserById";
            urlStr += new LoginHelper(activity).cred();
            // The id is lowercased and URI-encoded, so "Jo Smith" is sent as "jo%20smith".
            urlStr += "&userId=" + Uri.encode(id.toLowerCase());
            result = HttpGetTask.get(urlStr, activity);
            result.setRequester(getClass());

            return result;
        }

        @Override
        protected void onPostExecute(HttpTaskResultEvent event)
        {
            super.onPostExecute(event);

            SharePlayerCardActivity activity = weakReference.get();
            if(activity == null || activity.isFinishing())
            {
                return;
            }

            Log.d(TAG + " onPostExecute", "" + event);

            try
            {
                JSONObject json = new JSONObject(event.getResult());
                Log.i(TAG, "json: " + json.toString());
                if(json.getString("status").equals("success"))
                {
                    // A success reply must carry "first", "last" and an integer "userId"; if any
                    // of them is missing, a JSONException is thrown and the user sees the
                    // connectivity toast.
                    activity.makeConfirmView(json.getString("first"), json.getString("last"), json.getInt("userId"));
                }
                else
                {
                    if(json.has("msg"))
                    {
                        Toast.makeText(activity, json.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        Toast.makeText(activity, "Connectivity issue", Toast.LENGTH_LONG).show();
                    }

                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Toast.makeText(activity, "Connectivity issue", Toast.LENGTH_LONG).show();

                if(e.getMessage() != null)
                {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }

                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        }
    }
}

/*
 * Receives Firebase Cloud Messaging events for the app. New registration tokens are stored on the
 * ZortsApp object, and incoming messages are dropped unless a user is signed in. A message with a
 * "default" key is read as a list of organization ids; when the list names the current team's
 * organization, a background sync of that team starts, either as queued MyTeamSyncJob work or
 * directly through ZortsApp. A message with only a "type" key becomes a system notification, built
 * by one of three builders chosen by that type, and tapping it opens SignInActivity. Messages with
 * neither key get the superclass handling, and the nested AsyncTask reports a token to the server
 * off the main thread.
 */
package com.selriria.zortstournament.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.account.SignInActivity;
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.Login;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.utility.HttpPutTask;
import com.selriria.zortstournament.utility.HttpTaskResultEvent;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {

    /**
     * Extra keys set on the SignInActivity intent in sendNotification: FCM_INTENT marks a launch
     * from a notification, while FCM_INTENT_ID and FCM_INTENT_TYPE carry the message's "id" and
     * "type" values.
     */
    public final static String FCM_INTENT = "GCM_INTENT";
    public final static String FCM_INTENT_ID = "GCM_INTENT_ID";
    public final static String FCM_INTENT_TYPE = "GCM_INTENT_TYPE";
    /**
     * SUCCESS is the value expected in the "status" field of the setPushId reply, and DEVICE is
     * sent as that request's "device" field.
     */
    private final static String SUCCESS = "success";
    private final static String DEVICE = "ANDROID";

    private final String TAG = MyFcmListenerService.class.getName();

    /**
     * Called with each newly issued registration token. This method only stores the token on the
     * application object and does not send it to the server.
     */
    @Override
    public void onNewToken(final String token) {
        Log.d(TAG, "onNewToken: " + token);
        ZortsApp zortsApp = (ZortsApp) this.getApplication();
        zortsApp.setFcmId(token);
    }

    /**
     * Logs the message parts, then drops the message if LoginHelper reports no current login, so a
     * signed-out user gets neither a sync nor a notification. The token read from ZortsApp is used
     * only for logging.
     */
    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        Log.i(TAG, "onMessageReceived: " + remoteMessage);

        String token = ((ZortsApp) getApplication()).getFcmId();
        Log.i(TAG, "token: " + token);
        Log.i(TAG, "notification: " + remoteMessage.getNotification());
        String from = remoteMessage.getFrom();
        Log.i(TAG, "from: " + from);
        Map data = remoteMessage.getData();
        Log.i(TAG, "data: " + data);

        LoginHelper loginHelper = new LoginHelper(this);
        Login login = loginHelper.currentLogin();
        if (login == null) {
            Log.i(TAG, "onMessageReceived but user not logged in, not showing push notification");
            return;
        }

        processMessage(getApplicationContext(), remoteMessage);
    }

    private void saveFcmTokenToSharedPreferences(String token, String token_timestamp) {
        Log.i(TAG, "saveFcmTokenToSharedPreferences");
        Log.i(TAG, "token: " + token);
        Log.i(TAG, "timestamp: " + token_timestamp);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor sharedPrefEditor = sharedPref.edit();
        sharedPrefEditor.putString(getString(R.string.token_key), token);
        sharedPrefEditor.putString(getString(R.string.timestamp_key), token_timestamp);
        sharedPrefEditor.apply();
    }

    /**
     * Routes a message by the data keys found in the extras of remoteMessage.toIntent(). A
     * non-null "default" wins, so a message carrying both keys starts a sync and shows no
     * notification. With only "type", a notification is posted, and with neither key the
     * superclass handling applies.
     */
    private void processMessage(Context context, RemoteMessage remoteMessage) {
        Intent intent = remoteMessage.toIntent();
        Bundle bundle = intent.getExtras();
        if (bundle.getString("type") != null || bundle.getString("default") != null) {
            if ((String) bundle.getSerializable("default") != null) {
                startSync(context, bundle);
                Log.i(TAG, "startSync");
            } else {
                sendNotification(context, bundle);
            }
        } else {
            Log.i(TAG, "no type - received from Firebase console - default behavior.");
            super.onMessageReceived(remoteMessage);
        }
    }

    /**
     * The "default" value is a JSON object such as {"ids":["7","12"]}, and a sync starts when one
     * id equals the team's organization id or the wildcard "-1". If the organization id is "12",
     * that example matches and the loop stops at the first match; if it is "5", only "not me" is
     * logged. Nothing happens when ZortsApp has no team.
     */
    public void startSync(final Context context, Bundle bundle) {
        String ids = (String) bundle.getSerializable("default");
        if (ids != null) {
            ZortsApp zortsApp = (ZortsApp) context.getApplicationContext();
            MyTeam myTeam = zortsApp.getMyTeam();
            if (myTeam == null) {
                return;
            }
            try {
                JSONObject jObj = new JSONObject(ids);
                JSONArray jIds = jObj.getJSONArray("ids");
                boolean me = false;
                for (int i = 0; i < jIds.length(); i++) {
                    String id = jIds.getString(i);
                    if (id.equals(myTeam.getOrganizationId()) ||
                            id.equals("-1")) {
                        me = true;
                        break;
                    }
                }

                if (me) {
                    zortsApp = (ZortsApp) context.getApplicationContext();
                    Log.i(TAG, "my org sync");
                    // While the app is in the background, the sync is queued as JobIntentService
                    // work carrying the team key, the BACKGROUND sync type and the login
                    // credential. In the foreground, ZortsApp.sync runs it directly with the same
                    // type.
                    if (zortsApp.inBackground) {
                        Intent intent = new Intent(context, MyTeamSyncJob.class);
                        String cred;
                        // If the credential cannot be read, the sync is abandoned rather than
                        // queued without one.
                        try {
                            cred = new LoginHelper(context).cred();
                        } catch (Exception e) {
                            Log.e(TAG, e.getMessage());
                            return;
                        }
                        // ZortsApp.key combines the team id and season id into the single value
                        // placed under MY_TEAM_ID.
                        intent.putExtra("MY_TEAM_ID", ZortsApp.key(myTeam.getId(), myTeam.getSeasonId()));
                        intent.putExtra("TYPE", SyncType.BACKGROUND.name());
                        intent.putExtra("CRED", cred);
                        MyTeamSyncJob.enqueueWork(context, intent);
                    } else {
                        zortsApp.sync(myTeam.getId(), myTeam.getSeasonId(), SyncType.BACKGROUND);
                    }
                } else {
                    Log.i(TAG, "not me");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (e.getMessage() != null) {
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                }
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                return;
            }
        }
    }

    /**
     * Reached only from processMessage when "default" is null. So "type" is non-null here, and the
     * string switch below never sees null.
     */
    private void sendNotification(Context context, Bundle bundle) {
        Log.i(TAG, "sendNotification");

        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra(FCM_INTENT, true);
        intent.putExtra(FCM_INTENT_ID, bundle.getString("id"));
        intent.putExtra(FCM_INTENT_TYPE, bundle.getString("type"));
        // If SignInActivity is already in the task, the activities above it are closed. That
        // running instance then receives this intent through onNewIntent instead of a new instance
        // being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Log.i(TAG, "type: " + bundle.getString("type"));

        Notification notification = null;
        // The three score types share the custom score layout, TOP_STORY gets the picture-capable
        // layout, and any other type falls back to the plain text notification.
        switch (bundle.getString("type")) {
            case "TEAM_SCORE_UPDATES":
            case "TEAM_SCORE":
            case "DIVISION_SCORE":
                notification = buildScoreNotification(context, bundle, intent);
                break;
            case "TOP_STORY":
                notification = buildTopStoryNotification(context, bundle, intent);
                break;
            default:
                notification = buildNotification(context, bundle, intent);
                break;
        }

        // The id comes from the clock, so successive notifications normally get distinct ids and
        // do not replace one another.
        notificationManager.notify(timeBasedNumber(), notification);
    }

    /**
     * Formats the current time as minutes, seconds and milliseconds, then parses the digits as an
     * int. At 12:34.567 the text is "1234567", giving 1234567; at 05:07.008 it is "050708", giving
     * 50708, because "SS" pads milliseconds to two digits but prints three when needed. The value
     * depends only on the position within the hour and always lies between 0 and 5959999.
     */
    private static int timeBasedNumber() {
        Date dt = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("mmssSS");
        String minutesSecondsMillis = dateFormat.format(dt);
        return Integer.parseInt(minutesSecondsMillis);
    }

    /**
     * Plain notification on the default channel, with "subject" as the title. The HTML in
     * "message_html" is rendered to styled text, which is used for the ticker, the collapsed text
     * and the expanded BigTextStyle.
     */
    private Notification buildNotification(Context context, Bundle bundle, Intent intent) {
        Log.i(TAG, "buildNotification");
        PendingIntent pendingIntent;
        // Each notification gets its own request code, so a tap opens its own extras.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // From API 23 only FLAG_IMMUTABLE is passed. Older releases also pass
            // FLAG_CANCEL_CURRENT, which drops any existing matching pending intent before this
            // one is made.
            pendingIntent = PendingIntent.getActivity(context, timeBasedNumber(), intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, timeBasedNumber(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Spanned message = Html.fromHtml(bundle.getString("message_html"));
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, getResources().getString(R.string.DEFAULT_CHANNEL_ID))
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(getResources().getColor(R.color.accent_material_light_1))
                .setTicker(message)
                .setContentTitle(bundle.getString("subject"))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setContentText(message);
        notificationBuilder.setContentIntent(pendingIntent);
        return notificationBuilder.build();
    }

    /**
     * Score notification on the score channel, drawn from the score_notification layout. The
     * header is "seasonName", followed by the division in brackets when that key exists; for
     * example, "Spring League" with "U12" gives "Spring League [U12]".
     */
    private Notification buildScoreNotification(Context context, Bundle bundle, Intent intent) {
        Log.i(TAG, bundle.toString());

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, timeBasedNumber(), intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, timeBasedNumber(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        StringBuilder title = new StringBuilder();
        title.append(bundle.getString("seasonName"));
        if (bundle.containsKey("division")) {
            title.append(" [").append(bundle.getString("division")).append("]");
        }

        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.score_notification);
        contentView.setTextViewText(R.id.seasonName, title.toString());

        // Each team icon starts hidden and is shown only when its URL parses and PhotoHelper
        // returns a bitmap. A malformed URL or a null bitmap leaves the icon hidden.
        contentView.setViewVisibility(R.id.homeIcon, View.GONE);
        if (bundle.containsKey("homeIconUrl")) {
            try {
                Bitmap levelLogo = PhotoHelper.getReasonablySizedBitmap(new URL(bundle.getString("homeIconUrl")));
                if (levelLogo != null) {
                    contentView.setImageViewBitmap(R.id.homeIcon, levelLogo);
                    contentView.setViewVisibility(R.id.homeIcon, View.VISIBLE);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        contentView.setTextViewText(R.id.homeTeam, bundle.getString("homeTeam"));
        contentView.setTextViewText(R.id.homeScore, bundle.getString("homeScore"));

        contentView.setViewVisibility(R.id.visitorIcon, View.GONE);
        if (bundle.containsKey("awayIconUrl")) {
            try {
                Bitmap levelLogo = PhotoHelper.getReasonablySizedBitmap(new URL(bundle.getString("awayIconUrl")));
                if (levelLogo != null) {
                    contentView.setImageViewBitmap(R.id.visitorIcon, levelLogo);
                    contentView.setViewVisibility(R.id.visitorIcon, View.VISIBLE);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        contentView.setTextViewText(R.id.visitorTeam, bundle.getString("awayTeam"));
        contentView.setTextViewText(R.id.visitorScore, bundle.getString("awayScore"));
        // The note view is filled and shown only when a "note" key exists; otherwise it is
        // collapsed.
        if (bundle.containsKey("note")) {
            contentView.setTextViewText(R.id.note, bundle.getString("note"));
        }
        contentView.setViewVisibility(R.id.note, bundle.containsKey("note") ? View.VISIBLE : View.GONE);
        // Only the exact string "true" in "finalScore" gives the "Final Score" label. A missing
        // key or any other value shows "Update".
        boolean isFinal = bundle.getString("finalScore") != null && bundle.getString("finalScore").equals("true");
        contentView.setTextViewText(R.id.finalScore, isFinal ? "Final Score" : "Update");

        Notification notification = new NotificationCompat.Builder(context, getResources().getString(R.string.SCORE_CHANNEL_ID))
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setContent(contentView)
                .setContentIntent(pendingIntent)
                .setColor(getResources().getColor(R.color.accent_material_light_1))
                .setSmallIcon(R.drawable.notification_icon)
                .build();

        // Setting bigContentView to the same RemoteViews makes the expanded notification show the
        // identical score layout.
        notification.bigContentView = contentView;

        return notification;
    }

    private Notification buildTopStoryNotification(Context context, Bundle bundle, Intent intent) {
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(context, timeBasedNumber(), intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(context, timeBasedNumber(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Spanned message = Html.fromHtml(bundle.getString("message_html"));
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, getResources().getString(R.string.TOP_STORY_CHANNEL_ID))
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notification_icon)
                .setColor(getResources().getColor(R.color.accent_material_light_1))
                .setTicker(message)
                .setContentTitle(bundle.getString("subject"));
        // With a photo, the picture fills the expanded view and the message moves to the subtext.
        // If "photoUrl" is missing or no bitmap loads, the message is shown as big text instead.
        boolean pictureShown = false;
        if (bundle.containsKey("photoUrl")) {
            try {
                String photoUrl = bundle.getString("photoUrl");
                if (photoUrl != null) {
                    Bitmap photoBitmap = PhotoHelper.getReasonablySizedBitmap(new URL(photoUrl));
                    if (photoBitmap != null) {
                        notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(photoBitmap));
                        notificationBuilder.setSubText(message);
                        pictureShown = true;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        if (!pictureShown) {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentText(message);
        }
        notificationBuilder.setContentIntent(pendingIntent);
        return notificationBuilder.build();
    }

    /**
     * Sends a push token to the server off the main thread. doInBackground makes the PUT request,
     * and onPostExecute checks the reply on the main thread.
     */
    public static class UpdateServerWithFcmIdTask extends AsyncTask<Void, Void, HttpTaskResultEvent> {
        private ZortsApp zortsApp;
        private String token;
        private String TAG = UpdateServerWithFcmIdTask.class.getName();

        public UpdateServerWithFcmIdTask(ZortsApp zortsApp, String token) {
            Log.i(TAG, "UpdateServerWithFcmIdTask");
            this.zortsApp = zortsApp;
            this.token = token;
        }

        /**
         * With no current login, the task cancels itself and returns null; a cancelled AsyncTask
         * gets onCancelled instead of onPostExecute. Otherwise, JSON built by Gson is sent through
         * HttpPutTask.put to the server's "/service/setPushId" path. It holds "uid" (the login
         * id), "token", and "device" set to DEVICE.
         */
        @Override
        protected HttpTaskResultEvent doInBackground(Void... params) {
            String TAG = MyFcmListenerService.class.getName();
            LoginHelper loginHelper = new LoginHelper(zortsApp.getApplicationContext());
            Login login = loginHelper.currentLogin();
            if (login == null) {
                Log.i(TAG, "null login");
                this.cancel(true);
                return null;
            }
            String TAG_SETTOKEN = "setFcmId";
            Log.i(TAG, TAG_SETTOKEN + " to null");
            String url = zortsApp.getApplicationContext().getString(R.string.server) + "/service/setPushId";
            Log.i(TAG, "updateServerWithGcmRegId: " + token);
            Map<String, Object> data = new HashMap<>();
            data.put("uid", login.getId());
            data.put("token", token);
            data.put("device", DEVICE);
            Gson gson = new Gson();
            String json = gson.toJson(data);
            return HttpPutTask.put(url, json, zortsApp.getApplicationContext());
        }

        /**
         * Expects a JSON reply with a "status" field. Any value other than "success" logs the
         * "msg" field and records a RuntimeException to Crashlytics. A null result, or a reply
         * that fails to parse or lacks one of these fields, is only logged.
         */
        @Override
        protected void onPostExecute(HttpTaskResultEvent results) {
            if (results == null || results.getResult() == null) {
                Log.e(TAG, "null result");
                return;
            }
            try {
                JSONObject json = new JSONObject(results.getResult());
                String status = json.getString("status");
                if (!status.equals(SUCCESS)) {
                    Log.e(TAG, "no success");
                    String msg = json.getString("msg");
                    Log.e(TAG, msg);
                    FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
                } else {
                    Log.i(TAG, SUCCESS);
                    Log.i(TAG, "result: " + results + " token: " + token);
                }
            } catch (Throwable e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

}

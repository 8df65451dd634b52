/*
 * Receives push intents, checks the GCM message type, and passes only ordinary messages on to
 * processMessage. A payload carrying a "default" extra is a sync request: its JSON "ids" list is
 * matched against the current team's organization, and on a match the application runs a
 * background sync. Any other payload becomes a system notification whose layout is picked by the
 * "type" extra (score card, top story or plain text). Tapping it opens SignInActivity with the
 * push id and type attached. onHandleIntentGuts is static and takes any Service, so a job-based
 * service can run the same path with its own context.
 */
package com.selriria.zortstournament.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.ZortsApp;
import com.selriria.zortstournament.activity.account.SignInActivity;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {
    private static final String TAG = GcmIntentService.class.toString();
    /**
     * Shared by addChannel and all three notification builders; on Android O and later a
     * notification posted to a channel id that was never created is not shown, so these must stay
     * in step.
     */
    private static final String CHANNEL_ID = "my_channel_01"; // The id of the channel.
    public static final String CHAT = "CHAT";
    public static final String GCM_INTENT = "GCM_INTENT";
    public static final String GCM_INTENT_ID = "GCM_INTENT_ID";
    public static final String GCM_INTENT_TYPE = "GCM_INTENT_TYPE";
    /**
     * Every notification is posted under this one id, so each new push replaces the one already
     * showing instead of adding another.
     */
    public static final Integer NOTIFICATION_ID = 0;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        onHandleIntentGuts(this, intent);
    }

    /**
     * Returns without doing anything when the intent has no extras or Utilities.blank rejects
     * them; otherwise the message type decides whether anything further happens.
     */
    public static void onHandleIntentGuts(Service service, Intent intent) {
        Log.i(TAG, "Made it here! " + service.toString());
        Bundle extras = intent.getExtras();
        if (extras != null && !Utilities.blank(extras)) {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(service);
            // The getMessageType() intent parameter must be the intent you received
            // in your BroadcastReceiver.
            String messageType = gcm.getMessageType(intent);

            if (!extras.isEmpty()) {
                // has effect of unparcelling Bundle
                /**
                 * Filter messages based on message type. Since it is likely that GCM
                 * will be extended in the future with new message types, just ignore
                 * any message types you're not interested in, or that you don't
                 * recognize.
                 **/
                if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR
                        .equals(messageType)) {
                    Log.i(TAG, "MESSAGE_TYPE_SEND_ERROR: " + extras.toString());

                } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED
                        .equals(messageType)) {
                    Log.i(TAG, "MESSAGE_TYPE_DELETED: " + extras.toString());

                } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE
                        .equals(messageType)) {
                    Log.i(TAG, "Received: " + extras.toString());
                    // Only plain messages reach processMessage; send errors and deleted-message
                    // notices are just logged, and any unrecognised type falls through with no
                    // action.
                    processMessage(service, extras);
                }
            } else {
                Log.i(TAG, "extras is empty");
            }
        }
    }

    /**
     * The presence of a "default" extra alone picks the path: present means a sync request, absent
     * means a user-visible notification.
     */
    private static void processMessage(Service service, Bundle extras) {
        String msg = (String) extras.getSerializable("default");
        if (msg != null) {
            startSync(service, extras);
            Log.i(TAG, "startSync");
        } else {
            sendNotification(service, extras);
            Log.i(TAG, "sendNotifications");
        }
    }

    /**
     * Returns quietly when no team is selected. Example: with organization "7", a "default" of
     * {"ids":["12","-1"]} matches on "-1" and syncs, while {"ids":["12"]} only logs "not me". Bad
     * JSON or a missing "ids" array is printed and dropped.
     */
    public static void startSync(Service service, Bundle extras) {
        String msg = (String) extras.getSerializable("default");
        if (msg != null) {
            ZortsApp zortsApp = (ZortsApp) service.getApplicationContext();
            MyTeam myTeam = zortsApp.getMyTeam();
            if (myTeam == null) {
                return;
            }
            try {
                JSONObject jsonObj = new JSONObject(msg);
                JSONArray ids = jsonObj.getJSONArray("ids");
                boolean foundMe = false;
                for (int i = 0; i < ids.length(); i++) {
                    String id = ids.getString(i);
                    // "-1" matches every organization, so a single push can ask all devices to
                    // sync.
                    if (id.equals(myTeam.getOrganizationId()) || id.equals("-1")) {
                        foundMe = true;
                        break;
                    }
                }
                // The sync runs in the background for the current team and season and needs no
                // notification.
                if (foundMe) {
                    Log.i(TAG, "my org sync");
                    ((ZortsApp) service.getApplication()).sync(myTeam.getId(), myTeam.getSeasonId(), SyncType.BACKGROUND);
                }
                else {
                    Log.i(TAG, "not me");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static void sendNotification(Service service, Bundle extras) {
        // The GCM_INTENT flag and the forwarded push id and type let the sign-in screen see that
        // it was opened from a notification. CLEAR_TOP with SINGLE_TOP reuses an instance already
        // on top of the stack instead of stacking a new one.
        Intent intent = new Intent(service, SignInActivity.class);
        intent.putExtra(GCM_INTENT, true);
        intent.putExtra(GCM_INTENT_ID, extras.getString("id"));
        intent.putExtra(GCM_INTENT_TYPE, extras.getString("type"));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        NotificationManager notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        Log.i(TAG, "type: " + extras.getString("type"));
        // The three score types share the custom score layout, "TOP_STORY" gets the
        // picture-capable builder, and every other value falls back to the plain text builder.
        switch (extras.getString("type")) {
            case "TEAM_SCORE_UPDATES":
            case "DIVISION_SCORE":
            case "TEAM_SCORE":
                notification = buildScoreNotification(service, extras, intent);
                break;
            case "TOP_STORY":
                notification = buildTopStoryNotification(service, extras, intent);
                break;
            default:
                notification = buildNotification(service, extras, intent);
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Runs before each notification is built, so the channel exists whichever builder is used.
     * Below Android O it does nothing. Creating a channel whose id already exists keeps the one
     * the user may already have adjusted.
     */
    private static void addChannel(Service service) {
        // Create the channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String name = "my_channel_01"; // The user-visible name of the channel.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationManager notificationManager = (NotificationManager) service.getApplication().getSystemService(NOTIFICATION_SERVICE);
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            // Configure the notification channel.
            mChannel.setDescription("This is my channel");
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mChannel.setShowBadge(false);
            notificationManager.createNotificationChannel(mChannel);
        }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static Notification buildNotification(Service service, Bundle extras, Intent intent) {
        // Every builder uses request code 0 for the same activity, so they all share one
        // PendingIntent slot; FLAG_CANCEL_CURRENT replaces it so a tap carries the extras of the
        // newest push.
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The HTML payload becomes styled text that serves as the ticker, the collapsed line and
        // the expanded text.
        Spanned message = Html.fromHtml(extras.getString("message_html"));

        addChannel(service);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(service, CHANNEL_ID)
                        .setSound(soundUri)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.icon)
                        .setTicker(message)
                        .setContentTitle(extras.getString("subject"))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message);
        mBuilder.setContentIntent(pendingIntent);
        return mBuilder.build();
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static Notification buildScoreNotification(Service service, Bundle extras, Intent intent) {
        Log.i(TAG, extras.toString());
        PendingIntent pendingIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        StringBuilder builder = new StringBuilder();
        builder.append(extras.getString("seasonName"));
        if (extras.containsKey("division")) {
            builder.append(" [");
            builder.append(extras.getString("division"));
            builder.append("]");
        }

        RemoteViews customContentView = new RemoteViews(service.getPackageName(), R.layout.score_notification);

        customContentView.setTextViewText(R.id.seasonName, builder.toString());

        customContentView.setViewVisibility(R.id.homeIcon, View.GONE);
        if (extras.containsKey("homeIconUrl")) {
            try {
                Bitmap bitmap = PhotoHelper.getReasonablySizedBitmap(new URL(extras.getString("homeIconUrl")));
                if (bitmap != null) {
                    customContentView.setImageViewBitmap(R.id.homeIcon, bitmap);
                    customContentView.setViewVisibility(R.id.homeIcon, View.VISIBLE);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        customContentView.setTextViewText(R.id.homeTeam, extras.getString("homeTeam"));
        customContentView.setTextViewText(R.id.homeScore, extras.getString("homeScore"));

        customContentView.setViewVisibility(R.id.visitorIcon, View.GONE);
        if (extras.containsKey("awayIconUrl")) {
            try {
                Bitmap bitmap = PhotoHelper.getReasonablySizedBitmap(new URL(extras.getString("awayIconUrl")));
                if (bitmap != null) {
                    customContentView.setImageViewBitmap(R.id.visitorIcon, bitmap);
                    customContentView.setViewVisibility(R.id.visitorIcon, View.VISIBLE);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        customContentView.setTextViewText(R.id.visitorTeam, extras.getString("awayTeam"));
        customContentView.setTextViewText(R.id.visitorScore, extras.getString("awayScore"));

        if (extras.containsKey("note")) {
            customContentView.setTextViewText(R.id.note, extras.getString("note"));
        }
        // Visibility follows the presence of the "note" key, so the note row takes no space when
        // there is no note.
        customContentView.setViewVisibility(R.id.note, extras.containsKey("note") ? View.VISIBLE : View.GONE);

        // Only the exact string "true" gives "Final Score"; a missing or other value shows
        // "Update".
        customContentView.setTextViewText(R.id.finalScore,
                (extras.getString("finalScore") != null && extras.getString("finalScore").equals("true")) ? "Final Score" : "Update");

        addChannel(service);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(service, CHANNEL_ID)
                        .setSound(soundUri)
                        .setAutoCancel(true)
                        .setContent(customContentView)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.icon);

        Notification notification = mBuilder.build();
        // The same custom view is used for the expanded form, so the card looks the same when
        // pulled down.
        notification.bigContentView = customContentView;

        return notification;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static Notification buildTopStoryNotification(Service service, Bundle extras, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getActivity(service, 0, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);

        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Spanned message = Html.fromHtml(extras.getString("message_html"));

        addChannel(service);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(service, CHANNEL_ID)
                        .setSound(soundUri)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.icon)
                        .setTicker(message)
                        .setContentTitle(extras.getString("subject"));
        if (extras.containsKey("photoUrl")) {
            try {
                String photoUrl = extras.getString("photoUrl");
                if (photoUrl != null) {
                    Bitmap bitmap = PhotoHelper.getReasonablySizedBitmap(new URL(photoUrl));
                    if (bitmap != null) {
                        mBuilder.setStyle(
                                new NotificationCompat.BigPictureStyle()
                                        .bigPicture(bitmap));
                        mBuilder.setSubText(message);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message);
        }
        mBuilder.setContentIntent(pendingIntent);
        return mBuilder.build();
    }
}

/*
 * Receives Google Cloud Messaging broadcasts and either triggers a sync of the user's team or
 * shows a notification. onReceive moves the work onto a new thread with goAsync,
 * onHandleIntentGuts filters on message type, and processMessage picks the path. A "default" extra
 * holds JSON organization ids for a sync; any other message becomes a notification whose layout
 * depends on its "type" extra. Every notification opens the sign-in screen and is posted under one
 * shared id, so a new message replaces the one before. Each builder creates the notification
 * channel before building.
 */
package com.selriria.zortstournament.receiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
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
import com.selriria.zortstournament.dao.LoginHelper;
import com.selriria.zortstournament.domain.MyTeam;
import com.selriria.zortstournament.enums.SyncType;
import com.selriria.zortstournament.service.MyTeamSyncJob;
import com.selriria.zortstournament.utility.PhotoHelper;
import com.selriria.zortstournament.utility.Utilities;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcmBroadcastReceiver extends BroadcastReceiver {

    String TAG = this.toString();
    public final String CHAT = "CHAT";
    /**
     * Every notify call uses this id, so each new notification replaces the previous one.
     */
    public final Integer NOTIFICATION_ID = 0;
    public final String GCM_INTENT = "GCM_INTENT";
    public final String GCM_INTENT_ID = "GCM_INTENT_ID";
    public final String GCM_INTENT_TYPE = "GCM_INTENT_TYPE";

    /**
     * A score or top story may load images over the network, so the message is handled off the
     * main thread while the broadcast is kept open.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // goAsync keeps the broadcast alive after onReceive returns; the worker thread sets the
        // result and calls finish once handling is done.
        final PendingResult pendingResult = goAsync();
        new Thread(() -> {
            onHandleIntentGuts(context, intent);
            pendingResult.setResultCode(Activity.RESULT_OK);
            pendingResult.finish();
        }).start();
    }

    public void onHandleIntentGuts(Context context, Intent intent) {
        Log.i(TAG, "Made it here! " + context.toString());
        Bundle extras = intent.getExtras();
        if (extras == null || Utilities.blank(extras))
            return;

        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        String messageType = gcm.getMessageType(intent);

        if (!extras.isEmpty()) {  // has effect of unparcelling Bundle
            /*
             * Filter messages based on message type; message types not
             * handled here are ignored.
             */
            if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                Log.i(TAG, "MESSAGE_TYPE_SEND_ERROR: " + extras.toString());
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                Log.i(TAG, "MESSAGE_TYPE_DELETED: " + extras.toString());
                // If it's a regular GCM message, do some work.
            } else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {

                // Process the received message.
                Log.i(TAG, "Received: " + extras.toString());
                processMessage(context, extras);
            }
        } else {
            Log.i(TAG, "extras is empty");
        }
    }

    private void processMessage(Context context, Bundle extras) {
        // Any "default" extra selects the sync path; only messages without it become
        // notifications.
        if (extras.getSerializable("default") != null) {
            startSync(context, extras);
            Log.i(TAG,"startSync");
        } else {
            sendNotification(context, extras);
            Log.i(TAG,"sendNotifications");
        }
    }

    /**
     * Starts a background sync of my team when the message names my organization.
     */
    public void startSync(Context context, Bundle extras) {
        String message = (String) extras.getSerializable("default");

        if( message != null) {
            ZortsApp zortsApp = (ZortsApp) context.getApplicationContext();
            MyTeam myTeam =  zortsApp.getMyTeam();
            // With no current team, there is nothing to match the ids against, so the message is
            // dropped.
            if( myTeam == null )
                return;

            JSONObject jObject = null;
            try {
                jObject  = new JSONObject(message);
                JSONArray ids = jObject.getJSONArray("ids");
                boolean found = false;
                for(int i=0; i<ids.length(); i++) {
                    String id = ids.getString(i);
                    // "-1" in the list matches every organization. Example: ids ["12","-1"] sync
                    // any team, while ["12"] syncs only a team whose organization id is "12".
                    if(id.equals(myTeam.getOrganizationId()) || id.equals("-1")) {
                        found = true;
                        break;
                    }
                }
                if(found) {
                    // it's one of mine so sync
                    ZortsApp app = (ZortsApp) context.getApplicationContext();
                    Log.i(TAG, "my org sync");
                    if(app.inBackground) {
				// the app is in the background, so the sync is queued as background work
                        Intent workIntent = new Intent(context, MyTeamSyncJob.class);
                        String cred = null;
                        try {
                            // If the credentials can't be read, the sync is dropped, because the
                            // queued job is given them as an extra.
                            cred = new LoginHelper(context).cred();
                        } catch(Exception e) {
                            Log.e(TAG, e.getMessage());
                            return;
                        }
                        // The job identifies the team by ZortsApp.key over the team id and season
                        // id.
                        workIntent.putExtra("MY_TEAM_ID", ZortsApp.key(myTeam.getId(), myTeam.getSeasonId()));
                        workIntent.putExtra("TYPE", SyncType.BACKGROUND.name());
                        workIntent.putExtra("CRED", cred);
                        MyTeamSyncJob.enqueueWork(context, workIntent);
                    } else {
                        // In the foreground, the app object runs the sync directly instead of
                        // queuing a job.
                        zortsApp.sync(myTeam.getId(), myTeam.getSeasonId(), SyncType.BACKGROUND);
                    }
                } else
                    Log.i(TAG, "not me");
            } catch (JSONException e) {
                // Malformed JSON or a missing "ids" array is reported to Crashlytics, and nothing
                // syncs.
                e.printStackTrace();
                if(e.getMessage() != null)
                    FirebaseCrashlytics.getInstance().log(e.getMessage());
                FirebaseCrashlytics.getInstance().recordException(new RuntimeException(TAG, null));
            }
        }
    }

    /**
     * Shows a notification for the message, built according to its type.
     */
    private void sendNotification(Context context,  Bundle content) {
        Intent intent = new Intent(context, SignInActivity.class);
        intent.putExtra(GCM_INTENT, true);
        // The message id and type are passed on to the sign-in screen as extras.
        intent.putExtra(GCM_INTENT_ID, content.getString("id"));
        intent.putExtra(GCM_INTENT_TYPE, content.getString("type"));

        // CLEAR_TOP with SINGLE_TOP reuses an existing sign-in screen instead of stacking a new
        // one.
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP  | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        intent.setFlags(flags);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Log.i(TAG, "type: "+content.getString("type"));
        Notification notification = null;
        // The score types share the custom score layout, TOP_STORY may show a picture, and every
        // other type gets plain expandable text.
        switch(content.getString("type")) {
            case "TEAM_SCORE":
            case "TEAM_SCORE_UPDATES":
            case "DIVISION_SCORE":
                notification = buildScoreNotification(context, content, intent);
                break;
            case "TOP_STORY":
                notification = buildTopStoryNotification(context, content, intent);
                break;
            default:
                notification = buildNotification(context, content, intent);
        }
        mNotificationManager.notify(NOTIFICATION_ID, notification);
    }

    private final String CHANNEL_ID = "my_channel_01";

    private void addChannel(Context context) {
        // Channels exist only from Android O; below that, nothing happens. Creating a channel with
        // an id that already exists does not add a second one, so each builder can call this every
        // time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String name = CHANNEL_ID;
            String description = "This is my channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(false);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);
            mChannel.setVibrationPattern(new long[]{200, 200});
            mChannel.setShowBadge(false);
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    private Notification buildNotification(Context context, Bundle content, Intent intent) {
        // FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0, so only the
        // newest one carries live extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The HTML body is used as ticker, collapsed text and expanded text alike.
        Spanned message = Html.fromHtml(content.getString("message_html"));
        addChannel(context);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.icon)
                .setTicker(message)
                .setContentTitle(content.getString("subject"))
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setContentText(message);
        notificationBuilder.setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }

    private Notification buildScoreNotification(Context context, Bundle content, Intent intent) {
        Log.i(TAG,content.toString());
        PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Example: seasonName "Fall" with division "U10" shows "Fall [U10]"; without a division,
        // just "Fall".
        StringBuilder seasonName = new StringBuilder();
        seasonName.append(content.getString("seasonName"));
        if(content. containsKey("division")) {
            seasonName.append(" [");
            seasonName.append(content.getString("division"));
            seasonName.append("]");
        }

        RemoteViews mContentView = new RemoteViews(context.getPackageName(), R.layout.score_notification);
        mContentView.setTextViewText(R.id.seasonName, seasonName.toString());

        // Each icon starts hidden and is shown only when its URL parses and a bitmap loads, so a
        // failed download leaves that side without an image.
        mContentView.setViewVisibility(R.id.homeIcon, View.GONE);
        if(content. containsKey("homeIconUrl")) {
            try {
                // The bitmap is fetched from the URL here, which is why this work runs off the
                // main thread.
                Bitmap bitmap = PhotoHelper.getReasonablySizedBitmap(new URL(content.getString("homeIconUrl")));
                if(bitmap != null) {
                    mContentView.setImageViewBitmap(R.id.homeIcon, bitmap);
                    mContentView.setViewVisibility(R.id.homeIcon, View.VISIBLE);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        mContentView.setTextViewText(R.id.homeTeam, content.getString("homeTeam"));
        mContentView.setTextViewText(R.id.homeScore, content.getString("homeScore"));

        mContentView.setViewVisibility(R.id.visitorIcon, View.GONE);
        if(content. containsKey("awayIconUrl")) {
            try {
                Bitmap bitmap = PhotoHelper.getReasonablySizedBitmap(new URL(content.getString("awayIconUrl")));
                if(bitmap != null) {
                    mContentView.setImageViewBitmap(R.id.visitorIcon, bitmap);
                    mContentView.setViewVisibility(R.id.visitorIcon, View.VISIBLE);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        mContentView.setTextViewText(R.id.visitorTeam, content.getString("awayTeam"));
        mContentView.setTextViewText(R.id.visitorScore, content.getString("awayScore"));
        if(content.containsKey("note"))
            mContentView.setTextViewText(R.id.note, content.getString("note"));
        // The note view is shown only when the key is present, and hidden otherwise.
        mContentView.setViewVisibility(R.id.note, content.containsKey("note") ? View.VISIBLE : View.GONE);
        // Only the exact string "true" labels the score final; any other value, or none, shows
        // "Update".
        mContentView.setTextViewText(R.id.finalScore, content.getString("finalScore") != null && content.getString("finalScore").equals("true") ? "Final Score" : "Update");

        addChannel(context);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setContent(mContentView)
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.icon)
                .build();

        // The same custom view is used as the expanded layout, so expanding shows the same score
        // card.
        notification.bigContentView = mContentView;
        return notification;
    }

    private Notification buildTopStoryNotification(Context context, Bundle content, Intent intent) {
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Spanned message = Html.fromHtml(content.getString("message_html"));
        addChannel(context);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.icon)
                .setTicker(message)
                .setContentTitle(content.getString("subject"));
        // With a photo, the picture becomes the expanded view and the message becomes subtext. If
        // there is no photo or it fails to load, the message is shown as expandable text.
        boolean pictureShown = false;
        if(content. containsKey("photoUrl")) {
            try {
                String url = content.getString("photoUrl");
                if( url != null) {
                    // A null bitmap or a malformed URL leaves pictureShown false, so the text
                    // style below is used instead.
                    Bitmap bitmap = PhotoHelper.getReasonablySizedBitmap(new URL(url));
                    if(bitmap != null) {
                        notificationBuilder.setStyle(new NotificationCompat.BigPictureStyle()
                                .bigPicture(bitmap));
                        notificationBuilder.setSubText(message);
                        pictureShown = true;
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        if (!pictureShown) {
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            notificationBuilder.setContentText(message);
        }
        notificationBuilder.setContentIntent(pendingIntent);

        return notificationBuilder.build();
    }

}

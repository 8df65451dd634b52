/*
 * Shows a feed of posts held in a JSONArray as RecyclerView rows, and opens or shares a post when
 * it is tapped. set replaces the array and keeps any non-null lastNotification object. add appends
 * a page of posts and sets hasMaxPosts when the page brings fewer than 20; both then refresh the
 * whole list. Adapter positions are shifted by offset(), which is 0 here but can be overridden by
 * subclasses. Binding first resets the row's views, then a switch on the post's type adjusts them,
 * and a tap either sends Twitter links to an outside viewer or opens WebActivity with share extras
 * built by makeTitleAndText.
 */
package com.selriria.zortstournament.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.misc.WebActivity;
import com.selriria.zortstournament.utility.DetectHtml;
import com.selriria.zortstournament.utility.TitleAndText;
import com.selriria.zortstournament.utility.Utilities;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostsAdapter
        extends RecyclerView.Adapter<PostsAdapter.ViewHolder>
        implements View.OnClickListener {

    /**
     * Used for Glide loads, color resources and starting intents; it is protected so subclasses
     * can reach it.
     */
    protected Activity activity;

    public IMyViewHolderClicks mListener;
    private final static String TAG = PostsAdapter.class.toString();

    /**
     * Key of the posts array in the responses given to set and add.
     */
    private final static String RESULTS = "posts";
    /**
     * Key of an optional object that set keeps in lastNotification.
     */
    private final static String LAST_NOTIFICATION = "lastNotification";

    /**
     * Maps a post's type code to the label shown in the type view. TOP_STORY maps to an empty
     * label, and codes missing from the map get "Post" from type().
     */
    private static final Map<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("TOP_STORY", "");
        TYPES.put("SHOUT_OUT", "Shout Out");
        TYPES.put("NOTIFICATION", "Notice");
        TYPES.put("FACEBOOK", "Facebook");
        TYPES.put("TWITTER", "Twitter");
        TYPES.put("INSTAGRAM", "Instagram");
    }

    /**
     * Starts empty, so getItemCount returns just offset() until set or add supplies posts.
     */
    private JSONArray jsonArray = new JSONArray();
    /**
     * Only set when the response holds a non-null value, so a later set without the key keeps the
     * earlier object.
     */
    protected JSONObject lastNotification = null;
    /**
     * Appended to the NOTIFICATION label, giving "Notice  [View All]" by default.
     */
    private String notificationExtra = "  [View All]";
    /**
     * This class only ever sets it to true, in add, and never back to false.
     */
    public boolean hasMaxPosts = false;

    public PostsAdapter(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.post, parent, false);

        // Row taps reach myOnView through this listener, with the holder's position.
        return new ViewHolder(v, new ViewHolder.IMyViewHolderClicks() {
            public void onView(View caller, int position) {
                myOnView(caller, position);
            }
        });
    }

    /**
     * A negative position means the holder has no adapter position, so nothing opens. Both "type"
     * and "url" are required: if either is missing, the JSONException is printed and the tap does
     * nothing.
     */
    protected void myOnView(View caller, int position) {
        if (position < 0) return;
        position -= offset();
        try {
            String type = jsonArray.getJSONObject(position).getString("type");
            String url = jsonArray.getJSONObject(position).getString("url");
            // Twitter links go to whichever app handles ACTION_VIEW; if no app resolves the
            // intent, the tap is silently ignored.
            if (type.equals("TWITTER")) {
                Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (in.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(in);
                }
            } else {
                // if url already has a query append '&plain=true' else append '?plain=true' (not for Facebook)
                String plain = !type.equals("FACEBOOK") ? url.contains("?") ? "&plain=true" : "?plain=true" : "";
                // Unlike binding, this path needs a "title" key and does not fall back to
                // pageName; a missing title throws before the activity starts.
                Intent in = new Intent(activity, WebActivity.class);
                in.putExtra("url", url + plain);
                String title = jsonArray.getJSONObject(position).getString("title");
                // The share extras use the bare url, without the plain parameter added for
                // loading.
                TitleAndText titleAndText = makeTitleAndText(title, type, url);
                in.putExtra("share_title", titleAndText.title);
                in.putExtra("share_text", titleAndText.text);
                activity.startActivity(in);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole row view is the click target; there are no per-child listeners here.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View mView;
        public IMyViewHolderClicks mListener;

        public ViewHolder(View v, IMyViewHolderClicks listener) {
            super(v);
            mView = v;
            mListener = listener;
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getPosition can return -1 for a holder being removed, which myOnView rejects.
            mListener.onView(view, getPosition());
        }

        public interface IMyViewHolderClicks {
            void onView(View caller, int position);
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Makes the main container visible again on every bind, since the row may be recycled.
        holder.mView.findViewById(R.id.main).setVisibility(View.VISIBLE);
        int adjustedPosition = position - offset();

        try {
            onBindViewHolder(jsonArray.getJSONObject(adjustedPosition), holder.mView, adjustedPosition);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every view that any type changes is reset here, because rows are recycled. The order
     * matters: generic defaults first, then the type switch overrides them, then the colors. The
     * title falls back from "title" (when non-null) to "pageName" to null, and the share button
     * uses "deepLink" as its link.
     */
    protected void onBindViewHolder(final JSONObject post, View parent, int adjustedPosition) {
        try {
            final String type = post.getString("type");
            final String title = post.has("title") && !post.isNull("title") ? post.getString("title") : post.has("pageName") ? post.getString("pageName") : null;
            final String shareUrl = post.has("deepLink") ? post.getString("deepLink") : null;

            final String videoKey = post.has("videoKey") ? post.getString("videoKey") : null;
            final String photo = post.has("photo") ? post.getString("photo") : null;
            final String photoUrl = post.has("photoUrl") ? post.getString("photoUrl") : null;

            parent.findViewById(R.id.more_preview).setVisibility(View.VISIBLE);
            // The preview text is shown only when "text" is present and non-null.
            parent.findViewById(R.id.more_preview).setVisibility((post.has("text") && !post.isNull("text")) ? View.VISIBLE : View.GONE);
            if (post.has("text") && !post.isNull("text")) {
                ((TextView)parent.findViewById(R.id.more_preview)).setText(post.getString("text"));
            }

            parent.findViewById(R.id.more).setVisibility(View.GONE);
            // More than one photo gives "More photos..". Otherwise the boolean "more" key is read
            // and is required: without it a JSONException ends the bind early, leaving later views
            // as the recycled row had them.
            if (post.has("qtyPhotos") && !post.isNull("qtyPhotos") && post.getInt("qtyPhotos") > 1) {
                parent.findViewById(R.id.more).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.more)).setText("More photos..");
            } else if (post.getBoolean("more")) {
                parent.findViewById(R.id.more).setVisibility(View.VISIBLE);
                ((TextView) parent.findViewById(R.id.more)).setText("Read full story..");
            }

            ((TextView) parent.findViewById(R.id.type)).setText(type(type));
            ((TextView) parent.findViewById(R.id.type)).setVisibility(View.VISIBLE);

            // A preliminary visibility; the NOTIFICATION rule below and the type switch can change
            // it.
            parent.findViewById(R.id.title).setVisibility(Utilities.blank(title) ? View.GONE : View.VISIBLE);
            ((TextView) parent.findViewById(R.id.title)).setText(title);

            // The play overlay marks rows that carry a video key.
            parent.findViewById(R.id.play).setVisibility(Utilities.blank(videoKey) ? View.GONE : View.VISIBLE);
            parent.findViewById(R.id.photoLayout).setVisibility(View.VISIBLE);
            if (!Utilities.blank(photo)) {
                Glide.with(activity)
                        .load(photoUrl)
                        .into(((ImageView) parent.findViewById(R.id.photo)));
            } else if (!Utilities.blank(videoKey)) {
                Glide.with(activity)
                        .load(String.format(Locale.getDefault(), "http://img.youtube.com/vi/%s/%d.jpg", videoKey, 0))
                        .into(((ImageView) parent.findViewById(R.id.photo)));
            } else {
                parent.findViewById(R.id.photoLayout).setVisibility(View.GONE);
            }

            // Notification rows show the body text in place of the title and the share button.
            parent.findViewById(R.id.title).setVisibility(type.equals("NOTIFICATION") ? View.GONE : View.VISIBLE);
            parent.findViewById(R.id.share).setVisibility(type.equals("NOTIFICATION") ? View.GONE : View.VISIBLE);
            parent.findViewById(R.id.text).setVisibility(type.equals("NOTIFICATION") ? View.VISIBLE : View.GONE);
            // Date, extra images, source icon and spinner start hidden, so a recycled row never
            // keeps the previous post's versions; later steps show them again as needed.
            parent.findViewById(R.id.date).setVisibility(View.GONE);
            parent.findViewById(R.id.unscaledImage).setVisibility(View.GONE);
            parent.findViewById(R.id.source_icon).setVisibility(View.GONE);
            parent.findViewById(R.id.igImage).setVisibility(View.GONE);
            parent.findViewById(R.id.spinner).setVisibility(View.GONE);

            // The timestamp is read as milliseconds since the epoch and shown as hour:minute with
            // AM/PM, then month, day and year, in the device locale.
            if (post.has("timestamp")) {
                Date date = new Date();
                date.setTime(post.getLong("timestamp"));
                SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa, MMM d, yyyy", Locale.getDefault());
                ((TextView) parent.findViewById(R.id.date)).setText(sdf.format(date));
                parent.findViewById(R.id.date).setVisibility(View.VISIBLE);
            }

            switch (type) {
                // Top stories hide the type label and always show a title, using "Top Story" when
                // the title is blank.
                case "TOP_STORY":
                    parent.findViewById(R.id.type).setVisibility(View.GONE);

                    parent.findViewById(R.id.title).setVisibility(View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.title)).setText(Utilities.blank(title) ? "Top Story" : title);
                    break;
                // clubHouseTextPost shows the body text but hides "more" and shows the source
                // icon. The lines after it force the "NOTICE:" title, hide the icon again and show
                // "more".
                case "NOTIFICATION":
                    parent.findViewById(R.id.share).setVisibility(View.GONE);

                    clubHouseTextPost(parent, post);

                    parent.findViewById(R.id.title).setVisibility(View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.title)).setText("NOTICE:");
                    parent.findViewById(R.id.source_icon).setVisibility(View.GONE);
                    parent.findViewById(R.id.more).setVisibility(View.VISIBLE);

                    break;
                // Twitter images go to unscaledImage. If "photo" is also set, the same photoUrl
                // can show in photoLayout as well.
                case "TWITTER":
                    ((ImageView) parent.findViewById(R.id.source_icon)).setImageResource(R.drawable.twitter_icon);
                    parent.findViewById(R.id.source_icon).setVisibility(View.VISIBLE);
                    Log.i(TAG, "made it here: twitter");
                    if (post.has("photoUrl") && !post.isNull("photoUrl")) {
                        parent.findViewById(R.id.unscaledImage).setVisibility(View.VISIBLE);
                        Glide.with(activity)
                                .load(post.getString("photoUrl"))
                                .into(((ImageView) parent.findViewById(R.id.unscaledImage)));
                    }
                    break;
                // Instagram images use their own igImage view rather than unscaledImage.
                case "INSTAGRAM":
                    ((ImageView) parent.findViewById(R.id.source_icon)).setImageResource(R.drawable.ic_instagram_icon_color);
                    parent.findViewById(R.id.source_icon).setVisibility(View.VISIBLE);
                    Log.i(TAG, "made it here: instagram");
                    if (post.has("photoUrl") && !post.isNull("photoUrl")) {
                        parent.findViewById(R.id.igImage).setVisibility(View.VISIBLE);
                        Glide.with(activity)
                                .load(post.getString("photoUrl"))
                                .into(((ImageView) parent.findViewById(R.id.igImage)));
                    }
                    break;
                case "FACEBOOK":
                    ((ImageView) parent.findViewById(R.id.source_icon)).setImageResource(R.drawable.facebook_icon);
                    parent.findViewById(R.id.source_icon).setVisibility(View.VISIBLE);

                    // This hides "type", and the next lines show it again. Facebook images go to
                    // unscaledImage, as Twitter's do, so photoLayout is hidden.
                    clubHouseTextPost(parent, post);

                    parent.findViewById(R.id.title).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.type).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.share).setVisibility(View.VISIBLE);
                    parent.findViewById(R.id.photoLayout).setVisibility(View.GONE);

                    if (post.has("photoUrl") && !post.isNull("photoUrl")) {
                        parent.findViewById(R.id.unscaledImage).setVisibility(View.VISIBLE);
                        // Glide drops a load still running for the post this view showed before.
                        Glide.with(activity)
                                .load(post.getString("photoUrl"))
                                .into(((ImageView) parent.findViewById(R.id.unscaledImage)));
                    }
                    break;
                // For types not handled above, this reapplies the blank-title rule, so a blank
                // title is hidden even though the NOTIFICATION rule above made it visible.
                default:
                    Log.i(TAG, "made it here: default");
                    ((TextView) parent.findViewById(R.id.type)).setText(type(type));

                    parent.findViewById(R.id.title).setVisibility(Utilities.blank(title) ? View.GONE : View.VISIBLE);
                    ((TextView) parent.findViewById(R.id.title)).setText(title);
            }

            // Notification rows get the notification background with black text; all other rows
            // get a transparent background with blue text.
            int bgColor = activity.getResources().getColor(type.equals("NOTIFICATION") ? R.color.clubhouse_notification : R.color.transparent);
            int textColor = activity.getResources().getColor(type.equals("NOTIFICATION") ? R.color.zorts_black : R.color.zorts_blue);
            int iconColor = activity.getResources().getColor(R.color.green);

            parent.findViewById(R.id.title_block).setBackgroundColor(bgColor);

            parent.findViewById(R.id.type).setBackgroundColor(bgColor);
            ((TextView) parent.findViewById(R.id.type)).setTextColor(textColor);

            parent.findViewById(R.id.title).setBackgroundColor(bgColor);
            ((TextView) parent.findViewById(R.id.title)).setTextColor(textColor);

            // A new listener is set on each bind so that it captures this post's title, type and
            // deepLink rather than those of the post the row showed before. Without a deepLink,
            // the url is null and the shared text ends in ": null".
            parent.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    TitleAndText titleAndText = makeTitleAndText(title, type, shareUrl);
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, titleAndText.title);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, titleAndText.text);
                    sendIntent.setType("text/plain");
                    activity.startActivity(Intent.createChooser(sendIntent, activity.getResources().getText(R.string.send_to)));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by NOTIFICATION and FACEBOOK rows. It shows the full body text and the source icon, and
     * hides "more", the type label and the preview; its callers then re-show some of these.
     */
    private void clubHouseTextPost(View parent, JSONObject post) throws JSONException {
        parent.findViewById(R.id.more).setVisibility(View.GONE);
        parent.findViewById(R.id.text).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.source_icon).setVisibility(View.VISIBLE);
        parent.findViewById(R.id.type).setVisibility(View.GONE);

        // isNull is also true for an absent key, so a missing text becomes an empty string instead
        // of throwing.
        String text = post.isNull("text") ? "" : post.getString("text").trim();
        // For HTML, autolinking is turned off so the links from the markup are kept, and
        // LinkMovementMethod makes them tappable. Plain text instead has all link kinds detected
        // by Linkify.
        if (DetectHtml.isHtml(text)) {
            ((TextView) parent.findViewById(R.id.text)).setAutoLinkMask(0);
            ((TextView) parent.findViewById(R.id.text)).setMovementMethod(LinkMovementMethod.getInstance());
            ((TextView) parent.findViewById(R.id.text)).setText(Html.fromHtml(text));
        } else {
            ((TextView) parent.findViewById(R.id.text)).setAutoLinkMask(Linkify.ALL);
            ((TextView) parent.findViewById(R.id.text)).setText(text);
        }

        parent.findViewById(R.id.more_preview).setVisibility(View.GONE);
    }

    /**
     * Examples: "NOTIFICATION" gives "Notice" plus notificationExtra, "TOP_STORY" gives "", and an
     * unmapped code such as "VIDEO" gives "Post".
     */
    private String type(final String type) {
        final String postType = TYPES.get(type);
        if (postType == null) {
            return "Post";
        }
        return type.equals("NOTIFICATION") ? postType + notificationExtra : postType;
    }

    /**
     * Builds the share subject and body from one builder: the subject is the title, or "ZortsApp "
     * plus the raw type code when the title is blank, and the body is the subject plus ": " and
     * the url. For example, a blank title, type FACEBOOK and url u give "ZortsApp FACEBOOK" and
     * "ZortsApp FACEBOOK: u".
     */
    TitleAndText makeTitleAndText(String title, String type, String url) {
        TitleAndText titleAndText = new TitleAndText();
        StringBuilder sb = new StringBuilder();
        if (!Utilities.blank(title)) {
            sb.append(title);
        } else {
            sb.append("ZortsApp ").append(type);
        }

        titleAndText.title = sb.toString();

        sb.append(": ").append(url);
        titleAndText.text = sb.toString();

        return titleAndText;
    }

    @Override
    public int getItemCount() {
        // Must match the shift applied in onBindViewHolder and myOnView, or positions will index
        // past the array.
        return this.jsonArray.length() + offset();
    }

    protected int offset() {
        return 0;
    }

    /**
     * A response without "posts" is ignored completely, including its lastNotification, and it
     * does not change hasMaxPosts.
     */
    public void set(JSONObject response) {
        try {
            if (response.has(RESULTS)) {
                jsonArray = response.getJSONArray(RESULTS);
                if (response.has(LAST_NOTIFICATION) && !response.isNull((LAST_NOTIFICATION))) {
                    lastNotification = response.getJSONObject(LAST_NOTIFICATION);
                }
                Log.i(TAG, "made it here: notifyDataSetChanged");
                notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends each post to the current array without checking for duplicates. A page of 12 sets
     * hasMaxPosts; a page of exactly 20 leaves it unchanged.
     */
    public void add(JSONObject response) {
        try {
            if (response.has(RESULTS)) {
                if (response.getJSONArray(RESULTS).length() < 20) {
                    hasMaxPosts = true;
                }
                for (int i = 0; i < response.getJSONArray(RESULTS).length(); i++) {
                    jsonArray.put(response.getJSONArray(RESULTS).get(i));
                }
                Log.i(TAG, "made it here: notifyDataSetChanged");
                notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Row taps are handled by ViewHolder, not by this listener.
     */
    @Override
    public void onClick(View view) {
        // do nothing;
    }

    public interface IMyViewHolderClicks {
        void onView(View caller, int position);
    }

    /**
     * Only affects labels bound afterwards; rows already on screen keep the old text until they
     * are rebound.
     */
    public void setNotificationExtra(String notificationExtra) {
        this.notificationExtra = notificationExtra;
    }
}

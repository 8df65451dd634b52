/*
 * Holds one media item with its caption and carries it between Android components as a Parcelable.
 * A local Uri, an S3 key and a remote url are alternative sources. uri(ctx) and url(ctx) each
 * prefer their own field, fall back to a URL built from the key by PhotoHelper, and return null
 * when both are blank.
 */
package com.selriria.zortstournament.utility;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaAndCaption implements Parcelable {
    public String type = "PHOTO";
    public Uri uri   = null;
    public String caption;
    public String key = null; // S3 key
    public String url = null;

    public MediaAndCaption(){}

    /**
     * Reads the fields in exactly the order writeToParcel writes them (type, uri, caption, key,
     * url). Changing the order on one side alone would scramble the fields.
     */
    protected MediaAndCaption(Parcel in) {
        type = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        caption = in.readString();
        key = in.readString();
        url = in.readString();
    }

    public static final Creator<MediaAndCaption> CREATOR = new Creator<MediaAndCaption>() {
        @Override
        public MediaAndCaption createFromParcel(Parcel in) {
            return new MediaAndCaption(in);
        }

        @Override
        public MediaAndCaption[] newArray(int size) {
            return new MediaAndCaption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(type);
        parcel.writeParcelable(uri, i);
        parcel.writeString(caption);
        parcel.writeString(key);
        parcel.writeString(url);
    }

    public String uriString(){
        return (uri != null) ? uri.toString() : null;
    }

    public String uri(Context ctx){
        if(Utilities.blank(uri)){
            return (Utilities.blank(key) ? null : PhotoHelper.makeUrlFromS3Key(key, ctx));
        } else {
            return uri.toString();
        }
    }

    public String url(Context ctx){
        if(Utilities.blank(url)){
            return (Utilities.blank(key) ? null : PhotoHelper.makeUrlFromS3Key(key, ctx));
        } else {
            return url;
        }
    }
}

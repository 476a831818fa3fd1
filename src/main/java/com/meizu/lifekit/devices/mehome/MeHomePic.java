/*
 * Holds one captured picture: its capture time in milliseconds, its full-size URI and its
 * thumbnail URI. It can be parcelled so lists of pictures can be sent in intents; PicCreator
 * rebuilds each object from the parcel.
 */
package com.meizu.lifekit.devices.mehome;

import android.os.Parcel;
import android.os.Parcelable;

public class MeHomePic implements Parcelable{
	long time;
	String uri;
	String thumbUri;

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getUri() {
		return uri;
	}

	public void setThumbUri(String uri) {
		this.thumbUri = uri;
	}

	public String getThumbUri() {
		return thumbUri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int nFlags) {
		// Written as uri, thumbUri, then time; the creator has to read the fields back in exactly
		// this order, or the values land in the wrong fields.
		dest.writeString(uri);
		dest.writeString(thumbUri);
		dest.writeLong(time);
	}

	public static final Creator<MeHomePic> CREATOR = new PicCreator();
}

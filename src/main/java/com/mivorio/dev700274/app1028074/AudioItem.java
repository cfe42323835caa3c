/*
 * A Parcelable that carries no data: writeToParcel writes nothing, and CREATOR returns a new
 * instance without reading the parcel. Because the constructor is private, CREATOR is the only way
 * to make instances.
 */
package com.mivorio.dev700274.app1028074;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
	public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
		@Override
		public AudioItem createFromParcel(Parcel in) {
			return new AudioItem();
		}

		@Override
		public AudioItem[] newArray(int size) {
			return new AudioItem[size];
		}
	};

	private AudioItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}

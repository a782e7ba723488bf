/*
 * A Parcelable pair of Strings, view and value, both mutable through setters. writeToParcel writes
 * view then value, and the public Parcel constructor reads them back in that order. There is no
 * no-arg constructor, so outside a Parcel an instance is only made by passing both Strings.
 */
package br.velritix.ndrawer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelSelection implements Parcelable {
    private String view;
    private String value;

    /**
     * This constructor is public, unlike those of the other Parcelable models here, so it can be
     * called directly with a Parcel; it must read view before value to match writeToParcel.
     */
    public ModelSelection(Parcel in) {
        this.view = in.readString();
        this.value = in.readString();
    }

    /**
     * Stores both arguments as given, without checking them; null is kept as null and written to
     * the Parcel as null.
     */
    public ModelSelection(String view, String value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.view);
        dest.writeString(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ModelSelection> CREATOR = new Creator<ModelSelection>() {
        @Override
        public ModelSelection createFromParcel(Parcel in) {
            return new ModelSelection(in);
        }

        @Override
        public ModelSelection[] newArray(int size) {
            return new ModelSelection[size];
        }
    };

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

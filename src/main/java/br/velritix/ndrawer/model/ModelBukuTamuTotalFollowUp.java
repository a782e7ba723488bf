/*
 * A Parcelable that carries a single String total, written and read as one String, so the write
 * and read order can't drift apart. The total stays a String, so a caller must parse it before
 * doing any arithmetic, and it may be null.
 */
package br.velritix.ndrawer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBukuTamuTotalFollowUp implements Parcelable {
    private String total_follow_up;

    public String getTotal_follow_up() {
        return total_follow_up;
    }

    public void setTotal_follow_up(String total_follow_up) {
        this.total_follow_up = total_follow_up;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeToParcel writes one String, and the Parcel constructor below reads that one String
        // back.
        dest.writeString(this.total_follow_up);
    }

    public ModelBukuTamuTotalFollowUp() {
    }

    protected ModelBukuTamuTotalFollowUp(Parcel in) {
        this.total_follow_up = in.readString();
    }

    public static final Parcelable.Creator<ModelBukuTamuTotalFollowUp> CREATOR = new Parcelable.Creator<ModelBukuTamuTotalFollowUp>() {
        @Override
        public ModelBukuTamuTotalFollowUp createFromParcel(Parcel source) {
            return new ModelBukuTamuTotalFollowUp(source);
        }

        @Override
        public ModelBukuTamuTotalFollowUp[] newArray(int size) {
            return new ModelBukuTamuTotalFollowUp[size];
        }
    };
}

/*
 * A Parcelable record with two int ids and nine Strings, so it can travel in an Intent or Bundle.
 * writeToParcel flattens the fields in a fixed order. The protected Parcel constructor, reached
 * through CREATOR, reads them back in that same order. The public no-arg constructor plus setters
 * build an instance by hand.
 */
package br.velritix.ndrawer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelBukuTamuActivity implements Parcelable {
    private int id;

    private int id_BukuTamu;

    private  String stage;

    private  String tanggal;

    private  String result;

    private  String minat;

    private  String remark;

    private  String status_followup;

    private  String tanggal_followup;

    private String tanggal_followup_date;

    private String tanggal_followup_time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_BukuTamu() {
        return id_BukuTamu;
    }

    public void setId_BukuTamu(int id_BukuTamu) {
        this.id_BukuTamu = id_BukuTamu;
    }

    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public String getTanggal() {
        return tanggal;
    }

    public void setTanggal(String tanggal) {
        this.tanggal = tanggal;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMinat() {
        return minat;
    }

    public void setMinat(String minat) {
        this.minat = minat;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus_followup() {
        return status_followup;
    }

    public void setStatus_followup(String status_followup) {
        this.status_followup = status_followup;
    }

    public String getTanggal_followup() {
        return tanggal_followup;
    }

    public void setTanggal_followup(String tanggal_followup) {
        this.tanggal_followup = tanggal_followup;
    }

    public String getTanggal_followup_date() {
        return tanggal_followup_date;
    }

    public void setTanggal_followup_date(String tanggal_followup_date) {
        this.tanggal_followup_date = tanggal_followup_date;
    }

    public String getTanggal_followup_time() {
        return tanggal_followup_time;
    }

    public void setTanggal_followup_time(String tanggal_followup_time) {
        this.tanggal_followup_time = tanggal_followup_time;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (two ints, then stage, tanggal, result, minat, remark, status_followup,
        // tanggal_followup, tanggal_followup_date, tanggal_followup_time) must match the reads in
        // the Parcel constructor line for line. If you add a field, add it at the same position in
        // both places. For example, with id=5 and id_BukuTamu=12, the reads get 5 and then 12
        // back, but swapping two writeString lines would silently swap, say, stage and tanggal,
        // since both are Strings and nothing checks.
        dest.writeInt(this.id);
        dest.writeInt(this.id_BukuTamu);
        dest.writeString(this.stage);
        dest.writeString(this.tanggal);
        dest.writeString(this.result);
        dest.writeString(this.minat);
        dest.writeString(this.remark);
        dest.writeString(this.status_followup);
        dest.writeString(this.tanggal_followup);
        dest.writeString(this.tanggal_followup_date);
        dest.writeString(this.tanggal_followup_time);
    }

    /**
     * Leaves both ids at 0 and every String at null until setters run.
     */
    public ModelBukuTamuActivity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; readString returns null for a
     * String that was written as null, so nulls survive the round trip.
     */
    protected ModelBukuTamuActivity(Parcel in) {
        this.id = in.readInt();
        this.id_BukuTamu = in.readInt();
        this.stage = in.readString();
        this.tanggal = in.readString();
        this.result = in.readString();
        this.minat = in.readString();
        this.remark = in.readString();
        this.status_followup = in.readString();
        this.tanggal_followup = in.readString();
        this.tanggal_followup_date = in.readString();
        this.tanggal_followup_time = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR to rebuild instances; createFromParcel
     * delegates to the Parcel constructor, and newArray returns an array of the given size filled
     * with nulls.
     */
    public static final Parcelable.Creator<ModelBukuTamuActivity> CREATOR = new Parcelable.Creator<ModelBukuTamuActivity>() {
        @Override
        public ModelBukuTamuActivity createFromParcel(Parcel source) {
            return new ModelBukuTamuActivity(source);
        }

        @Override
        public ModelBukuTamuActivity[] newArray(int size) {
            return new ModelBukuTamuActivity[size];
        }
    };
}

/*
 * A Parcelable record of an int id and three Strings: id_login, token_firebase and honda_id.
 * writeToParcel writes them in that order, and the protected Parcel constructor, reached through
 * CREATOR, reads them in the same order to rebuild the object. The no-arg constructor leaves id at
 * 0 and the Strings null until the setters fill them.
 */
package br.velritix.ndrawer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ModelSchedulerServiceToken implements Parcelable {
    private int id ;

    private String id_login;

    private String token_firebase;

    private String honda_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getId_login() {
        return id_login;
    }

    public void setId_login(String id_login) {
        this.id_login = id_login;
    }

    public String getToken_firebase() {
        return token_firebase;
    }

    public void setToken_firebase(String token_firebase) {
        this.token_firebase = token_firebase;
    }

    public String getHonda_id() {
        return honda_id;
    }

    public void setHonda_id(String honda_id) {
        this.honda_id = honda_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (int, then id_login, token_firebase, honda_id) must match the reads in
        // the Parcel constructor. The three Strings share a type, so reordering only one side
        // would put the token into id_login, for example, without any error.
        dest.writeInt(this.id);
        dest.writeString(this.id_login);
        dest.writeString(this.token_firebase);
        dest.writeString(this.honda_id);
    }

    public ModelSchedulerServiceToken() {
    }

    /**
     * Mirrors writeToParcel: readInt first, then three readString calls in the same order,
     * restoring null Strings as null.
     */
    protected ModelSchedulerServiceToken(Parcel in) {
        this.id = in.readInt();
        this.id_login = in.readString();
        this.token_firebase = in.readString();
        this.honda_id = in.readString();
    }

    public static final Parcelable.Creator<ModelSchedulerServiceToken> CREATOR = new Parcelable.Creator<ModelSchedulerServiceToken>() {
        @Override
        public ModelSchedulerServiceToken createFromParcel(Parcel source) {
            return new ModelSchedulerServiceToken(source);
        }

        @Override
        public ModelSchedulerServiceToken[] newArray(int size) {
            return new ModelSchedulerServiceToken[size];
        }
    };
}

/*
 * Parcelable carrier for one lookup row, so it can travel in an Intent or a Bundle. writeToParcel
 * flattens the four fields, and CREATOR rebuilds them through the protected Parcel constructor.
 */
package br.velritix.ndrawer.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of a many2one lookup (many2one.php), handed back by SearchActivityMany2one.
 */
public class ModelMany2One implements Parcelable {
    private int id;
    private String name;
    private String kode;
    private String var;

    /**
     * Reads in exactly the order writeToParcel writes, id, name, kode, var. Changing one side
     * without the other shifts every later value.
     */
    protected ModelMany2One(Parcel in) {
        id = in.readInt();
        name = in.readString();
        kode = in.readString();
        var = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(kode);
        dest.writeString(var);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to unparcel the class and to
     * build arrays of it.
     */
    public static final Creator<ModelMany2One> CREATOR = new Creator<ModelMany2One>() {
        @Override
        public ModelMany2One createFromParcel(Parcel in) {
            return new ModelMany2One(in);
        }

        @Override
        public ModelMany2One[] newArray(int size) {
            return new ModelMany2One[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getKode() {
        return kode;
    }

    public String getVar() {
        return var;
    }
}

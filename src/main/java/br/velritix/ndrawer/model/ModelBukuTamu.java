/*
 * Plain data object for one record. Gson matches each private field to the JSON key with the same
 * spelling, so renaming a field silently drops that value. A key the server leaves out keeps the
 * Java default: 0 for the three ints, false for the two flags and null for every String. Every
 * field has a getter, and setImportant is the only setter, so isImportant is the one value callers
 * change after parsing.
 */
package br.velritix.ndrawer.model;

/**
 * One guest-book entry as the server sends it (lists, detail and deal views). Gson fills the fields
 * by name; everything but the ids, the colour and the two flags is kept as the server's text.
 */
public class ModelBukuTamu {
    /**
     * Gson accepts JSON numbers or numeric strings here; a non-numeric value makes the whole parse
     * fail with a JsonSyntaxException.
     */
    private int id;
    private int id_buku_tamu;
    private int color;
    /**
     * With Gson's default naming the JSON keys are isImportant and isRead, including the is
     * prefix, because Gson reads field names, not getter names.
     */
    private boolean isImportant;
    private boolean isRead;
    /**
     * From here on every field is a String, so numbers, dates and amounts arrive formatted as the
     * server sends them, and callers must parse them before doing arithmetic.
     */
    private String nama;
    private String no_ktp;
    private String alamat;
    private String email;
    private String tmpt_lahir;
    /**
     * The spellings are mixed: noHp and jKelamin are camel case, while no_hp2 and no_hp3 use
     * underscores. Each must match its key exactly.
     */
    private String noHp;
    private String no_hp2;
    private String no_hp3;
    private String jKelamin;
    private String type;
    private String warna;
    private String sumber_pembelian;
    private String nama_pekerjaan;
    private String pekerjaan;
    private String nama_kota;
    private String kotaId;
    private String nama_kec;
    private String kecamatanId;
    private String name_kel;
    private String kelurahanId;
    /**
     * tgl_lahir and the fields ending in _day, _month, _month_tulis and _year are separate keys.
     * Nothing here derives one from another, so each holds whatever the server sent.
     */
    private String tgl_lahir;
    private String tgl_lahir_day;
    private String tgl_lahir_month;
    private String tgl_lahir_month_tulis;
    private String tgl_lahir_year;
    private String tanggal_lahir_indo;
    private String status;
    private String status_unit;
    private String picture;
    private String otr;
    private String tgl_pembelian_sebelum;
    private String no_mesin_sebelum;
    private String motor_pembelian_sebelum;
    private String honda_id_sebelum;
    private String umur;
    private String subject_crm;
    private String ro_bd_id;
    private String ref_id;
    private String source;
    private String stts_kons;
    private String jPenjualan;
    /**
     * harga_otr and otr are distinct keys and are each filled on their own.
     */
    private String harga_otr;
    private String fincoy_id;
    private String tenor;
    private String dp;
    private String disc;
    private String angsuran;
    private String tgl_deal_buku_tamu;
    private String tgl_confirm;
    private String tgl_receive_finco;
    private String tgl_approve;
    private String state_dok;
    private String stts_faktur;
    private String last_kontak;
    private String nama_dealer_salesman;
    private String timestamp;

    /**
     * Each getter returns its field unchanged, so a String getter returns null when its key was
     * missing.
     */
    public int getId() {
        return id;
    }

    public int getId_buku_tamu() {
        return id_buku_tamu;
    }

    public int getColor() {
        return color;
    }

    public boolean isImportant() {
        return isImportant;
    }

    /**
     * Changes only this object; nothing here sends the change anywhere.
     */
    public void setImportant(boolean important) {
        isImportant = important;
    }

    public boolean isRead() {
        return isRead;
    }

    public String getNama() {
        return nama;
    }

    public String getNo_ktp() {
        return no_ktp;
    }

    public String getAlamat() {
        return alamat;
    }

    public String getEmail() {
        return email;
    }

    public String getTmpt_lahir() {
        return tmpt_lahir;
    }

    public String getNoHp() {
        return noHp;
    }

    public String getNo_hp2() {
        return no_hp2;
    }

    public String getNo_hp3() {
        return no_hp3;
    }

    public String getjKelamin() {
        return jKelamin;
    }

    public String getType() {
        return type;
    }

    public String getWarna() {
        return warna;
    }

    public String getSumber_pembelian() {
        return sumber_pembelian;
    }

    public String getNama_pekerjaan() {
        return nama_pekerjaan;
    }

    public String getPekerjaan() {
        return pekerjaan;
    }

    public String getNama_kota() {
        return nama_kota;
    }

    public String getKotaId() {
        return kotaId;
    }

    public String getNama_kec() {
        return nama_kec;
    }

    public String getKecamatanId() {
        return kecamatanId;
    }

    public String getName_kel() {
        return name_kel;
    }

    public String getKelurahanId() {
        return kelurahanId;
    }

    public String getTgl_lahir() {
        return tgl_lahir;
    }

    public String getTgl_lahir_day() {
        return tgl_lahir_day;
    }

    public String getTgl_lahir_month() {
        return tgl_lahir_month;
    }

    public String getTgl_lahir_month_tulis() {
        return tgl_lahir_month_tulis;
    }

    public String getTgl_lahir_year() {
        return tgl_lahir_year;
    }

    public String getTanggal_lahir_indo() {
        return tanggal_lahir_indo;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus_unit() {
        return status_unit;
    }

    public String getPicture() {
        return picture;
    }

    public String getOtr() {
        return otr;
    }

    public String getTgl_pembelian_sebelum() {
        return tgl_pembelian_sebelum;
    }

    public String getNo_mesin_sebelum() {
        return no_mesin_sebelum;
    }

    public String getMotor_pembelian_sebelum() {
        return motor_pembelian_sebelum;
    }

    public String getHonda_id_sebelum() {
        return honda_id_sebelum;
    }

    public String getUmur() {
        return umur;
    }

    public String getSubject_crm() {
        return subject_crm;
    }

    public String getRo_bd_id() {
        return ro_bd_id;
    }

    public String getRef_id() {
        return ref_id;
    }

    public String getSource() {
        return source;
    }

    public String getStts_kons() {
        return stts_kons;
    }

    public String getjPenjualan() {
        return jPenjualan;
    }

    public String getHarga_otr() {
        return harga_otr;
    }

    public String getFincoy_id() {
        return fincoy_id;
    }

    public String getTenor() {
        return tenor;
    }

    public String getDp() {
        return dp;
    }

    public String getDisc() {
        return disc;
    }

    public String getAngsuran() {
        return angsuran;
    }

    public String getTgl_deal_buku_tamu() {
        return tgl_deal_buku_tamu;
    }

    public String getTgl_confirm() {
        return tgl_confirm;
    }

    public String getTgl_receive_finco() {
        return tgl_receive_finco;
    }

    public String getTgl_approve() {
        return tgl_approve;
    }

    public String getState_dok() {
        return state_dok;
    }

    public String getStts_faktur() {
        return stts_faktur;
    }

    public String getLast_kontak() {
        return last_kontak;
    }

    public String getNama_dealer_salesman() {
        return nama_dealer_salesman;
    }

    public String getTimestamp() {
        return timestamp;
    }
}

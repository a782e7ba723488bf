/*
 * Holds one follow-up history entry of a guest-book record as public fields with getters and
 * setters. Several accessor names differ from their field names, such as getTanggal_followupdate
 * for tanggal_followup_date.
 */
package br.velritix.ndrawer.adapter;

public class BukuTamuHistoryList {

    public int id_buku_tamu;
    public int id_buku_tamu_activity;
    public String stage;
    public String keterangan;
    public String status;
    public String image_stage;
    public String tanggal_followup;
    public String tanggal_followup_date;
    public String tanggal_followup_time;
    public String status_followup;



    public String getTanggal_followup() {
        return tanggal_followup;
    }

    public void setTanggal_followup(String value) {
        this.tanggal_followup = value;
    }
    public String getTanggal_followupdate() {
        return tanggal_followup_date;
    }

    public void setTanggal_followupdate(String value) {
        this.tanggal_followup_date = value;
    }
    public String getTanggal_followuptime() {
        return tanggal_followup_time;
    }

    /**
     * Acts as the setter for tanggal_followup_time, even though it is named after the field.
     */
    public void tanggal_followup_time(String value) {
        this.tanggal_followup_time = value;
    }

    public String getStatus_followup() {
        return status_followup;
    }

    public void setStatus_followup(String value) {
        this.status_followup = value;
    }


    public String getStage() {
        return stage;
    }

    public void setStage(String value) {
        this.stage = value;
    }


    public String getketerangan() {
        return keterangan;
    }

    public void setKeterangan(String value) {
        this.keterangan = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * The int field is boxed on return, so the result is never null.
     */
    public Integer getId_buku_tamu_activity() {
        return id_buku_tamu_activity;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, leaving
     * the field unchanged.
     */
    public void setId_buku_tamu_activity(String value) {
        this.id_buku_tamu_activity = Integer.parseInt(value);
    }


}

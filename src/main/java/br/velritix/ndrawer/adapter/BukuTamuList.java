/*
 * A mutable record of String fields plus a few ints and booleans, filled through setters and read
 * through getters. No method here parses, checks or converts a value; each getter returns exactly
 * the reference or number its matching setter last stored. Getter and setter names don't always
 * match their fields (setFrom writes nama, gettLastKontak reads last_kontak, getTgaApprove reads
 * tgl_approve), so look up the field a method touches rather than trusting its name. Until a
 * setter runs, Strings read as null, ints as 0, booleans as false and color as -1.
 */
package br.velritix.ndrawer.adapter;

public class BukuTamuList {
    private int id;

    /**
     * Unlike id, this field has a getter but no setter, so no method of this class changes it; it
     * reads as 0 until the field is written some other way.
     */
    private int id_buku_tamu;

    /**
     * Written only by setFrom, not by a method named setNama, so any code that fills nama must
     * call setFrom.
     */
    private String nama;

    private String sumber_pembelian;

    private String last_kontak;

    private String nama_dealer_salesman;

    private String alamat;

    private String no_ktp;

    private String telp;

    private String tempat_lahir;

    /**
     * Kept apart from tanggal_lahir_indo; neither setter touches the other field, so callers must
     * keep the two in step themselves.
     */
    private String tanggal_lahir;

    private String tanggal_lahir_indo;

    private String jenis_kelamin;

    private String status_pernikahan;

    private String status_konsumen;

    private String tanggal_input;

    private String tipe;
    private String warna;
    private String email;

    /**
     * The leading lowercase j gives getjPenjualan and setjPenjualan as accessor names, and callers
     * must use them exactly as written.
     */
    private String jPenjualan;

    /**
     * dpkons, disc, harga_otr, angsuran and tenor are held as Strings, so any arithmetic on them
     * needs the caller to parse them first, and a value that isn't numeric passes through here
     * unchanged.
     */
    private String dpkons;
    private String disc;

    private String harga_otr;

    private String angsuran;
    private String tenor;
    private String fincoy;

    private String tgl_deal;

    private String tgl_confirm;

    private String tgl_receive_finco;

    private String tgl_approve;

    private String status_unit;

    private String state_dok;

    private String stts_faktur;

    private String picture;
    private String content;
    private boolean isRead;
    private boolean isImportant;
    /**
     * Starts at -1 rather than 0, so a caller can tell a color that was never set (-1) from one
     * explicitly set to 0.
     */
    private int color = -1;
    private String timestamp;

    public int getId() {
        return id;
    }

    public int getId_buku_tamu() {
        return id_buku_tamu;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNama() {
        return nama;
    }

    /**
     * The only method that changes nama, so it is the one that controls what getNama returns.
     */
    public void setFrom(String nama) {
        this.nama = nama;
    }

    public String getSumberPembelian() {
        return sumber_pembelian;
    }

    public void setSumberPembelian(String sumber_pembelian) {
        this.sumber_pembelian = sumber_pembelian;
    }

    /**
     * The doubled t in gettLastKontak and gettNamaDealerSalesman is part of the name, so callers
     * must use it as written.
     */
    public String gettLastKontak() {
        return last_kontak;
    }

    public void setLastKontak(String last_kontak) {
        this.last_kontak = last_kontak;
    }

    public String gettNamaDealerSalesman() {
        return nama_dealer_salesman;
    }

    public void setNamaDealerSalesman(String nama_dealer_salesman) {
        this.nama_dealer_salesman = nama_dealer_salesman;
    }

    public String getAlamat() {
        return alamat;
    }

    public void setAlamat(String alamat) {
        this.alamat = alamat;
    }

    public String getNo_ktp() {
        return no_ktp;
    }

    public void setNo_ktp(String no_ktp) {
        this.no_ktp = no_ktp;
    }

    public String getTelp() {
        return telp;
    }

    public void setTelp(String telp) {
        this.telp = telp;
    }

    public String getTempat_lahir() {
        return tempat_lahir;
    }

    public void setTempat_lahir(String tempat_lahir) {
        this.tempat_lahir = tempat_lahir;
    }

    public String getTanggal_lahir() {
        return tanggal_lahir;
    }

    public void setTanggal_lahir(String tanggal_lahir) {
        this.tanggal_lahir = tanggal_lahir;
    }

    public String getTanggal_lahirindo() {
        return tanggal_lahir_indo;
    }

    public void setTanggal_lahirindo(String tanggal_lahir_indo) {
        this.tanggal_lahir_indo = tanggal_lahir_indo;
    }

    public String getJenis_kelamin() {
        return jenis_kelamin;
    }

    public void setJenis_kelamin(String jenis_kelamin) {
        this.jenis_kelamin = jenis_kelamin;
    }

    public String getStatus_pernikahan() {
        return status_pernikahan;
    }

    public void setStatus_pernikahan(String status_pernikahan) {
        this.status_pernikahan = status_pernikahan;
    }

    public String getStatus_konsumen() {
        return status_konsumen;
    }

    public void setStatus_konsumen(String status_konsumen) {
        this.status_konsumen = status_konsumen;
    }

    public String getTanggal_input() {
        return tanggal_input;
    }

    public void setTanggal_input(String tanggal_input) {
        this.tanggal_input = tanggal_input;
    }

    public String getTipe() {
        return tipe;
    }

    public void setTipe(String tipe) {
        this.tipe = tipe;
    }

    public String getWarna() {
        return warna;
    }

    public void setWarna(String warna) {
        this.warna = warna;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getjPenjualan() {
        return jPenjualan;
    }

    public void setjPenjualan(String jPenjualan) {
        this.jPenjualan = jPenjualan;
    }

    public String getDpkons() {
        return dpkons;
    }

    public void setDpkons(String dpkons) {
        this.dpkons = dpkons;
    }

    public String getDisc() {
        return disc;
    }

    public void setDisc(String disc) {
        this.disc = disc;
    }

    public String getHargaOtr() {
        return harga_otr;
    }

    public void setHargaOtr(String harga_otr) {
        this.harga_otr = harga_otr;
    }

    public String getAngsuran() {
        return angsuran;
    }

    public void setAngsuran(String angsuran) {
        this.angsuran = angsuran;
    }

    public String getTenor() {
        return tenor;
    }

    public void setTenor(String tenor) {
        this.tenor = tenor;
    }

    public String getFincoy() {
        return fincoy;
    }

    public void setFincoy(String fincoy) {
        this.fincoy = fincoy;
    }

    public String getTglDeal() {
        return tgl_deal;
    }

    public void setTglDeal(String tgl_deal) {
        this.tgl_deal = tgl_deal;
    }

    public String getTglConfirm() {
        return tgl_confirm;
    }

    public void setTglConfirm(String tgl_confirm) {
        this.tgl_confirm = tgl_confirm;
    }

    public String getTglReceiveFinco() {
        return tgl_receive_finco;
    }

    public void setTglReceiveFinco(String tgl_receive_finco) {
        this.tgl_receive_finco = tgl_receive_finco;
    }

    /**
     * Reads tgl_approve even though the name says Tga; setTgaApprove writes the same field, so the
     * pair stays consistent.
     */
    public String getTgaApprove() {
        return tgl_approve;
    }

    public void setTgaApprove(String tgl_approve) {
        this.tgl_approve = tgl_approve;
    }

    public String getStatusUnit() {
        return status_unit;
    }

    public void setStatusUnit(String status_unit) {
        this.status_unit = status_unit;
    }

    public String getStateDok() {
        return state_dok;
    }

    public void setStateDok(String state_dok) {
        this.state_dok = state_dok;
    }

    public String getSttsFaktur() {
        return stts_faktur;
    }

    public void setSttsFaktur(String stts_faktur) {
        this.stts_faktur = stts_faktur;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isImportant() {
        return isImportant;
    }

    /**
     * Both boolean flags default to false, so a record counts as not important and not read until
     * these setters are called with true.
     */
    public void setImportant(boolean important) {
        isImportant = important;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

}

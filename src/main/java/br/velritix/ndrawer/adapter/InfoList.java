/*
 * Holds one info item's five String fields. Nothing in this class assigns them, and four of them
 * are read through getters.
 */
package br.velritix.ndrawer.adapter;

/**
 * One info item from info_view.php.
 */
public class InfoList {
    private String id_info;
    private String judul_info;
    private String isi_info;
    private String tgl_info;
    private String gambar;

    public String getJudul_info() {
        return judul_info;
    }

    public String getIsi_info() {
        return isi_info;
    }

    public String getTgl_info() {
        return tgl_info;
    }

    public String getGambar() {
        return gambar;
    }
}

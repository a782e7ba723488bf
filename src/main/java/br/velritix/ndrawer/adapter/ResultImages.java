/*
 * Carries judul, gambar, npm and nama as Strings; this class reads them through getters but has no
 * setters.
 */
package br.velritix.ndrawer.adapter;

public class ResultImages {
    String judul,gambar,npm,nama;

    public String getJudul() {
        return judul;
    }

    public String getGambar() {
        return gambar;
    }

    public String getNpm() {
        return npm;
    }

    public String getNama() {
        return nama;
    }
}

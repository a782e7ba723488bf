/*
 * Public fields are read and written directly, with no accessors; all are Strings except price, an
 * int that starts at 0 (isImportant is a String here too).
 */
package br.velritix.ndrawer.adapter;

public class DataFish {
    public String id_elearning;
    public String username;
    public String isi;
    public String isImportant;
    public String sizeName;
    public String fishImage;
    public String tanggal;
    public int price;
    public String fishName;
    public String jam;
    public String hari;
    public String judul;
    public String id_kategori_elearning;
    public String nama_kategori_elearning;
    public String gambar;
    public String timestamp;
}

/*
 * Read-only card values that Gson fills by field name when DashboardActivity parses the server's
 * list. Each private field must keep the key's exact spelling, and any key the server leaves out
 * stays null. There are no setters, so a card changes only by parsing a new response.
 */
package br.velritix.ndrawer.adapter;

/**
 * One dashboard card as dashbaord_view.php sends it. The counts are Strings so they go straight
 * into setText.
 */
public class DashboardList {
    private String nama_dashboard;
    private String title;
    private String cold_today;
    private String med_today;
    private String hot_today;
    private String deal_today;
    private String total_all;
    private String picture;

    public String getNama_dashboard() {
        return nama_dashboard;
    }

    public String getTitle() {
        return title;
    }

    public String getCold_today() {
        return cold_today;
    }

    public String getMed_today() {
        return med_today;
    }

    public String getHot_today() {
        return hot_today;
    }

    public String getDeal_today() {
        return deal_today;
    }

    public String getTotal_all() {
        return total_all;
    }

    public String getPicture() {
        return picture;
    }
}

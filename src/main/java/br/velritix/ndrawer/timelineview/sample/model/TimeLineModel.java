package br.velritix.ndrawer.timelineview.sample.model;

/**
 * One entry of buku_tamu_tracking.php: when, what happened, and the guest's status then.
 */
public class TimeLineModel {
    private String date;
    private String message;
    private String status;

    public String getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }
}

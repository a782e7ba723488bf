package br.velritix.ndrawer.html;

import android.text.style.ClickableSpan;

/**
 * A clickable table span displaying HTML table link, <a href=\"tableNumber\"></a>, as text
 */
public abstract class ClickableTableSpan extends ClickableSpan {

    /**
     * Each span holds the HTML of one table. If one instance were shared across tables, the last
     * setTableHtml would win for every link. newInstance gives each table its own span.
     */
    protected String tableHtml;

    /**
     * Set table html.
     *
     * @param tableHtml table html
     */
    public void setTableHtml(String tableHtml) {
        this.tableHtml = tableHtml;
    }

    /**
     * @return table html
     */
    public String getTableHtml() {
        return tableHtml;
    }

    /**
     * @return a new instance of ClickableTableSpan
     */
    public abstract ClickableTableSpan newInstance();
}

package br.velritix.Model;

/**
 * One row of the drawer: an item with a name and an icon, or a sub-header (name only).
 */
public class HelpItem {
    private String name;
    private int icon;
    private boolean isHeader;

    public HelpItem(String name, int icon, boolean isHeader) {
        this.name = name;
        this.icon = icon;
        this.isHeader = isHeader;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isHeader() {
        return isHeader;
    }
}

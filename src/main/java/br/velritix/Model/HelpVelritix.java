package br.velritix.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer rows in order. A row's index in this list is its drawer position.
 */
public class HelpVelritix {
    private List<HelpItem> mHelp = new ArrayList<>();

    public void add(String name, int icon) {
        mHelp.add(new HelpItem(name, icon, false));
    }

    public void addSubHeader(String name) {
        mHelp.add(new HelpItem(name, 0, true));
    }

    public List<HelpItem> getHelp() {
        return mHelp;
    }

    public HelpItem get(int position) {
        return mHelp.get(position);
    }
}

package br.velritix.ndrawer.ui.fragment;

/**
 * Tabs Cold, Medium and Hot of the CRM guests.
 */
public class ColdMediumHotFragmenCrm extends ColdMediumHotFragment {

    @Override
    BukuTamuListFragment newTab() {
        return new DataBukuTamuFragmentCrm();
    }
}

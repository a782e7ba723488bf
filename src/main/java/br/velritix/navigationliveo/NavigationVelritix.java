/*
 * Builds a drawer screen around a DrawerLayout, a toolbar toggle and a ListView of HelpItem rows.
 * onCreate finds the views and wires the toggle and the row clicks, then hands control to onInt,
 * where a subclass chains the configuration methods and finishes with build. build attaches the
 * inner ItemAdapter and selects the starting row. Each selection, from build or from a click,
 * stores mCurrentPosition, redraws the list so the chosen row takes the selected colour, sets the
 * title and calls the OnItemClickListener. onPrepareOptionsMenu passes that same position to the
 * menu listener.
 */
package br.velritix.navigationliveo;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import br.velritix.Model.HelpItem;
import br.velritix.interfaces.OnItemClickListener;
import br.velritix.interfaces.OnPrepareOptionsMenuVelritix;
import br.velritix.ndrawer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity with a navigation drawer: a toolbar with the drawer toggle, a header for the
 * user, the list of items and sub-headers, and a footer item. Subclasses fill it in onInt and
 * show their screens in R.id.container.
 */
public abstract class NavigationVelritix extends AppCompatActivity {
    /**
     * These header views are looked up in onCreate and are null until then, so subclasses should
     * use them from onInt onwards.
     */
    protected TextView userName;
    protected TextView userEmail;
    protected ImageView userPhoto;
    protected ImageView userBackground;

    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private Toolbar mToolbar;
    private ListView mList;
    private TextView mFooter;
    private ItemAdapter mAdapter;

    private OnItemClickListener mOnItemClick;
    private OnPrepareOptionsMenuVelritix mOnPrepareOptionsMenu;
    private List<HelpItem> mItems = new ArrayList<>();
    /**
     * This is the row that build selects. It must be a valid index into mItems when build runs, or
     * the get in selectItem throws IndexOutOfBoundsException.
     */
    private int mStartingPosition = 1;
    /**
     * Stays -1 until build, so before then no row is drawn as selected and the menu listener
     * receives -1.
     */
    private int mCurrentPosition = -1;
    /**
     * These are colour resource ids, not colour values; getView resolves them with
     * ContextCompat.getColor on every bind.
     */
    private int mColorSelected = R.color.nliveo_red_colorPrimary;
    private int mColorSubHeader = R.color.nliveo_red_colorPrimary;

    /**
     * Called at the end of onCreate, once the drawer views are found.
     */
    public abstract void onInt(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_main);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.drawer_open, R.string.drawer_close);
        // Registering the toggle as a drawer listener lets its icon follow the drawer as it slides
        // open and shut.
        mDrawerLayout.addDrawerListener(mDrawerToggle);

        userName = (TextView) findViewById(R.id.userName);
        userEmail = (TextView) findViewById(R.id.userEmail);
        userPhoto = (ImageView) findViewById(R.id.userPhoto);
        userBackground = (ImageView) findViewById(R.id.userBackground);
        mFooter = (TextView) findViewById(R.id.footerItem);
        mList = (ListView) findViewById(R.id.listDrawer);
        // ListView ignores clicks on rows for which isEnabled returns false, so sub-headers never
        // reach selectItem.
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
                closeDrawer();
            }
        });

        // Called last so that every view field above is already set when the subclass configures
        // the drawer.
        onInt(savedInstanceState);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Brings the toggle icon in line with the drawer's state once the activity has restored
        // it.
        mDrawerToggle.syncState();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (mOnPrepareOptionsMenu != null) {
            // The flag is true while the start drawer is closed.
            mOnPrepareOptionsMenu.onPrepareOptionsMenu(menu, mCurrentPosition,
                    !mDrawerLayout.isDrawerOpen(GravityCompat.START));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public NavigationVelritix with(OnItemClickListener listener) {
        mOnItemClick = listener;
        return this;
    }

    public NavigationVelritix startingPosition(int position) {
        mStartingPosition = position;
        return this;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show up after the
     * next notifyDataSetChanged.
     */
    public NavigationVelritix addAllHelpItem(List<HelpItem> items) {
        mItems = items;
        return this;
    }

    public NavigationVelritix colorItemSelected(int colorRes) {
        mColorSelected = colorRes;
        return this;
    }

    public NavigationVelritix colorNameSubHeader(int colorRes) {
        mColorSubHeader = colorRes;
        return this;
    }

    /**
     * Writes to the footer view at once, so it only works after onCreate has found mFooter. The
     * icon is a drawable resource id drawn to the left of the text, or 0 for none.
     */
    public NavigationVelritix footerItem(String name, int icon) {
        mFooter.setText(name);
        mFooter.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        return this;
    }

    public NavigationVelritix setOnClickUser(View.OnClickListener listener) {
        userPhoto.setOnClickListener(listener);
        return this;
    }

    public NavigationVelritix setOnPrepareOptionsMenu(OnPrepareOptionsMenuVelritix listener) {
        mOnPrepareOptionsMenu = listener;
        return this;
    }

    public NavigationVelritix setOnClickFooter(View.OnClickListener listener) {
        mFooter.setOnClickListener(listener);
        return this;
    }

    /**
     * Shows the items and selects the starting position.
     */
    public void build() {
        mAdapter = new ItemAdapter();
        mList.setAdapter(mAdapter);
        // selectItem reads mItems and calls mOnItemClick, so with and addAllHelpItem must both be
        // called before build.
        selectItem(mStartingPosition);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public void setElevationToolBar(float elevation) {
        ViewCompat.setElevation(mToolbar, elevation);
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * The position is stored before notifyDataSetChanged so the redraw colours the new row.
     * mOnItemClick is called without a null check, so with must have been called first.
     */
    private void selectItem(int position) {
        mCurrentPosition = position;
        mAdapter.notifyDataSetChanged();
        setTitle(mItems.get(position).getName());
        mOnItemClick.onItemClick(position);
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public HelpItem getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return !mItems.get(position).isHeader();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A non-null convertView is a recycled row; it is reused as it is and only its content
            // is rewritten.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.navigation_item, parent, false);
            }
            HelpItem item = mItems.get(position);
            TextView title = (TextView) convertView.findViewById(R.id.title);
            ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
            title.setText(item.getName());
            // Both branches set the icon visibility and the title colour, because a recycled view
            // may come from the other kind of row.
            if (item.isHeader()) {
                icon.setVisibility(View.GONE);
                title.setTextColor(ContextCompat.getColor(NavigationVelritix.this, mColorSubHeader));
            } else {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(item.getIcon());
                // Only the non-header row whose position equals mCurrentPosition takes
                // mColorSelected. For example, with mCurrentPosition 3, row 3 is coloured and
                // every other item row uses R.color.subject.
                title.setTextColor(position == mCurrentPosition
                        ? ContextCompat.getColor(NavigationVelritix.this, mColorSelected)
                        : ContextCompat.getColor(NavigationVelritix.this, R.color.subject));
            }
            return convertView;
        }
    }
}

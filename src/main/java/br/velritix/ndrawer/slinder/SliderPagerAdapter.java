/*
 * Supplies the pages of a ViewPager slider from a list of DataFish records: one inflated layout
 * per record, showing its judul as a title and its gambar, loaded by Picasso, as an image. The
 * pager asks getCount for the page total and calls instantiateItem to build and attach a page. It
 * then matches pages to keys with isViewFromObject and detaches them in destroyItem; the page view
 * itself is the key in all three. Tapping a page's image opens ElearningDetail with that record's
 * text fields as intent extras.
 */
package br.velritix.ndrawer.slinder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.adapter.DataFish;
import br.velritix.ndrawer.ui.fragment.ElearningDetail;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SliderPagerAdapter extends PagerAdapter {
    Activity activity;
    List<DataFish> data = Collections.emptyList();
    ArrayList<String> image_arraylist;
    private LayoutInflater layoutInflater;

    public SliderPagerAdapter(Activity activity, List<DataFish> data) {
        this.activity = activity;
        // The caller's list is kept by reference, so getCount and each later page read whatever it
        // holds at that moment.
        this.data = data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The pager passes positions from 0 to getCount() - 1, so position indexes the list
        // directly.
        final DataFish current = data.get(position);

        View view = layoutInflater.inflate(R.layout.layout_slider, container, false);
        TextView judul_header = (TextView) view.findViewById(R.id.judul_header);
        ImageView im_slider = (ImageView) view.findViewById(R.id.im_slider);

        judul_header.setText(current.judul);
        // Fields are copied into final locals so the anonymous click listener captures this page's
        // values.
        final String judul_intent = current.judul;
        final String gambar_intent = current.gambar;
        final String id_kategori_elearning = current.id_kategori_elearning;
        final String username_intent = current.username;
        final String isi_intent = current.isi;
        final String hari_intent = current.hari;
        final String tanggal_intent = current.tanggal;
        final String jam = current.jam;
        final String id_elearning = current.id_elearning;

        im_slider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(activity, ElearningDetail.class);
                in.putExtra("isi", isi_intent);
                in.putExtra("judul", judul_intent);
                in.putExtra("user_name", username_intent);
                in.putExtra("tanggal", tanggal_intent);
                in.putExtra("gambar", gambar_intent);
                in.putExtra("hari", hari_intent);
                activity.startActivity(in);

            }
        });
        // The same drawable shows while the image loads and also when loading gambar fails.
        Picasso.with(activity.getApplicationContext())
                .load(current.gambar)
                .placeholder(R.drawable.no_images_1)
                .error(R.drawable.no_images_1)
                .into(im_slider);

        // Attaching the page is this adapter's job; the returned view is the key later given to
        // isViewFromObject and destroyItem.
        container.addView(view);

        return view;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View vi = (View) object;
        container.removeView(vi);
    }
}

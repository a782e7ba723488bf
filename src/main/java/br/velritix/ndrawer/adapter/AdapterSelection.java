/*
 * Backs a single-choice list of ModelSelection rows, showing each row's view text and value. The
 * row whose view text equals the string given to setData is drawn grey with a check mark, and all
 * other rows are drawn plain. setData and addItem refresh the list at once, while clearData only
 * empties it. Each row view carries its holder and its model as tags.
 */
package br.velritix.ndrawer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import br.velritix.ndrawer.R;
import br.velritix.ndrawer.model.ModelSelection;

import java.util.ArrayList;

public class AdapterSelection extends BaseAdapter {
    private ArrayList<ModelSelection> mData = new ArrayList();
    private Context context;
    private LayoutInflater mInflater;
    private String values;

    public AdapterSelection(Context context) {
        this.context = context;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is held, not copied, and vals picks the highlighted row; a null vals or the text
     * "null" highlights nothing.
     */
    public void setData(ArrayList<ModelSelection> items, String vals) {
        values = vals;
        mData = items;
        notifyDataSetChanged();
    }

    public void addItem(ModelSelection item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * No notify call is made, so the list on screen only changes at the next refresh; the list
     * passed to setData is emptied as well.
     */
    public void clearData() {
        mData.clear();
    }

    public int getItemViewType(int position) {
        return 0;
    }

    public int getViewTypeCount() {
        return 1;
    }

    /**
     * Null-safe, so setData(null) gives an empty list instead of an exception.
     */
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public ModelSelection getItem(int position) {
        return mData.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"ResourceAsColor"})
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterSelection.ViewHolder holder;
        if (convertView == null) {
            holder = new AdapterSelection.ViewHolder();
            convertView = this.mInflater.inflate(R.layout.dialog_selection_item, null);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_view);
            holder.textValue = (TextView) convertView.findViewById(R.id.tv_value);
            holder.imgSelected = (ImageView) convertView.findViewById(R.id.img_selected);
            // Tagging with an id key keeps the holder apart from the model tag set below.
            convertView.setTag(R.id.TAG_HOLDER, holder);
        } else {
            holder = (AdapterSelection.ViewHolder) convertView.getTag(R.id.TAG_HOLDER);
        }
        // When values is null, equals returns false first, so the "null" check is never reached
        // with a null.
        if (this.mData.get(position).getView().equals(this.values) && !this.values.equals("null")) {
            convertView.setBackgroundColor(Color.LTGRAY);
            holder.imgSelected.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done_black_24dp));
            holder.imgSelected.setColorFilter(ContextCompat.getColor(this.context, R.color.nliveo_blue_colorPrimary));
        } else {
            // Recycled views may still carry the highlight, so it is cleared for every row that
            // does not match.
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.imgSelected.setImageDrawable(null);
        }

        holder.textView.setText(this.mData.get(position).getView());
        holder.textValue.setText(this.mData.get(position).getValue());
        // Lets code holding a row view read its ModelSelection with getTag(R.id.TAG_OBJECT).
        convertView.setTag(R.id.TAG_OBJECT, this.mData.get(position));
        return convertView;
    }

    private static class ViewHolder {
        TextView textValue;
        TextView textView;
        ImageView imgSelected;

    }
}

/*
 * Extends SimpleAdapter so that the base class still binds each map's values into the row. It then
 * replaces the row background: position 0 gets the bg_fff8f6_5dp_line drawable and every other
 * position gets bg_fff8f6_5dp.
 */
package com.w.mytalk.ty.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.w.mytalk.R;

import java.util.List;
import java.util.Map;

public class TxNumAdapter extends SimpleAdapter {
    int text;
    private List<Map<String,Object>> dataList;
    private Context context;
    public TxNumAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        // Unchecked cast of the same list SimpleAdapter reads. No copy is made, so edits through
        // dataList show up in the adapter.
        this.dataList = (List<Map<String, Object>>) (List) data;
        text=to[0];
        this.context=context;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a LinearLayout, or this cast throws ClassCastException.
        LinearLayout view = (LinearLayout) super.getView(position, convertView, parent);
        TextView text_name=super.getView(position, convertView, parent).findViewById(R.id.text);

        // the first item is highlighted
        if(position==0){
            // Both branches set a background, so a recycled view that was once row 0 does not keep
            // the highlighted drawable.
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_fff8f6_5dp_line));
        }else{
            view.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_fff8f6_5dp));
        }

        return view;
    }

}

/*
 * Binds TjBean.DataDTO rows to item_tjlb. Each row shows the balance with a "+" prefix and a 金币
 * suffix, the create time, and the son id prefixed with "ID:". The list is stored as passed,
 * without a copy, so the owner must notify the adapter after changing it.
 */
package com.w.mytalk.ty.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.w.mytalk.R;
import com.wd.topon.models.TjBean;

import java.util.List;

public class TjAdapter extends RecyclerView.Adapter<TjAdapter.BXViewHolder> {
    private List<TjBean.DataDTO> list;
    private Context context;

    public TjAdapter(List<TjBean.DataDTO> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public BXViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BXViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tjlb, parent, false));
    }

    @Override
    public void onBindViewHolder(BXViewHolder holder, int position) {
        // Values are concatenated as given, so a null balance or son id is shown as the text
        // "null".
        TjBean.DataDTO item = list.get(position);

        holder.tv_price.setText("+"+item.getBalance()+"金币");
        holder.tv_time.setText(item.getCreate_time());
        holder.tv_id.setText("ID:"+item.getSon_id());
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the adapter was built with a null list.
        return list.size();
    }

    static class BXViewHolder extends RecyclerView.ViewHolder {
        TextView tv_price;
        TextView tv_time;
        TextView tv_id;

        public BXViewHolder(View itemView) {
            super(itemView);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_id = itemView.findViewById(R.id.tv_id);
        }
    }

}

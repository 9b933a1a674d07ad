/*
 * Binds TxItemBean records to item_txlb rows. Each row shows the amount scaled by 10000 with a 元
 * suffix, the time, the zfb number, an optional message line and a status label chosen from codes
 * 0 to 3. Tapping any row copies XApplication.QQ_NUMBER through Utils.numCopy.
 */
package com.w.mytalk.ty.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.w.mytalk.R;
import com.w.mytalk.ty.XApplication;
import com.wd.topon.models.TxItemBean;
import com.wd.topon.utils.DoubleUtil;
import com.wd.topon.utils.Utils;

import java.util.List;

/**
 * <p>Title: TxAdapter</p>
 * <p>Description: 提现记录</p>
 */
public class TxAdapter extends RecyclerView.Adapter<TxAdapter.BXViewHolder> {
    private List<TxItemBean> list;
    private Context context;

    public TxAdapter(List<TxItemBean> list, Context context) {
        this.list = list;
        this.context = context;
    }
    @Override
    public BXViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BXViewHolder(LayoutInflater.from(context).inflate(R.layout.item_txlb, parent, false));
    }

    @Override
    public void onBindViewHolder(BXViewHolder holder, int position) {
        TxItemBean item = list.get(position);

        // The amount is a string. Double.parseDouble throws NumberFormatException on non-numeric
        // text and NullPointerException on null, before DoubleUtil.div is reached with 10000.0.
        holder.tv_price.setText(DoubleUtil.div(Double.parseDouble(item.getAmount()), 10000.0)+"元");
        holder.tv_time.setText(item.getCreated_at());
        holder.tv_tel.setText(item.getZfb_number());
        // TextUtils.isEmpty treats null as empty, so a missing message collapses the row's tv_bz
        // with GONE instead of leaving a blank gap.
        if (!TextUtils.isEmpty(item.getMessage())){
            holder.tv_bz.setText(item.getMessage());
            holder.tv_bz.setVisibility(View.VISIBLE);
        }else {
            holder.tv_bz.setVisibility(View.GONE);
        }
        // A status outside 0 to 3 sets no text, so tv_status keeps whatever it held before; for a
        // recycled holder that is an earlier row's label.
        switch ( item.getStatus()){
            case 0:holder.tv_status.setText("正在审核");
                break;
            case 1:holder.tv_status.setText("已打款");
                break;
            case 2:holder.tv_status.setText("审核失败");
                break;
            case 3:holder.tv_status.setText("数据异常" );
                break;
        }
      // Attached on every bind. The copied value is the same constant for every row, not data from
      // this item.
      holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              Utils.numCopy(XApplication.QQ_NUMBER,context);
          }
      });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static  class BXViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tel;
        TextView tv_bz;
        TextView tv_qq;
        TextView tv_price;
        TextView tv_status;
        TextView tv_time;

        public BXViewHolder(View itemView) {
            super(itemView);
            tv_tel = itemView.findViewById(R.id.tv_tel);
            tv_bz = itemView.findViewById(R.id.tv_bz);
            tv_qq = itemView.findViewById(R.id.tv_qq);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }

}

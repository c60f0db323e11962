/*
 * Renders transaction records as rows with a description, an amount and a time, reusing recycled
 * rows through a ViewHolder in their tag. The sign shown on the amount depends on type, which the
 * owner sets through setType. Rows already drawn keep their old text until they are bound again.
 */
package com.dalrilia.song.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.resp.TransactionResp;
import com.dalrilia.song.tools.DateUtil;

/**
 * 充值记录 (type 1) 和账户明细 (type 0)
 */
public class TransactionAdapter extends BaseGroupAdapter<TransactionResp.Record> {
    private LayoutInflater mInflater;
    /**
     * Record kind, which stays 0 until setType is called.
     */
    private int type;

    public TransactionAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_transaction, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        TransactionResp.Record data = mGroup.get(position);
        holder.tvDesc.setText(data.desc);
        // Type 1 gets a leading "+", so money "50" shows "+50元"; type 0 shows the money string as
        // given, so any sign has to come from the data.
        holder.tvMoney.setText((type == 1 ? "+" : "") + data.money + "元");
        // add_time is turned into display text by DateUtil.toDate.
        holder.tvTime.setText(DateUtil.toDate(data.add_time));
        return convertView;
    }

    class ViewHolder {
        TextView tvDesc, tvMoney, tvTime;

        public ViewHolder(View rootView) {
            tvDesc = (TextView) rootView.findViewById(R.id.tv_item_transaction_desc);
            tvMoney = (TextView) rootView.findViewById(R.id.tv_item_transaction_money);
            tvTime = (TextView) rootView.findViewById(R.id.tv_item_transaction_time);
        }
    }
}

/*
 * Renders orders as list rows. getView reuses a recycled row and its ViewHolder when one is passed
 * in, and otherwise inflates item_order and attaches a new holder. It then writes the order
 * number, the from → to route, the status name and the fee.
 */
package com.dalrilia.song.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.beans.Order;

/**
 * 订单列表
 */
public class OrderAdapter extends BaseGroupAdapter<Order> {
    /** The order states' names, by the values in Data. */
    private static final String[] STATUS = {"待支付", "等待司机接单", "司机已接单", "运输中", "已送达", "已完成", "已取消"};
    private LayoutInflater mInflater;

    public OrderAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout params from item_order are not
            // applied.
            convertView = mInflater.inflate(R.layout.item_order, null);
            holder = new ViewHolder(convertView);
            // The holder travels with the row in its tag, so reused rows skip the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Order data = mGroup.get(position);
        holder.tvSn.setText("订单号：" + data.getOrder_sn());
        holder.tvRoute.setText(data.getFrom_address() + " → " + data.getTo_address());
        // order_status must be a decimal index into STATUS: "3" shows 运输中, while a value outside
        // 0-6 or a non-number throws.
        holder.tvStatus.setText(STATUS[Integer.parseInt(data.getOrder_status())]);
        // The fee string is shown after a ￥ sign exactly as received, with no number formatting.
        holder.tvFee.setText("￥" + data.getFee_amount());
        return convertView;
    }

    /**
     * Holds the four text views of one row, looked up once for each inflated view.
     */
    class ViewHolder {
        TextView tvSn, tvRoute, tvStatus, tvFee;

        public ViewHolder(View rootView) {
            tvSn = (TextView) rootView.findViewById(R.id.tv_item_order_sn);
            tvRoute = (TextView) rootView.findViewById(R.id.tv_item_order_route);
            tvStatus = (TextView) rootView.findViewById(R.id.tv_item_order_status);
            tvFee = (TextView) rootView.findViewById(R.id.tv_item_order_fee);
        }
    }
}

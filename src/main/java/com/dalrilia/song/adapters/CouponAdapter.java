/*
 * Binds each Coupon to a row showing its end time, its name and a status label. Row views are
 * reused through a ViewHolder kept in the view tag.
 */
package com.dalrilia.song.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.beans.Coupon;
import com.dalrilia.song.tools.DateUtil;

/**
 * 优惠券
 */

public class CouponAdapter extends BaseGroupAdapter<Coupon> {
    private Context mContext;
    private LayoutInflater mInflater;

    public CouponAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_coupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Coupon data=mGroup.get(position);
        holder.time.setText(DateUtil.time2(data.getUse_end_time()));
        holder.money.setText(data.getName());
        // A use_time of "0" marks an unused coupon, which is then active or expired by comparing
        // use_end_time in seconds with the current seconds. An end of 1000 at now 999 shows 未使用;
        // an end of 1000 at now 1000 shows 已过期.
        if ("0".equals(data.getUse_time())){
            if (Integer.parseInt(data.getUse_end_time())>System.currentTimeMillis()/1000){
                holder.type.setText("未使用");
            }else{
                holder.type.setText("已过期");
            }
        }else{
            holder.type.setText("已使用");
        }
        return convertView;
    }

    /**
     * Looks up the three TextViews once per inflated row so later binds skip findViewById.
     */
    class ViewHolder {
        TextView type, time, money;

        public ViewHolder(View rootView) {
            type = (TextView) rootView.findViewById(R.id.coupon_type);
            time = (TextView) rootView.findViewById(R.id.coupon_time);
            money = (TextView) rootView.findViewById(R.id.coupon_money);
        }
    }
}

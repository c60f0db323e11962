/*
 * Binds each Driver to a row with its nickname, a round avatar loaded by ImageLoader and an online
 * or offline icon. Rows are reused through a ViewHolder.
 */
package com.dalrilia.song.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.beans.Driver;
import com.dalrilia.song.tools.StringUtils;
import com.github.siyamed.shapeimageview.CircularImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 我的司机列表
 */

public class MyDriverAdapter extends BaseGroupAdapter<Driver> {
    private Context mContext;
    private LayoutInflater mInflater;

    public MyDriverAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_driver, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Driver data=mGroup.get(position);
        holder.tvName.setText(data.getNickname());
        if (!StringUtils.isEmptyNull(data.getHead_pic())){
            ImageLoader.getInstance().displayImage(data.getHead_pic().replace("\\", ""), holder.img, CustomApplication.options, null);
        } else {
            // Cancelling any pending load first stops an avatar requested for the row's previous
            // driver from replacing the default image on a recycled view.
            ImageLoader.getInstance().cancelDisplayTask(holder.img);
            holder.img.setImageResource(R.mipmap.tx);
        }
        // Only a work value of "1" counts as online; any other value, null included, shows the
        // offline icon.
        if ("1".equals(data.getWork())){
            holder.ivOnline.setImageResource(R.mipmap.online);
        }else{
            holder.ivOnline.setImageResource(R.mipmap.noline);
        }
        return convertView;
    }

    /**
     * Holds the three views found once per inflated row.
     */
    class ViewHolder {
        private ImageView ivOnline;
        private CircularImageView img;
        private TextView tvName;

        public ViewHolder(View rootView) {
            ivOnline = (ImageView) rootView.findViewById(R.id.iv_item_driver_online);
            img = (CircularImageView) rootView.findViewById(R.id.iv_item_driver_img);
            tvName = (TextView) rootView.findViewById(R.id.tv_item_driver_name);
        }
    }
}

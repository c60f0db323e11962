/*
 * Renders saved routes as rows, recycling views through a ViewHolder kept in each row's tag. Each
 * row shows the route name with its car type, and the start and end addresses.
 */
package com.dalrilia.song.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.beans.PathBean;

/**
 * 常用路线列表
 */
public class PathAdapter extends BaseGroupAdapter<PathBean> {
    private LayoutInflater mInflater;

    public PathAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_path, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PathBean data = mGroup.get(position);
        // Two spaces separate the route name from the car type.
        holder.tvName.setText(data.getPath_name() + "  " + data.getCar_type());
        // Each '$' becomes a space, so "name$address" shows as "name address"; the waypoints are
        // not shown.
        holder.tvRoute.setText(data.getFrom_address().replace("$", " ") + " → " + data.getTo_address().replace("$", " "));
        return convertView;
    }

    /**
     * Both text views of a row, found once when the row is inflated.
     */
    class ViewHolder {
        TextView tvName, tvRoute;

        public ViewHolder(View rootView) {
            tvName = (TextView) rootView.findViewById(R.id.tv_item_path_name);
            tvRoute = (TextView) rootView.findViewById(R.id.tv_item_path_route);
        }
    }
}

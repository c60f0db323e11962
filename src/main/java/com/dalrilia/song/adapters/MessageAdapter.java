/*
 * Binds each Message to a row with its category, text and an unread dot. Tapping a row marks it
 * read locally, then opens MessageDetailActivity with the message's um_id.
 */
package com.dalrilia.song.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.person.MessageDetailActivity;
import com.dalrilia.song.beans.Message;

/**
 * 消息列表
 */

public class MessageAdapter extends BaseGroupAdapter<Message> {
    private Context mContext;
    private LayoutInflater mInflater;

    public MessageAdapter(Context context) {
        super(context);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_message, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Message data = mGroup.get(position);
        holder.tvType.setText(data.getCategory());
        holder.tvContent.setText(data.getMessage());
        // Status "0" shows the dot; any other value, including null, hides it.
        if ("0".equals(data.getStatus())) {
            holder.ivDian.setVisibility(View.VISIBLE);
        }else{
            holder.ivDian.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on every bind because recycled rows must capture the current data
        // and holder, not those of the row they were first made for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting status to "1" on the list's own item and hiding the dot keeps the row
                // read when notifyDataSetChanged redraws it. The change stays in memory; nothing
                // here sends it anywhere.
                data.setStatus("1");
                holder.ivDian.setVisibility(View.INVISIBLE);
                Intent intent=new Intent(mContext,MessageDetailActivity.class);
                intent.putExtra("EXTRA_MSG_DETAIL",data.getUm_id());
                mContext.startActivity(intent);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tvType,tvContent;
        ImageView ivDian;
        public ViewHolder(View rootView) {
            tvContent = (TextView) rootView.findViewById(R.id.tv_item_message_content);
            tvType = (TextView) rootView.findViewById(R.id.tv_item_message_type);
            ivDian=(ImageView) rootView.findViewById(R.id.iv_item_message_dian);
        }
    }
}

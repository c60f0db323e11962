/*
 * Gives PageListActivity the Order item type, the order layout ids, an OrderAdapter and the
 * order-centre request for one page. A tapped row is passed to OrdersUtil.jump.
 */
package com.dalrilia.song.activities.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.PageListActivity;
import com.dalrilia.song.activityUtil.OrdersUtil;
import com.dalrilia.song.adapters.BaseGroupAdapter;
import com.dalrilia.song.adapters.OrderAdapter;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Order;

/**
 * The order centre: the user's orders, newest first. A tap opens the screen for the order's state.
 */
public class OrdersActivity extends PageListActivity<Order> {

    public OrdersActivity() {
        // The base class inflates this layout and looks up the pull and list views by these ids.
        super(Order.class, R.layout.activity_orders, R.id.ptr_orders, R.id.lv_orders);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Row positions match adapter items because no header views are added to this
                // list.
                OrdersUtil.jump(mAdapter.getItem(position), OrdersActivity.this);
            }
        });
    }

    @Override
    protected BaseGroupAdapter<Order> createAdapter() {
        return new OrderAdapter(this);
    }

    @Override
    protected void request(String tag, int page, XCallBack callBack) {
        // The empty string is passed as the first request argument, and the page number is passed
        // through as it is.
        H.getInstance().requestOrderCenter(tag, this, "", page, callBack);
    }
}

/*
 * Coupon list screen built on PageListActivity. The constructor names the bean type, the layout,
 * the pull-to-refresh view and the list view. createAdapter supplies the row adapter, and request
 * fetches one page of coupons for the tag and page number the base class passes in.
 */
package com.dalrilia.song.activities.person;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.PageListActivity;
import com.dalrilia.song.adapters.BaseGroupAdapter;
import com.dalrilia.song.adapters.CouponAdapter;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Coupon;

/**
 * The user's coupons, newest first.
 */
public class MyCouponActivity extends PageListActivity<Coupon> {

    public MyCouponActivity() {
        super(Coupon.class, R.layout.activity_my_coupon, R.id.ptr_my_coupon, R.id.lv_my_coupon);
    }

    @Override
    protected BaseGroupAdapter<Coupon> createAdapter() {
        return new CouponAdapter(this);
    }

    @Override
    protected void request(String tag, int page, XCallBack callBack) {
        H.getInstance().requestCoupon(tag, this, "", page, callBack);
    }
}

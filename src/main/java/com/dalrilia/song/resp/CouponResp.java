package com.dalrilia.song.resp;

import com.dalrilia.song.beans.Coupon;
import com.dalrilia.song.beans.Page;

import java.util.List;

/**
 * A page of the user's coupons.
 */
public class CouponResp extends Resp {
    private List<Coupon> result;
    private Page page;

    public List<Coupon> getResult() {
        return result;
    }

    public Page getPage() {
        return page;
    }
}

package com.dalrilia.song.resp;

import com.dalrilia.song.beans.Order;
import com.dalrilia.song.beans.Page;

import java.util.List;

/**
 * A page of the user's orders.
 */
public class OrderResp extends Resp {
    private List<Order> result;
    private Page page;

    public List<Order> getResult() {
        return result;
    }

    public Page getPage() {
        return page;
    }
}

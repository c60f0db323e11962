/*
 * Carries one page of money records, each with amount, description and time as text, together with
 * the Page that describes the paging.
 */
package com.dalrilia.song.resp;

import com.dalrilia.song.beans.Page;

import java.util.List;

/**
 * A page of recharge or account records.
 */
public class TransactionResp extends Resp {
    private List<Record> result;
    private Page page;

    public List<Record> getResult() {
        return result;
    }

    public Page getPage() {
        return page;
    }

    public static class Record {
        public String money;
        public String desc;
        public String add_time;
    }
}

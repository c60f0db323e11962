/*
 * Holds one page of Driver results with its Page information, on top of the fields inherited from
 * Resp.
 */
package com.dalrilia.song.resp;

import com.dalrilia.song.beans.Driver;
import com.dalrilia.song.beans.Page;

import java.util.List;

public class DriverResp extends Resp {
    private List<Driver> result;
    private Page page;

    @Override
    public String toString() {
        // Appends Resp's own toString so the inherited fields appear after result and page.
        return "DriverResp{" +
                "result=" + result +
                ", page=" + page +
                "} " + super.toString();
    }

    public List<Driver> getResult() {
        return result;
    }

    public void setResult(List<Driver> result) {
        this.result = result;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}

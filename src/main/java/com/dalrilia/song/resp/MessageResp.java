package com.dalrilia.song.resp;

import com.dalrilia.song.beans.Message;
import com.dalrilia.song.beans.Page;

import java.util.List;

/**
 * A page of the user's notices.
 */
public class MessageResp extends Resp {
    private List<Message> result;
    private Page page;

    public List<Message> getResult() {
        return result;
    }

    public Page getPage() {
        return page;
    }
}

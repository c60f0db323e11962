/*
 * Gives PageListActivity the Message item type, the message layout ids, a MessageAdapter and the
 * message request for one page.
 */
package com.dalrilia.song.activities.person;

import com.dalrilia.song.R;
import com.dalrilia.song.activities.PageListActivity;
import com.dalrilia.song.adapters.BaseGroupAdapter;
import com.dalrilia.song.adapters.MessageAdapter;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.Message;

/**
 * The user's notices, newest first; a tap opens the notice.
 */
public class MessageActivity extends PageListActivity<Message> {

    public MessageActivity() {
        super(Message.class, R.layout.activity_message, R.id.ptr_message, R.id.lv_message);
    }

    @Override
    protected BaseGroupAdapter<Message> createAdapter() {
        return new MessageAdapter(this);
    }

    @Override
    protected void request(String tag, int page, XCallBack callBack) {
        // Both filter arguments are empty strings, and only the page number changes between calls.
        H.getInstance().requestMessage(tag, this, "", "", page, callBack);
    }
}

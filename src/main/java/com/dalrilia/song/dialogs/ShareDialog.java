/*
 * Offers four share targets and reports the chosen one as a SHARE_MEDIA value from the Umeng
 * social library. Each button has its own click listener, which calls the listener first and then
 * dismisses. The cancel text only dismisses. The window spans the full width, with its height
 * fitted to the content, is centered, and is cancelled by touches outside it.
 */
package com.dalrilia.song.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dalrilia.song.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog extends Dialog implements View.OnClickListener {
    private Button mBtnQQ;
    private Button mBtnQQKJ;
    private Button mBtnWX;
    private Button mBtnCircle;
    private Context mContext;

    private OnShareResultListener mListener;

    public ShareDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ShareDialog(Context context, int themeResId, OnShareResultListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    protected ShareDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        // WRAP_CONTENT height keeps the window only as tall as the layout, which leaves screen
        // area outside it for setCanceledOnTouchOutside to react to.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        findViewById(R.id.tv_dialog_share_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Button-to-target mapping: qq goes to QQ, qq_kj to QZONE, wx to WEIXIN and wx_friend to
        // WEIXIN_CIRCLE.
        findViewById(R.id.btn_dialog_share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before dismiss, the reverse of the order used in the
                // payment dialog.
                mListener.result(SHARE_MEDIA.QQ);
                dismiss();
            }
        });
        findViewById(R.id.btn_dialog_share_qq_kj).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.result(SHARE_MEDIA.QZONE);
                dismiss();
            }
        });
        findViewById(R.id.btn_dialog_share_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.result(SHARE_MEDIA.WEIXIN);
                dismiss();
            }
        });
        findViewById(R.id.btn_dialog_share_wx_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.result(SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Receives the SHARE_MEDIA target for the button that was tapped.
     */
    public interface OnShareResultListener {
        void result(SHARE_MEDIA share);
    }
}

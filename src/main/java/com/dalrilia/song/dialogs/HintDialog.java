/*
 * Shows a full-window prompt with a content text, a confirm label and an optional cancel label,
 * and reports the user's choice to the listener as an int flag. The three setters only store
 * values in fields. onCreate inflates the layout, initView looks up the views and wires the
 * clicks, and initData then applies the stored texts, color IDs and background IDs once. Setter
 * calls therefore take effect only if made before the dialog is first created, which normally
 * happens on its first show. Confirm reports 1 and dismisses; cancel reports 2.
 */
package com.dalrilia.song.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ViewUtils;

public class HintDialog extends Dialog {
    private OnHintListener mListener;
    private Context mContext;

    private String mStrConfirm;
    private String mStrCancel;
    private String mStrContent;

    /**
     * Color resource IDs. 0, the int default, means not set and leaves the layout's own color in
     * place.
     */
    private int mConfirmColor;
    private int mCancelColor;
    private int mContentColor;

    /**
     * Background drawable resource IDs, using the same rule that 0 means not set.
     */
    private int mConfirmBackgroud;
    private int mCancelBackgroud;
    private int mContentBackgroud;

    private TextView mConfirm;
    private TextView mCancel;


    private LinearLayout mLlCancel;
    private LinearLayout mLlConfirm;
    private RelativeLayout mScreen;
    private TextView mContent;

    public HintDialog(Context context) {
        super(context);
        mContext = context;
    }

    public HintDialog(Context context, int themeResId) {
        super(context, themeResId);

        mContext = context;
    }

    public HintDialog(Context context, int themeResId, OnHintListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;
    }

    protected HintDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * 设置confirm cancel 和内容
     *
     * @param confirm
     * @param cancel
     * @param content
     */
    public void setViewContent(String confirm, String cancel, String content) {
        // Only stores the strings; they reach the views later in initData, where a null or empty
        // cancel string hides the cancel area.
        mStrCancel = cancel;
        mStrConfirm = confirm;
        mStrContent = content;
    }

    /**
     * 设置confirm cancel 和内容的颜色(必须在调用Show之前调用)
     *
     * @param confirmID
     * @param cancelID
     * @param contentID
     */
    public void setViewColor(int confirmID, int cancelID, int contentID) {
        mConfirmColor = confirmID;
        mCancelColor = cancelID;
        mContentColor = contentID;
    }

    /**
     * 设置confirm cancel 和内容的背景
     *
     * @param confirmID
     * @param cancelID
     * @param contentID
     */
    public void setViewBackground(int confirmID, int cancelID, int contentID) {
        mConfirmBackgroud = confirmID;
        mCancelBackgroud = cancelID;
        mContentBackgroud = contentID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint);
        // Sizing is applied after setContentView, so the window is stretched to full width and
        // height with centered gravity.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        getWindow().getAttributes().gravity = Gravity.CENTER;

        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        mLlCancel = (LinearLayout) findViewById(R.id.ll_dialog_hint_cancel);

        mLlConfirm = (LinearLayout) findViewById(R.id.ll_dialog_hint_confirm);
        mCancel = (TextView) findViewById(R.id.tv_dialog_hint_cancel);
        mConfirm = (TextView) findViewById(R.id.tv_dialog_hint_confirm);
        mContent = (TextView) findViewById(R.id.tv_dialog_hint_content);

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports flag 1 to the listener first and then closes the dialog.
                mListener.result(1);
                dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel reports flag 2, and unlike confirm this handler does not call dismiss.
                mListener.result(2);
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // StringUtils.isEmptyNull decides whether a cancel option exists. When it returns true,
        // the whole cancel container is GONE and only confirm is left. Otherwise the container is
        // shown and labelled.
        if (StringUtils.isEmptyNull(mStrCancel)) {
            mLlCancel.setVisibility(View.GONE);
        } else {
            mLlCancel.setVisibility(View.VISIBLE);
            mCancel.setText(mStrCancel);
        }

        // Content and confirm texts are applied without any check.
        mContent.setText(mStrContent);
        mConfirm.setText(mStrConfirm);
        // Each override is applied only when its ID is above 0. For example, setViewColor(0,
        // someColorId, 0) recolors cancel alone and keeps the layout's colors for confirm and
        // content.
        if (mCancelColor > 0) {
            mCancel.setTextColor(ViewUtils.getColor(mCancelColor));
        }
        if (mConfirmColor > 0) {
            mConfirm.setTextColor(ViewUtils.getColor(mConfirmColor));
        }
        if (mContentColor > 0) {
            mContent.setTextColor(ViewUtils.getColor(mContentColor));
        }
        // Backgrounds follow the same above-0 rule, but pass the raw ID to setBackgroundResource,
        // while colors are resolved through ViewUtils.getColor.
        if (mCancelBackgroud > 0) {
            mCancel.setBackgroundResource(mCancelBackgroud);
        }
        if (mConfirmBackgroud > 0) {
            mConfirm.setBackgroundResource(mConfirmBackgroud);
        }
        if (mContentBackgroud > 0) {
            mContent.setBackgroundResource(mContentBackgroud);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * Receives 1 for confirm and 2 for cancel.
     */
    public interface OnHintListener {
        void result(int flag);
    }
}

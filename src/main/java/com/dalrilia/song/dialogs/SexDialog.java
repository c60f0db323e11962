/*
 * Bottom-anchored picker that reports a gender code, 1 or 2, to the listener. A RadioGroup updates
 * the field sex as the choice changes, and only the confirm button sends that value. Cancel, a
 * click on the mScreen view, or a touch outside it closes the dialog without a result.
 */
package com.dalrilia.song.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.dalrilia.song.R;
import com.dalrilia.song.tools.ViewUtils;

public class SexDialog extends Dialog {
    private OnSexDialogListener mListener;

    public SexDialog(Context context) {
        super(context);
    }

    public SexDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SexDialog(Context context, int themeResId, OnSexDialogListener listener) {
        super(context, themeResId);
        mListener = listener;
    }

    protected SexDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Gravity.BOTTOM anchors the window to the bottom edge of the screen, unlike the centered
        // dialogs in this package.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;
        initView();
    }

    private View mScreen;
    /**
     * Current choice: 1 for the man option and 2 for the woman option. It starts at 1, so
     * confirming without touching the group reports 1.
     */
    int sex = 1;

    private void initView() {
        mScreen = findViewById(R.id.dialog_sex_screen);
        mScreen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_dialog_sex_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.tv_dialog_sex_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the value held in sex at click time, then closes the dialog.
                mListener.result(sex);
                dismiss();
            }
        });
        RadioGroup group = (RadioGroup) findViewById(R.id.group_sex_dialog);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                System.out.println("checkId " + checkedId);
                // Any other checkedId, such as -1 when the group is cleared, leaves sex unchanged.
                if (checkedId == R.id.tv_dialog_sex_man) {
                    sex = 1;
                } else if (checkedId == R.id.tv_dialog_sex_woman) {
                    sex = 2;
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The same mScreen view serves both as a click-to-close area and as the bounds for this
        // outside-touch test.
        if (!ViewUtils.inRangeOfView(mScreen,event)) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }

    public interface OnSexDialogListener {
        void result(int sex);
    }
}

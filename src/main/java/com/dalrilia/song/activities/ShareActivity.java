/*
 * Lets the user type text and share it. share() rejects empty input; otherwise it shows the share
 * dialog and passes the text, together with the chosen SHARE_MEDIA, to ShareUtils.startShare.
 * onResume closes the share library's progress dialogs.
 */
package com.dalrilia.song.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.dialogs.ShareDialog;
import com.dalrilia.song.share.ShareUtils;
import com.dalrilia.song.tools.DialogsUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.umeng.socialize.Config;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.SocializeUtils;

public class ShareActivity extends BaseActivity {

    private EditText mEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share);

        initView();
    }

    private void initView() {
        mEdit = (EditText) findViewById(R.id.et_share_content);

        TextView tvTitle = (TextView) findViewById(R.id.tv_title_name);
        tvTitle.setText("分享有奖");
    }

    public void back(View v) {
        finish();
    }

    public void add(View v) {

    }

    public void share(View view) {
        // Input that StringUtils.isEmptyNull rejects only shows a toast, and no dialog opens.
        if (StringUtils.isEmptyNull(mEdit.getText().toString())) {
            ToastUtils.shortToast(this, "请输入分享内容");
        } else {
            DialogsUtil.showShareDialog(this, new ShareDialog.OnShareResultListener() {
                @Override
                public void result(SHARE_MEDIA share_media) {
                    // The text is read from the field at the moment a platform is chosen, not when
                    // the dialog opened, so edits made in between are included.
                    ShareUtils.getInstance().startShare(ShareActivity.this, mEdit.getText().toString(), share_media);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each time the screen resumes, the share library's progress dialogs held in Config are
        // closed through its null-tolerant helper.
        SocializeUtils.safeCloseDialog(Config.wxdialog);
        SocializeUtils.safeCloseDialog(Config.dialog);
    }
}

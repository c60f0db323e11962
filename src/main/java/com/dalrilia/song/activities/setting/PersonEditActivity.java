/*
 * Profile editor. onCreate loads the user into the name, city and sex fields and the head image,
 * and the sex and picture dialogs change those fields. onActivityResult copies a picked or
 * captured image into a cache file kept in mHead, and confirm sends the current values together
 * with that file. After a successful save the user is fetched again, cached in preferences as
 * JSON, and the screen closes. Each request carries its own tag, and both tags are cancelled in
 * onDestroy.
 */
package com.dalrilia.song.activities.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.activities.BaseActivity;
import com.dalrilia.song.apis.CallServer;
import com.dalrilia.song.apis.H;
import com.dalrilia.song.apis.XCallBack;
import com.dalrilia.song.beans.User;
import com.dalrilia.song.dialogs.CameraDialog;
import com.dalrilia.song.dialogs.SexDialog;
import com.dalrilia.song.resp.UserResp;
import com.dalrilia.song.tools.Data;
import com.dalrilia.song.tools.GsonUtil;
import com.dalrilia.song.tools.PreferenceUtil;
import com.dalrilia.song.tools.StringUtils;
import com.dalrilia.song.tools.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 个人资料: head picture, nickname, sex and city; save sends what changed.
 */
public class PersonEditActivity extends BaseActivity {
    private static final String TAG_USER_INFO = "TAG_PERSON_USER_INFO";
    private static final String TAG_EDIT = "TAG_PERSON_EDIT";
    /**
     * Request codes passed to startActivityForResult and checked in onActivityResult to tell a
     * gallery pick from a camera shot.
     */
    private static final int GALLERY = 1, CAMERA = 2;
    /**
     * Display text by sex code: index 0, 1 or 2 is picked by the server's sex value and by
     * SexDialog's result, and a code outside 0-2 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] SEX = {"保密", "男", "女"};
    private EditText mEtName, mEtCity;
    private TextView mTvSex;
    /**
     * Last user loaded from the server; it is null until the first load succeeds, and confirm does
     * nothing until then.
     */
    private User mUser;
    /**
     * Cache file holding the newly chosen head picture; it stays null when no picture was chosen
     * and is passed to the edit request either way.
     */
    private File mHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_edit);
        mEtName = (EditText) findViewById(R.id.et_person_edit_name);
        mEtCity = (EditText) findViewById(R.id.et_person_edit_city);
        mTvSex = (TextView) findViewById(R.id.tv_person_edit_sex);
        requestUser(false);
    }

    /** Loads the user; after a save it only refreshes the cached user and closes. */
    private void requestUser(final boolean saved) {
        H.getInstance().requestUserInfo(TAG_USER_INFO, this, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                mUser = GsonUtil.gson().fromJson(result, UserResp.class).getResult();
                // The fresh user is stored under Data.PRE_USER in both modes, so the cached copy
                // reflects a save before the screen closes.
                PreferenceUtil.setString(PersonEditActivity.this, Data.PRE_USER, GsonUtil.gson().toJson(mUser));
                // In save mode the fields are not filled again; the activity just finishes.
                if (saved) {
                    finish();
                    return;
                }
                mEtName.setText(mUser.getNickname());
                mEtCity.setText(mUser.getCity());
                // Sex arrives as a numeric string, so "1" gives SEX[1] = 男; a value that is not a
                // number throws NumberFormatException.
                mTvSex.setText(SEX[Integer.parseInt(mUser.getSex())]);
                if (!StringUtils.isEmptyNull(mUser.getHead_pic())) {
                    // Every backslash is removed from the URL, so an escaped "a\/b" becomes "a/b"
                    // before loading.
                    ImageLoader.getInstance().displayImage(mUser.getHead_pic().replace("\\", ""),
                            (ImageView) findViewById(R.id.iv_person_edit_img), CustomApplication.options, null);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public void sex(View v) {
        new SexDialog(this, R.style.NobackDialog, new SexDialog.OnSexDialogListener() {
            @Override
            public void result(int sex) {
                // The dialog's int indexes SEX directly, and the text, not the index, is what
                // confirm later sends.
                mTvSex.setText(SEX[sex]);
            }
        }).show();
    }

    public void headPic(View v) {
        new CameraDialog(this, R.style.NobackDialog, new CameraDialog.OnCameraDialogListener() {
            @Override
            public void result(int type) {
                // Choice 0 opens the gallery; any other value opens the camera.
                if (type == 0) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
                } else {
                    // No output URI is given, so the camera returns only a small bitmap in the
                    // "data" extra, which onActivityResult reads.
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
                }
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without an Intent, leaves mHead and the preview unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            // The timestamp in the name gives each pick its own file in the cache directory.
            File file = new File(getCacheDir(), "head_" + System.currentTimeMillis() + ".png");
            OutputStream out = new FileOutputStream(file);
            // A gallery pick is copied byte for byte and keeps the source's own format; a camera
            // result is compressed from the returned bitmap to PNG at quality 100.
            if (requestCode == GALLERY) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, and the loop also stops on a read of
                // zero bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            } else {
                ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            out.close();
            // mHead is set only after the file is fully written and closed, so a failed copy keeps
            // the previous choice.
            mHead = file;
            ((ImageView) findViewById(R.id.iv_person_edit_img)).setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
        } catch (Exception e) {
            // Any failure lands here, such as a missing URI, an unreadable stream or a missing
            // bitmap extra.
            ToastUtils.shortToast(this, "图片读取失败");
        }
    }

    public void confirm(View v) {
        // This guards against a save before the first load, when the fields would still be empty.
        if (mUser == null) {
            return;
        }
        String name = mEtName.getText().toString().trim();
        String city = mEtCity.getText().toString().trim();
        // Sex is sent as its display text (for example 男), not as the numeric code the server
        // returns.
        String sex = mTvSex.getText().toString();
        // Name and city are trimmed first; mHead is null when the picture was not changed.
        H.getInstance().requestEditUserInfo(TAG_EDIT, this, name, city, mHead, sex, new XCallBack() {
            @Override
            public void onSuccess(String result) {
                ToastUtils.shortToast(PersonEditActivity.this, "保存成功");
                // Reloading in save mode refreshes the cached user and then closes the screen.
                requestUser(true);
            }

            @Override
            public void onError() {
            }
        });
    }

    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallServer.getRequestInstance().cancelBySign(TAG_USER_INFO);
        CallServer.getRequestInstance().cancelBySign(TAG_EDIT);
    }
}

/*
 * Lets the user tick any of five extra-service checkboxes and returns the chosen ones to the
 * caller as one string. Each checkbox listener adds its label plus a "|" to the shared result
 * field when checked. It strips that segment again when unchecked, so the string keeps the order
 * in which the boxes were ticked. confirm hands the string back under the extra "RESULT" with the
 * result code taken from the launching intent, while back discards it.
 */
package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dalrilia.song.R;

public class AddXuQiuActivity extends BaseActivity {

    private CheckBox checkFanCheng,checkBanYun,checkDaiKuan,checkHuidan,checkBanChe;
    /**
     * Labels are joined with a trailing "|". Ticking 返程 then 板车 gives "返程|板车|", and unticking 返程
     * leaves "板车|". An empty string means nothing was chosen.
     */
    String result = "";
    /**
     * Result code to return, read from the "code" extra. It defaults to 0, which equals
     * Activity.RESULT_CANCELED.
     */
    int tag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_xu_qiu);
        initView();
        tag = getIntent().getIntExtra("code",0);
    }

    private void initView() {
        checkBanChe = (CheckBox) findViewById(R.id.checkbox_banche);
        checkBanYun = (CheckBox) findViewById(R.id.checkbox_banyun);
        checkDaiKuan = (CheckBox) findViewById(R.id.checkbox_daikuan);
        checkFanCheng = (CheckBox) findViewById(R.id.checkbox_fencheng);
        checkHuidan = (CheckBox) findViewById(R.id.checkbox_huidan);
        checkFanCheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    result+= "返程|";
                }else {
                    // replace removes every occurrence of the segment, so the contains check only
                    // skips a call that would change nothing.
                    if(result.contains("返程|"))
                        result=result.replace("返程|","");

                }
            }
        });
        checkBanYun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    result+="搬运|";
                }else {
                    if(result.contains("搬运|"))
                        result=result.replace("搬运|","");
                }
            }
        });
        checkDaiKuan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    result+="代收贷款|";
                }else {
                    if(result.contains("代收贷款|"))
                        result=result.replace("代收贷款|","");
                }
            }
        });
        checkHuidan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    result+="回单|";
                }else {
                    if(result.contains("回单|"))
                        result=result.replace("回单|","");
                }
            }
        });

        checkBanChe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    result+="板车|";
                }else {
                    if(result.contains("板车|"))
                        result=result.replace("板车|","");
                }
            }
        });


    }

    public void back(View view) {
        // Finishing without setResult reports RESULT_CANCELED with no data to the caller.
        result = "";
        finish();
    }

    public void confirm(View v){
        Intent intent = new Intent();
        intent.putExtra("RESULT",result);
        // The caller receives the code it sent in "code" and reads the chosen labels from
        // "RESULT".
        setResult(tag,intent);
        finish();
    }
}

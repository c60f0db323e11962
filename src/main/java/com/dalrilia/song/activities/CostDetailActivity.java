/*
 * Shows a fare breakdown taken from the FeeDetail passed as the "data" intent extra, and opens the
 * tariff screen from the title bar.
 */
package com.dalrilia.song.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalrilia.song.R;
import com.dalrilia.song.beans.FeeDetail;

public class CostDetailActivity extends BaseActivity {


    private TextView cost,km,price,baozhang,coupon,fancheng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_detail);
        initView();
    }

    /**
     * initData runs only after all six TextViews are looked up, because it writes to every one of
     * them.
     */
    private void initView() {
        cost = findViewById(R.id.tv_cost_detail_money);
        price = findViewById(R.id.tv_cost_detail_price);
        baozhang = findViewById(R.id.tv_cost_detail_baozhang);
        coupon = findViewById(R.id.tv_cost_detail_coupon);
        km = findViewById(R.id.tv_cost_detail_km);
        fancheng = findViewById(R.id.tv_cost_detail_fancheng);
        initData();

    }

    private void initData() {
        // Without the extra, every field keeps its layout text. Amounts get a ￥ prefix and the
        // distance gets 公里, so a fee of 25 shows as ￥25 and a distance of 8 as 8公里.
        FeeDetail data = (FeeDetail) getIntent().getSerializableExtra("data");
        if(data!=null){
            cost.setText("￥"+data.getFee_amount());
            km.setText(data.getDistance()+"公里");
            price.setText("￥"+data.getStart_fee());
            coupon.setText("￥"+data.getCoupon_money());
            baozhang.setText("￥"+data.getSecurity_fee());
            fancheng.setText("￥"+data.getBack_fee());
        }
    }
    public void back(View v) {
        finish();
    }
    /**
     * Opens the tariff screen on top of this one, which stays on the back stack.
     */
    public void titleRight(View v) {
        startActivity(new Intent(this,TariffActivity.class));
    }
}

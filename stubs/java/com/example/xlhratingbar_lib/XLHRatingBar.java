/* Working replacement for XLHRatingBar: a row of stars; a tap on a star selects it and those before it. */
package com.example.xlhratingbar_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Every setter removes and rebuilds all the star views; tapping star n sets countSelected to n,
 * filling that star and those before it.
 */
public class XLHRatingBar extends LinearLayout {
    private int countNum = 5;
    private int countSelected;

    public XLHRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        build();
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
        build();
    }

    public void setCountSelected(int countSelected) {
        this.countSelected = countSelected;
        build();
    }

    public int getCountSelected() {
        return countSelected;
    }

    private void build() {
        removeAllViews();
        for (int i = 0; i < countNum; i++) {
            final int count = i + 1;
            TextView star = new TextView(getContext());
            star.setText(i < countSelected ? "★" : "☆");
            star.setTextSize(22);
            star.setTextColor(Color.rgb(255, 160, 0));
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCountSelected(count);
                }
            });
            addView(star);
        }
    }
}

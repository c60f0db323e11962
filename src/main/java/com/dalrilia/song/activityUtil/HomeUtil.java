package com.dalrilia.song.activityUtil;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.beans.LocationBean;
import com.dalrilia.song.beans.PathBean;
import com.dalrilia.song.tools.StringUtils;

import java.util.Iterator;

public class HomeUtil {
    private static CustomApplication app = CustomApplication.getInstance();
    /**
     * 拼接途径地址
     * @param mViewStops 途径地址布局
     */
    public static void splicePassingLocation(LinearLayout mViewStops){
        String passing_position = "";
        String passing_address = "";
        if (app.mapLocation.size()>0) {
            if (mViewStops!=null && mViewStops.getChildCount()<2){
                if (app.mapLocation.size()>0){
                    app.cleanMapLocation();
                }
            }else{
                Iterator it = app.mapLocation.keySet().iterator();
                while (it.hasNext()) {
                    Object key = it.next();
                    if (!StringUtils.isEmptyNull(key.toString())){
                        LocationBean locationBean = app.mapLocation.get(key.toString());
                        passing_position += locationBean.getLatLonPoint() + "|";//添加所选的途径地址坐标
                        if (!StringUtils.isEmptyNull(locationBean.getStreet())) {
                            passing_address += locationBean.getStreet() + "|";//添加所选的途径地址详情
                        } else {
                            passing_address += locationBean.getDistrict() + "|";
                        }
                    }
                }
                app.mSendOrder.setPassing_position(passing_position.substring(0, passing_position.length() - 1));
                app.mSendOrder.setPassing_address(passing_address.substring(0, passing_address.length() - 1));
            }
        }else{
            app.mSendOrder.setPassing_position(passing_position);
            app.mSendOrder.setPassing_address(passing_address);
        }
    }

   public static void fromPathAdd(LinearLayout mViewStops,TextView tvSelectLocationStart,TextView mSelectLocationStart,
                                  TextView tvSelectLocationEnd,TextView mSelectLocationEnd,PathBean pathBean){
    }
}

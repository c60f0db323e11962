/*
 * Builds the passing-stop fields of the application's pending order from the locations the user
 * picked. It reads them from the shared app.mapLocation map, keyed by each stop row's tag.
 */
package com.dalrilia.song.activityUtil;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrilia.song.CustomApplication;
import com.dalrilia.song.R;
import com.dalrilia.song.beans.LocationBean;
import com.dalrilia.song.beans.PathBean;
import com.dalrilia.song.tools.StringUtils;

public class HomeUtil {
    /**
     * Holds the application singleton once, so every call reads and writes the same mapLocation
     * and mSendOrder.
     */
    private static CustomApplication app = CustomApplication.getInstance();
    /**
     * 拼接途径地址
     * @param mViewStops 途径地址布局
     */
    public static void splicePassingLocation(LinearLayout mViewStops){
        String passing_position = "";
        String passing_address = "";
        // With no picked locations, both fields are set to empty strings. With fewer than two
        // child rows, the map is cleared and the order is left untouched.
        if (app.mapLocation.size()>0) {
            if (mViewStops!=null && mViewStops.getChildCount()<2){
                if (app.mapLocation.size()>0){
                    app.cleanMapLocation();
                }
            }else{
                // The stops go in the order of their rows; each picked row's tag is its key.
                for (int i = 2; i < mViewStops.getChildCount(); i++) {
                    Object key = mViewStops.getChildAt(i).getTag(R.id.tag_add_address);
                    LocationBean locationBean = key == null ? null : app.mapLocation.get(key.toString());
                    // Rows without a tag, or whose tag has no map entry, are skipped; a stop with
                    // no street uses its district instead.
                    if (locationBean != null){
                        passing_position += locationBean.getLatLonPoint() + "|";//添加所选的途径地址坐标
                        if (!StringUtils.isEmptyNull(locationBean.getStreet())) {
                            passing_address += locationBean.getStreet() + "|";//添加所选的途径地址详情
                        } else {
                            passing_address += locationBean.getDistrict() + "|";
                        }
                    }
                }
                // Each value ends with a trailing "|", so one character is cut: two stops build
                // "p1|p2|" and store "p1|p2". Math.max keeps the substring end at zero when no row
                // matched and the string is empty.
                app.mSendOrder.setPassing_position(passing_position.substring(0, Math.max(0, passing_position.length() - 1)));
                app.mSendOrder.setPassing_address(passing_address.substring(0, Math.max(0, passing_address.length() - 1)));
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

/* Plain stand-in for the AMap location device (com.amap.api.location): reports one fix taken from settings. */
package com.amap.api.location;

/**
 * The fix comes from the system properties song.location.latitude, .longitude, .province, .city,
 * .district, .street, .streetNum, .poiName, .cityCode, .adCode and .address, with a default in
 * Shenzhen for each.
 */
public class AMapLocation extends android.location.Location {
    public AMapLocation() {
        super("stand-in");
        setLatitude(Double.parseDouble(get("latitude", "22.5431")));
        setLongitude(Double.parseDouble(get("longitude", "114.0579")));
        setAccuracy(30f);
    }

    private static String get(String key, String def) {
        return System.getProperty("song.location." + key, def);
    }

    public int getErrorCode() {
        return 0;
    }

    public String getProvince() {
        return get("province", "广东省");
    }

    public String getCity() {
        return get("city", "深圳市");
    }

    public String getDistrict() {
        return get("district", "福田区");
    }

    public String getStreet() {
        return get("street", "深南大道");
    }

    public String getStreetNum() {
        return get("streetNum", "6008号");
    }

    public String getPoiName() {
        return get("poiName", "市民中心");
    }

    public String getCityCode() {
        return get("cityCode", "0755");
    }

    public String getAdCode() {
        return get("adCode", "440304");
    }

    public String getAddress() {
        return get("address", getProvince() + getCity() + getDistrict() + getStreet() + getStreetNum());
    }
}

/*
 * Serializable place built up through setters and read back through fewer getters. Province,
 * street number and city code can be set but have no getter here.
 */
package com.dalrilia.song.beans;

import java.io.Serializable;

/**
 * A chosen place; latLonPoint is "lng,lat".
 */
public class LocationBean implements Serializable {
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNum;
    private String poiName;
    private String cityCode;
    private String adCode;
    /**
     * address is stored apart from the city, district and street parts, so setting those does not
     * change it.
     */
    private String address;
    /**
     * The coordinates are one string; splitting on the comma gives the numbers, so "116.4,39.9"
     * gives longitude 116.4 and latitude 39.9.
     */
    private String latLonPoint;

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getAddress() {
        return address;
    }

    public String getLatLonPoint() {
        return latLonPoint;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatLonPoint(String latLonPoint) {
        this.latLonPoint = latLonPoint;
    }
}

/*
 * Holds one order's values as a mutable bean whose fields are all strings, filled through setters
 * and read back through getters; toString dumps every field on one line. No setter checks or
 * converts its argument, so each getter returns exactly the last value set, or the field's initial
 * value if none was set. Some fields start with a string default (empty text or a digit) and the
 * rest start null; after the group comment, goods_money is the only field with a default.
 */
package com.dalrilia.song.beans;

public class SendOrder {

    /**
     * No initializer, so this stays null until setToken is called, like coupon_id and every field
     * after the group comment except goods_money.
     */
    private String token;
    /**
     * Starts as "1", as is_security does, while md_first and start_time start as "0"; they are
     * text, not numbers, so a caller reads and sends them as strings.
     */
    private String car_type = "1";
    /**
     * The route fields and other_need and note start as empty strings rather than null, so reading
     * one before it is set gives "".
     */
    private String from_position = "";
    private String from_address = "";
    private String to_position = "";
    private String to_address = "";
    private String passing_position = "";
    private String passing_address = "";
    private String other_need = "";
    private String note = "";
    private String is_security = "1";
    private String md_first = "0";
    private String coupon_id;  //优惠券ID      1
    private String start_time = "0";     //预约时间      0
    /**
     * mileage starts as "" while the separate distance field below starts null; the two are set
     * independently and nothing here keeps them equal.
     */
    private String mileage = "";      //公里数      300

    //支付完成的请求数据
    private String distance;  //公里数
    private String fee_ammount;  //运费
    private String coupon_money;  //优惠券面额
    private String order_sn;  //订单号
    /**
     * The only field in this group with a default, so getGoods_money returns "" rather than null
     * before it is set.
     */
    private String goods_money = "";
    private String adcode;  //城市码
    private String tel;//电话
    private String linkman;//联系人

    @Override
    public String toString() {
        // Concatenates all 23 fields in declaration order; string concatenation turns a null field
        // into the text null, so an unset token shows as token='null'. The output carries token,
        // tel and linkman as stored, so anything that logs it records them too.
        return "SendOrder{" +
                "token='" + token + '\'' +
                ", car_type='" + car_type + '\'' +
                ", from_position='" + from_position + '\'' +
                ", from_address='" + from_address + '\'' +
                ", to_position='" + to_position + '\'' +
                ", to_address='" + to_address + '\'' +
                ", passing_position='" + passing_position + '\'' +
                ", passing_address='" + passing_address + '\'' +
                ", other_need='" + other_need + '\'' +
                ", note='" + note + '\'' +
                ", is_security='" + is_security + '\'' +
                ", md_first='" + md_first + '\'' +
                ", coupon_id='" + coupon_id + '\'' +
                ", start_time='" + start_time + '\'' +
                ", mileage='" + mileage + '\'' +
                ", distance='" + distance + '\'' +
                ", fee_ammount='" + fee_ammount + '\'' +
                ", coupon_money='" + coupon_money + '\'' +
                ", order_sn='" + order_sn + '\'' +
                ", goods_money='" + goods_money + '\'' +
                ", adcode='" + adcode + '\'' +
                ", tel='" + tel + '\'' +
                ", linkman='" + linkman + '\'' +
                '}';
    }

    /**
     * Each setter below overwrites its field with the argument, null included, and each getter
     * returns the field as stored.
     */
    public String getGoods_money() {
        return goods_money;
    }

    public void setGoods_money(String goods_money) {
        this.goods_money = goods_money;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getFee_ammount() {
        return fee_ammount;
    }

    public void setFee_ammount(String fee_ammount) {
        this.fee_ammount = fee_ammount;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCar_type() {
        return car_type;
    }

    /**
     * Passing null replaces the "1" default, and nothing in this class restores it.
     */
    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getFrom_position() {
        return from_position;
    }

    public void setFrom_position(String from_position) {
        this.from_position = from_position;
    }

    public String getFrom_address() {
        return from_address;
    }

    public void setFrom_address(String from_address) {
        this.from_address = from_address;
    }

    public String getTo_position() {
        return to_position;
    }

    public void setTo_position(String to_position) {
        this.to_position = to_position;
    }

    public String getTo_address() {
        return to_address;
    }

    public void setTo_address(String to_address) {
        this.to_address = to_address;
    }

    public String getPassing_position() {
        return passing_position;
    }

    public void setPassing_position(String passing_position) {
        this.passing_position = passing_position;
    }

    public String getPassing_address() {
        return passing_address;
    }

    public void setPassing_address(String passing_address) {
        this.passing_address = passing_address;
    }

    public String getOther_need() {
        return other_need;
    }

    public void setOther_need(String other_need) {
        this.other_need = other_need;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIs_security() {
        return is_security;
    }

    public void setIs_security(String is_security) {
        this.is_security = is_security;
    }

    public String getMd_first() {
        return md_first;
    }

    public void setMd_first(String md_first) {
        this.md_first = md_first;
    }

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getAdcode() {
        return adcode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }
}

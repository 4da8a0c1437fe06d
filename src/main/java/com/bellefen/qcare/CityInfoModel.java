package com.bellefen.qcare;

/**
 * One office of the city list: an "item" or "subitem" element of R.xml.cityinfo, as filled by
 * CityListActivity.parseXml. multiarea is "false" for a single-office city, otherwise the number
 * of that city's subitems.
 */
public class CityInfoModel {
    private String city;
    private String lat;
    private String lon;
    private String num;
    private String area;
    private String address;
    private String multiarea;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMultiarea() {
        return multiarea;
    }

    public void setMultiarea(String multiarea) {
        this.multiarea = multiarea;
    }
}

package com.pelretia.bean;

/**
 * A port row of the pinyin-sorted port chooser.
 */
public class PortBean {

    // Integer, so that List<Integer>.remove(getId()) removes the id, not an index.
    private Integer id;
    private String name;
    private String pinYin; // 名称的拼音
    private String firstPinYin; // 拼音首字母，A-Z 或 #

    public Integer getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public String getFirstPinYin() {
        return firstPinYin;
    }

    public void setFirstPinYin(String firstPinYin) {
        this.firstPinYin = firstPinYin;
    }
}

/*
 * A mutable record of the details for one list entry, filled through setters and read back through
 * getters.
 */
package com.htc.cn.voice.ui.entity;

public final class ListItemInfo
{
    private String name;
    private int count;
    private String cityName;
    private String phone;
    private String address;
    private String website;
    private String fee;
    private String remark;
    private int rating;
    
    {
        // Every string field except name starts as an empty string and the numbers start at zero,
        // so the getters return "" rather than null before any setter runs. Only name stays null
        // until setName is called.
        count = 0;
        cityName = "";
        phone = "";
        address = "";
        website = "";
        fee = "";
        remark = "";
        rating = 0;
    }

    public final void setName(String s)
    {
        name = s;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setCount(int i)
    {
        count = i;
    }

    public final String getCityName()
    {
        return cityName;
    }

    public final void setCityName(String s)
    {
        cityName = s;
    }

    public final void setRating(int i)
    {
        rating = i;
    }

    public final String getPhone()
    {
        return phone;
    }

    public final void setPhone(String s)
    {
        phone = s;
    }

    public final String getAddress()
    {
        return address;
    }

    public final void setAddress(String s)
    {
        address = s;
    }

    public final void setWebsite(String s)
    {
        website = s;
    }

    public final String getFee()
    {
        return fee;
    }

    public final void setFee(String s)
    {
        fee = s;
    }

    public final String getRemark()
    {
        return remark;
    }

    public final void setRemark(String s)
    {
        remark = s;
    }
}

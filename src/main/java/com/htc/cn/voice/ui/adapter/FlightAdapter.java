/*
 * Binds a list of FlightInfo objects to rows of the item_list_flight layout for an Android list
 * view. getView inflates a row only when no recycled view is passed in. It caches the row's child
 * views in a FlightViewHolder stored as the view's tag, fills every field from the FlightInfo at
 * that position, and hands the airline logo URL to an ImageLoader the adapter keeps for its whole
 * life. The flights list is held by reference and is public, so changes to it appear after the
 * list is refreshed.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.image.ImageLoader;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.ui.entity.FlightInfo;

import java.util.ArrayList;

public final class FlightAdapter extends BaseAdapter {
    Context context; //上下文
    /**
     * Raw list; every element must be a FlightInfo, because getView casts it without a check.
     */
    public ArrayList flights; //航班列表
    LayoutInflater inflater; // 布局样式
    ImageLoader imageLoader;

    public FlightAdapter(Context context, ArrayList flights) { // 构造函数
        this.context = context;
        this.flights = flights;
        // One loader per adapter, reused for the logo of each row.
        imageLoader = new ImageLoader();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获得列表项数量
     * 
     * @return 列表项数量
     */
    @Override
    public final int getCount() {
        // The row count follows the list size directly, so a null list fails here.
        return flights.size();
    }

    /**
     * 获得列表项对象
     * 
     * @param position 列表行序号
     * @return 列表项对象
     */
    @Override
    public final Object getItem(int position) {
        // Returns the boxed position rather than the FlightInfo; the flight for a row is read from
        // flights by index.
        return position;
    }

    /**
     * 获得列表项的id
     * 
     * @param position 列表行序号
     * @return 列表行序号
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 获得列表项视图
     * 
     * @param position 列表行序号
     * @param convertView
     * @param parent
     * @return 列表样式
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FlightViewHolder holder;
        if (convertView == null) { // 为空则重新创建
            holder = new FlightViewHolder();
            convertView = inflater.inflate(R.layout.item_list_flight, null);
            holder.departAirport = (TextView) convertView.findViewById(R.id.tv_departairport);// 出发机场
            holder.departTime = (TextView) convertView.findViewById(R.id.tv_departtime); // 出发时间
            holder.arriveTime = (TextView) convertView.findViewById(R.id.tv_arrivetime); // 到达时间
            holder.arriveAirport = (TextView) convertView.findViewById(R.id.tv_arriveairport); // 到达机场
            holder.flightNumber = (TextView) convertView.findViewById(R.id.tv_flightnumber); // 航班号
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo); // 航空公司图标
            holder.price = (TextView) convertView.findViewById(R.id.tv_price); // 票价
            holder.discount = (TextView) convertView.findViewById(R.id.tv_discount); // 折扣
            holder.flightCorp = (TextView) convertView.findViewById(R.id.tv_flightcorp); // 航空公司
            convertView.setTag(holder); // 添加标签
        } else {
            holder = (FlightViewHolder) convertView.getTag(); // 获得缓存的信息
        }
        FlightInfo flight = (FlightInfo) flights.get(position); // 获得航班对象
        holder.departTime.setText(flight.getDepartTime());// 在页面上写出发时间
        holder.departAirport.setText(flight.getDepartAirport());// 在页面上写出发机场
        holder.arriveAirport.setText(flight.getArriveAirport());// 在页面上写到达机场
        holder.flightCorp.setText(flight.getFlightCorp()); // 航空公司
        holder.arriveTime.setText(flight.getArriveTime()); // 到达时间
        holder.flightNumber.setText(flight.getFlightNumber()); // 航班号
        // Concatenating with an empty string turns the price value into text for the TextView.
        holder.price.setText(flight.getPrice() + ""); // 票价
        // A discount of exactly "10" is shown as 全价, and any other value gets the 折 suffix, so
        // "8.5" shows as 8.5折. The test compares strings, so "10.0" takes the second branch.
        if ("10".equals(flight.getDiscount())) {
            holder.discount.setText("全价");
        } else {
            holder.discount.setText(flight.getDiscount() + "折"); // 折扣
        }
        LogUtil.debug("img.FlightAdapter", "imgLogoUrl: " + flight.getLogoUrl());
        // 以下是图片的加载与缓存
        holder.logo.setBackgroundResource(0);
        // The background is cleared first so a recycled row does not keep its earlier logo. The
        // loader then takes the URL, the target view, the bitmap from getBitmap, and a 32 by 32
        // size.
        imageLoader.displayScaled(flight.getLogoUrl(), holder.logo, imageLoader.getBitmap(), 32, 32);
        return convertView;
    }
}

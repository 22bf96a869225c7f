/*
 * Caches the text and logo views of one flight row; they are filled once when the row is inflated
 * and read back from the view's tag on reuse.
 */
package com.htc.cn.voice.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FlightViewHolder {
    /** 到达飞机场 */
    TextView arriveAirport;

    /** 出发飞机场 */
    TextView departAirport;

    /** 出发时间 */
    TextView departTime;

    /** 到达时间 */
    TextView arriveTime;

    /** 航班号 */
    TextView flightNumber;

    /** 折扣 */
    TextView discount;

    /** 票价 */
    TextView price;

    /** 航空公司图标 */
    ImageView logo;

    /** 航空公司 */
    TextView flightCorp;
}

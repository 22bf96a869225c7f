/*
 * Binds hotel results to rows of the item_list_hotel layout and routes a tap on a row to the
 * HotelEntity callback. getView reuses rows through a HotelViewHolder tag and fills the texts and
 * a star-rating image from a ListItemInfo. On each bind it attaches a fresh HotelTouchListener to
 * the row panel. That listener calls onItemClick with the row's position; onItemClick reads the
 * same list again and asks the callback to open the item's URI or its fallback.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.ui.entity.HotelEntity;
import com.htc.cn.voice.ui.entity.ListItemInfo;

import java.util.ArrayList;

public final class HotelAdapter extends BaseAdapter {
    Context context; // 上下文

    /**
     * Elements must be ListItemInfo, since both getView and onItemClick cast them.
     */
    public ArrayList hotels; // 宾馆列表

    HotelEntity callback;

    LayoutInflater inflater;// 布局样式

    public HotelAdapter(Context context, ArrayList hotels, HotelEntity callback) {// 构造函数
        this.context = context;
        this.hotels = hotels;
        this.callback = callback;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 获得列表项数量
     * 
     * @return 列表项数量
     */
    @Override
    public final int getCount() {
        return hotels.size();
    }

    /**
     * 获得列表项对象
     * 
     * @param position 列表项序号
     * @return 列表项对象
     */
    @Override
    public final Object getItem(int position) {
        return hotels.get(position);
    }

    /**
     * 获得列表项id
     * 
     * @param position 列表项序号
     * @return 列表项id
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 获得列表项视图
     * 
     * @param position 列表项序号
     * @param convertView 页面视图
     * @param parent 父类
     * @return 列表项视图
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HotelViewHolder holder;
        if (convertView == null) { // 为空则重新创建
            holder = new HotelViewHolder();
            convertView = inflater.inflate(R.layout.item_list_hotel, null);
            holder.panel = (LinearLayout) convertView.findViewById(R.id.ll_hotel);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name); // 获取宾馆名称
            holder.price = (TextView) convertView.findViewById(R.id.tv_price); // 获取宾馆房间价格
            holder.location = (TextView) convertView.findViewById(R.id.tv_locationname); // 获取宾馆位置
            holder.rating = (ImageView) convertView.findViewById(R.id.iv_rating); // 获得宾馆等级
            convertView.setTag(holder); // 给相应的布局样式添加一个标签
        } else {
            holder = (HotelViewHolder) convertView.getTag(); // 获得缓存的信息
        }

        // The row reads the ListItemInfo fields as given: phone into the name text, city name into
        // the location text, count into the price text, and address into the rating lookup.
        ListItemInfo hotel = ((ListItemInfo) hotels.get(position)); // 获得宾馆信息
        holder.name.setText(hotel.getPhone()); // 写宾馆名称
        holder.location.setText(hotel.getCityName());// 写宾馆位置
        holder.price.setText(hotel.getCount() + "");// 写宾馆房间价格
        // UIHelper turns the address value into a drawable resource id for the star image.
        int star_img = UIHelper.getStarImage(hotel.getAddress());
        holder.rating.setImageResource(star_img);// 写宾馆等级的图片
        // A new touch listener is bound on every call, so a recycled panel always carries the
        // position it now shows.
        LinearLayout panel = holder.panel;
        // 按下时切换背景，抬起时打开对应的酒店
        panel.setOnTouchListener(new HotelTouchListener(this, position, panel));
        return convertView;
    }

    /**
     * 打开选中的酒店
     * 
     * @param position 列表项位置
     */
    final void onItemClick(int position) {// 点击执行函数
        // The list is read at tap time, so the position must still be in range; remark is passed
        // first and fee second to openUriOrFallback.
        ListItemInfo info = (ListItemInfo) hotels.get(position);// 获取信息
        // 打开uri, 没有则显示fallBackUrl
        this.callback.openUriOrFallback(info.getRemark(), info.getFee());
    }
}

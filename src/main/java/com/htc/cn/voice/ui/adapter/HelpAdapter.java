/*
 * Shows a fixed help menu in which each row displays the text of a TextValue item next to an icon
 * chosen only by the row's position. getView reuses a recycled row through the HelpViewHolder kept
 * in its tag, maps positions 0 to 27 to category drawables, and adds bottom padding to the text.
 * Because the icon depends on the index and not on the item, the items list must be in the order
 * the switch expects; reordering it pairs texts with the wrong icons. Observer registration passes
 * through to BaseAdapter, and null observers are ignored on unregister.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.ui.entity.TextValue;

import java.util.ArrayList;

/**
 * 帮助显示列表
 */
public final class HelpAdapter extends BaseAdapter {

    /**
     * Each element must be a TextValue; getView casts it without checking.
     */
    private ArrayList items; // 相应参数的结构体对象

    private Context context; // 上下文

    public HelpAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Every row reports itself as enabled, so all rows can be clicked.
     */
    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * 获得列表的数量
     * 
     * @return 列表项数量
     */
    @Override
    public final int getCount() {
        return items.size();
    }

    /**
     * 获得对应位置的列表项
     * 
     * @param position 列表行序号
     * @return 列表项对象
     */
    @Override
    public final Object getItem(int position) {
        // Unlike getItemId, this returns the stored TextValue itself.
        return items.get(position);
    }

    /**
     * 获得列表项的ID
     * 
     * @param position 列表行序号
     * @return 列表行序号
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final void registerDataSetObserver(DataSetObserver observer) {
        super.registerDataSetObserver(observer);
    }

    @Override
    public final void unregisterDataSetObserver(DataSetObserver observer) {
        // A null observer is skipped here instead of being passed to BaseAdapter.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    /**
     * 获得列表项样式
     * 
     * @param position 列表行序号
     * @param convertView 显示对象
     * @param parent 列表父类
     * @return 列表显示
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        HelpViewHolder hvh;
        if (convertView == null) { // 为空则创建新的
            convertView = LayoutInflater.from(context).inflate(R.layout.item_help, null);
            hvh = new HelpViewHolder(); // 创建一个显示分类信息的样式类
            hvh.content = (TextView) convertView.findViewById(R.id.tv_content); // 获取需要显示信息的TextView型数据
            hvh.icon = (ImageView) convertView.findViewById(R.id.iv_clasification); // 获取每一行显示的背景图片
            convertView.setTag(hvh); // 给样式进行标签
        } else {
            hvh = (HelpViewHolder) convertView.getTag();
        }

        // getItemId returns the position, so the switch is on the row index: position 2 gives the
        // flight icon and position 13 the phone icon. Position 27 clears the icon, and positions
        // above 27 leave the icon as it already is.
        switch ((int) getItemId(position)) { // 获取到的是每一行的序号
            case 0:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_weather); // 对于相应的图标进行样式显示
                break;
            case 1:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_restaraunt);
                break;
            case 2:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_flight);
                break;
            case 3:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_hotel);
                break;
            case 4:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_video);
                break;
            case 5:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_movie);
                break;
            case 6:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_game);
                break;
            case 7:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_music);
                break;
            case 8:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_shopping);
                break;
            case 9:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_train);
                break;
            case 10:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_download);
                break;
            case 11:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_baike);
                break;
            case 12:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_reminder);
                break;
            case 13:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_phone);
                break;
            case 14:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_sendsms);
                break;
            case 15:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_openurl);
                break;
            case 16:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_news);
                break;
            case 17:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_search_pic);
                break;
            case 18:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_bus);
                break;
            case 19:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_navigation);
                break;
            case 20:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_poisearch);
                break;
            case 21:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_location);
                break;
            case 22:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_chat);
                break;
            case 23:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_translate);
                break;
            case 24:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_phone_control);
                break;
            case 25:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_caculate);
                break;
            case 26:
                hvh.icon.setBackgroundResource(R.drawable.icon_help_phone_areacode);
                break;
            case 27:
                hvh.icon.setBackgroundDrawable(null);
                break;
            default:
                break;
        }
        // The text is set on every bind, read from the TextValue at the same index the icon was
        // chosen by.
        hvh.content.setText(((TextValue) items.get(position)).getText());
        // Every row gets 25 pixels of bottom padding and zero on the other three sides, because
        // setPadding replaces all four values.
        hvh.content.setPadding(0, 0, 0, 25);
        return convertView;
    }
}

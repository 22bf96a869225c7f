package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.model.PlayInfo;

import java.util.ArrayList;

/**
 * 打电话 显示列表
 */
public final class PhoneCallAdapter extends BaseAdapter {
    /**
     * Every element must be a PlayInfo. getArtist is shown as the name and getAlbum as the phone
     * number.
     */
    ArrayList items = new ArrayList(); // 保存列表数据

    public boolean expanded = false; // 是否展开

    LayoutInflater inflater; // 布局样式

    Context context;

    public PhoneCallAdapter(ArrayList items, Context context) {
        this.items = items;
        this.expanded = false; // 列表初始为收起状态
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * 获得列表项数量
     * 
     * @return 列表项数量
     */
    @Override
    public final int getCount() {
        // Shows at most 4 rows until expanded is set. For example, 6 items show 4 when collapsed.
        return ((this.items.size() <= 4) || (this.expanded)) ? this.items.size() : 4;
    }

    /**
     * 获得列表项对象
     * 
     * @param position 列表项序号
     * @return 列表项对象
     */
    @Override
    public final Object getItem(int position) {
        return position;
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
        PhoneCallViewHolder holder;
        if (convertView == null) { // 为空则重新创建
            holder = new PhoneCallViewHolder();
            convertView = this.inflater.inflate(R.layout.item_list_phonecall, null);
            // 获得打电话布局
            holder.detailLayout = ((RelativeLayout) convertView.findViewById(R.id.rl_phonecall_detail));
            holder.callLayout = ((LinearLayout) convertView.findViewById(R.id.ll_phonecall)); // 获得布局管理器
            holder.name = ((TextView) convertView.findViewById(R.id.tv_recivername)); // 获得联系人姓名
            holder.phoneNumber = ((TextView) convertView.findViewById(R.id.tv_phonenumber)); // 获得联系电话
            convertView.setTag(holder); // 添加标签
        } else {
            holder = (PhoneCallViewHolder) convertView.getTag();
        }

        // 交替设置列表项的背景
        if (position % 2 == 0) {
            holder.detailLayout.setBackgroundResource(R.drawable.bg_item_blue_style);
        } else {
            holder.detailLayout.setBackgroundResource(R.drawable.bg_item_hint_style);
        }

        holder.name.setText(((PlayInfo) this.items.get(position)).getArtist());
        // getAlbum must not be null, since its length is read. The number and the click listener
        // are set only when it is non-empty; rows are reused, so an empty one hides both.
        if (((PlayInfo) this.items.get(position)).getAlbum().length() > 0) {
            holder.phoneNumber.setText(((PlayInfo) this.items.get(position)).getAlbum());
            holder.phoneNumber.setVisibility(View.VISIBLE);
            holder.callLayout.setOnClickListener(new PhoneCallClickListener(this, position));
        } else {
            holder.phoneNumber.setVisibility(View.GONE);
            holder.callLayout.setOnClickListener(null);
        }
        return convertView;
    }
}

/*
 * Lists contacts, each a Track, as rows with a name, an optional portrait decoded from bytes, and
 * an optional signature. Like the other expandable lists here, it shows at most four rows until
 * expanded is set. getView reuses rows through a MicroMessageViewHolder tag and binds a new
 * MicroMessageClickListener on each call. That listener passes the tapped contact's details to the
 * MicroMessageEntity callback.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.model.Track;
import com.htc.cn.voice.ui.entity.MicroMessageEntity;

import java.util.ArrayList;

/**
 * 微信联系人列表的适配器
 */
public final class MicroMessageAdapter extends BaseAdapter {
    /**
     * Elements must be Track: title is the name, data the portrait bytes, extra the signature, and
     * id and local path are read on tap.
     */
    ArrayList contacts = new ArrayList(); // 保存联系人列表

    public boolean expanded = false; // 列表的状态是否为展开

    LayoutInflater inflater; // 布局样式

    Context context;

    MicroMessageEntity callback;

    public MicroMessageAdapter(ArrayList contacts, Context context, MicroMessageEntity callback) {
        this.contacts = contacts;
        this.expanded = false; // 列表初始为收起状态
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.callback = callback;
    }

    /**
     * 获得列表项数量
     * 
     * @return 列表项数量
     */
    @Override
    public final int getCount() {
        // All contacts are shown when there are at most four or the list is expanded; six contacts
        // while collapsed give four rows.
        return ((this.contacts.size() <= 4) || (this.expanded)) ? (this.contacts.size()) : 4;
    }

    /**
     * 获得列表项对象
     * 
     * @param position 列表项序号
     * @return 列表项对象
     */
    @Override
    public final Object getItem(int position) {
        // Returns the boxed position rather than the Track.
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
     * @param parent 视图父类
     * @return 列表项视图
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MicroMessageViewHolder holder;

        if (convertView == null) {
            holder = new MicroMessageViewHolder();
            convertView = this.inflater.inflate(R.layout.item_list_micromessage, null);

            // 获得列表项布局
            holder.detailLayout = ((RelativeLayout) convertView.findViewById(R.id.rl_nearbypeople_detail));
            holder.userName = ((TextView) convertView.findViewById(R.id.tv_username)); // 获得姓名文本控件
            holder.portrait = ((ImageView) convertView.findViewById(R.id.iv_portrait)); // 获得头像控件
            holder.signature = ((TextView) convertView.findViewById(R.id.tv_signature)); // 获得签名控件对象
            convertView.setTag(holder); // 给当前视图做标记
        } else {
            holder = (MicroMessageViewHolder) convertView.getTag();
        }
        holder.userName.setText(((Track) this.contacts.get(position)).getTitle());

        // The portrait is set only when image bytes exist. Otherwise it is cleared, so a recycled
        // row does not keep the portrait it had before.
        byte[] bitmapBytes = ((Track) this.contacts.get(position)).getData();
        // 有头像数据时显示头像
        if ((bitmapBytes != null) && (bitmapBytes.length > 0)) {
            bitmapBytes = ((Track) this.contacts.get(position)).getData();
            // The whole byte array is decoded, and bytes that BitmapFactory cannot decode give a
            // null bitmap.
            BitmapDrawable drawable = bitmapBytes.length > 0 ? new BitmapDrawable(
                    BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.length)) : null;

            holder.portrait.setBackgroundDrawable(drawable);
        } else {
            holder.portrait.setBackgroundDrawable(null);
        }

        // A non-empty extra is shown as the signature; a null or empty one hides the signature
        // view.
        String extra = ((Track) this.contacts.get(position)).getExtra();
        if ((extra != null) && (extra.length() > 0)) {
            holder.signature.setText(extra);
        } else {
            holder.signature.setVisibility(View.GONE);
        }
        // The listener is rebuilt on each bind so it carries the current position.
        holder.detailLayout.setOnClickListener(new MicroMessageClickListener(this, position));
        return convertView;
    }

}

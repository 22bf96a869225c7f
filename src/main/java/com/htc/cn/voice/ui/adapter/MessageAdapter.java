/*
 * Lists SMS recipients as name and number rows, each read from a PlayInfo, and sends a message
 * when a row with a number is tapped. Rows are reused through a MessageViewHolder tag and get
 * alternating backgrounds. A tap goes through MessageClickListener to sendMessage, which passes
 * the number and text to the SmsMessageEntity callback and returns its result.
 */
package com.htc.cn.voice.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.model.PlayInfo;
import com.htc.cn.voice.ui.entity.SmsMessageEntity;

import java.util.ArrayList;

public final class MessageAdapter extends BaseAdapter {
    /**
     * Elements must be PlayInfo: artist is the name, album the number, and title the message text.
     */
    ArrayList items = new ArrayList();

    /**
     * While this is false and there are more than four items, only the first four rows are shown.
     */
    public boolean expanded = false;

    LayoutInflater inflater;

    Context context;

    SmsMessageEntity callback;

    public MessageAdapter(ArrayList items, Context context, SmsMessageEntity callback) {
        this.items = items;
        this.expanded = false;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final int getCount() {
        // For example, seven items give four rows while collapsed and seven when expanded, and
        // three items always give three. The list must be refreshed after expanded changes for the
        // new count to apply.
        return ((this.items.size() <= 4) || (this.expanded)) ? this.items.size() : 4;
    }

    @Override
    public final Object getItem(int position) {
        // Returns the boxed position, not the PlayInfo.
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            holder = new MessageViewHolder();
            convertView = this.inflater.inflate(R.layout.item_list_message, null);
            holder.detailLayout = ((RelativeLayout) convertView.findViewById(R.id.rl_message_detail));
            holder.name = ((TextView) convertView.findViewById(R.id.tv_recivername));
            holder.phoneNumber = ((TextView) convertView.findViewById(R.id.tv_phonenumber));
            convertView.setTag(holder);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }

        holder.name.setText(((PlayInfo) this.items.get(position)).getArtist());
        holder.phoneNumber.setText(((PlayInfo) this.items.get(position)).getAlbum());
        // Even positions get the blue background and odd ones the hint background, so rows 0, 1
        // and 2 are blue, hint and blue.
        if (position % 2 == 0) {
            holder.detailLayout.setBackgroundResource(R.drawable.bg_item_blue_style);
        } else {
            holder.detailLayout.setBackgroundResource(R.drawable.bg_item_hint_style);
        }

        // Only rows with a non-empty number get a listener; a reused row drops the old one.
        // getAlbum must not be null here.
        if (((PlayInfo) this.items.get(position)).getAlbum().length() > 0) {
            holder.detailLayout.setOnClickListener(new MessageClickListener(this, position));
        } else {
            holder.detailLayout.setOnClickListener(null);
        }
        return convertView;
    }
    
    /**
     * Returns the int from the callback's sendSms unchanged.
     */
    public final int sendMessage(String phonenum, String message)
    {
        return this.callback.sendSms(phonenum, message);
    }
}

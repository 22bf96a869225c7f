/*
 * Gives a hotel row a pressed background while a touch is in progress and opens the hotel when the
 * finger lifts. Any event other than up or cancel, such as down or move, sets the pressed
 * background. Up restores the normal background and calls HotelAdapter.onItemClick with the stored
 * position, while cancel only restores the background. Returning true consumes every event, so the
 * row keeps receiving the rest of the gesture after the down.
 */
package com.htc.cn.voice.ui.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.htc.cn.voice.R;

/**
 * 酒店列表项的触摸监听
 */
final class HotelTouchListener implements View.OnTouchListener {

    final HotelAdapter adapter;
    private final int position;
    private final LinearLayout layout;

    HotelTouchListener(HotelAdapter adapter, int position, LinearLayout layout) {
        this.adapter = adapter;
        this.position = position;
        this.layout = layout;
    }

    /**
     * 触摸事件
     * 
     * @param v 当前界面对象
     * @param event 触摸事件
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Up and cancel both end the gesture, but only up counts as a tap.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                adapter.onItemClick(position);
            }
            this.layout.setBackgroundResource(R.drawable.bg_hotel_item_normal);
        } else {
            this.layout.setBackgroundResource(R.drawable.bg_hotel_item_pressed);
        }
        return true;
    }
}

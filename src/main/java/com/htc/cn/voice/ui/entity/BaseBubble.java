/*
 * Holds one chat bubble: it inflates the bubble's layout, keeps its text in both a field and an
 * optional TextView, and can speak that text through the main activity's voice manager. Subclasses
 * override onShown, onData and onAction as hooks, which are empty here. release tears the view
 * tree down and clears view and context, so it must be the last call on a bubble.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.speech.RecognizeState;
import com.htc.cn.voice.settings.AppSettings;

/**
 * 文本气泡实体
 */
public class BaseBubble {
    public Context context = null;
    TextView textView;
    int layoutId;
    View view;
    protected Handler handler;
    protected String text;

    public BaseBubble(Context context, String text, int layoutId) {
        this.text = text;
        this.layoutId = layoutId;
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so its root layout params are not applied here.
        view = inflater.inflate(layoutId, null);

        // Layouts without tv_bubble_content leave textView null, and every text method checks for
        // that.
        textView = (TextView) view.findViewById(R.id.tv_bubble_content);
        setText(text);
    }

    public final View getView() {
        return view;
    }

    /**
     * Changes only the shown text; the text field and getText keep their old value. updateText
     * changes both.
     */
    public final void setText(String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    /**
     * 主窗口Handler。
     * 
     * @param handler
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final String getText() {
        return text;
    }

    public void updateText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void onShown() {
        // 显示后，接第一次onClick前。
    }

    public void onAction(String data) {
        // 用onClick驱动行为。
    }

    public void onData(String data) {
        // 设置数据，以供动作
    }

    /**
     * 发送文本给chat。
     */
    public final void sendToChat(String content) {
        // The context must be the MainActivity, otherwise this cast throws ClassCastException.
        MainActivity mainActivity = (MainActivity) context;

        RecognizeState recognizeState = null;
        if (mainActivity.voiceManager != null) {
            recognizeState = mainActivity.voiceManager.getState();
        }

        // 本地模式且不在录音时，交给录音控制器处理
        if ((AppSettings.voiceRead > 0)
                && (recognizeState != null && recognizeState != RecognizeState.RECORDING)) {
            // Speech happens only when voiceRead is above zero, a voice manager exists, and that
            // manager is not recording. With no manager the state stays null, so nothing is
            // spoken.
            mainActivity.voiceManager.speak(content);
        }
    }

    public final void sendTextView() {
        if (textView != null) {
            sendToChat(textView.getText().toString());
        }
    }

    public final void release() {
        // After this, getView returns null and sendToChat can no longer use the cleared context.
        recycleView(view);
        view = null;
        context = null;
    }

    /**
     * Free allocations of drawables in the View
     */
    private void recycleView(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
            view.setBackgroundDrawable(null);

            if (view instanceof ImageView) {
                ((ImageView) view).setImageBitmap(null);
            }
        }

        if (view instanceof ViewGroup) {
            // Recursion stops at an AdapterView because its removeAllViews throws
            // UnsupportedOperationException, so its rows are left as they are.
            if (view instanceof AdapterView<?>) {
                return;
            }
            // Children are recycled depth first before the group drops them all.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                recycleView(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
}

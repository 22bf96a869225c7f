package com.htc.cn.voice;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

/**
 * Shows the entry tips with a confirm and a cancel button.
 */
public class EntryTipsActivity extends Activity {
    
    Button cancelButton;
    Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_entry);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        cancelButton = (Button) findViewById(R.id.btn_cancel);

        // Set event listeners
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
        // Cancel only closes this screen and writes no preference.
        cancelButton.setOnClickListener(new FinishClickListener(this));
    }
}

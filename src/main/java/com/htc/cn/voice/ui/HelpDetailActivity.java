/*
 * Shows a title and three sample phrases passed in the intent extras "title" and "resultArray",
 * and turns a tap on a phrase into a search. Before searching it looks up MainActivity in the
 * activity stack. If MainActivity is running, it leaves message edit mode, cancels recognition and
 * clears the voice listeners. It then opens the search and finishes itself.
 */
package com.htc.cn.voice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.UIHelper;

import java.util.ArrayList;

public class HelpDetailActivity extends BaseActivity implements View.OnClickListener{
    private Button backButton;
    /** 四个选项内容 **/
    private TextView line1View, line2View,line3View,titleView;
    ArrayList  resultArray= new ArrayList();
    String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_helpdetail);
        // The intent must carry extras, or getExtras() returns null and this line throws.
        resultArray = getIntent().getExtras().getStringArrayList("resultArray");
        title=getIntent().getExtras().getString("title");
        backButton = (Button) findViewById(R.id.btn_back);//返回按钮
        line1View = (TextView) findViewById(R.id.tv1);//第一行选项
        line2View = (TextView) findViewById(R.id.tv2);//第二行选项
        line3View = (TextView) findViewById(R.id.tv3);//第三行选项
        titleView = (TextView) findViewById(R.id.tv_title);
         
        // 设置排版内容
        if(resultArray!=null){
            line1View.setText((CharSequence) resultArray.get(0));
            line2View.setText((CharSequence) resultArray.get(1));
            line3View.setText((CharSequence) resultArray.get(2));
            titleView.setText(title);
        }

        backButton.setOnClickListener(this);
        line1View.setOnClickListener(this);
        line2View.setOnClickListener(this);
        line3View.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;
        case R.id.tv1:
        case R.id.tv2:
        case R.id.tv3:
            // A missing MainActivity skips the voice cleanup, but the search still opens.
            MainActivity activity=(MainActivity)app.getActivityStack().findActivity(MainActivity.class);
            if (activity != null) {
                activity.setMessageEditMode(false);
                activity.voiceManager.cancelRecognize();
                activity.voiceManager.clearListeners();
            }
            // The tapped view's own text is the search keyword.
            String keyWord = ((TextView) view).getText().toString();
            UIHelper.openSearchItem(context, keyWord);
            finish();
            break;
        }
    }
}

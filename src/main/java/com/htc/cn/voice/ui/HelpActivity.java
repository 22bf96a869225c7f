package com.htc.cn.voice.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.samples.VoiceSamples;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.ui.adapter.HelpAdapter;
import com.htc.cn.voice.ui.manager.EntryAdapterFactory;

import java.util.ArrayList;

public class HelpActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    GridView gridView;
    ArrayList titles = new ArrayList();
    ArrayList items = new ArrayList();
    private ArrayList contentItems = new ArrayList();

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.ac_help);
        LogUtil.debug("activity.HelpActivity", this.toString());

        gridView = (GridView) findViewById(R.id.gridview_how_to_use);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        try{
            gridView.setVisibility(View.VISIBLE);
            HelpAdapter adapter = EntryAdapterFactory.createAdapter(context);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new HelpItemClickListener(this));
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
        case R.id.btn_back:
            finish();
            break;
        }
    }

    /**
     * Splits the sample query at each '|', e.g. "a|b|c" gives [a, b, c]; a string with no '|'
     * gives a single item.
     */
    public final ArrayList getItemContents(int paramInt) {
        // The same list is reused and returned, so a previously returned list changes on the next
        // call.
        this.contentItems.clear();
        String str = VoiceSamples.sampleQueries[paramInt];
        LogUtil.debug("itemContent", str);
        while (true) {
            int i = str.indexOf("|");
            if (i < 0) {
                this.contentItems.add(str);
                ArrayList localArrayList = this.contentItems;
                return localArrayList;
            }
            String str2 = str.substring(0, i);
            System.out.println("content=" + str2);
            this.contentItems.add(str2);
            str = str.substring(i + 1);
        }
    }
}

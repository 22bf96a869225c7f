/*
 * Shows the help entries in a grid built by EntryAdapterFactory, and HelpItemClickListener handles
 * taps. getItemContents splits one entry of VoiceSamples.sampleQueries on "|" into a list of
 * sample phrases.
 */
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_help);
        LogUtil.debug("activity.HelpActivity", this.toString());

        gridView = (GridView) findViewById(R.id.gridview_how_to_use);
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        try{
            gridView.setVisibility(View.VISIBLE);
            HelpAdapter adapter = EntryAdapterFactory.createAdapter(context);
            gridView.setAdapter(adapter);
            // Any failure while setting up the grid is only printed, and the grid stays as far as
            // setup got.
            gridView.setOnItemClickListener(new HelpItemClickListener(this));
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_back:
            finish();
            break;
        }
    }

    public final ArrayList getItemContents(int position) {
        // The same list object is cleared and refilled on each call, so a list returned earlier
        // changes too.
        this.contentItems.clear();
        String rest = VoiceSamples.sampleQueries[position];
        LogUtil.debug("itemContent", rest);
        while (true) {
            int separator = rest.indexOf("|");
            // The piece after the final "|" ends the loop. "a|b|c" yields [a, b, c], "a|" yields
            // [a, ""], and a string with no "|" yields one item.
            if (separator < 0) {
                this.contentItems.add(rest);
                return this.contentItems;
            }
            String item = rest.substring(0, separator);
            System.out.println("content=" + item);
            this.contentItems.add(item);
            rest = rest.substring(separator + 1);
        }
    }
}

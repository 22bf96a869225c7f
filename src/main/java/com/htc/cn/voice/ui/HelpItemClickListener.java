/*
 * Opens HelpDetailActivity for a tapped help grid cell, passing that cell's sample strings from
 * HelpActivity.getItemContents and its category title in a bundle.
 */
package com.htc.cn.voice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.htc.cn.voice.samples.VoiceSamples;

import java.util.ArrayList;

final class HelpItemClickListener implements AdapterView.OnItemClickListener {
	final HelpActivity helpActivity;

	HelpItemClickListener(HelpActivity helpActivity) {
		this.helpActivity = helpActivity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
			if (position != this.helpActivity.gridView.getCount()) {
				ArrayList<String> resultArray = helpActivity.getItemContents(position);
				Intent intent = new Intent(helpActivity.context, HelpDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putStringArrayList("resultArray",
						resultArray);
				// The position also indexes VoiceSamples.categories, so that array needs an entry
				// for every cell that can be tapped.
				bundle.putString("title",
						VoiceSamples.categories[position]);
				intent.putExtras(bundle);
				helpActivity.context.startActivity(intent);
			}
	}
}

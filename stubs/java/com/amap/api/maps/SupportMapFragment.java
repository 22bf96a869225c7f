// Stand-in for the AMap SDK map fragment (com.amap.api.maps.SupportMapFragment): a plain coloured
// area in place of the rendered map; getMap() gives the map that keeps what is drawn.
package com.amap.api.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	private AMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout view = new FrameLayout(inflater.getContext());
		view.setBackgroundColor(Color.rgb(232, 228, 216));
		return view;
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap();
		}
		return map;
	}
}

/*
 * Caches a share row's icon and label views so getView can skip looking them up again.
 */
package com.htc.cn.voice.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.htc.cn.voice.R;

final class ViewHolder
{
  ImageView icon;
  TextView label;
  
  public ViewHolder(View view)
  {
    icon = (ImageView)view.findViewById(R.id.imgApp);
    label = (TextView)view.findViewById(R.id.tvAppLabel);
  }
}

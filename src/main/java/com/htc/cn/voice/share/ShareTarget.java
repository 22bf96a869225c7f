/*
 * Holds one share-list row: its label, icon, package name and launch intent, plus a weight
 * returned as its priority so PriorityComparator puts lower weights first.
 */
package com.htc.cn.voice.share;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.htc.cn.voice.parse.priority.Prioritized;

public final class ShareTarget implements Prioritized
{
	  private Intent intent;
	  private String label;
	  private Drawable icon;
	  private String packageName;
	  /**
	   * ShareDialog uses 0, 2 and 3. The no-argument constructor sets -1, which would sort ahead
	   * of all of those.
	   */
	  private int weight;
	 
	  
	  public ShareTarget(int weight) {
	        this.weight = weight;
	    }
	  public ShareTarget() {
		 this.weight= -1;
	}
	  
	
	  @Override
	  public final int getPriority() { return this.weight; }

	  
	  public final String getLabel() { //显示出来的标签
	                                  //（如“分享到新浪微博”）
	    return this.label;
	  }
           
	  public final void setLabel(String label) {
	    this.label = label;
	  }

	  
	  
	  public final Drawable getIcon() { //显示出来的图标
		  return icon;
	  }
	  
	  public final void setIcon(Drawable icon) {
		  this.icon = icon;
	}
	  /**
	   * Returns the stored instance, so a caller that changes it also changes this target.
	   */
	  public final Intent getIntent() { //启动目标应用的Intent
		  return intent;
	  }
	  
	  public final void setIntent(Intent intent) {
		  this.intent = intent;
	}

	  public final String getPackageName() {
		  return packageName;
	  }
	  
	  public final void setPackageName(String packageName) {
		 this.packageName = packageName;
	}

	
}

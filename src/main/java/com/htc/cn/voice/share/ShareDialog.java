/*
 * Builds a full-screen popup that lists apps able to receive a shared text and picture path, and
 * shows it. The constructor registers the WX API. showShareMenu then shows the popup, fills
 * shareTargets through loadShareTargets, and attaches the adapter, the item-click listener and the
 * dismiss listener, all of which read this object's fields. loadShareTargets finds SEND
 * activities, keeps those from four fixed packages, turns each into a weighted ShareTarget and
 * sorts the list by weight. The context must be an Activity, and wxApi is static, so the most
 * recently constructed dialog supplies the instance the click listener sends through.
 */
package com.htc.cn.voice.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.htc.cn.voice.R;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.parse.priority.PriorityComparator;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareDialog {
	/**
	 * Replaced on every constructor call; ShareItemClickListener reaches it statically rather than
	 * through the dialog.
	 */
	public static IWXAPI wxApi;
	String text;
	String picPath;
	Context context;
	/**
	 * Stays null until showShareMenu runs, and loadShareTargets fills it only when it is non-null.
	 */
	List shareTargets = null;
	public int shareType = 0;

	/**
	 * 参数。这里是微信appid
	 */
	public static String appId = "YOUR_WECHAT_APP_ID";

	Handler handler = new ShareMessageHandler(this);

	public ShareDialog(Context context, String text, String picPath) {
		this.text = text;
		this.picPath = picPath;
		this.context = context;
		wxApi = WXAPIFactory.createWXAPI(context, appId);
		wxApi.registerApp(appId);// 设置使用哪个appid
	}

	public final void showShareMenu(View v) {
		// The cast means the context must be an Activity, or this throws ClassCastException.
		LayoutInflater mLayoutInflater = ((Activity) context)
				.getLayoutInflater();
		View view = mLayoutInflater.inflate(R.layout.item_share_dialog, null);

		PopupWindow pw = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		// 父View的宽度和高度 ，这是pw的宽度和高度。
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		// Background必须要设置，否则点击PopupWindow外部或者Back键都没有反应。

		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		int xPos = wm.getDefaultDisplay().getWidth() / 2
				- pw.getWidth() / 2;
		int yPos = wm.getDefaultDisplay().getHeight() - pw.getHeight() / 2;
		// The popup is centred with zero offsets; its size already fills the parent.
		pw.showAtLocation(v, Gravity.CENTER, 0, 0);

		ListView shareLs = (ListView) view.findViewById(R.id.lv_share_content);
		// Each time the menu opens it gets a new list, so targets from an earlier showing are
		// dropped.
		shareTargets = new ArrayList();
		loadShareTargets();
		shareLs.setAdapter(new ShareTargetAdapter(context, shareTargets));
		// The listeners get this dialog so they can read shareTargets, text, picPath and context
		// when they fire.
		shareLs.setOnItemClickListener(new ShareItemClickListener(this, pw));
		pw.setOnDismissListener(new ShareDismissListener(this));
	}

	// 生成唯一的微信请求标识：类型前缀加当前时间
	static String buildTransaction(String type) {
		// Example: "img" at 1700 ms gives "img1700"; null gives only the digits.
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private void loadShareTargets() {
		PackageManager packageManager = context.getPackageManager();
		List shareAppList = new ArrayList<Object>();
		Intent intent = new Intent("android.intent.action.SEND", null);
		// The wildcard type matches activities that accept any MIME type for SEND.
		intent.setType("*/*");
		intent.addCategory("android.intent.category.DEFAULT");
		List activities = packageManager.queryIntentActivities(intent, 0);
		// Sorting by display name before filtering keeps the kept entries in label order, and the
		// later stable weight sort preserves that order.
		Collections.sort(activities, new ResolveInfo.DisplayNameComparator(packageManager));
		for (int i = 0; i < activities.size(); i++) {

			ResolveInfo resolveInfo = (ResolveInfo) activities.get(i);
			String packageName = resolveInfo.activityInfo.packageName;

			if (packageName.equals("com.sina.weibo")
					|| packageName.equals("com.tencent.mm")
					|| packageName.equals("com.sina.mfweibo")
					|| packageName.equals("com.android.mms")) {
				shareAppList.add(resolveInfo);
			}
		}

		if (shareTargets != null) {
			shareTargets.clear();
			for (Object o : shareAppList) {
				ResolveInfo resolveInfo = (ResolveInfo) o;
				String packageName, activityName;
				// Here packageName gets the activity class name and activityName gets the package
				// name, and the checks below compare them that way.
				packageName = resolveInfo.activityInfo.name;
				activityName = resolveInfo.activityInfo.packageName;
				CharSequence label = resolveInfo
						.loadLabel(packageManager);
				Drawable icon = resolveInfo.loadIcon(packageManager);
				Intent targetIntent = new Intent();
				ComponentName component = new ComponentName(
						activityName, packageName);
				targetIntent.setComponent(component);

				// Read once per entry; it gates the timeline target below against the fixed
				// threshold.
				int wxSDKVersion = wxApi.getWXAppSupportAPI();

				// Weights decide menu order: 0 comes first, both WX entries use 2, and MMS uses 3.
				if (activityName.equalsIgnoreCase("com.sina.mfweibo")
						|| activityName.equalsIgnoreCase("com.sina.weibo")) {
					addShareTarget(0, "分享到新浪微博", activityName, icon,
							targetIntent);
				} else if (activityName.equalsIgnoreCase("com.tencent.mm")
						&& packageName
								.equals("com.tencent.mm.ui.tools.ShareImgUI")) {
					addShareTarget(2, "分享给微信好友", activityName, icon,
							targetIntent);
				} else if (activityName.equalsIgnoreCase("com.android.mms")) {
					addShareTarget(3, "彩信分享", activityName, icon,
							targetIntent);
				} else if (activityName.equalsIgnoreCase("com.tencent.mm")
						&& packageName
								.equals("com.tencent.mm.ui.tools.ShareToTimeLineUI")
						&& wxSDKVersion >= 0x21020001) {
					// It shares weight 2 with the friend entry, so the two keep their display-name
					// order after the sort.
					addShareTarget(2, "发送到微信朋友圈", activityName, icon,
							targetIntent);
				}
			}
			LogUtil.debug("share.queryAppInfo", "mlistAppInfo: "
					+ shareTargets);
		}
		// A stable ascending sort: for example, weights [3,2,0,2] become [0,2,2,3], and the two
		// weight-2 entries keep their earlier order.
		Collections.sort(shareTargets, new PriorityComparator()); // 排序，这里是排从小到大。
	}

	/**
	 * Duplicates are matched by label only, so the first activity added for a label wins and later
	 * matches are dropped.
	 */
	private void addShareTarget(int weight, String label, String packageName,
			Drawable icon, Intent intent) {
		ShareTarget shareTarget = new ShareTarget(weight);
		shareTarget.setLabel(label);
		shareTarget.setPackageName(packageName);
		shareTarget.setIcon(icon);
		shareTarget.setIntent(intent);
		for (ShareTarget item : (List<ShareTarget>) shareTargets) {
			if (item.getLabel().equals(label)) {
				return;
			}
		}
		shareTargets.add(shareTarget);
	}

}

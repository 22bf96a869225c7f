/*
 * Base for left-hand reply bubbles that can carry a recommended app (item), shown as a portrait
 * icon. The constructor runs initViews and then setupListeners, which subclasses override to bind
 * their own views. onShown loads the item's icon into the portrait. A click on the portrait
 * reports the click and launches the app, or opens its search entry. The link helpers cascade:
 * openUriOrFallback falls back to openAppOrDownload, which uses openMarketDetail when there is no
 * URL.
 */
package com.htc.cn.voice.ui.entity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.app.VoiceApplication;
import com.htc.cn.voice.common.DeviceInfo;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.common.image.ImageLoader;
import com.htc.cn.voice.model.AppEntry;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.net.NetUtils;

/**
 * 带应用推荐的左边气泡实体基类
 * 
 * 
 */
public class LeftBubbleEntity extends BaseBubble implements View.OnClickListener {

	// 应用item
	protected AppEntry item;
	/**
	 * Raw response text stored by setContent; subclasses parse it, for example
	 * MapSearchEntity.checkResponse.
	 */
	protected String content;
	// 查询的地址
	protected String address;
	// 用来记录定位搜索的状态
	protected int queryState = 0;

	// 构造方法，初始化视图和监听器
	public LeftBubbleEntity(Context context, String question, int layoutResId) {
		// Both calls run before any subclass constructor body, so subclass overrides must not
		// depend on values set there or on subclass field initializers.
		super(context, question, layoutResId);
		initViews();
		setupListeners();

	}

	/**
	 * 设置文本
	 * 
	 * @param content
	 */
	public final void setContent(String content) {
		this.content = content;
	}

	@Override
	public void onData(String data) {
		super.onData(data);
		sendTextView();
	}

	// 供子类绑定监听器
	protected void setupListeners() {

	}

	// 头像图标
	protected ImageView portraitView;

	/**
	 * 绑定数据
	 */
	@Override
	public void onShown() {
		// imageLoader must be set before this runs; without an item the portrait keeps its layout
		// image and gets no click handler.
		if (item != null) {
			portraitView.setOnClickListener(this);
			Bitmap bm = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.portrait_01);
			imageLoader.setBitmap(bm);
			imageLoader.display(item.getIconUrl(), portraitView,
					imageLoader.getBitmap());
			portraitView.setOnClickListener(this);
			LogUtil.debug("user.LeftBubbleEntity.UpdateExcute", "user: "
					+ item + "\niv_portrait: " + portraitView);
		}
	}

	// 读取view对象
	protected void initViews() {
		portraitView = (ImageView) view.findViewById(R.id.iv_portrait);

	}

	/**
	 * 点击查看更多详情，使用Intent打开App
	 * 
	 * @param uri
	 *            Android App的Uri
	 * @param spareUrl
	 *            如果未安装Uri对应的App,则使用浏览器打开URL
	 */
	public void openUriOrFallback(String uri, String spareUrl) {
		// Only ActivityNotFoundException falls back; openAppOrDownload then opens spareUrl, or the
		// market page when spareUrl is null.
		try {
			Uri actionUri = Uri.parse(uri);
			Intent intent = new Intent(Intent.ACTION_VIEW, actionUri);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			openAppOrDownload(spareUrl);
		}
	}

	/**
	 * 跳转到应用下载地址
	 * 
	 * @param spareUrl
	 *            如果url为空，跳转到应用市场
	 */
	public final void openAppOrDownload(String spareUrl) {
		if (spareUrl == null)
			openMarketDetail(getPackageName());
		else {
			UIHelper.openWebsite(context, spareUrl);
		}
	}

	/**
	 * 打开应用市场
	 * 
	 * @param packageName
	 *            包名
	 */
	public final void openMarketDetail(String packageName) {
		try {
			// setPackage limits the intent to a single store app; if that app is missing,
			// startActivity throws and a toast is shown instead.
			String uri = "market://details?id=" + packageName;
			Uri marketUri = Uri.parse(uri);
			Intent intent = new Intent(Intent.ACTION_VIEW, marketUri);
			intent.setPackage("com.htcmarket");
			context.startActivity(intent);
			LogUtil.debug("openapp", "uri: " + uri);
		} catch (Exception e) {
			UIHelper.showToast(context, "您还没有安装HTC商城");

		}
	}

	/**
	 * 加载图片的方法，防止多次报OutOfMemory的问题
	 * 
	 * @param resId
	 *            图片的id
	 */
	public final void setPortraitResource(int resId) {
		// Retries twice after releasing memory while an attempt throws OutOfMemoryError, then
		// gives up.
		int retry = 0;
		while (true) {
			try {
				// Clearing the drawable first drops the reference to the previous image before the
				// new one is decoded.
				portraitView.setImageDrawable(null);
				portraitView.setImageResource(resId);
				return;
			} catch (OutOfMemoryError e) {
				retry++;
				UIHelper.releaseMemory(context);
				if (retry < 3)
					continue;
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

		}
	}

	// 包名
	String packageName;

	/**
	 * 获取包名
	 * 
	 * @return
	 */
	public String getPackageName() {
		// Set by subclasses; used for the market link and for install checks.
		return packageName;
	}

	protected ImageLoader imageLoader;

	public final void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	// 设置应用信息

	public final void setItem(AppEntry item) {
		this.item = item;
	}

	// 点击事件监听器
	@Override
	public void onClick(View v) {
		LogUtil.debug("user.LeftBubbleEntity.onClick", "v: " + v);
		switch (v.getId()) {
		case R.id.iv_portrait:
			if (item != null) {

				// Launches the installed app in a new task kept out of recents;
				// getLaunchIntentForPackage returns null when the package has no launcher
				// activity, and that or any other launch failure falls back to the item's search
				// entry.
				String deviceInfo = DeviceInfo.getDeviceInfo(context, true);
				String url = item.getClickUrl() + "&" + deviceInfo;
				NetUtils.sendGet(context, url);
				VoiceApplication app = (VoiceApplication) context.getApplicationContext();
				if (app.getPackageInfo(item.getPackageName()) != null) {
					try {
						Intent launchIntent = context.getPackageManager()
								.getLaunchIntentForPackage(
										item.getPackageName());
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
								| Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(launchIntent);
					} catch (Exception e) {
						UIHelper.openSearchItem(context, item.getCmd());
						e.printStackTrace();
					}
				} else {
					UIHelper.openSearchItem(context, item.getCmd());
				}
			}
			break;

		}
	}

}

/*
 * Carries out spoken app commands: onAction and onData both hand the JSON to handleOperation,
 * which reads a name and a numeric type from it. Without a name, the type goes to CommandHandler
 * as a device command. With a name, resolveTarget rewrites common spoken aliases to one app name
 * and searches installed apps with CommandHandler.searchApp, retrying fallback names. It then
 * launches the top match for type 1, uninstalls it for type 0, or closes it for any other type. A
 * status of 0 flows back to handleOperation, which shows a failure message for that type.
 */
package com.htc.cn.voice.ui.entity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.htc.cn.voice.R;
import com.htc.cn.voice.common.ProcessUtil;
import com.htc.cn.voice.logging.LogUtil;
import com.htc.cn.voice.parse.CommandHandler;
import com.htc.cn.voice.ui.adapter.NearbyAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class AppControlEntity extends PhoneNumberUtil {

	private int defaultType = 2;
	/**
	 * Static, so every instance shares it, and each uninstallApp call resets it; it holds only the
	 * latest attempt's result.
	 */
	static int uninstallStatus = 1;
	String appName;
	NearbyAdapter adapter = null;
	ListView nearbyList = (ListView) view.findViewById(R.id.lv_nearby);
	private Button openMapButton = (Button) view.findViewById(R.id.btn_openmap);
	View moreFooter;

	public AppControlEntity(Context context, String jsondata) {
		super(context, jsondata, R.layout.item_bubble_left);
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		moreFooter = li.inflate(R.layout.view_foot_more, null, false);
		moreFooter.setOnClickListener(new OperationFooterListener(this));
	}

	@Override
	public final void onAction(String actionStr) {
		handleOperation(actionStr);
	}

	@Override
	public final void onData(String jsonData) {
		handleOperation(jsonData);
		sendTextView();
	}

	/**
	 * A status of 0 means the action failed, and it selects a failure text below. A status of 1
	 * means the action started or was skipped because the match was weak, so no failure text is
	 * shown. Any exception ends in the generic failure text, including a missing type, where
	 * parseInt(null) throws.
	 */
	private void handleOperation(String strResult) {
		LogUtil.debug("operation", "strResult: " + strResult);
		try {
			HashMap<String, String> map = parseResult(strResult);
			appName = map.get("name");
			String type = map.get("type");
			LogUtil.debug("operation", "map: " + map);
			LogUtil.debug("operation", "name: " + appName + " | type: " + type);
			int returnStatus = 0;
			int typeInt = Integer.parseInt(type);
			// The name is null when parseResult saw response "control". Types 180–189 get a music
			// acknowledgement. Every type from 100 to 99999, music included, also goes to
			// CommandHandler, whose return value becomes the status.
			if (appName == null) {
				if (typeInt >= 180 && typeInt < 190) {
					// 操作音乐
					updateText("音乐操作已处理");
				}

				if (typeInt >= 100 && typeInt < 100000) {
					returnStatus = CommandHandler.handleCommand(typeInt,
							context, handler, null);
				}
			} else {
				returnStatus = resolveTarget(context, appName, typeInt);
			}
			// Only types 0, 1 and 2 set a failure text here. Type 1 also posts message 4097 to the
			// handler with "下载" plus the name, e.g. "下载微博".
			if (returnStatus == 0) {
				switch (typeInt) {
				case 2:
					updateText(String.format(
							context.getString(R.string.operationapp_failed),
							appName));
					break;
				case 0:
					updateText(context.getString(R.string.uninstall_failed));
					break;
				case 1:
					updateText(String.format(
							context.getString(R.string.operationapp_failed),
							appName));
					handler.obtainMessage(4097,
							"下载" + appName).sendToTarget();
					break;
				}

			}
		} catch (Exception e) {
			updateText("操作失败了");
		}
	}

	/**
	 * "name" is added only when response is not "control". JSON errors are swallowed, so the map
	 * may lack "type", and that surfaces later as a parse failure in handleOperation.
	 */
	private static HashMap<String, String> parseResult(String resultStr) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			JSONObject jsonObject = new JSONObject(resultStr);
			if (!jsonObject.getString("response").equals("control")) {
				map.put("name", jsonObject.getString("name"));
			}
			map.put("type", jsonObject.getString("type"));
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * Camera and call-log requests skip the app search. Other names are normalised first, e.g.
	 * "闹铃" becomes "闹钟" and "微薄" inside a name becomes "微博". The result is 0 when nothing is found
	 * or the action fails.
	 */
	private int resolveTarget(Context context, String name, int type) {
		int returnStatus = 0;
		if (name.indexOf("拍照") >= 0 || name.indexOf("照相机") >= 0
				|| name.indexOf("相机") >= 0) {
			returnStatus = launchTarget(context, "camera");
		} else {
			// 如果包含相册或照片，统一处理为“相册”
			if (name.indexOf("相册") >= 0 || name.indexOf("照片") >= 0
					|| name.indexOf("相片") >= 0) {
				name = "相册";
			} else if (name.equals("播放器") || name.equals("音乐播放器")) {
				// Both spoken forms map to "音乐": the full phrase is replaced first, so "音乐播放器" does
				// not become "音乐音乐".
				name = name.replace("音乐播放器", "音乐").replace("播放器", "音乐");
			} else if (name.equals("闹铃")) {
				name = "闹钟";
			} else if (name.indexOf("微薄") >= 0) {
				name = name.replace("微薄", "微博");
			} else if (name.equals("短信") || name.equals("手机短信")
					|| name.equals("收件箱") || name.equals("短信息")
					|| name.equals("短消息") || name.equals("信息")) {
				name = "短信";
			} else if (name.equals("电话本") || name.equals("电话薄")
					|| name.equals("电话簿") || name.equals("电话录")
					|| name.indexOf("通讯录") >= 0 || name.indexOf("联系人") >= 0) {
				name = "联系人";
			} else if (name.equals("天天动听音乐播放器")) {
				name = "天天动听";
			} else if (name.indexOf("日历") >= 0) {
				name = "日历";
			} else if (name.indexOf("通话记录") >= 0
					|| name.indexOf("通话历史记录") >= 0) {
				return launchTarget(context, "calllog");
			}

			ArrayList<HashMap<String, String>> array = CommandHandler
					.searchApp(context, name);
			LogUtil.debug("parse.ResponseAssistAns", "name: " + name
					+ " | array: " + array);

			// The loop stops at the first contactname containing 联系人, 通讯录 or 电话本. It sets index
			// only when it reaches the last entry without such a hit, and then the results are
			// cleared so the fallback retries with 通讯录. Example: ["微信", "QQ"] reaches i=1 and is
			// cleared, while ["联系人"] breaks at i=0 and is kept.
			if (name.equals("联系人") && array != null && array.size() > 0) {
				int index = -1;
				for (int i = 0; i < array.size(); i++) {
					if (!array.get(i).get("contactname").contains("联系人")) {
						if (!array.get(i).get("contactname").contains("通讯录")) {
							if (!array.get(i).get("contactname")
									.contains("电话本")) {
								if (i == array.size() - 1) {
									index = i;
								}
							} else {
								break;
							}
						} else {
							break;
						}
					} else {
						break;
					}
				}
				if (index >= 0) {
					array.clear();
				}
			}

			// Each fallback runs only if the search found nothing, and at most one of them runs.
			// For 短信 it tries 信息 and then 收件箱, updating name so the checks below use the new name.
			if (name.indexOf("闹钟") >= 0 && (array == null || array.size() == 0)) {
				name = name.replace("闹钟", "时钟");
				array = CommandHandler.searchApp(context, name);
			} else if (name.indexOf("短信") >= 0
					&& (array == null || array.size() == 0)) {
				name = "信息";
				array = CommandHandler.searchApp(context, "信息");
				if (array == null || array.size() == 0) {
					name = "收件箱";
					array = CommandHandler.searchApp(context, "收件箱");
				}
			} else if (name.indexOf("联系人") >= 0
					&& (array == null || array.size() == 0)) {
				name = name.replace("联系人", "通讯录");
				array = CommandHandler.searchApp(context, name);
			} else if (name.indexOf("浏览器") >= 0
					&& (array == null || array.size() == 0)) {
				name = "浏览器";
				array = CommandHandler.searchApp(context, "浏览器");
			}

			// Only array.get(0) is used. A launch needs similarity ≥ 0.5, or ≥ 0.3 when the name
			// has at most three characters: 0.4 opens "相册" (2 chars) but gives status 1 for "天天动听"
			// (4 chars). Uninstall and close need ≥ 0.5. A missing similarity or package key
			// throws into handleOperation's catch.
			if (array != null && array.size() > 0) {
				HashMap<String, String> map = array.get(0);
				if (type == 1) {
					float similarity = Float.parseFloat(map.get("similarity"));
					if (similarity >= 0.5f
							|| (similarity >= 0.3f && name.length() <= 3)) {
						String packageName = map.get("package").toString();
						updateText("已帮你打开应用");
						returnStatus = launchTarget(context, packageName);
					} else {
						returnStatus = 1;
					}
				} else if (type == 0) {
					if (Float.parseFloat(map.get("similarity")) >= 0.5) {
						updateText("卸载应用命令已处理");
						returnStatus = uninstallApp(context,
								map.get("package").toString());
					} else {
						returnStatus = 1;
					}
				} else {
					if (Float.parseFloat(map.get("similarity")) >= 0.5) {
						String packageName = map.get("package").toString();
						returnStatus = ProcessUtil.closeApp(context,
								packageName, name);
					} else {
						returnStatus = 1;
					}
				}
			}
		}
		return returnStatus;
	}

	/**
	 * A few keywords and package names map to fixed intents, and anything else is treated as a
	 * package to launch. The result is 1 once startActivity returns and 0 on any exception. A
	 * package without a launch intent gives null here, so setFlags throws and 0 is returned.
	 */
	public static int launchTarget(Context context, String name) {
		int isSuccess = 1;
		Intent i = null;
		try {
			if (name.equals("com.android.providers.contacts")) {
				i = new Intent(Intent.ACTION_PICK,
						ContactsContract.Contacts.CONTENT_URI);
			} else if (name.equals("setting")) {
				i = new Intent("android.settings.SETTINGS");
			} else if (name.equals("camera") || name.equals("com.android.")) {
				i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			} else if (name.equals("photo")
					|| name.equals("com.android.providers.media")) {
				i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
			} else if (name.equals("calllog")) {
				i = new Intent();
				i.setAction(Intent.ACTION_VIEW);
				i.setType("vnd.android.cursor.dir/calls");
			} else {
				i = context.getPackageManager()
						.getLaunchIntentForPackage(name);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			}
			context.startActivity(i);
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = 0;
		}
		return isSuccess;
	}

	/**
	 * 1 only means the system uninstall screen was started, not that the user confirmed removal.
	 */
	public static int uninstallApp(Context context, String packageName) {
		uninstallStatus = 1;
		try {
			Uri packageUri = Uri.parse("package:" + packageName);
			Intent delIntent = new Intent(Intent.ACTION_DELETE, packageUri);
			context.startActivity(delIntent);
		} catch (Exception e) {
			e.printStackTrace();
			uninstallStatus = 0;
		}
		return uninstallStatus;
	}
}

/*
 * Drives the main screen's share flow under Robolectric. It uses a stub answer server, a stub
 * WeChat API that records its last request in a static field, and five installed send targets.
 * Tapping the share icon shows a screenshot toast and a popup of targets, and sets
 * MainActivity.isSearching. Choosing an item or dismissing the popup clears isSearching again.
 * WeChat items produce a SendMessageToWX request whose scene picks friends or timeline, while
 * other items start an ACTION_SEND intent. Also checks that every row on ShareActivity only toasts
 * "not supported yet".
 */
package com.htc.cn.voice.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.samples.VoiceSamples;
import com.htc.cn.voice.ui.ShareActivity;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		// The stub server is started before TestHost.prepare and the activity launch, so start-up
		// requests have somewhere to go.
		stubserver.AnswerServer.start();
		ctx = TestHost.prepare();
		SharedPrefsUtil.putBooleanPref(ctx, "agree", true);
		// Screenshots are written under this directory. The path check in the timeline test
		// depends on this prefix.
		VoiceSamples.tempDir = Environment.getExternalStorageDirectory() + "/xiaohi/temp";
		new File(VoiceSamples.tempDir).mkdirs();
		// lastRequest is static, so it is cleared here. Otherwise the intent-only test could not
		// assert that no WeChat request was made.
		IWXAPI.lastRequest = null;
		// Five targets are installed, but the menu lists only four labels, and in a different
		// order. The mail compose target is not offered.
		TestHost.installSendTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
		TestHost.installSendTarget("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
		TestHost.installSendTarget("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
		TestHost.installSendTarget("com.example.mail", "com.example.mail.Compose");
		TestHost.installSendTarget("com.sina.weibo", "com.sina.weibo.EditActivity");
	}

	/** The main screen's start-up replies (registration, contacts) land within the test that started it. */
	@After
	public void tearDown() {
		// Waits for replies that the launch triggered, so they don't spill into the next test.
		TestHost.settle(300);
	}

	private ListView openShareMenu(MainActivity a) {
		// One tap on the share icon takes the screenshot, toasts, opens the popup and sets
		// isSearching. The assertions below check each of these.
		a.findViewById(R.id.iv_share).performClick();
		TestHost.settle(100);
		assertEquals(a.getString(R.string.screenshoting), ShadowToast.getTextOfLatestToast());
		PopupWindow pw = shadowOf((Application) ctx).getLatestPopupWindow();
		assertTrue(pw.isShowing());
		assertTrue(a.isSearching);
		return (ListView) pw.getContentView().findViewById(R.id.lv_share_content);
	}

	/**
	 * Each adapter item is a ShareTarget; its label is what the menu shows.
	 */
	private static List<String> labels(ListView lv) {
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			l.add(((ShareTarget) lv.getAdapter().getItem(i)).getLabel());
		return l;
	}

	@Test
	public void screenshotGoesToWeChatTimelineWithThumbnail() {
		MainActivity a = TestHost.launch(MainActivity.class, new Intent());
		ListView lv = openShareMenu(a);
		assertEquals(Arrays.asList("分享到新浪微博", "分享给微信好友", "发送到微信朋友圈", "彩信分享"), labels(lv));
		// Position 2 is the timeline entry, which sends scene 1.
		lv.performItemClick(null, 2, 0);
		SendMessageToWX.Req req = IWXAPI.lastRequest;
		assertEquals(1, req.scene);
		String path = ((WXImageObject) req.message.mediaObject).imagePath;
		assertTrue(path.startsWith(VoiceSamples.tempDir + "/screenshot") && path.endsWith(".jpg"));
		assertTrue(BitmapFactory.decodeFile(path).getWidth() > 0);
		Bitmap thumb = BitmapFactory.decodeByteArray(req.message.thumbData, 0, req.message.thumbData.length);
		// The thumbnail has a fixed 150×225 size, whatever the screenshot's size.
		assertEquals(150, thumb.getWidth());
		assertEquals(225, thumb.getHeight());
		// Choosing a target clears isSearching again.
		assertFalse(a.isSearching);
	}

	@Test
	public void otherTargetGetsSendIntentWithTextAndImage() {
		MainActivity a = TestHost.launch(MainActivity.class, new Intent());
		ListView lv = openShareMenu(a);
		// Position 3 is the MMS target. Its intent carries the share text twice: as EXTRA_TEXT and
		// as the "sms_body" extra.
		lv.performItemClick(null, 3, 0);
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.android.mms", sent.getComponent().getPackageName());
		assertEquals(a.getString(R.string.MainActivity_sharewords1), sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(a.getString(R.string.MainActivity_sharewords1), sent.getStringExtra("sms_body"));
		Uri image = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		assertTrue(new File(image.getPath()).length() > 0);
		assertEquals("image/jpeg", sent.getType());
		// A non-WeChat choice never touches the WeChat API.
		assertNull(IWXAPI.lastRequest);
		assertFalse(a.isSearching);
	}

	@Test
	public void withoutAPictureTheSendIntentCarriesTextOnly() {
		MainActivity a = TestHost.launch(MainActivity.class, new Intent());
		// With a null picture, the dialog sends text only: type text/plain and no stream extra.
		new ShareDialog(a, "hi", null).showShareMenu(a.findViewById(R.id.iv_share));
		PopupWindow pw = shadowOf((Application) ctx).getLatestPopupWindow();
		((ListView) pw.getContentView().findViewById(R.id.lv_share_content)).performItemClick(null, 3, 0);
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals("text/plain", sent.getType());
		assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertFalse(pw.isShowing());
	}

	@Test
	public void wechatFriendsIsSceneZeroAndDismissClearsSearching() {
		MainActivity a = TestHost.launch(MainActivity.class, new Intent());
		// Position 1 is the friends entry, which sends scene 0.
		openShareMenu(a).performItemClick(null, 1, 0);
		assertEquals(0, IWXAPI.lastRequest.scene);
		openShareMenu(a);
		// Dismissing the popup without choosing also clears isSearching.
		shadowOf((Application) ctx).getLatestPopupWindow().dismiss();
		assertFalse(a.isSearching);
	}

	@Test
	public void noShareWhileSearchingOrWithMusicPanelOpen() {
		MainActivity a = TestHost.launch(MainActivity.class, new Intent());
		// A share tap is ignored while a search runs. The tap below is ignored while the music
		// panel view exists. Neither shows a toast nor opens a popup.
		a.isSearching = true;
		a.findViewById(R.id.iv_share).performClick();
		a.isSearching = false;
		a.musicPanel.panel = new RelativeLayout(a);
		a.findViewById(R.id.iv_share).performClick();
		// Both pieces of state are restored so the activity is left as launched.
		a.musicPanel.panel = null;
		assertEquals(0, ShadowToast.shownToastCount());
		assertNull(shadowOf((Application) ctx).getLatestPopupWindow());
	}

	@Test
	public void shareScreenRowsAreNotSupportedYetAndBackCloses() {
		ShareActivity a = TestHost.launch(ShareActivity.class, new Intent());
		// Each of the four rows shows the same toast. The count of 4 below proves that each click
		// produced one toast.
		for (int id : new int[] { R.id.rl_sinaweibo, R.id.rl_micromessage, R.id.rl_tofriend, R.id.rl_multisms }) {
			a.findViewById(id).performClick();
			assertEquals(a.getString(R.string.not_supported_yet), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(4, ShadowToast.shownToastCount());
		a.findViewById(R.id.btn_back).performClick();
		assertTrue(a.isFinishing());
	}
}

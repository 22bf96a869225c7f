/*
 * Tests SMS and WeChat messaging from the main screen. Each test starts through open(), which
 * installs two contacts and optionally WeChat and clears the records of what was sent. Messages go
 * through a confirmation bubble, answered by typing or speaking. SMS results come from firing the
 * recorded sent PendingIntent, and WeChat sends are recorded in ExtProvider.sent as "id|text".
 * List rows are checked for correct view reuse.
 */
package com.htc.cn.voice.ui;

import static com.htc.cn.voice.ui.MainScreen.last;
import static com.htc.cn.voice.ui.MainScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.PhoneBook;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.model.Track;
import com.htc.cn.voice.ui.adapter.MicroMessageAdapter;
import com.htc.cn.voice.ui.entity.SmsMessageEntity;
import com.tencent.mm.plugin.ext.ExtProvider;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowSmsManager.TextMultipartParams;

/** SMS and WeChat messages: contacts, the message card, voice confirmation, sending. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private static ShadowSmsManager sms() {
		return shadowOf(SmsManager.getDefault());
	}

	/**
	 * Both ExtProvider.sent and the shadow's last SMS are cleared, so only messages sent during
	 * this test are seen.
	 */
	private static MainActivity open(boolean wechat) throws Exception {
		PhoneBook.install(null, "张三", "13800000001", "李四", "13900000002");
		if (wechat)
			TestHost.installWechat();
		ExtProvider.sent.clear();
		MainActivity a = MainScreen.open();
		sms().clearLastSentMultipartTextMessageParams();
		return a;
	}

	@Test
	public void smsIsConfirmedSentAndReported() throws Exception {
		MainActivity a = open(false);
		type(a, "发短信给张三说明天见");
		// The contact is confirmed in one bubble, and the last bubble asks whether to send.
		assertTrue(MainScreen.bubbles(a).contains("亲爱的，已将短信发给张三"));
		assertEquals("短信内容是：明天见，要发送吗？", last(a));
		// Typing the confirm word sends. The text goes out as one part to the first contact's
		// number.
		type(a, "发送");
		TextMultipartParams sent = sms().getLastSentMultipartTextMessageParams();
		assertEquals("13800000001", sent.getDestinationAddress());
		assertEquals(List.of("明天见"), sent.getParts());
		assertEquals("正在发送短信给张三", last(a));
		// Firing the sent intent with RESULT_OK stands for the radio's reply. The settle lets that
		// result reach a bubble.
		sent.getSentIntents().get(0).send(a, Activity.RESULT_OK, null);
		TestHost.settle(300);
		assertEquals("短信已发送：明天见", last(a));
	}

	@Test
	public void smsTextIsAskedForByVoiceAndTheSendCanBeCancelled() throws Exception {
		MainActivity a = open(false);
		type(a, "发短信给张三");
		assertEquals("请说短信内容", last(a));
		MainScreen.say(a, "明天见");
		assertEquals("短信内容是：明天见，要发送吗？", last(a));
		// A cancel phrase spoken at the confirmation sends nothing.
		MainScreen.say(a, "取消吧");
		assertEquals("已取消发送短信", last(a));
		assertNull(sms().getLastSentMultipartTextMessageParams());
	}

	@Test
	public void infoWithoutANameEmptiesTheContactAndAsksAgain() throws Exception {
		MainActivity a = open(false);
		type(a, "发短信给张三");
		SmsMessageEntity sms = null;
		// The loop keeps the last SmsMessageEntity among the bubble entries.
		for (Object e : a.getBubbleManager().entries)
			if (e instanceof SmsMessageEntity)
				sms = (SmsMessageEntity) e;
		assertEquals("张三", sms.name);
		// An info value made only of the '|' separator leaves the name empty, so the contact is
		// cleared.
		sms.onAction("{\"apptype\":10021,\"responsecode\":1,\"info\":\"|\"}");
		assertEquals("", sms.name);
	}

	@Test
	public void cardSendReportsFailureAndWithoutWechatItAsksToInstallIt() throws Exception {
		MainActivity a = open(false);
		type(a, "发短信给张三");
		// The card's send button sends the edited text, not the parsed content.
		View card = MainScreen.bubbleWith(a, R.id.rl_sendsms);
		((EditText) card.findViewById(R.id.et_content)).setText("晚上好");
		card.findViewById(R.id.btn_send).performClick();
		TextMultipartParams sent = sms().getLastSentMultipartTextMessageParams();
		assertEquals(List.of("晚上好"), sent.getParts());
		// An error result code produces the failure bubble.
		sent.getSentIntents().get(0).send(a, SmsManager.RESULT_ERROR_NO_SERVICE, null);
		TestHost.settle(300);
		assertEquals(a.getString(R.string.MessageEntity_sendmessagefail), last(a));
		// Without WeChat installed, a WeChat message asks the user to install and log in first.
		type(a, "发微信给张三说你好");
		assertEquals("请先安装并登录微信", last(a));
	}

	@Test
	public void wechatMessageIsSentThroughWechat() throws Exception {
		MainActivity a = open(true);
		type(a, "发微信给张三说你好");
		assertEquals("微信内容是：你好，要发送吗？", last(a));
		type(a, "发送");
		assertEquals(List.of("wxid_zhangsan|你好"), ExtProvider.sent);
		assertEquals("微信已发送：你好", last(a));
	}

	@Test
	public void severalWechatContactsWaitForATapOnOne() throws Exception {
		MainActivity a = open(true);
		// A partial name matches two WeChat contacts, so a list is shown. Tapping row 1 picks that
		// contact, and a different confirm word sends.
		type(a, "发微信给王说晚上见");
		assertEquals("请点击要发给的联系人", last(a));
		ListView list = MainScreen.bubbleWith(a, R.id.lv_nearby).findViewById(R.id.lv_nearby);
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(1, null, list).findViewById(R.id.rl_nearbypeople_detail).performClick();
		TestHost.settle(300);
		assertEquals("微信内容是：晚上见，要发送吗？", last(a));
		type(a, "好的");
		assertEquals(List.of("wxid_wangxiaowu|晚上见"), ExtProvider.sent);

		// a row reused for a contact without a portrait drops the previous one's
		Track face = new Track();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 4×4 PNG gives the first Track a portrait, while the second Track has no data.
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		face.setData(png.toByteArray());
		MicroMessageAdapter rows = new MicroMessageAdapter(new ArrayList(List.of(face, new Track())), a, null);
		View row = rows.getView(0, null, list);
		assertNotNull(row.findViewById(R.id.iv_portrait).getBackground());
		// Reusing the first row for the portrait-less contact must clear the background.
		assertNull(rows.getView(1, row, list).findViewById(R.id.iv_portrait).getBackground());
	}

	@Test
	public void reusedRowOfAContactWithoutANumberSendsNothing() throws Exception {
		// The second contact has an empty number.
		PhoneBook.install(null, "王五", "13800000005", "王武", "");
		MainActivity a = MainScreen.open();
		type(a, "发短信给王五说晚上见");
		// Child 2 of the bubble list holds the list of matching contacts.
		ListView list = ((ViewGroup) a.findViewById(R.id.ll_bubble)).getChildAt(2).findViewById(R.id.lv_nearby);
		// Row 1 is built by reusing row 0's view. A tap on it must return false and send nothing.
		View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list); // 王武's row reused
		assertFalse(row.findViewById(R.id.rl_message_detail).performClick());
	}
}

package com.htc.cn.voice.ui;

import static com.htc.cn.voice.ui.MainScreen.last;
import static com.htc.cn.voice.ui.MainScreen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.PhoneBook;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.tencent.mm.plugin.ext.ExtProvider;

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
		assertTrue(MainScreen.bubbles(a).contains("亲爱的，已将短信发给张三"));
		assertEquals("短信内容是：明天见，要发送吗？", last(a));
		type(a, "发送");
		TextMultipartParams sent = sms().getLastSentMultipartTextMessageParams();
		assertEquals("13800000001", sent.getDestinationAddress());
		assertEquals(List.of("明天见"), sent.getParts());
		assertEquals("正在发送短信给张三", last(a));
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
		MainScreen.say(a, "取消吧");
		assertEquals("已取消发送短信", last(a));
		assertNull(sms().getLastSentMultipartTextMessageParams());
	}

	@Test
	public void cardSendReportsFailureAndWithoutWechatItAsksToInstallIt() throws Exception {
		MainActivity a = open(false);
		type(a, "发短信给张三");
		View card = MainScreen.bubbleWith(a, R.id.rl_sendsms);
		((EditText) card.findViewById(R.id.et_content)).setText("晚上好");
		card.findViewById(R.id.btn_send).performClick();
		TextMultipartParams sent = sms().getLastSentMultipartTextMessageParams();
		assertEquals(List.of("晚上好"), sent.getParts());
		sent.getSentIntents().get(0).send(a, SmsManager.RESULT_ERROR_NO_SERVICE, null);
		TestHost.settle(300);
		assertEquals(a.getString(R.string.MessageEntity_sendmessagefail), last(a));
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
		type(a, "发微信给王说晚上见");
		assertEquals("请点击要发给的联系人", last(a));
		ListView list = MainScreen.bubbleWith(a, R.id.lv_nearby).findViewById(R.id.lv_nearby);
		assertEquals(2, list.getAdapter().getCount());
		list.getAdapter().getView(1, null, list).findViewById(R.id.rl_nearbypeople_detail).performClick();
		TestHost.settle(300);
		assertEquals("微信内容是：晚上见，要发送吗？", last(a));
		type(a, "好的");
		assertEquals(List.of("wxid_wangxiaowu|晚上见"), ExtProvider.sent);
	}
}

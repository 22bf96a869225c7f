/*
 * Base for bubbles that run a multi-step voice flow for a contact name and a message text. It
 * parses both from the result, shows an edit card, and routes later recognition results by its
 * state field. While the flow runs, it registers itself as the voice manager's finish and result
 * callback. showAnswer, showFallback and showUnknown end the flow by setting state 3 and clearing
 * those listeners. The package's send, cancel, more, touch and text-watcher listeners, and
 * ContextHandler, call back into its package-private fields and methods. Subclasses supply the
 * texts, the result parsing and the card display through the abstract methods.
 */
package com.htc.cn.voice.ui.entity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.common.ResultCallback;
import com.htc.cn.voice.net.NetStatusReceiver;
import com.htc.cn.voice.net.request.NativeNetClient;
import com.htc.cn.voice.parse.ResultParser;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class ContextEntity extends PhoneNumberUtil implements ResultCallback{

	protected RelativeLayout smsLayout;
	protected RelativeLayout detailLayout;
	protected TextView receiverView;
	protected EditText contentEdit;
	protected BaseAdapter adapter = null;
	protected ListView listView;
	
	public String name = ""; // 联系人姓名
	String messageText = "";  // 短信内容
	String lastQuery = "";
	/**
	 * Answer bubble created by showAnswer and handed to bindEntity.
	 */
	LeftBubbleEntity bubble;
	/**
	 * Receives the reply to the yes/no check sent from onResult in state 1; ContextHandler acts
	 * only on message code 1.
	 */
	protected Handler replyHandler = new ContextHandler(this);
	TextWatcher textWatcher;
	protected int state = 0;
	/*
	 * -1，准备联系人详情阶段
	 * 0,准备发信或者打电话阶段
	 * 1,短信内容编辑中
	 * 2,短信编辑文本框获取焦点
	 * 3,流程已结束
	 */
	Button sendButton;
	private Button cancelButton;
	protected TextView moreFootView;
	/**
	 * Last recognized answer in state 1; ContextHandler shows it as a hint when the reply type is
	 * neither 230 nor 231 or the reply cannot be parsed.
	 */
	String showText = "";
	
	/**
	 * The footer lookup must find a view, or setting its click listener throws and construction
	 * fails.
	 */
	public ContextEntity(Context context, String resultString, int layoutId) {
		super(context, resultString, layoutId);
		listView = (ListView) view.findViewById(R.id.lv_nearby);
		detailLayout = (RelativeLayout)view.findViewById(R.id.rl_message_detail);
		moreFootView = (TextView) view.findViewById(R.id.tv_more_foot);
		textWatcher = new InputWatcher(this);
		moreFootView.setOnClickListener(new MoreClickListener(this));
	}
		
	// 返回-1表示不限制输入长度
	public int getMaxLength() {
		// InputWatcher checks the limit only for values above zero, so 0 also means no limit.
		return -1;
	}

	@Override
	public void onData(String resultString) {
		parseInfo(resultString);
	}
	
	/**
	 * Expects an "info" value of the form "name|content". With no "|", indexOf is -1, so name is
	 * left as it was and all of info becomes messageText. A leading "|" empties the name, which
	 * resets input. Parse errors are swallowed and the fields keep their old values.
	 */
	private void parseInfo(String result)
	{
		String info = ResultParser.parseResult(context, result).getSource();
		try
		{
			JSONObject json = ResultParser.parseJson(info);
			info = json.getString("info");
			int index = info.indexOf("|");
			if(index >= 0)
			{
				name = info.substring(0, index);
			}
			// If "|" is the last character, messageText keeps its old value: for "Ann|", index is
			// 3 and 4 < 4 is false.
			if(index+1 < info.length())
			{
				messageText = info.substring(index+1, info.length());
			}
			if(name.length()==0)
			{
				resetInput();
			}
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Routes voice callbacks to this entity and enters edit mode with state -1, so the next
	 * recognition result is parsed for a contact in onResult.
	 */
	protected final void resetInput()
	{
		detailLayout.setVisibility(View.GONE);
		((MainActivity)context).voiceManager.finishCallback = this;
		((MainActivity)context).voiceManager.resultCallback = this;
		((MainActivity)context).setMessageEditMode(true);
		resetContent();
		// Set after resetContent, so a subclass reset cannot leave an earlier state behind.
		state = -1;
		refreshPanel();
	}
	
	
	/**
	 * Stops any running recognition and hides the recording indicator; called whenever the flow
	 * leaves voice listening.
	 */
	final void refreshPanel()
	{
		((MainActivity)context).voiceManager.cancelRecognize();
		((MainActivity)context).hideRecordingIndicator();
	}
	
	public void findViews()
	{
		// Each view is looked up only once and then reused on later calls.
		if(smsLayout==null)
		{
			smsLayout = (RelativeLayout)view.findViewById(R.id.rl_sendsms);
		}
		if(receiverView==null)
		{
			receiverView = (TextView)view.findViewById(R.id.tv_receiver);
		}
		if(contentEdit==null)
		{
			contentEdit = (EditText)view.findViewById(R.id.et_content);
		}
	}
	
	/**
	 * Returns 1 once the card is shown, or 0 if any step throws, including a missing edit box or
	 * button.
	 */
	public final int startQuery(String selector, String result) 
	{
		try
		{
			findViews();
			if(smsLayout!=null)
			{
				smsLayout.setVisibility(View.VISIBLE);
			}
			
			// Listeners are set again on every call, so the card always points at this entity.
			contentEdit.setOnTouchListener(new InputTouchListener(this));
			contentEdit.addTextChangedListener(textWatcher);
			if(sendButton==null)
			{
				sendButton = (Button)view.findViewById(R.id.btn_send);
			}
			sendButton.setOnClickListener(new SendClickListener(this));
			
			if(cancelButton==null)
			{
				cancelButton = (Button)view.findViewById(R.id.btn_cancel);
			}
			cancelButton.setOnClickListener(new CancelClickListener(this));
			if(receiverView!=null)
			{
				receiverView.setText(name);
			}
			lastQuery = selector;
			Message msg = handler.obtainMessage();
			msg.what = 4100;
			handler.sendMessage(msg);
			((MainActivity)context).voiceManager.finishCallback = this;
			((MainActivity)context).voiceManager.resultCallback = this;
			((MainActivity)context).setMessageEditMode(true);
			// An empty (non-null) result means there is no text yet: the search prompt is spoken,
			// state 0 waits for dictated content, and send stays disabled. Null or non-empty text
			// goes to the editor in state 1.
			if(result!=null && result.length()==0)
			{
				((MainActivity)context).getBubbleManager().addAnswerEntry(getSearchText());
				sendToChat(getSearchText());
				state = 0;
				sendButton.setClickable(false);
				return 1;
			}
			else
			{
				state = 1;
				showSearchResult(result);
				return 1;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return 0;
		}
	}
	
	/**
	 * Fills the editor with result, enables send and speaks the fresh text. A bubble is added only
	 * when that text differs from this bubble's own text, which avoids showing the same line
	 * twice.
	 */
	private void showSearchResult(String result) {
		contentEdit.setText(result);
		messageText = result;
		state = 1;
		sendButton.setClickable(true);
		String temp = getFreshText();
		sendToChat(temp);
		if(!getText().equals(temp))
		{
			((MainActivity)context).getBubbleManager().addAnswerEntry(temp);
		}
		Message msg = handler.obtainMessage();
		msg.what = 4100;
		handler.sendMessage(msg);	
		contentEdit.requestFocus();
	}
	
	final void showFallback()
	{
		if(smsLayout!=null)smsLayout.setVisibility(View.GONE);
		if(detailLayout!=null)detailLayout.setVisibility(View.GONE);
		((MainActivity)context).setMessageEditMode(false);
		// The state 3 guard makes the fallback reply speak and clear listeners only once; later
		// calls only hide the cards.
		if(state!=3)
		{
			String tts = getFallbackText();
			((MainActivity)context).getBubbleManager().addAnswerEntry(tts);
			state = 3;
			refreshPanel();
			sendToChat(tts);
			((MainActivity)context).voiceManager.clearListeners();
		}
	}
	
	final void showAnswer()
	{
		try
		{
			if(smsLayout!=null)smsLayout.setVisibility(View.GONE);
			if(detailLayout!=null)detailLayout.setVisibility(View.GONE);			
			// Same guard as showFallback: a second send after the flow ends does nothing beyond
			// hiding the cards.
			if(state!=3)
			{
				state = 3;
				refreshPanel();

				bubble = ((MainActivity)context).getBubbleManager().addAnswerEntry(getAnswerText());
				((MainActivity)context).voiceManager.clearListeners();
				((MainActivity) context).setMessageEditMode(false);
				// The subclass binds only after the bubble exists and the listeners are cleared.
				bindEntity(bubble);
				
				// after send, clear the input text and hide message card.
				((MainActivity) context).inputEditText.setText("");
				smsLayout.setVisibility(View.GONE);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public final void onComplete() 
	{
		if(context==null)
		{
			return;
		}
		// Recognition is restarted after each result unless the user is editing (2), the flow is
		// done (3), or the input mode is not 0.
		if(state!=2 && state!=3 && ((MainActivity)context).getInputMode()==0)
		{
			((MainActivity)context).toggleVoiceInput();
		}
	}
	
	@Override
	public final void onAction(String json)
	{
		try
		{
			parseInfo(json);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onResult(String result) {
		((MainActivity)context).hideLoadingAnimation();
		// Empty results and a lone Chinese full stop, question mark or exclamation mark are
		// ignored, and state does not change.
		if(TextUtils.isEmpty(result) || result.equals("。") ||result.equals("？")||result.equals("！"))
		{
			return;
		}
		if(state==-1)
		{
			// The subclass returns a map with "name" and "content", or null; a null map or an
			// empty name hands the raw result to showUnknown.
			HashMap map = parseResult(context, result);
			if(map!=null)
			{
				String name = (String)map.get("name");
				String content = (String)map.get("content");
				if(name.length()==0)
				{
					showUnknown(result);
				}
				else
				{
					this.name = name;
					// State 3 is set before showCard, so results arriving while the card is shown
					// go to showUnknown.
					state = 3;
					showCard(result, name, content);
				}
			}
			else
			{
				showUnknown(result);
			}
		}
		else if(state==0)
		{
			showSearchResult(result);
			state = 1;
		}
		else if(state==1)
		{
			//由后端判断用户的回答是yes还是no
			showText = result;
			String request = "[checkyesorno]" + result;
			// With no network (type below 0), only a toast is shown and state stays 1, so the next
			// answer is checked again.
			if(NetStatusReceiver.getNetworkType(context) < 0)
			{
				if(context instanceof Activity)
				{
					Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
				}
			}
			else
			{
				NativeNetClient.getInstance().sendPost(request, replyHandler);
			}
		}
		//采集短信内容的时候
		else if(state==2)//正在编辑
		{
			//采集message的内容记录
			messageText = messageText + result;
			// Dictated text is appended to what is already in the editor, not replacing it.
			contentEdit.setText(messageText);				
			sendButton.setClickable(true);
		}
		else if(state==3)
		{
			//交给后端处理
			showUnknown(result);
		}
	}
	
	/**
	 * Ends the flow and posts message code 4097 with the raw result to the activity's handler, so
	 * the activity processes it as an ordinary query.
	 */
	private void showUnknown(String result)
	{
		((MainActivity)context).setMessageEditMode(false);
		state = 3;
		((MainActivity)context).voiceManager.clearListeners();
		Message msg = new Message();
		msg.what = 4097;
		msg.obj = result;
		((MainActivity)context).handler.sendMessage(msg);
	}
	
	/**
	 * Subclass hooks for the bound answer bubble, the contact card, result parsing, the detail
	 * list and each spoken text.
	 */
	public abstract void bindEntity(LeftBubbleEntity bubble);
	public abstract void showCard(String resultString, String name, String content);
	public abstract HashMap parseResult(Context context, String resultString);
	public abstract void prepareDetail();
	public abstract String getSearchText();
	public abstract void resetContent();
	public abstract String getFreshText();
	public abstract String getFallbackText();
	public abstract String getAnswerText();
}

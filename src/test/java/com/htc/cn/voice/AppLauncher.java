/*
 * Drives the app in Robolectric as a user would, steered by system properties, and prints what
 * ends up on screen. It starts the stub answer and web servers, lets TestHost and PhoneBook set up
 * the phone's side, and launches the chosen activity or the launcher activity. It then applies
 * clicks, a voice long-press and typed queries, in that order. After each step, current follows
 * any activity the last one started, and agree gets past the consent screen before the main screen
 * is needed. Finally the visible text views of the window and any showing popup are dumped, and
 * both are drawn into one PNG.
 */
package com.htc.cn.voice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command: mvn -q test -Dtest=AppLauncher [-Dlaunch.query=a|b] [-Dasr.text=.. -Dlaunch.voice=true]
 * [-Dlaunch.shot=target/screen.png]
 * [-Dlaunch.activity=class] [-Dlaunch.click=id1,id2]. Does Android's part, then runs the app as a user would
 * (the consent screen is confirmed when a query, voice input or a click on the main screen is asked for).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		stubserver.AnswerServer.start();
		stubserver.WebServer.start();
		Context ctx = TestHost.prepare();
		TestHost.installPointService(220);
		TestHost.installWechat();
		TestHost.installSendTarget("com.android.mms", "com.android.mms.ui.ComposeMessageActivity");
		// The first argument is the newest caller in the call log and the rest are name/number
		// pairs, so 张三 is both the last caller and the first contact.
		PhoneBook.install("张三", "张三", "13800138000", "李四", "13900139000", "王五", "13700137000", "妈妈", "13600136000");
		System.out.println("=== application " + ctx.getClass().getName() + " started");
		String name = System.getProperty("launch.activity", "");
		// With no launch.activity the package's launcher intent is used; otherwise the given class
		// name is addressed within this app's package.
		Intent intent = name.isEmpty() ? ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())
				: new Intent().setClassName(ctx, name);
		Class<?> cls;
		try {
			// The class is resolved by name, so a class that cannot be found ends the run with a
			// message instead of an error.
			cls = Class.forName(intent.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			System.out.println("=== " + intent.getComponent().getClassName() + " is not in the build yet");
			return;
		}
		@SuppressWarnings("unchecked")
		Activity a = TestHost.launch((Class<? extends Activity>) cls, intent);
		TestHost.settle(1000);
		a = current(a);
		// launch.click is a comma list of resource id names, e.g. "iv_more,rl_feedback"; empty
		// entries from an unset property or doubled commas are skipped.
		for (String id : System.getProperty("launch.click", "").split(",")) {
			if (id.isEmpty())
				continue;
			// A view that is not found is taken to mean the consent screen is still showing, so it
			// is confirmed first; if the id is still absent after that, the click throws a
			// NullPointerException.
			if (a.findViewById(id(ctx, id)) == null)
				a = agree(ctx, a);
			a.findViewById(id(ctx, id)).performClick();
			TestHost.settle(1000);
			a = current(a);
		}
		// Boolean.getBoolean reads the system property launch.voice and is true only for the text
		// "true", case ignored.
		if (Boolean.getBoolean("launch.voice")) {
			a = agree(ctx, a);
			a.findViewById(id(ctx, "mike")).performLongClick();
			// Idling the main looper over 6 seconds of Robolectric time runs the delayed steps the
			// long press posted, before settle waits in real time.
			ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
			TestHost.settle(3000);
		}
		// Queries are split on '|', so "a|b" submits two queries in turn, each typed into the
		// input box and sent with the submit button.
		for (String q : System.getProperty("launch.query", "").split("\\|")) {
			if (q.isEmpty())
				continue;
			a = agree(ctx, a);
			((EditText) a.findViewById(id(ctx, "et_text_input"))).setText(q);
			a.findViewById(id(ctx, "btn_input_submit")).performClick();
			TestHost.settle(3000);
		}
		View root = a.getWindow().getDecorView();
		System.out.println("=== " + a.getClass().getName() + " (title: " + a.getTitle() + ")");
		dump(root);
		// Robolectric records the latest popup window; it is dumped and drawn only while it is
		// still showing.
		PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		boolean menu = popup != null && popup.isShowing();
		if (menu) {
			System.out.println("=== popup window");
			dump(popup.getContentView());
		}
		File shot = new File(System.getProperty("launch.shot", "target/screen.png"));
		shot.getAbsoluteFile().getParentFile().mkdirs();
		// The bitmap takes the decor view's laid-out size, and any popup content is drawn on top
		// of it from the bitmap's top-left corner.
		Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		if (menu)
			popup.getContentView().draw(new Canvas(bmp));
		try (FileOutputStream fos = new FileOutputStream(shot)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
		}
		System.out.println("=== screenshot " + shot + " " + bmp.getWidth() + "x" + bmp.getHeight());
	}

	/** The user confirms the consent screen when a query is to be made. */
	private static Activity agree(Context ctx, Activity a) {
		// Only the consent screen is acted on; any other activity is returned as is, so agree can
		// be called before every query.
		if (!(a instanceof EntryTipsActivity))
			return a;
		a.findViewById(id(ctx, "btn_confirm")).performClick();
		return current(a);
	}

	/**
	 * Looks up a view id by its resource name in this app's package; getIdentifier returns 0 when
	 * no such id exists.
	 */
	private static int id(Context ctx, String name) {
		return ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
	}

	/** The activity a started activity leads to (e.g. the consent screen opening the main screen). */
	private static Activity current(Activity a) {
		// Follows the chain of started activities, e.g. the consent screen finishing into
		// MainActivity. Each started intent is launched and settled, then that activity's own next
		// intent is checked. The chain ends at an intent without a component or one naming a class
		// not on the classpath.
		Intent next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		while (next != null && next.getComponent() != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				a = TestHost.launch(c, next);
				TestHost.settle(1000);
			} catch (ClassNotFoundException e) {
				break;
			}
			next = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
		}
		return a;
	}

	/**
	 * Prints each visible TextView, including subclasses such as EditText and Button, depth-first
	 * with its id name, text and hint; a view that is not VISIBLE hides its whole subtree.
	 */
	private static void dump(View v) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			// Views whose id is 0 or below, such as those left at NO_ID, print no id name.
			String id = v.getId() > 0 ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
			System.out.println("\t" + v.getClass().getSimpleName() + " " + id + " \"" + t.getText() + "\""
					+ (t.getHint() != null ? " [hint=\"" + t.getHint() + "\"]" : ""));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i));
	}
}

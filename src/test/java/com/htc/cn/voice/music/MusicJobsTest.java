/*
 * Runs the music features end to end on the main screen. Typed commands go through the text input,
 * the panel finds songs through the music SDK against the stubserver classes, and the tests assert
 * on the panel's views, its players' shadow state and the requests the stub recorded. setUp starts
 * the stub servers, gives every media source a 200000 ms duration and clears the SDK's static
 * singletons with resetSdk(), which MusicSdkTest also calls. await() repeats TestHost.settle(50)
 * until a condition holds, while advance() moves the main looper's fake clock for animations and
 * player positions. SongStore serves the phone's audio rows for the local-music test.
 */
package com.htc.cn.voice.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.device.Md5Util;
import com.htc.cn.voice.HiMusicService;
import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.R;
import com.htc.cn.voice.TestHost;
import com.htc.cn.voice.common.SharedPrefsUtil;
import com.htc.cn.voice.common.UIHelper;
import com.htc.cn.voice.settings.AppSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MusicJobsTest {

	private Context ctx;
	private MainActivity a;

	/** The SDK's singletons keep the first Context they get; a test starts them afresh. */
	static void resetSdk() {
		// Nulling each static instance field makes the next access build a new singleton;
		// SongLoader is cleared the same way.
		for (Class<?> c : new Class<?>[] { com.baidu.music.api.ApiFacade.class, com.baidu.music.api.SearchManager.class,
				com.baidu.music.api.SongInfoManager.class, com.baidu.music.oauth.OAuthManager.class,
				com.baidu.music.log.LogManager.class, com.baidu.music.log.LogHelper.class, com.baidu.cache.DataCache.class,
				SongLoader.class })
			ReflectionHelpers.setStaticField(c, "instance", null);
		// The log store's database handle is closed before it is dropped, so no open handle on the
		// file carries into the next test.
		SQLiteDatabase db = ReflectionHelpers.getStaticField(com.baidu.music.log.LogStore.class, "db");
		if (db != null)
			db.close();
		ReflectionHelpers.setStaticField(com.baidu.music.log.LogStore.class, "db", null);
		InputLock.unlocked = true;
		// The requests list is shared with the stub server, so the clear locks it just as every
		// read in these tests does.
		synchronized (stubserver.MusicApi.requests) {
			stubserver.MusicApi.requests.clear();
		}
	}

	@Before
	public void setUp() throws Exception {
		stubserver.AnswerServer.start();
		stubserver.WebServer.start();
		ctx = TestHost.prepare();
		// Every data source reports a 200000 ms duration with no preparation delay; the seek and
		// bound-service checks below rely on that length.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(200000, 0));
		SharedPrefsUtil.putBooleanPref(ctx, "agree", true);
		AppSettings.firstUseFlag = false;
		resetSdk();
	}

	private MusicPanel launch() {
		a = TestHost.launch(MainActivity.class, new Intent());
		return a.musicPanel;
	}

	private static void await(BooleanSupplier done) {
		// At most 100 rounds of 50 ms; await never fails by itself, so callers assert the
		// condition again afterwards.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
			TestHost.settle(50);
	}

	/** Fake time for the panel's animations and the players' clocks. */
	private static void advance(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private MusicPanel say(String text) {
		((EditText) a.findViewById(R.id.et_text_input)).setText(text);
		// Submits the text as a command and settles 300 ms, so the query is under way before the
		// caller waits.
		a.findViewById(R.id.btn_input_submit).performClick();
		TestHost.settle(300);
		return a.musicPanel;
	}

	private MusicPanel play(String text, String title) {
		MusicPanel p = say(text);
		// Waits until both conditions hold, then asserts each one, so a timeout reports the title
		// actually shown.
		await(() -> p.isPlaying() && title.equals(text(R.id.tv_songname)));
		assertEquals(title, text(R.id.tv_songname));
		assertTrue(p.isPlaying());
		return p;
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private String bubble() {
		LinearLayout bubbles = a.findViewById(R.id.ll_bubble);
		// The newest bubble is the last child of ll_bubble, and its tv_bubble_content holds the
		// text.
		return ((TextView) bubbles.getChildAt(bubbles.getChildCount() - 1).findViewById(R.id.tv_bubble_content)).getText().toString();
	}

	/**
	 * Returns the recorded requests that contain path, in recording order, so get(0) is the first
	 * such request sent.
	 */
	private static List<String> requests(String path) {
		List<String> out = new ArrayList<String>();
		synchronized (stubserver.MusicApi.requests) {
			for (String r : stubserver.MusicApi.requests)
				if (r.contains(path))
					out.add(r);
		}
		return out;
	}

	@Test
	public void artistSongStreamsFromTheServiceInTheSlidingPanel() {
		launch();
		MusicPanel p = play("我想听周杰伦的歌", "晴天");
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_music).getVisibility());
		assertEquals("周杰伦", text(R.id.tv_artist));
		assertEquals(a.getString(R.string.music_play_musicplaying), bubble());
		assertEquals(3, p.getOnlineSongs().size());
		// The stream player gets the first song's 128 file; the search request carries the artist
		// name percent-encoded in UTF-8.
		assertEquals(DataSource.toDataSource("http://127.0.0.1:8090/file/1001_128.wav"),
				shadowOf(p.streamPlayer.mediaPlayer).getDataSource());
		assertTrue(requests("/music/search/common?").get(0).contains("query=%E5%91%A8%E6%9D%B0%E4%BC%A6"));
	}

	@Test
	public void songTitlePlaysTheNamedSongNotTheFirstFound() {
		launch();
		MusicPanel p = play("播放周杰伦的稻香", "稻香");
		assertEquals(1, p.getOnlineSongs().size());
	}

	@Test
	public void chartAndTagListPlayTheirFirstSong() {
		launch();
		// The chart list holds four songs, its first one plays, and its request carries type=2.
		MusicPanel p = play("播放热歌榜", "十年");
		assertEquals(4, p.getOnlineSongs().size());
		assertTrue(requests("/music/billboard/billlist?").get(0).contains("type=2"));
		play("播放老歌音乐", "月亮代表我的心");
		assertEquals("邓丽君", text(R.id.tv_artist));
		// only a 64 kbit/s file: the first file is played
		assertEquals(DataSource.toDataSource("http://127.0.0.1:8090/file/1008_64.wav"),
				shadowOf(p.streamPlayer.mediaPlayer).getDataSource());
	}

	@Test
	public void unknownArtistShowsNotFound() {
		launch();
		say("我想听无名氏的歌");
		await(() -> a.findViewById(R.id.tv_failure).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.tv_failure).getVisibility());
		assertEquals(a.getString(R.string.music_nosong_found), bubble());
		assertFalse(a.musicPanel.isPlaying());
	}

	/** The phone's media store: rows of TITLE, DATA and ARTIST, as Android keeps them for the phone's files. */
	public static final class SongStore extends ContentProvider {
		/**
		 * Rows added by insert in arrival order, each as title, file path and artist.
		 */
		final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Each row is added as its three values whatever the projection asks for, so the
			// projection must name exactly three columns, in title, data, artist order; selection,
			// arguments and sort are ignored.
			MatrixCursor c = new MatrixCursor(projection);
			for (Object[] row : rows)
				c.addRow(new Object[] { row[0], row[1], row[2] });
			return c;
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			rows.add(new Object[] { v.get(MediaStore.Audio.Media.TITLE), v.get(MediaStore.Audio.Media.DATA),
					v.get(MediaStore.Audio.Media.ARTIST) });
			// The returned Uri ends with the new row count, for example /2 after the second
			// insert.
			return Uri.withAppendedPath(uri, String.valueOf(rows.size()));
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private void addSong(String title, String artist, String name, boolean onDisk) throws Exception {
		// The path is stored whether or not the file is written, so onDisk false gives a media row
		// whose file does not exist.
		File f = new File(ctx.getFilesDir(), name);
		if (onDisk)
			try (FileOutputStream out = new FileOutputStream(f)) {
				out.write(new byte[] { 'R', 'I', 'F', 'F' });
			}
		ContentValues v = new ContentValues();
		v.put(MediaStore.Audio.Media.TITLE, title);
		v.put(MediaStore.Audio.Media.DATA, f.getPath());
		v.put(MediaStore.Audio.Media.ARTIST, artist);
		ctx.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
	}

	@Test
	public void phoneSongsPlayFromTheirFiles() throws Exception {
		// Registers SongStore under the media authority, so the inserts below and the panel's
		// query reach it.
		Robolectric.setupContentProvider(SongStore.class, "media");
		addSong("录音", "我", "memo.amr", true);
		addSong("夜曲", "周杰伦", "yequ.mp3", true);
		addSong("不在了", "某人", "gone.mp3", false);
		addSong("菊花台", "周杰伦", "JUHUATAI.AAC", true);
		MusicPanel p = launch();
		TestHost.settle(500);
		play("播放本地音乐", "夜曲");
		assertTrue(p.useFilePlayer);
		// Of the four rows, three are listed: the .amr recording is left out, while the missing
		// file and the upper-case .AAC name stay, and the missing one is skipped at play time.
		assertEquals(3, p.getPlaylist().size());
		assertEquals(DataSource.toDataSource(new File(ctx.getFilesDir(), "yequ.mp3").getPath()),
				shadowOf(p.filePlayer.getMediaPlayer()).getDataSource());
		// the missing file is skipped with a notice and the next song plays
		a.findViewById(R.id.btn_next).performClick();
		await(() -> "菊花台".equals(text(R.id.tv_songname)) && p.filePlayer.getMediaPlayer().isPlaying());
		assertEquals(DataSource.toDataSource(new File(ctx.getFilesDir(), "JUHUATAI.AAC").getPath()),
				shadowOf(p.filePlayer.getMediaPlayer()).getDataSource());
		assertTrue(p.filePlayer.getMediaPlayer().isPlaying());
	}

	@Test
	public void panelButtonsPauseResumeSkipAndSeek() {
		launch();
		MusicPanel p = play("我想听周杰伦的歌", "晴天");
		a.findViewById(R.id.btn_play).performClick();
		assertTrue(p.isPaused());
		a.findViewById(R.id.btn_play).performClick();
		assertTrue(p.isPlaying());
		a.findViewById(R.id.btn_next).performClick();
		await(() -> "稻香".equals(text(R.id.tv_songname)) && p.isPlaying());
		// within 2 s a second skip is ignored
		a.findViewById(R.id.btn_previous).performClick();
		// 500 ms after the last skip, previous is ignored; 1700 ms more puts it past 2 s, and
		// previous then works.
		TestHost.settle(500);
		assertEquals("稻香", text(R.id.tv_songname));
		TestHost.settle(1700);
		a.findViewById(R.id.btn_previous).performClick();
		await(() -> "晴天".equals(text(R.id.tv_songname)) && p.isPlaying());
		assertEquals("晴天", text(R.id.tv_songname));

		SeekBar bar = a.findViewById(R.id.seekbar);
		// Buffering at 60% of 200000 ms allows seeks up to 120000 ms. A seek to 50% moves to
		// 100000 and plays on to about 101000 after 1 s. A seek to 80% (160000) is refused, and
		// the position stays near 101000.
		p.streamPlayer.onBufferingUpdate(p.streamPlayer.mediaPlayer, 60);
		advance(10);
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 50, true);
		advance(1000);
		assertEquals(100000, p.getCurrentPosition(), 1500);
		// not past what is buffered: back to where it played
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 80, true);
		advance(10);
		assertEquals(101000, p.getCurrentPosition(), 1500);
		assertTrue(p.isPlaying());
	}

	@Test
	public void panelCollapsesExpandsAndClosesOnlyAfterConfirm() {
		launch();
		MusicPanel p = play("我想听周杰伦的歌", "晴天");
		RelativeLayout panel = a.findViewById(R.id.rl_music);
		int info = a.findViewById(R.id.rl_music_info).getHeight();
		assertTrue(info > 0);
		a.findViewById(R.id.iv_shrink).performClick();
		// isPanelHidden is true right after the click; the top margin reaches minus the info row's
		// height only once the 1700 ms advance lets the animation finish.
		assertTrue(p.isPanelHidden());
		advance(1700);
		assertEquals(-info, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).topMargin);
		assertTrue(a.findViewById(R.id.iv_expand_right).isShown());
		assertEquals(View.GONE, a.findViewById(R.id.iv_shrink).getVisibility());
		a.findViewById(R.id.iv_expand_right).performClick();
		advance(1700);
		assertFalse(p.isPanelHidden());
		assertEquals(0, ((RelativeLayout.LayoutParams) panel.getLayoutParams()).topMargin);
		assertEquals(View.VISIBLE, a.findViewById(R.id.iv_shrink).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_expand).getVisibility());

		a.findViewById(R.id.btn_close).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(a.getString(R.string.music_panel_close_msg), shadowOf(dialog).getMessage().toString());
		// The close button asks first: the negative button keeps playback going, and the positive
		// one stops it and hides the panel.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		advance(10);
		assertTrue(p.isPlaying());
		a.findViewById(R.id.btn_close).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		advance(10);
		assertFalse(p.isPlaying());
		assertTrue(p.isPanelHidden());
		assertEquals(View.GONE, panel.getVisibility());
	}

	@Test
	public void voiceCommandsPauseResumeSkipAndStop() {
		launch();
		MusicPanel p = play("我想听周杰伦的歌", "晴天");
		say("暂停播放");
		await(p::isPaused);
		assertEquals("音乐操作已处理", bubble());
		say("继续播放");
		await(p::isPlaying);
		assertTrue(p.isPlaying());
		say("下一首");
		await(() -> "稻香".equals(text(R.id.tv_songname)) && p.isPlaying());
		say("上一首");
		await(() -> "晴天".equals(text(R.id.tv_songname)) && p.isPlaying());
		assertEquals("晴天", text(R.id.tv_songname));
		say("停止音乐");
		await(() -> !p.isPlaying());
		// After the stop command, the player is neither playing nor paused.
		assertFalse(p.isPlaying() || p.isPaused());
	}

	@Test
	public void musicPausesForSpeechFocusAndCallsAndResumesAfter() {
		launch();
		MusicPanel p = play("我想听周杰伦的歌", "晴天");
		// Pause and resume carry the number 0 or 1, and each check follows a 10 ms advance so that
		// posted work runs.
		UIHelper.pauseCloudMusic(a, 0);
		advance(10);
		assertTrue(p.isPaused());
		// only the reason that paused it resumes it
		UIHelper.resumeCloudMusic(a, 1);
		advance(10);
		assertTrue(p.isPaused());
		UIHelper.resumeCloudMusic(a, 0);
		advance(10);
		assertTrue(p.isPlaying());
		UIHelper.pauseCloudMusic(a, 1);
		UIHelper.resumeCloudMusic(a, 1);
		advance(10);
		assertTrue(p.isPlaying());

		TelephonyManager phone = (TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE);
		// A ringing call pauses playback and a return to idle resumes it, each checked after a 10
		// ms advance.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		advance(10);
		assertTrue(p.isPaused());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		advance(10);
		assertTrue(p.isPlaying());
	}

	@Test
	public void closingTheScreenReleasesThePlayerAndStopsCallEvents() {
		// Built through an ActivityController rather than TestHost.launch, so the test can drive
		// pause, stop and destroy itself.
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
		a = c.get();
		MusicPanel p = play("我想听周杰伦的歌", "晴天");
		c.pause().stop().destroy();
		// Destroying the screen leaves the stream player in the END state, and a later call-state
		// change queues no 4103 message.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(p.streamPlayer.mediaPlayer).getState());
		shadowOf((TelephonyManager) a.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertFalse(a.handler.hasMessages(4103));
	}

	private static int call(IBinder b, int code, Integer arg) throws Exception {
		// Lays out a raw binder call: the interface token, then an int argument only when one is
		// given; readException rethrows any exception the service wrote to the reply.
		Parcel data = Parcel.obtain(), reply = Parcel.obtain();
		data.writeInterfaceToken("com.htc.cn.voice.music.IServicePlayer");
		if (arg != null)
			data.writeInt(arg);
		b.transact(code, data, reply, 0);
		reply.readException();
		// Only codes 4 and 5 read an int reply; in the test, 4 reports about the sought position
		// and 5 the 200000 ms duration.
		return code == 4 || code == 5 ? reply.readInt() : 0;
	}

	@Test
	public void boundServiceDrivesThePanel() throws Exception {
		launch();
		MusicPanel p = play("我想听周杰伦的歌", "晴天");
		IBinder b = Robolectric.setupService(HiMusicService.class).onBind(new Intent());
		// Code 6 with 50000 moves playback there; the checks after the later calls show that 2
		// pauses, 1 plays and 3 stops.
		call(b, 6, 50000);
		advance(10);
		assertEquals(50000, call(b, 4, null), 100);
		assertEquals(200000, call(b, 5, null));
		call(b, 2, null);
		assertTrue(p.isPaused());
		// all three songs end: play starts the list again from its first song
		for (int i = 0; i < 3; i++)
			p.streamPlayer.onCompletion(p.streamPlayer.mediaPlayer);
		call(b, 1, null);
		await(() -> p.isPlaying() && "晴天".equals(text(R.id.tv_songname)));
		assertEquals("晴天", text(R.id.tv_songname));
		assertTrue(p.isPlaying());
		call(b, 3, null);
		assertFalse(p.isPlaying() || p.isPaused());
	}

	@Test
	public void tokenIsStoredAndSignsEveryCall() throws Exception {
		launch();
		// Waits until a session_key is stored in the token preferences, then expects exactly one
		// token request and non-empty token fields.
		await(() -> !ctx.getSharedPreferences("public_client_credentials_token", 0).getString("session_key", "").isEmpty());
		android.content.SharedPreferences token = ctx.getSharedPreferences("public_client_credentials_token", 0);
		assertEquals(1, requests("/oauth/2.0/token?grant_type=client_credentials&client_id=YOUR_BAIDU_MUSIC_API_KEY").size());
		for (String key : new String[] { "access_token", "refresh_token", "session_secret", "scope" })
			assertFalse(key, token.getString(key, "").isEmpty());
		// expire_time is stored as the long value 2592000.
		assertEquals(2592000L, token.getLong("expire_time", 0));
		play("我想听王菲的歌", "红豆");
		for (String r : requests("openapi.baidu.com /rest/2.0/music/")) {
			Map<String, String> q = new TreeMap<String, String>();
			// Splits each request's query into URL-decoded key and value pairs, and the TreeMap
			// keeps them sorted by key.
			for (String pair : r.substring(r.indexOf('?') + 1).split("&"))
				q.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
			// Without sign, the sorted pairs are joined as key=value with no separators and
			// session_secret is appended; for example a=1 and b=2 give "a=1b=2" plus the secret.
			// The MD5 of that must equal sign, and session_key must be the stored one.
			String sign = q.remove("sign");
			assertEquals(token.getString("session_key", ""), q.get("session_key"));
			StringBuilder plain = new StringBuilder();
			for (Map.Entry<String, String> e : q.entrySet())
				plain.append(e.getKey()).append('=').append(e.getValue());
			assertEquals(Md5Util.md5(plain + token.getString("session_secret", "")), sign);
		}
	}

	@Test
	public void installAndStartStatsAreSentOnlineAndStoredOffline() {
		launch();
		play("我想听王菲的歌", "红豆");
		// An online launch sends two stats requests, install first and then start, and creates the
		// first_launch file.
		await(() -> requests("stats.example /v.gif?").size() == 2);
		List<String> stats = requests("stats.example /v.gif?pid=121&type=7&mc=");
		assertEquals(2, stats.size());
		assertTrue(stats.get(0), stats.get(0).endsWith("&action=install"));
		assertTrue(stats.get(1), stats.get(1).contains("&action=start&sv="));
		assertTrue(new File(ctx.getFilesDir(), "first_launch").exists());

		// resetSdk also clears the recorded requests, so the install request sent above is not
		// counted by the final check.
		resetSdk();
		assertTrue(new File(ctx.getFilesDir(), "first_launch").delete());
		// With first_launch deleted and the network disconnected, a fresh ApiFacade stores the
		// install action in the logdatas table of baidu_log.db instead of sending it; its log_data
		// is a hex string of at least 32 characters.
		NetworkInfo none = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(none);
		com.baidu.music.api.ApiFacade.getInstance(ctx);
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(ctx.getDatabasePath("baidu_log.db").getPath(), null, 0);
				Cursor c = db.rawQuery("SELECT action, log_data FROM logdatas", null)) {
			assertTrue(c.moveToFirst());
			assertEquals("action=install", c.getString(0));
			assertNotNull(c.getString(1));
			assertTrue(c.getString(1).matches("[0-9a-f]{32,}"));
		}
		assertTrue(requests("action=install").isEmpty());
	}
}

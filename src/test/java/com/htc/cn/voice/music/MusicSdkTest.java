/*
 * Tests the music SDK layers directly against the stub web server, with no activity: error-code
 * mapping, the response cache and its TTLs, the JSON parsers for each answer shape, and the OAuth
 * token steps. setUp calls MusicJobsTest.resetSdk(), so each test starts with fresh managers and
 * an empty request log, which count() reads.
 */
package com.htc.cn.voice.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.baidu.cache.CacheExpiredException;
import com.baidu.cache.CacheMissException;
import com.baidu.cache.DataCache;
import com.baidu.music.api.ApiFacade;
import com.baidu.music.data.DataAcquirer;
import com.baidu.music.model.AudioFile;
import com.baidu.music.model.Music;
import com.baidu.music.model.MusicList;
import com.baidu.music.model.SearchResult;
import com.baidu.music.network.SharedHttpClient;
import com.baidu.music.oauth.OAuthException;
import com.baidu.music.oauth.OAuthHelper;
import com.htc.cn.voice.TestHost;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class MusicSdkTest {

	private Context ctx;

	@Before
	public void setUp() throws Exception {
		stubserver.WebServer.start();
		ctx = TestHost.prepare();
		MusicJobsTest.resetSdk();
	}

	/**
	 * Parses a JSON string into a Music the same way a response body is parsed.
	 */
	private static Music music(String json) {
		Music m = new Music();
		m.parseResponse(json);
		return m;
	}

	private static int count(String path) {
		int n = 0;
		synchronized (stubserver.MusicApi.requests) {
			for (String r : stubserver.MusicApi.requests)
				n += r.contains(path) ? 1 : 0;
		}
		return n;
	}

	@Test
	public void serviceErrorCodesMapToSdkCodesAndHttpErrorsKeepTheirs() {
		// Each pair is a service error_code and the code getErrorCode must report; a body without
		// error_code gives 50000, and a non-JSON body gives -902.
		int[][] codes = { { 22000, 50000 }, { 100, -905 }, { 112, -905 }, { 22005, -904 }, { 22331, 22001 },
				{ 22902, -903 }, { 22905, -906 }, { 22001, 22001 } };
		for (int[] c : codes)
			assertEquals(String.valueOf(c[0]), c[1], music("{\"error_code\":" + c[0] + "}").getErrorCode());
		assertEquals(50000, music("{\"song_id\":\"1\"}").getErrorCode());
		assertEquals(-902, music("<html>").getErrorCode());
		// A request to a path the stub does not serve yields a Music with error code -907 rather
		// than an exception.
		Music missing = (Music) DataAcquirer.loadWithTtl(ctx, "http://openapi.baidu.com/rest/2.0/music/song/none?",
				new HashMap<String, String>(), new Music(), 0);
		assertEquals(-907, missing.getErrorCode());
	}

	@Test
	public void searchesAreCachedForTheirTtlAndSongInfoNever() throws Exception {
		// The second identical search is served from the cache, so the stub sees one search; song
		// info is fetched twice because it is not cached.
		assertEquals("1004", ((Music) ApiFacade.getSearchManager(ctx).searchSongs("王菲", 1, 10).songs.get(0)).songId);
		ApiFacade.getSearchManager(ctx).searchSongs("王菲", 1, 10);
		assertEquals(1, count("/music/search/common?"));
		ApiFacade.getSongInfoManager(ctx).getSongInfo(1004, "64");
		ApiFacade.getSongInfoManager(ctx).getSongInfo(1004, "64");
		assertEquals(2, count("/music/song/getInfos?"));

		DataCache cache = DataCache.getInstance(ctx);
		Music valid = music("{\"error_code\":22000,\"song_id\":\"7\"}");
		// A TTL of -1 is already past, so get throws CacheExpiredException; an entry holding
		// invalid data (error 22005) gives CacheMissException instead of being returned.
		cache.put("old", valid, -1);
		try {
			cache.get("old", new Music());
			fail();
		} catch (CacheExpiredException e) {
		}
		cache.put("bad", music("{\"error_code\":22005}"), 60000);
		try {
			cache.get("bad", new Music());
			fail();
		} catch (CacheMissException e) {
		}
		// A null key is accepted without throwing; the entry under "new" is then read back intact.
		cache.put(null, valid, 60000);
		cache.put("new", valid, 60000);
		assertEquals("7", ((Music) cache.get("new", new Music())).songId);
	}

	@Test
	public void parsersReadEveryShapeOfTheAnswers() {
		for (String json : new String[] { "{\"songnums\":\"many\",\"songlist\":[{\"song_id\":\"1\"}]}",
				"{\"result\":[{\"song_id\":\"1\"}]}", "{\"song_list\":[{\"song_id\":\"1\"}]}",
				"{\"taginfo\":{\"count\":5,\"songlist\":[{\"song_id\":\"1\"}]}}",
				"{\"billboard2\":{\"song_list\":[{\"song_id\":\"1\"}]}}" }) {
			MusicList list = new MusicList();
			list.parseResponse(json);
			assertEquals(json, "1", ((Music) list.items.get(0)).songId);
			// Each list shape yields song 1; count takes the taginfo's count field, 5, for that
			// shape and is 1 for the others, even when songnums is not a number.
			assertEquals(json, json.contains("taginfo") ? 5 : 1, list.count);
		}
		Music m = music("{\"content\":{\"songid\":\"9\",\"title\":\"<em>晴</em>天\",\"author\":\"周杰伦\",\"all_rate\":\"64,flac,128,320\"},"
				+ "\"songurl\":{\"url\":[{\"file_bitrate\":\"64\",\"file_link\":\"a\"}]},\"bitrate\":{\"file_bitrate\":\"128\",\"file_link\":\"b\",\"is_udition_url\":\"1\"}}");
		assertEquals("9", m.songId);
		assertEquals("晴天", m.title);
		assertEquals("周杰伦", m.artist);
		// The <em> tags are removed from the title, and non-numeric rates such as flac are left
		// out of fileBitrates; getAudioFiles lists the songurl files before the bitrate file.
		assertEquals(Arrays.asList("64", "128", "320"), m.fileBitrates);
		assertEquals("a", ((AudioFile) m.getAudioFiles().get(0)).link);
		assertEquals("1", ((AudioFile) m.getAudioFiles().get(1)).isUditionUrl);
		SearchResult r = new SearchResult();
		r.parseResponse("{\"query\":\"q\",\"pages\":{\"total\":\"12\"},\"song_list\":[{\"song_id\":\"3\",\"artist_name\":\"A\",\"author\":\"B\"}],"
				+ "\"album\":{\"album_id\":\"5\",\"title\":\"叶惠美\"}}");
		assertEquals("12", r.totalPages);
		assertEquals("A", ((Music) r.songs.get(0)).artist);
		// parsed data stays valid after a collection (a response body is held by nothing else)
		Music fresh = music(new String("{\"song_id\":\"5\"}"));
		System.gc();
		assertTrue(fresh.isValid());
		assertEquals("{\"song_id\":\"5\"}", fresh.getRawText());
		assertTrue(r.album.isValid());
		assertEquals("叶惠美", r.album.title);
	}

	/** The OAuth step's failure, or null when it passes. */
	private static Throwable oauthFailure(String method, ClassParameter<?>... args) {
		try {
			ReflectionHelpers.callStaticMethod(OAuthHelper.class, method, args);
			return null;
		} catch (RuntimeException e) {
			// callStaticMethod wraps what the step throws in a RuntimeException, so its cause is
			// the step's own exception.
			return e.getCause();
		}
	}

	@Test
	public void tokenFailuresReachTheCaller() {
		// A token answer with only access_token, and one carrying an error field, both throw
		// OAuthException.
		assertTrue(oauthFailure("parseToken", ClassParameter.from(String.class, "{\"access_token\":\"a\"}")) instanceof OAuthException);
		assertTrue(oauthFailure("parseToken", ClassParameter.from(String.class, "{\"error\":\"invalid_client\"}")) instanceof OAuthException);
		// no server answers the token request
		String host = System.getProperty("music.api.host");
		// The shared HTTP client is cleared so the token request to port 1 does not reuse it; the
		// finally block restores both the host property and the old client for later tests.
		Object shared = ReflectionHelpers.getStaticField(SharedHttpClient.class, "instance");
		System.setProperty("music.api.host", "127.0.0.1:1");
		ReflectionHelpers.setStaticField(SharedHttpClient.class, "instance", null);
		try {
			assertTrue(oauthFailure("fetchClientCredentials", ClassParameter.from(Context.class, ctx), ClassParameter.from(String.class, "k"),
					ClassParameter.from(String.class, "s"), ClassParameter.from(String.class, "music_search_basic")) instanceof OAuthException);
		} finally {
			System.setProperty("music.api.host", host);
			ReflectionHelpers.setStaticField(SharedHttpClient.class, "instance", shared);
		}
	}
}

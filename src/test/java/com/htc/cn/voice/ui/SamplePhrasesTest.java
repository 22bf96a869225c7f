/*
 * Types every sample phrase the app offers and compares each outcome with a line of
 * sample-phrases.tsv. That outcome is the phrase, the bubble kind after the reply hint, the last
 * bubble text, and for some lines the song and artist. Mismatches are collected and asserted at
 * once, so a failure lists every wrong phrase.
 */
package com.htc.cn.voice.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.htc.cn.voice.MainActivity;
import com.htc.cn.voice.PhoneBook;
import com.htc.cn.voice.R;
import com.htc.cn.voice.samples.VoiceSamples;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Every sample phrase the app offers (welcome bubble, its shortcuts, the Help screen) typed on the main screen:
 * each reaches the bubble kind of sample-phrases.tsv beside this test, whose last bubble reads as given there
 * (and, for music, the panel plays the song given).
 */
@RunWith(RobolectricTestRunner.class)
public class SamplePhrasesTest {

	@Test
	public void everySamplePhraseReachesItsBubble() throws Exception {
		Map<String, String> expected = new HashMap<String, String>();
		// Each line is keyed by its text before the first tab, and the whole line is the expected
		// value.
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				SamplePhrasesTest.class.getResourceAsStream("sample-phrases.tsv"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;)
				expected.put(line.substring(0, line.indexOf('\t')), line);
		}
		Set<String> phrases = new LinkedHashSet<String>();
		// Every group entry may hold several phrases separated by '|'. A placeholder is filled
		// with the first contact's name. The LinkedHashSet drops duplicates and keeps order.
		for (String[] group : new String[][] { VoiceSamples.sampleQueries, VoiceSamples.exampleCommands, VoiceSamples.templateCommands })
			for (String g : group)
				for (String p : g.split("\\|"))
					phrases.add(String.format(p, "张三"));
		PhoneBook.install(null, "张三", "13800000001", "李四", "13900000002", "妈妈", "13900000003");
		// The web server runs alongside the answer server for phrases that need it.
		stubserver.WebServer.start();
		MainActivity a = MainScreen.open();
		StringBuilder wrong = new StringBuilder();
		for (String p : phrases) {
			// The bubble before typing marks where this phrase's bubbles begin.
			Object before = a.bubbleList.get(a.bubbleList.size() - 1);
			MainScreen.type(a, p);
			// The bubble after that marker is taken as the hint. The bubble after the hint gives
			// the kind by its class name, or "-" if there is none.
			int hint = a.bubbleList.indexOf(before) + 1;
			String got = p + "\t" + (a.bubbleList.size() > hint + 1 ? a.bubbleList.get(hint + 1).getClass().getSimpleName() : "-")
					+ "\t" + MainScreen.last(a);
			// A phrase missing from the file gives "null", which splits into one field. Only
			// expected lines with more than three fields also check the music panel.
			if (String.valueOf(expected.get(p)).split("\t").length > 3)
				got += "\t" + ((TextView) a.findViewById(R.id.tv_songname)).getText() + "|" + ((TextView) a.findViewById(R.id.tv_artist)).getText();
			if (!got.equals(expected.get(p)))
				wrong.append(got).append('\n');
		}
		// Comparing with "" prints all wrong lines in one failure message.
		assertEquals("", wrong.toString());
	}
}

/*
 * Checks how ContactMatcher.matchByTitle scores a spoken name against a fixed six-entry phone book
 * loaded before each test. match() turns each returned map into "realname=similarity", so a single
 * list comparison covers the matched names, their order and their scores.
 */
package com.htc.cn.voice.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.htc.cn.voice.PhoneBook;
import com.htc.cn.voice.common.PhoneFeatureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactMatcherTest {

	private Context ctx;

	@Before
	public void phoneBook() {
		ctx = RuntimeEnvironment.getApplication();
		// Name and number pairs; installing them and then calling loadContactsAndApps fills
		// PhoneFeatureUtil.contactList, which every match reads.
		PhoneBook.install(null, "张三", "13800000001", "张三丰", "13800000002", "王五", "13800000005", "王武",
				"13800000006", "李四", "13900000004", "Tom", "13700000001");
		PhoneFeatureUtil.loadContactsAndApps(ctx);
	}

	/** The matched names, each with its score. */
	private List<String> match(String name) {
		List<String> out = new ArrayList<String>();
		for (Object o : ContactMatcher.matchByTitle(ctx, name, PhoneFeatureUtil.contactList))
			out.add(((HashMap) o).get("realname") + "=" + ((HashMap) o).get("similarity"));
		return out;
	}

	@Test
	public void exactNameWinsClearlyAndSamePinyinNamesAreListedTogether() {
		assertEquals(List.of("张三=1.0"), match("张三"));
		// A contact whose name has the same pinyin is listed after the exact name, at 0.95.
		assertEquals(List.of("王五=1.0", "王武=0.95"), match("王五"));
	}

	@Test
	public void nearNamesMatchThroughPinyinAndPartsOfNames() {
		assertEquals(List.of("张三=0.95"), match("章三"));
		assertTrue(match("詹三").get(0).startsWith("张三="));
		assertEquals("张三丰", match("三丰").get(0).split("=")[0]);
		assertEquals("Tom", match("tomm").get(0).split("=")[0]);
	}

	@Test
	public void titleFormsMatchTheSurnameButKinshipWordsDoNot() {
		// A surname form lists every contact with that surname at 0.89; a kinship word or an
		// absent name gives an empty list, while an empty query gives null.
		assertEquals(List.of("王五=0.89", "王武=0.89"), match("老王"));
		assertEquals(List.of("张三=0.89", "张三丰=0.89"), match("张总"));
		assertTrue(match("老婆").isEmpty());
		assertTrue(match("赵六").isEmpty());
		assertNull(ContactMatcher.matchByTitle(ctx, "", PhoneFeatureUtil.contactList));
	}
}

/*
 * Ranks contacts against a spoken or typed name and returns the best few. matchContacts scores
 * each contact map by exact equality, by substring containment, by a letter-by-letter prefix
 * comparison when both names are all Latin, or otherwise by a pinyin comparison. That comparison
 * tolerates z/zh, c/ch, s/sh, l/n and an/ang-style confusions. Contacts scoring 0.6 or above are
 * sorted by SimilarityComparator and trimmed. matchByTitle first handles two-character forms such
 * as 老X and X总 by matching the single surname character, then merges those hits with matchContacts
 * results and drops duplicates by name plus phone. Both return cloned maps carrying a "similarity"
 * string.
 */
package com.htc.cn.voice.match;

import android.content.Context;

import com.htc.cn.voice.common.PinyinUtil;
import com.htc.cn.voice.logging.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class ContactMatcher {
	/**
	 * Paired by index with INITIALS_RETROFLEX, so z/zh, c/ch, s/sh and l/n count as
	 * interchangeable initials in fuzzyPinyinScore.
	 */
	private static final String[] ALT_INITIALS_SHORT = new String[] { "z", "c",
			"s", "l" };
	private static final String[] INITIALS_RETROFLEX = new String[] { "zh",
			"ch", "sh", "n" };
	/**
	 * Paired by index with FINALS_ANG_ENG, giving uan/uang, an/ang, en/eng and in/ing as
	 * interchangeable finals.
	 */
	private static final String[] FINALS_AN_EN = new String[] { "uan", "an",
			"en", "in" };
	private static final String[] FINALS_ANG_ENG = new String[] { "uang", "ang",
			"eng", "ing" };

	/**
	 * Returns an empty list rather than null; at most five candidates survive, and when the leader
	 * is clearly ahead only the leader is returned.
	 */
	public static ArrayList matchContacts(Context context,
			String originName, ArrayList contacts) {
		int i;
		float similarity;
		ArrayList resultList = new ArrayList();
		ArrayList candidates = new ArrayList();
		float leaderSimilarity = 0.0f;
		// Type 2 (only ASCII letters) selects the letter-by-letter path below for both the query
		// and each contact.
		int nStringType = getStringType(originName);
		// Latin letters are dropped before pinyin conversion, so character k of strOriginName_tmp
		// owns slots 2k and 2k+1 of orgArrayPinyins.
		String strOriginName_tmp = originName.replaceAll("[a-zA-Z]", "");
		HashMap indexPinyinMap = toPinyinMap(context, strOriginName_tmp);
		String orgPinyins = indexPinyinMap.get("string").toString();
		String[] orgArrayPinyins = splitInitialFinal(strOriginName_tmp,
				(HashMap) indexPinyinMap.get("map"));
		i = 0;
		// Shared across loop iterations and never reset: once any contact contains the query,
		// later all-Latin comparisons start from the smaller prefix weight.
		boolean containsMatched = false;
		while (i < contacts.size()) {
			// Cloned so that adding the similarity key does not alter the caller's map.
			HashMap contact = (HashMap) ((HashMap) contacts.get(i))
					.clone();
			String destName = (String) contact.get("contactname");
			String destFilterName = destName.replaceAll("[a-zA-Z]", "");
			String destPinyins = (String) contact.get("pinyinContactName");
			similarity = 0.0F;
			int destNameType = Integer.parseInt((String) contact
					.get("type"));
			if (destName.equals(originName)) {
				similarity = 1.0F;
			} else if (destName.contains(originName)) {
				if (destNameType != 2 && nStringType != 2) {
					similarity = (float) originName.length() / destName.length();
				} else {
					similarity = (float) originName.length() / destName.length();
				}
				containsMatched = true;
			} else if (destNameType == 2 || nStringType == 2) {
				// Only when both sides are pure letters and each is at least three long are they
				// compared; a Latin query against a non-Latin name, or the reverse, scores 0.
				if ((destNameType != 2) || (nStringType != 2)) {
					similarity = 0;
				} else if ((destName.length() < 3) || (originName.length() < 3)) {
					similarity = 0;
				} else {
					similarity = prefixSimilarity(originName, destName, containsMatched);
				}
			} else {
				// Starts from the smaller share of non-Latin characters in query and contact, e.g.
				// a 3-character query with one Latin letter gives 2/3.
				float f2 = originName.length();
				similarity = (float) strOriginName_tmp.length() / f2;
				f2 = destName.length();
				f2 = (float) destFilterName.length() / f2;

				similarity = (similarity < f2) ? similarity : f2;
				String split_destArrayPinyins[];
				float pinyinsTmp;
				
				if (destPinyins.equals(orgPinyins)) {
					pinyinsTmp = 0.95F;
				} else if (destPinyins.endsWith(orgPinyins)) {
					pinyinsTmp = 1.2F
							* ((float) strOriginName_tmp.length()
							/ destFilterName.length());
					pinyinsTmp = pinyinsTmp > 1.0F ? 1.0F / pinyinsTmp
							: pinyinsTmp;
					pinyinsTmp = 0.95F * pinyinsTmp;
				} else if (orgPinyins.endsWith(destPinyins)) {
					pinyinsTmp = 0.95F
							* ((float) destFilterName.length() / (float) strOriginName_tmp
									.length());
				} else {
					
					// Splits each syllable at its first vowel into initial and final.
					split_destArrayPinyins = new String[destFilterName
							.length() * 2];
					for (int k = 0; k < destFilterName.length(); k++) {
						int v = 0;
						// Expects a syllable under the string key "0", "1", … for each position of
						// destFilterName; a syllable with none of the listed vowels becomes all
						// initial with an empty final.
						per_char: while (v < ((String) contact.get(k
								+ "")).length()) {
							for (int c = 0; c < "aeiouv".length(); c++) {
								if (((String) contact.get(k + "")).charAt(
										v) == "aeiouv".charAt(c)) {
									break per_char;
								}
							}
							v++;
						}

						split_destArrayPinyins[k * 2] = ((String) contact
								.get(k + "")).substring(0, v);
						split_destArrayPinyins[k * 2 + 1] = ((String) contact
								.get(k + "")).substring(v);
					}

					float score = 0.0F;
					int num_word_match = 0;
					// Starts at 1 and grows for each match directly after the previous one.
					int connected_count = 1;
					int i_before_mached = -1;
					// Lowest contact position still open; a full match moves it past the matched
					// position, so matches keep their order and no contact character is used
					// twice.
					int i_end = 0;
					for (int i_org = 0; i_org < strOriginName_tmp
							.length(); ++i_org) {
						// Partial scores from an initial or a final alone are added for every
						// contact position scanned, even when that pair never fully matches.
						for (int i_dest = i_end; i_dest < destFilterName
								.length(); ++i_dest) {
							boolean initial_matched = false;
							int matched_fail_nums = 0;

							float initial_scrore = fuzzyPinyinScore(1,
									split_destArrayPinyins[i_dest * 2],
									orgArrayPinyins[i_org * 2]);
							if (initial_scrore > 0) {
								initial_matched = true;
								// An exact initial scores 0.8 and a fuzzy one 0.72; each fuzzy
								// part counts as a failure that trims the full-match bonus.
								if (initial_scrore < 0.8f) {
									matched_fail_nums++;
								}
								score += initial_scrore;
							}

							float final_scrore = fuzzyPinyinScore(2,
									split_destArrayPinyins[i_dest * 2 + 1],
									orgArrayPinyins[i_org * 2 + 1]);
							if (final_scrore > 0) {
								if (final_scrore < 2) {
									matched_fail_nums++;
								}
								score += final_scrore;
								if (initial_matched) {
									// A full match adds 2.2, reduced 10% per fuzzy part, so an
									// exact character totals 0.8 + 2.0 + 2.2 = 5, the
									// char_difference_point used as the per-character maximum.
									float s = 2.2f;
									for (int i_lower = 0; i_lower < matched_fail_nums; i_lower++) {
										s *= 0.9f;
									}
									score += s;
									i_end = i_dest + 1;
									num_word_match++;

									if ((i_before_mached >= 0)
											&& (i_before_mached == i_org - 1)) {
										connected_count++;
									}
									i_before_mached = i_org;
									// Stops at the first full match, so each query character
									// claims one contact character.
									break;

								}
							}
						}
					}
					float length_weight_factor;
					int iLenMax, iLenMin, identification_total_score;

					
					iLenMax = (strOriginName_tmp.length() > destFilterName
							.length()) ? strOriginName_tmp.length() : destFilterName
							.length();
					iLenMin = (strOriginName_tmp.length() < destFilterName
							.length()) ? strOriginName_tmp.length() : destFilterName
							.length();
					// Penalises a length difference, e.g. a 2-character query against a
					// 4-character name gives 0.5.
					length_weight_factor = iLenMin / (float) iLenMax; 
					LogUtil.verbose("match", "length_weight_factor: "
							+ length_weight_factor 
							+ " | iLenMax: " + iLenMax + " | iLenMin: "
							+ iLenMin);
					// The highest reachable score: 5 points per query character.
					identification_total_score = char_difference_point
							* strOriginName_tmp.length();
					// At least two consecutive query characters matched multiplies by 1.14;
					// isolated full matches keep their 5-point base and scale only the surplus by
					// 0.6; no full match scales everything by 0.57. E.g. two exact consecutive
					// characters give 10 × 1.14 / 10 = 1.14, then × length factor 1 × 0.95 ≈ 1.08.
					if (connected_count > 1) {
						score = (char_position_connect_weighting * score)
								/ identification_total_score;
						LogUtil.debug("match.168", "t: " + score);
					} else if (num_word_match > 0) {
						score = ((score - num_word_match * char_difference_point)
								* num_word_only_weighting + num_word_match
								* char_difference_point)
								/ identification_total_score;
					} else {
						score = char_position_miss_weighting * score
								/ identification_total_score;
					}
					float pinyin_disconnect_factor = 0.95F;
					LogUtil.debug("match.179", "length_weight_factor: "
							+ length_weight_factor
							+ " | pinyin_disconnect_factor: "
							+ pinyin_disconnect_factor);
					score = score * length_weight_factor * pinyin_disconnect_factor;
					pinyinsTmp = score;
					LogUtil.debug("match.183", "t: " + score);
				}
				

				// The final similarity is the non-Latin share times the pinyin score.
				similarity *= pinyinsTmp;
			}
			LogUtil.debug("match", "strDestName: " + destName + " | strDestNamePinyin: "
					+ destPinyins + " | t: " + similarity);
			// Only contacts scoring 0.6 or above become candidates.
			if (similarity >= 0.6F) {
				contact.put("similarity", similarity + "");
				candidates.add(contact);
			}
			i++;
		}

		LogUtil.error(
				"match",
				"strOriginName: " + originName + " | strOriginNamePinyin: "
						+ orgPinyins + " | iStringType: " + nStringType);

		Collections.sort(candidates, new SimilarityComparator());
		// At most the five best candidates are considered.
		int iLen = candidates.size() < 5 ? candidates.size() : 5;
		LogUtil.debug("match", "obtain: " + candidates);
		leaderSimilarity = 0.0f;
		float secondSimilarity = 0.0f;
		// The top candidate is added first. If it scores 0.75 or more and the runner-up trails by
		// at least 0.1 (e.g. 0.9 against 0.7), the leader is returned alone; otherwise later
		// candidates are kept subject to the 0.6 and 0.5 floors.
		for (i = 0; i < iLen; i++) {
			HashMap candidate = (HashMap) candidates.get(i);
			similarity = Float.parseFloat((String) candidate.get("similarity"));
			if (iLen > 1) {
				if (i == 0) {
					leaderSimilarity = similarity;
				} else {
					if (i == 1) {
						secondSimilarity = similarity;
					}
					if (leaderSimilarity >= 0.75F) {
						if (leaderSimilarity - secondSimilarity >= 0.1F) {
							return resultList;
						}
						if (similarity < 0.6F) {
							continue;
						}
					} else if ((leaderSimilarity >= 0.6F) && (similarity < 0.5F)) {
						continue;
					}
					// Both similarity and leaderSimilarity stay at the first candidate's value, so
					// later checks compare against the top score rather than the previous one.
					similarity = leaderSimilarity;
				}
			} else {
				similarity = leaderSimilarity;
			}
			resultList.add(candidate);
			leaderSimilarity = similarity;
		}

		LogUtil.debug("match", "results: " + resultList);
		return resultList;
	}

	
	/**
	 * Splits each syllable at its first a, e, i, o, u or v, e.g. "zhang" gives initial "zh" in
	 * slot 2k and final "ang" in slot 2k+1; the map is keyed by Integer index.
	 */
	private static String[] splitInitialFinal(String txt, HashMap indexPinyinMap) {
		String[] arrayPinyins = new String[txt.length()*2];
		for (int k = 0; k < txt.length(); k++) {
			int v = 0;
			per_char: while (v < ((String) indexPinyinMap.get(k)).length()) {
				for (int c = 0; c < "aeiouv".length(); c++) {
					if (((String) indexPinyinMap.get(k)).charAt(v) == "aeiouv".charAt(c)) {
						break per_char;
					}
				}
				v++;
			}

			arrayPinyins[k * 2] = ((String) indexPinyinMap.get(k))
					.substring(0, v);
			arrayPinyins[k * 2 + 1] = ((String) indexPinyinMap.get(k))
					.substring(v);
		}
		return arrayPinyins;
	}

	/**
	 * Converts one UTF-16 character at a time so that map index i matches character i of text;
	 * "string" holds the concatenation and "map" the syllable for each index.
	 */
	private static HashMap toPinyinMap(Context context,
			String text) {
		String pinyinstr = "";
		HashMap indexPinyinMap = new HashMap();
		HashMap map = new HashMap();
		for (int i = 0; i < text.length(); ++i) {
			String tmp = PinyinUtil.toPinyin(
					context,
					text.substring(i, i + 1));
			pinyinstr += tmp;
			map.put(Integer.valueOf(i), tmp);
		}
		indexPinyinMap.put("string", pinyinstr);
		indexPinyinMap.put("map", map);

		return indexPinyinMap;
	}

	/**
	 * Each positional match adds the current weight and keeps 90% of it, each mismatch halves it,
	 * and the scan stops once the weight falls to 0.05. E.g. "john" vs "joan": 0.6 + 0.54 + 0.243
	 * = 1.383, times 4/4/100 + 0.99 = 1.0. The weight starts at 0.08 instead of 0.6 once a
	 * containment match has been seen.
	 */
	private static float prefixSimilarity(String originName,
			String destName, boolean containsMatched) {
		float d;
		if (containsMatched) {
			d = 0.08F;
		} else {
			d = 0.6F;
		}
		char[] sentence = originName.toCharArray();
		char[] sentence2 = destName.toCharArray();
		int iShort = (sentence.length < sentence2.length ? sentence.length
				: sentence2.length);
		int iLong = (sentence.length > sentence2.length ? sentence.length
				: sentence2.length);
		float score = 0.0F;
		for (int i = 0; i < iShort; i++) {
			if (sentence[i] == sentence2[i]) {
				score += d;
				d = (float) (d * 0.9D);
			} else {
				d = (float) (d * 0.5D);
			}
			if (d <= 0.05D) {
				break;
			}
		}

		return (float) ((iShort / (iLong * 1.0F) / 100.0F + 0.99D) * (score));
	}

	/**
	 * Mode 1 scores initials (0.8 exact, 0.72 for the z/zh, c/ch, s/sh, l/n pairs in either
	 * direction); any other mode scores finals (2.0 exact, 1.8 for the an/ang-style pairs); every
	 * other combination scores 0.
	 */
	private static float fuzzyPinyinScore(int nInitialOrFinal,
			String destPart, String originPart) {
		float nResult = 0.0F;
		if (nInitialOrFinal == 1) {
			if (destPart.equals(originPart)) {
				nResult = 0.8F;
			} else {
				for (int i = 0; i < ALT_INITIALS_SHORT.length; i++) {
					// Stops at the first short form equal to destPart, whether or not originPart
					// is its retroflex partner.
					if (!destPart.equals(ALT_INITIALS_SHORT[i])) {
						if (destPart.equals(INITIALS_RETROFLEX[i])
								&& (originPart
										.equals(ALT_INITIALS_SHORT[i]))) {
							nResult = 0.9F * 0.8F;
							break;
						}

					} else {
						if (originPart.equals(INITIALS_RETROFLEX[i])) {
							nResult = 0.9F * 0.8F;
						}
						break;
					}
				}
			}
		} else if (destPart.equals(originPart)) {
			nResult = 2.0F;
		} else {
			for (int i = 0; i < FINALS_AN_EN.length; i++) {
				if (destPart.equals(FINALS_AN_EN[i])
						&& (originPart.equals(FINALS_ANG_ENG[i]))) {
					nResult = 0.9F * 2.0F;
					break;

				}
				if (destPart.equals(FINALS_ANG_ENG[i])
						&& (originPart.equals(FINALS_AN_EN[i]))) {
					nResult = 0.9F * 2.0F;
					break;
				}
			}
		}

		return nResult;
	}

	/**
	 * Returns 0 for null, empty or unclassified text; 1 for all CJK in U+4E00–U+9FA5, 2 for all
	 * ASCII letters, 3 for CJK and letters in two blocks, 4 for CJK and digits in two blocks, and
	 * 5 for letters and digits, including digits alone.
	 */
	public static int getStringType(String text) {
		int nType = 0;
		if (text != null && text.length() > 0) {
			if (text.matches("^[\\u4e00-\\u9fa5]+$"))
				nType = 1;
			else if (text.matches("^[a-zA-Z]+$"))
				nType = 2;
			else if (text.matches("^[\\u4e00-\\u9fa5]+[a-zA-Z]+$")
					|| text.matches("^[a-zA-Z]+[\\u4e00-\\u9fa5]+$"))
				nType = 3;
			else if (text.matches("^[\\u4e00-\\u9fa5]+[0-9]+$")
					|| text.matches("^[0-9]+[\\u4e00-\\u9fa5]+$"))
				nType = 4;
			else if (text.matches("^[a-zA-Z0-9]+$"))
				nType = 5;
		}
		return nType;
	}

	/**
	 * Returns null for a null or empty name.
	 */
	public static ArrayList matchByTitle(Context context, String name, ArrayList obtain) {
		ArrayList resultList = new ArrayList();
		ArrayList results = new ArrayList();
		ArrayList list = new ArrayList();
		if (name != null && name.length() > 0) {
			// Only two-character names get the title pass: 老X (except the listed kinship and peer
			// words) looks up X, and X总 looks up X.
			if (name.length() == 2) {
				String strName = "";
				if (name.startsWith("老")) {
					if (name.equals("老师") || name.equals("老婆")
							|| name.equals("老乡") || name.equals("老友")
							|| name.equals("老兄") || name.equals("老爸")
							|| name.equals("老妈") || name.equals("老哥")
							|| name.equals("老姐") || name.equals("老弟")
							|| name.equals("老妹")) {
						strName = "";
					} else
						strName = name.substring(1);

				} else if (name.endsWith("总")) {
					strName = name.substring(0, 1);
				}
				if (strName.length() > 0) {
					float similarity = 0.0F;
					String strPinyin = PinyinUtil.toPinyin(context, strName);
					for (int i = 0; i < obtain.size(); i++) {
						HashMap h = (HashMap) ((HashMap) obtain.get(i)).clone();
						String destName = (String) h.get("contactname");
						String destNamePinyin = (String) h.get("0");
						similarity = 0.0F;
						// One-character contacts are skipped; a name starting with the character
						// scores 0.89, else a syllable equal to the contact's first-character
						// syllable under key "0" scores 0.89 × 0.95 ≈ 0.85.
						if (destName.length() > 1)
							if (destName.startsWith(strName))
								similarity = 0.89F;
							else if (strPinyin.equals(destNamePinyin))
								similarity = 0.89F * 0.95F;
						if (similarity > 0.0f) {
							h.put("similarity", similarity + "");
							list.add(h);
						}
					}
				}
			}
			Collections.sort(list, new SimilarityComparator());
			int limit = list.size() < 10 ? list.size() : 10;
			for (int i = 0; i < limit; i++)
				results.add((HashMap) list.get(i));
			// Up to ten title hits and the ordinary matches are merged and re-sorted, so the
			// higher-scored copy of a contact is seen first.
			results.addAll(matchContacts(context, name, obtain));
			Collections.sort(results, new SimilarityComparator());
			for (int i = 0; i < results.size(); i++) {
				HashMap mapResult = (HashMap) results.get(i);
				String strDestName = (String) mapResult.get("contactname");
				String strNumber = (String) mapResult.get("phone");
				boolean duplicate = false;
				// Duplicates are judged by name and phone together; the first, highest-scored
				// occurrence is kept.
				for (int j = 0; j < resultList.size(); j++) {
					HashMap mapResult1 = (HashMap) resultList.get(j);
					if (strDestName.equals(mapResult1.get("contactname"))
							&& strNumber.equals(mapResult1.get("phone"))) {
						duplicate = true;
						break;
					}
				}
				if (!duplicate)
					resultList.add(mapResult);

			}
			return resultList;
		} else {
			return null;
		}
	}

	/**
	 * Weights for the pinyin score in matchContacts; char_difference_point equals the 5 points an
	 * exactly matched character earns.
	 */
	private static final float char_position_connect_weighting = 1.14F;
	private static final float char_position_miss_weighting = 0.57F;
	private static final float num_word_only_weighting = 0.6F;
	private static final int char_difference_point = 5;
}

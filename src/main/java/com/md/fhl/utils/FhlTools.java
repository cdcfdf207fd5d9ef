/*
 * Game-rule helpers for a Chinese verse game. They look up spoken text in the local poem database
 * through Local and highlight a substring in a TextView. They also build result records (FhlInfo,
 * SfyInfo, ScjlInfo) for three game flows from the history lists that callers pass in. Speech
 * enters through onSpeakEnd or getSpeakFhl, which try a whole-text match first and then a
 * half-text match through getHalfFhl. getFhl, getJsFhl, getScjl and getSfy each run an ordered
 * chain of checks and return at the first failure, so flags set by later checks keep their
 * defaults on an early exit.
 */
package com.md.fhl.utils;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.md.fhl.bean.fhl.Cankao;
import com.md.fhl.bean.fhl.Fhl;
import com.md.fhl.bean.fhl.FhlInfo;
import com.md.fhl.bean.fhl.PinYin;
import com.md.fhl.bean.game.ScjlInfo;
import com.md.fhl.bean.game.SfyInfo;
import com.md.fhl.bean.game.SfyShouju;
import com.md.fhl.bean.user.UserInfo;
import com.md.fhl.localDb.Local;
import com.md.fhl.tools.ScjlTools;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;

public class FhlTools {

	public static final String TAG = "FhlTools";

	/**
	 * 格式化 联句 ，把 联句 改成其他颜色
	 * 
	 * @param str
	 * @param mTvBg
	 * @param subStr
	 * @param tsize
	 */
	public static void formatLp(String str, TextView mTvBg, String subStr,
			int tsize) {
		// Only the first occurrence of subStr is styled, and AbsoluteSizeSpan reads tsize as
		// pixels. For example, str "abcde" with subStr "cd" gives start 2, so both spans cover
		// [2,4). A null subStr, or one not found, shows str unstyled, so callers need no check of
		// their own.
		if (subStr != null) {
			int start = str.indexOf(subStr);
			if (start >= 0) {
				SpannableStringBuilder builder = new SpannableStringBuilder(str);
				builder.setSpan(new AbsoluteSizeSpan(tsize), start,
						subStr.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				// The colour span is inclusive at its end, so text inserted right after the match
				// would also turn red; the size span would not grow.
				builder.setSpan(redSpan, start, subStr.length() + start,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				mTvBg.setText(builder);
			} else {
				mTvBg.setText(str);
			}
		} else {
			mTvBg.setText(str);
		}
	}

	/**
	 * 格式化 联句 ，把 联句 改成其他颜色
	 * 
	 * @param str
	 * @param mTvBg
	 * @param subStr
	 * @param tsize
	 * @param color
	 */
	public static void formatLp(String str, TextView mTvBg, String subStr,
			int tsize, int color) {
		// Same flow as the overload above, but the highlight uses the caller's colour instead of
		// red.
		if (subStr != null) {
			int start = str.indexOf(subStr);
			if (start >= 0) {
				SpannableStringBuilder builder = new SpannableStringBuilder(str);
				builder.setSpan(new AbsoluteSizeSpan(tsize), start,
						subStr.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
				builder.setSpan(redSpan, start, subStr.length() + start,
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

				mTvBg.setText(builder);
			} else {
				mTvBg.setText(str);
			}
		} else {
			mTvBg.setText(str);
		}
	}

	/**
	 * 获取某一句诗 所在的的 所有的诗 这个可以有
	 * 
	 * @param shiju
	 * @return
	 */
	public static List<Fhl> getFhlByShiju(String shiju) {
		// Any exception from the database lookup is logged and gives null, so callers must handle
		// null as well as an empty list.
		try {
			return Local.getInstance().searchShiju(shiju);
		} catch (Exception e) {
			LogUtil.log(TAG, "", e);
		}
		return null;
	}

	/**
	 * 根据用户说的话和令字 查找参考的诗
	 * 
	 * @param str
	 * @param lp
	 * @return
	 */
	public static Cankao getFhlCankao(String str, String lp) {
		try {
			// Newlines are removed first, so speech split over lines is searched as one string.
			String speak = str.replaceAll("\n", "");
			Cankao cankao = new Cankao();
			cankao.fhlList = new ArrayList<>();
			cankao.lp = lp;
			cankao.userSpeak = speak;
			if (speak == null) {
				return cankao;
			}
			// Text under three characters is searched as it is, with no halving or windowing.
			if (speak.length() < 3) {
				cankao.fhlList = Local.getInstance().searchShiju(speak);
				cankao.kw = speak;
				return cankao;
			}
			// Example: "abcdefg" (length 7) gives firstHalf "abc" (0,3) and secondHalf "defg"
			// (3,7); on odd lengths the extra character goes to the second half.
			String firstHalf = speak.substring(0, speak.length() / 2);
			String secondHalf = speak.substring(speak.length() / 2, speak.length());
			cankao.subShiju = firstHalf;
			cankao.subShiju2 = secondHalf;
			List<Fhl> list;
			// 先搜含令字的一半，搜不到再搜另一半
			if (firstHalf.contains(lp)) {
				list = Local.getInstance().searchShiju(firstHalf);
				cankao.kw = firstHalf;
				if (list == null || list.size() == 0) {
					list = Local.getInstance().searchShiju(secondHalf);
					cankao.kw = secondHalf;
				}
			} else {
				list = Local.getInstance().searchShiju(secondHalf);
				cankao.kw = secondHalf;
				if (list == null || list.size() == 0) {
					list = Local.getInstance().searchShiju(firstHalf);
					cankao.kw = firstHalf;
				}
			}
			// With both halves empty, three-character windows are tried. For length 7 with lp at
			// index 3, the tries are (2,5) around it, then (3,6) starting at it, then (0,3) ending
			// at it. If lp is absent, the first and then the last three characters are tried.
			// Since speak has at least three characters here, these fixed windows always fit.
			if (list == null || list.size() == 0) {
				// 都搜不到的话，取令字附近的三个字再搜
				int lpIndex = speak.indexOf(lp);
				String kw;
				if (lpIndex < 0) {
					kw = speak.substring(0, 3);
					list = Local.getInstance().searchShiju(kw);
					if (list == null || list.size() == 0) {
						kw = speak.substring(speak.length() - 3, speak.length());
						list = Local.getInstance().searchShiju(kw);
					}
				} else if (lpIndex == 0) {
					kw = speak.substring(0, 3);
					list = Local.getInstance().searchShiju(kw);
				} else if (lpIndex == speak.length() - 1) {
					kw = speak.substring(speak.length() - 3, speak.length());
					list = Local.getInstance().searchShiju(kw);
				} else {
					kw = speak.substring(lpIndex - 1, lpIndex + 2);
					list = Local.getInstance().searchShiju(kw);
					if (list == null || list.size() == 0) {
						int end = lpIndex + 3;
						// The end is capped, so a window near the end stays inside the string;
						// lpIndex 5 in length 7 gives (5,7).
						kw = speak.substring(lpIndex, end > speak.length() ? speak.length() : end);
						list = Local.getInstance().searchShiju(kw);
					}
					if (list == null || list.size() == 0) {
						int start = lpIndex - 3;
						// The start is floored at 0; lpIndex 1 gives the window (0,1).
						kw = speak.substring(start < 0 ? 0 : start, lpIndex);
						list = Local.getInstance().searchShiju(kw);
					}
				}
				// kw always ends as the text of the last search made, whose result is what fhlList
				// holds.
				cankao.kw = kw;
			}
			cankao.fhlList = list;
			return cankao;
		} catch (Exception e) {
			// Any exception returns null rather than a partly filled Cankao.
			LogUtil.log(TAG, "getFhlCankao", e);
			return null;
		}
	}

	public static SfyInfo getLastSfy(List<SfyInfo> xiaoList) {
		// Scans from the end and returns the newest entry that is both accepted (is) and sent
		// (sendSuccess). It returns null for a null or empty list, or when no entry qualifies.
		if (xiaoList != null && xiaoList.size() != 0) {
			for (int i = xiaoList.size() - 1; i >= 0; i--) {
				SfyInfo info = xiaoList.get(i);
				if (info.is && info.sendSuccess) {
					return info;
				}
			}
		}
		return null;
	}

	/**
	 * 获取最后一组数据
	 * 
	 * @param xiaoList
	 * @return
	 */
	public static List<String> getLastShuju(List<SfyInfo> xiaoList, SfyShouju shouju) {
		// Before any accepted entry, the opening pair from shouju is the reference. After that,
		// the last accepted entry's own shiju list is returned, not a copy.
		List<String> lastShuju = new ArrayList<String>();
		SfyInfo last = getLastSfy(xiaoList);
		if (last == null) {
			lastShuju.add(shouju.first);
			lastShuju.add(shouju.second);
		} else {
			lastShuju = last.shiju;
		}

		return lastShuju;
	}

	// 获取回合数
	public static int getSfyHuihe(List<SfyInfo> xiaoList) {
		// Only entries both accepted and sent count as rounds; failed or unsent entries are
		// ignored.
		if (xiaoList == null || xiaoList.size() == 0) {
			return 0;
		}
		int count = 0;
		for (int i = 0; i < xiaoList.size(); i++) {
			SfyInfo sfyinfo = xiaoList.get(i);
			if (sfyinfo.is && sfyinfo.sendSuccess) {
				count++;
			}
		}
		return count;
	}

	public static int getShijuIndex(Fhl fhl, List<String> shiju) {
		// 找出相邻的两句 分别包含用户说的上句和下句的位置
		if (fhl != null && shiju != null && shiju.size() == 2) {
			// Exactly two spoken lines are needed. Example: poem lines [A,B,C,D], with the spoken
			// pair found inside C and D, gives 2. The first matching adjacent pair wins, and -1
			// means none was found.
			List<String> shijuList = StringTools.getShijuList(fhl.yuanwen);
			for (int i = 0; i < shijuList.size() - 1; i++) {
				String left = shijuList.get(i);
				String right = shijuList.get(i + 1);
				if (left.contains(shiju.get(0)) && right.contains(shiju.get(1))) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * 获取用户说话的 诗句 所在的 所有的 一般来说 产生火花令的话 应该就是一句诗
	 * 
	 * @param str
	 * @return
	 */
	public static Fhl getSpeakFhl(String str) {
		try {
			// Whole-text lookup first; on a miss, each half is tried through getHalfFhl.
			Fhl fhl = Local.getInstance().getFhlByShiju(str);
			if (fhl != null) {
				return fhl;
			} else {
				return getHalfFhl(str);
			}
		} catch (Exception e) {
			LogUtil.log(TAG, "", e);
		}
		return null;
	}

	public static Fhl getWeizhiFhl(String str) {
		// Wraps text that matched no poem in a Fhl with fixed untitled, anonymous and
		// unknown-dynasty labels, so it can still be shown as a poem record.
		Fhl fhl = new Fhl();
		fhl.timu = "无题";
		fhl.zuozhe = "佚名";
		fhl.yuanwen = str;
		fhl.chaoDai = "未知";
		return fhl;
	}

	public static boolean isChongtu(List<SfyInfo> xiaoList, SfyInfo info) {
		SfyInfo last = getLastSfy(xiaoList);
		// If the last accepted entry's count exceeds info.count, info takes that count and is
		// marked not accepted. Every path returns false, so the method's only effect is on info.
		int count = last == null ? 0 : last.count;
		if (count > info.count) {
			info.count = count;
			info.is = false;
		}
		return false;
	}

	/**
	 * 用户说的这句话，按照原句来说是不是 合格的，是不是一整句，比如断句，缺少一部分
	 * 
	 * @param shiju
	 * @param kw
	 * @return
	 */
	public static boolean isHege(List<String> shiju, String kw) {
		// Exactly two lines are required; the result is true as soon as either line contains kw.
		if (shiju == null || shiju.size() == 0 || shiju.size() != 2) {
			return false;
		}
		for (int i = 0; i < 2; i++) {
			String s = shiju.get(i);
			if (s.contains(kw)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isKwNull(List<StringTools.KwIndex> shiju) {
		// Returns true for a null or empty list, or as soon as one element is null or has a null
		// or empty kw.
		if (shiju == null || shiju.size() == 0) {
			return true;
		}
		for (int i = 0; i < shiju.size(); i++) {
			StringTools.KwIndex index = shiju.get(i);
			if (index == null) {
				return true;
			}
			if (index.kw == null) {
				return true;
			}
			if (index.kw.equals("")) {
				return true;
			}
		}
		return false;
	}

	public static boolean isNotHege(FhlInfo info) {
		// True only for recognised verse that is not a repeat yet failed. Non-verse and repeats
		// return false, so callers can tell the three outcomes apart.
		if (!info.isShiju) {
			return false;
		}
		if (info.isRepet) {
			return false;
		}
		if (!info.isHege) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断是不是拼音是接起来的
	 * 
	 * @param shiju
	 * @param topList
	 * @param shijuSpeak
	 * @return
	 */
	public static boolean isPinYinOk(String shiju, List<ScjlInfo> topList,
			String shijuSpeak) {
		try {
			// The link character is the last character of the newest accepted (isHege) entry in
			// topList, or of shijuSpeak when there is none. It is compared with the first
			// character of shiju. Equal characters pass at once; otherwise the characters pass
			// when they share any pinyin reading. An empty shiju or shijuSpeak makes substring
			// throw, which gives false through the catch.
			String firstWord = "";
			if (topList != null && topList.size() != 0) {
				ScjlInfo info = null;
				for (int i = topList.size() - 1; i >= 0; i--) {
					if (topList.get(i).isHege) {
						info = topList.get(i);
						break;
					}
				}
				if (info == null) {
					firstWord = shijuSpeak.substring(shijuSpeak.length() - 1);
				} else {
					firstWord = info.shiju.substring(info.shiju.length() - 1);
				}
			} else {
				firstWord = shijuSpeak.substring(shijuSpeak.length() - 1);
			}

			String lastWord = shiju.substring(0, 1);

			if (firstWord.equals(lastWord)) {
				return true;
			}

			List<PinYin> pinyinFirst = Local.getInstance().getPyListByZi(
					firstWord);
			List<PinYin> pinyinLast = Local.getInstance().getPyListByZi(
					lastWord);
			if (pinyinFirst == null || pinyinFirst.size() == 0 || pinyinLast == null
					|| pinyinLast.size() == 0) {
				// 这里应该返回的是true
				// 代表数据库没有这个字，就是生僻字
				// 避免用户不知道数据库里面没有这些生僻字 而导致用户无法接下去
				return true;
			}
			// 判断 前面一个字的拼音列表 和后面一句的 拼音列表
			for (PinYin first : pinyinFirst) {
				for (PinYin last : pinyinLast) {
					if (first.pinyin.equals(last.pinyin)) {
						return true;
					}
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 判断这个句子是不是重复的
	 * 
	 * @param fhl
	 * @param infos
	 * @return
	 */
	public static boolean isRepet(Fhl fhl, List<FhlInfo> infos) {
		try {
			// A repeat needs an earlier entry that was verse, accepted and split into at least two
			// lines, with yuanwen identical to fhl's. A null fhl.yuanwen gives false once the list
			// has entries. A null list, or an entry with a null fhl, throws and is caught as
			// false.
			for (int i = 0; i < infos.size(); i++) {
				FhlInfo fInfo = infos.get(i);
				Fhl fhl2 = fInfo.fhl;
				if (fhl.yuanwen == null) {
					return false;
				}
				if(fInfo.isShiju && fhl.yuanwen.equals(fhl2.yuanwen) && fInfo.shiju.size()>=2 && fInfo.isHege){
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 集体接龙过程中 是不是 有重复的
	 * 
	 * @param shiju
	 * @param topList
	 * @param str
	 * @return
	 */
	public static boolean isScjlRepet(String shiju, List<ScjlInfo> topList, String str) {
		// The question line str counts as a repeat even before any entry is accepted.
		try {
			if (shiju.equals(str)) {
				return true;
			}
			// Only accepted (isHege) entries can block; a failed earlier attempt with the same
			// text does not make this one a repeat. A null topList throws and gives false.
			for (int i = 0; i < topList.size(); i++) {
				ScjlInfo scjlInfo = topList.get(i);
				if (scjlInfo.isHege) {
					if (shiju.equals(scjlInfo.shiju)) {
						return true;
					}
					if (shiju.equals(str)) {
						return true;
					}
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean isSfyRepet(SfyInfo info, List<SfyInfo> xiaoList, SfyShouju shouju) {
		try {
			// 如果是完整的上句也是重复的
			if (info == null) {
				// Input that cannot be compared (null info, anything but two lines, or no poem) is
				// treated as not a repeat.
				return false;
			}
			if (info.shiju == null) {
				return false;
			}
			if (info.shiju.size() != 2) {
				return false;
			}
			Fhl fhl = info.fhl;

			if (fhl == null) {
				return false;
			}
			String shiju1 = info.shiju.get(0);
			String shiju2 = info.shiju.get(1);

			// Repeating the opening pair itself counts as a repeat.
			if (shouju.first.equals(shiju1) && shouju.second.equals(shiju2)) {
				return true;
			}

			for (int i = 0; i < xiaoList.size(); i++) {
				SfyInfo info1 = xiaoList.get(i);
				Fhl fhl2 = info1.fhl;
				// 只针对完成的句子 来判断重复的
				if (info1.isShiju && info1.is && info1.sendSuccess) {
					// A shijuIndex of -1 skips the position test, leaving only the exact-text
					// comparison below. Otherwise the same poem netId with the same pair index is
					// a repeat even when the spoken wording differs.
					if (info.shijuIndex >= 0) {
						if (fhl.netId == fhl2.netId
								&& info.shijuIndex == info1.shijuIndex) {
							return true;
						}
					}

					String s1 = info1.shiju.get(0);
					String s2 = info1.shiju.get(1);

					if (shiju1.equals(s1) && shiju2.equals(s2)) {
						return true;
					}

				}
			}
			return false;
		} catch (Exception e) {
			// Any exception, such as an earlier entry with a null fhl or shiju, ends in false.
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 说话结束
	 * 
	 * @param result
	 * @param textView
	 */
	public static void onSpeakEnd(String result, EditText textView) {
		LogUtil.log(TAG, "onSpeakEnd str-->" + result);
		try {
			// 格式化语音识别结果，再查找对应的诗句
			String formatted = StringTools.format(result);
			Fhl fhl = FhlTools.getSpeakFhl(formatted);
			if (fhl != null && fhl.id > 0) {
				List<String> shijuList = StringTools.getFhlShiju3(fhl, formatted);
				if (shijuList.size() == 1) {
					textView.setText(shijuList.get(0));
					return;
				}
				if (shijuList.size() == 2) {
					textView.setText(shijuList.get(0) + "\n" + shijuList.get(1));
					return;
				}
			} else {
				textView.setText(result);
			}
		} catch (Exception e) {
			LogUtil.log(TAG, "onCompelete", e);
		}
	}

	public static FhlInfo getFhl(FhlParam param) {
		// The default overload counts every history entry, not just accepted ones.
		return getFhl(param, false);
	}

	/**
	 * 获取局部 和全部的 火花令
	 * 
	 * @param param
	 * @param isRightCount
	 * @return
	 */
	public static FhlInfo getFhl(FhlParam param, boolean isRightCount) {
		// count is fhlList.size()/2+1, so 5 entries give 3. With isRightCount only isHege entries
		// are counted: 4 entries with 3 accepted give 3/2+1 = 2.
		FhlInfo info = new FhlInfo();
		info.userId = param.userId;
		info.nickName = param.nickName;
		info.txImg = param.txImg;
		info.fhl = param.fhl;
		info.lp = param.mLp;
		info.isShiju = param.isShiju;
		info.isWhole = param.isWhole;
		info.shijuSpeak = param.shijuSpeak;
		if (isRightCount) {
			info.count = FhlTools.getRightCount(param.fhlList) / 2 + 1;
		} else {
			info.count = param.fhlList.size() / 2 + 1;
		}
		info.shiju = param.shiju;
		if (!info.isShiju) {
			// 对方输了，我就赢了
			info.isHege = false;
			info.isRepet = false;
			return info;
		}

		if (!info.isWhole) {
			// 当对方，说出的 诗句不完整的时候 我就赢了
			info.isHege = false;
			return info;
		}

		// 断句是不是 合格
		// 如果，没有断的话， 就是不合格，
		// 一般说来 ，只要 说出了一整句话，就是合格的
		if (info.shiju.size() < 2) {
			info.isHege = false;
			return info;
		}
		// 上下句都不含令字，不合格
		if (!param.shiju.get(0).contains(param.mLp)
				&& !param.shiju.get(1).contains(param.mLp)) {
			info.isHege = false;
			return info;
		}

		// The repeat check runs only once the text has passed every format check, so isRepet keeps
		// its default on earlier exits.
		info.isRepet = isRepet(param.fhl, param.fhlList);
		if (info.isRepet) {
			info.isHege = false;
			return info;
		}

		// 没有重复的，并且合格，
		// 根据规则 合格的情况下 是不是继续玩，要根据游戏的模式考虑
		info.isHege = true;
		return info;
	}

	public static Fhl getHalfFhl(String str) {
		// Texts under three characters give null. Example "abcdefg": "abc" is looked up, and a hit
		// is kept only if StringTools.isHege accepts the whole str against yuanwen2. Otherwise
		// "defg" is tried with the same test, and null is returned when neither passes.
		if (str == null || str.length() < 3) {
			return null;
		}
		String subString = str.substring(0, str.length() / 2);
		Fhl fhl = Local.getInstance().getFhlByShiju(subString);
		if (fhl != null) {
			// 前一半 也要匹配
			boolean isContins = StringTools.isHege(fhl.yuanwen2, str);
			if (!isContins) {
				fhl = null;
			}
		}
		if (fhl == null) {
			String subString2 = str.substring(str.length() / 2, str.length());
			fhl = Local.getInstance().getFhlByShiju(subString2);
			if (fhl != null) {
				boolean isContins = StringTools.isHege(fhl.yuanwen2, str);
				if (!isContins) {
					// 后一半 也要匹配
					fhl = null;
				}
			}
		}
		return fhl;
	}

	/**
	 * Input bundle for getFhl and getJsFhl. fhlList holds the prior entries, used for count and
	 * the repeat check. shiju needs at least two elements to pass.
	 */
	public static class FhlParam {
		public long userId = 0;
		public String nickName, txImg;
		// 做成传递的实体
		public String mLp;
		public List<String> shiju;
		public boolean isShiju;
		public boolean isWhole;
		public String shijuSpeak;

		public Fhl fhl;
		public List<FhlInfo> fhlList;
	}

	public static int getRightCount(List<FhlInfo> fhlList) {
		// A null list throws, since it is iterated without a check.
		int count = 0;
		for (FhlInfo info : fhlList) {
			if (info.isHege) {
				count++;
			}
		}
		return count;
	}

	/**
	 * @param param
	 * @return
	 */
	public static FhlInfo getJsFhl(FhlParam param) {
		// Same check chain as getFhl, but count is fhlList.size()+1 (5 entries give 6), and
		// shijuSpeak is not copied.
		FhlInfo info = new FhlInfo();
		info.userId = param.userId;
		info.nickName = param.nickName;
		info.txImg = param.txImg;
		info.fhl = param.fhl;
		info.lp = param.mLp;
		info.isShiju = param.isShiju;
		info.count = param.fhlList.size() + 1;
		info.shiju = param.shiju;
		info.isWhole = param.isWhole;
		if (!info.isShiju) {
			// 对方输了，我就赢了
			info.isHege = false;
			info.isRepet = false;
			return info;
		}
		if (!info.isWhole) {
			// 当对方，说出的 诗句不完整的时候 我就赢了
			info.isHege = false;
			return info;
		}
		// 断句是不是 合格
		// 如果，没有断的话， 就是不合格，
		// 一般说来 ，只要 说出了一整句话，就是合格的
		if (info.shiju.size() < 2) {
			info.isHege = false;
			return info;
		}
		// 上下句都不含令字，不合格
		if (!param.shiju.get(0).contains(param.mLp)
				&& !param.shiju.get(1).contains(param.mLp)) {
			info.isHege = false;
			return info;
		}

		info.isRepet = isRepet(param.fhl, param.fhlList);
		if (info.isRepet) {
			info.isHege = false;
			return info;
		}
		// 没有重复的，并且合格，
		// 根据规则 合格的情况下 是不是继续玩，要根据游戏的模式考虑
		info.isHege = true;
		return info;
	}
	
	

	/**
	 * Input bundle for getScjl and getScjlJq. shiju is a single line, and fhlList holds the
	 * earlier chain entries used for count, the repeat check and the link character.
	 */
	public static class ScjlParam {
		public UserInfo user;
		public boolean isShiju;
		public boolean isWhole;
		public String shijuSpeak;

		public Fhl fhl;
		public List<ScjlInfo> fhlList;
		public String shiju;
		public boolean isMy;
		public String mLp;
	}

	public static ScjlInfo getScjl(ScjlParam param, String str) {
		// Identity comes from UserManager rather than param.user, and str is the question line.
		// The checks run as verse, complete, repeat, then pinyin link, and is mirrors isHege on
		// every path.
		ScjlInfo info = new ScjlInfo();
		info.userId = UserManager.getUserId();
		info.txImg = UserManager.getAvatarUrl();
		info.nickName = UserManager.getNickName();
		info.fhl = param.fhl;
		info.isShiju = param.isShiju;
		info.isWhole = param.isWhole;
		info.count = param.fhlList.size() / 2 + 1;
		info.shiju = param.shiju;
		if (!info.isShiju) {
			// 对方输了，我就赢了
			info.isHege = false;
			info.isRepet = false;
			info.is = false;
			return info;
		}
		if (!param.isWhole) {
			// 当对方，说出的 诗句不完整的时候 我就赢了
			info.isHege = false;
			info.is = false;
			return info;
		}
		// 判断拼音看是否接拢

		info.isRepet = isScjlRepet(info.shiju, param.fhlList, str);
		if (info.isRepet) {
			info.isHege = false;
			info.is = false;
			return info;
		}

		info.isPyOk = ScjlTools.isPinYinOk(info.shiju, param.fhlList, str);
		if (!info.isPyOk) {
			info.isHege = false;
			info.is = false;
			return info;
		}
		info.isHege = true;
		info.is = true;

		return info;
	}

	/**
	 * 机器人的接龙结果
	 * 
	 * @param param
	 * @param isHege
	 * @return
	 */
	public static ScjlInfo getScjlJq(ScjlParam param, boolean isHege) {
		// A robot entry with userId -1, no avatar and a fixed nickname. No checks run here;
		// acceptance comes entirely from the caller's isHege.
		ScjlInfo info = new ScjlInfo();
		info.userId = -1L;
		info.txImg = null;
		info.nickName = "飞花小白";
		info.fhl = param.fhl;
		info.isShiju = param.isShiju;
		info.isWhole = param.isWhole;
		info.count = param.fhlList.size() / 2 + 1;
		info.shiju = param.shiju;
		info.isHege = isHege;
		info.is = isHege;
		return info;
	}

	public static SfyInfo getSfy(List<SfyInfo> xiaoList,
			Fhl fhl, boolean isShiju, List<String> shiju, SfyShouju shouju, boolean isWhole) {
		// count continues from the last accepted entry; it is 1 when there is none, and a last
		// count of 4 gives 5.
		SfyInfo last = getLastSfy(xiaoList);
		SfyInfo info = new SfyInfo();
		info.userId = UserManager.getUserId();

		info.txImg = UserManager.getAvatarUrl();
		info.nickName = UserManager.getNickName();
		info.fhl = fhl;
		info.isWhole = isWhole;
		info.isShiju = isShiju;
		info.shiju = shiju;
		info.time = System.currentTimeMillis();
		if (last == null) {
			info.count = 1;
		} else {
			info.count = last.count+1;
		}
		// shijuIndex is set before the validity checks, so even failing entries carry it; it is -1
		// unless shiju has exactly two lines that match the poem.
		info.shijuIndex = getShijuIndex(fhl, shiju);
		if (!info.isShiju) {
			// 对方输了，我就赢了
			info.isHege = false;
			info.isRepet = false;
			info.is = false;
			return info;
		}
		if (shiju.size() < 2 || !isWhole) {
			// 当对方，说出的 诗句不完整的时候 我就赢了
			info.isHege = false;
			info.is = false;
			return info;
		}
		// A line containing a note fails, even when it is otherwise complete.
		if (StringTools.isContainsNote(shiju.get(1))
				|| StringTools.isContainsNote(shiju.get(0))) {
			// 如果含有注释的话
			info.isHege = false;
			info.is = false;
			return info;
		}
		List<String> lastShuju = new ArrayList<String>();
		// 取上一组诗句，没有的话用首句
		if (last == null) {
			lastShuju.add(shouju.first);
			lastShuju.add(shouju.second);
		} else {
			lastShuju = last.shiju;
		}
		// Each new line is compared with the matching line of the previous accepted pair (or the
		// opening pair); an empty or null index list on either side fails.
		info.firstIndexList = StringTools.getSfyIndexList(lastShuju.get(0),
				shiju.get(0));
		info.secondIndexList = StringTools.getSfyIndexList(lastShuju.get(1),
				shiju.get(1));

		if (info.firstIndexList == null || info.firstIndexList.size() == 0) {
			info.isHege = false;
			info.is = false;
			return info;
		}
		if (info.secondIndexList == null || info.secondIndexList.size() == 0) {
			info.isHege = false;
			info.is = false;
			return info;
		}

		// isHege is set before the repeat check, so a repeat keeps isHege true with is false.
		// getFhl works differently: there a repeat clears isHege.
		info.isHege = true;
		info.isRepet = isSfyRepet(info, xiaoList,shouju);
		if (info.isRepet) {
			info.is = false;
			return info;
		}
		info.is = true;
		return info;
	}
}

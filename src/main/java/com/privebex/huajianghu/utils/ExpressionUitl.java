/*
 * Maps emoticon IDs to drawable resources and bracketed titles for two fixed sets: a local set
 * with IDs "1" to "10" and a tequan set with IDs "101" to "105". Each set is kept as three
 * parallel lists sharing an index. Message content carries one emoticon as
 * "[icon=vip]<digits>[/icon]". getOneExpressionID extracts the digits, and the by-ID lookups check
 * the local set first. createExpressionContentByid builds the same format from an ID, and the
 * index-based getters read a drawable by list position.
 */
package com.privebex.huajianghu.utils;

import android.text.TextUtils;

import com.privebex.huajianghu.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionUitl {
	private static ExpressionUitl helper;

	/**
	 * Created on the first call and reused afterwards.
	 */
	public static ExpressionUitl getInstance() {
		if (helper == null)
			helper = new ExpressionUitl();
		return helper;
	}

	public List<String> getLocalExpressionIDs() {
		// Returns the internal list itself, so changes made by callers affect later lookups.
		return localExpressionIDs;
	}

	public List<String> getTequanExpressionIDs() {
		return tequanExpressionIDs;
	}

	private List<String> localExpressionIDs;
	private List<String> localExpressionTitles;
	private List<Integer> localExpressionDrawables;

	private List<String> tequanExpressionIDs;
	private List<String> tequanExpressionTitles;
	private List<Integer> tequanExpressionDrawables;
	
	/**
	 * Returned by getExpressionByid when the content holds no known ID.
	 */
	public static int NO_LOCAL_EXPRESSION_DRAWABLE = -1;

	public ExpressionUitl() {
		int[] drawables = {
				R.drawable.expression_zan, R.drawable.expression_xin,
				R.drawable.expression_xiaopen,
				R.drawable.expression_guiku, R.drawable.expression_chigua,
				R.drawable.expression_hufen,
				R.drawable.expression_huxiangshanghai,
				R.drawable.expression_maopao, R.drawable.expression_sangouliang,
				R.drawable.expression_xiexiedada,

		};
		String[] local_expression_ids = {

				"1", "2", "3", "4", "5", "6", "7", "8", "9", "10" };
		String[] local_expression_titles = {

				"[点赞]", "[比心]", "[笑喷]", "[跪哭]", "[吃瓜]", "[互粉]", "[互相伤害]",
				"[冒泡]", "[撒狗粮]", "[谢谢大大]" };
		localExpressionIDs = new ArrayList<String>();
		localExpressionTitles = new ArrayList<String>();
		localExpressionDrawables = new ArrayList<Integer>();
		// The three arrays must have the same length; a shorter ID or title array would throw
		// ArrayIndexOutOfBoundsException, since the loop runs over drawables.length.
		for (int i = 0; i < drawables.length; i++) {
			localExpressionDrawables.add(drawables[i]);
			localExpressionTitles.add(local_expression_titles[i]);
			localExpressionIDs.add(local_expression_ids[i]);
		}

		int[] tequandrawables = {
				R.drawable.expression_666,
				R.drawable.expression_ding,
				R.drawable.expression_jdp,
				R.drawable.expression_heheheh,
				R.drawable.expression_bls

		};
		String[] tequan_expression_ids = {

				"101", "102", "103", "104", "105" };
		String[] tequan_expression_titles = {
				"[666]",
				"[顶楼主]",
				"[寄刀片]",
				"[略略略]",
				"[一辈子都是不良人]" };
		tequanExpressionIDs = new ArrayList<String>();
		tequanExpressionTitles = new ArrayList<String>();
		tequanExpressionDrawables = new ArrayList<Integer>();
		for (int i = 0; i < tequandrawables.length; i++) {
			tequanExpressionDrawables.add(tequandrawables[i]);
			tequanExpressionTitles.add(tequan_expression_titles[i]);
			tequanExpressionIDs.add(tequan_expression_ids[i]);
		}
	}

	/***
	 * 获取一条表情内容中的表情的表情ID，没有表情则返回null
	 */
	private String getOneExpressionID(String content) {
		String expressionID = null;
		if (!TextUtils.isEmpty(content)) {
			// The whole string must match, so surrounding text or two emoticons in one string
			// yield null.
			String reg = "^\\[icon=vip][0-9]+\\[/icon]$";
			Pattern p = Pattern.compile(reg);
			Matcher m = p.matcher(content);
			boolean isexcet = m.matches();
			if (isexcet) {
				// Example: "[icon=vip]3[/icon]" gives the text between the 10-character prefix and
				// "[/", which is "3".
				expressionID = content.substring(
						new String("[icon=vip]").length(),
						content.lastIndexOf("[/"));
			}
		}
		return expressionID;
	}

	/***
	 * 通过表情ID获取表情内容
	 */
	public String createExpressionContentByid(String expressionID) {
		// Null or empty input is returned as-is, without the wrapper.
		if (!TextUtils.isEmpty(expressionID)) {
			return new String("[icon=vip]" + expressionID + "[/icon]");
		}
		return expressionID;
	}

	/***
	 * 通过表情ID获取表情内容对应的显示图片Drawable Id，不存在则返回NO_LOCAL_EXPRESSION_DRAWABLE
	 */
	private int getExpressionByid(String expressionID) {
		if (!TextUtils.isEmpty(expressionID)) {
			// Example: "3" maps to expression_xiaopen; "12" passes the pattern but is in neither
			// list, so the sentinel is returned.
			if (localExpressionIDs.contains(expressionID)) {
				return localExpressionDrawables.get(localExpressionIDs
						.indexOf(expressionID));
			} else if (tequanExpressionIDs.contains(expressionID)) {
				return tequanExpressionDrawables.get(tequanExpressionIDs
						.indexOf(expressionID));
			}
		}
		return NO_LOCAL_EXPRESSION_DRAWABLE;
	}

	/***
	 * 通过表情ID获取表情内容对应的标题
	 */
	private String getExpressionTitleByid(String expressionID) {
		if (!TextUtils.isEmpty(expressionID)) {
			// The two ID lists share no entries, so checking the local set first never hides a
			// tequan entry.
			if (localExpressionIDs.contains(expressionID)) {
				return localExpressionTitles.get(localExpressionIDs
						.indexOf(expressionID));
			} else if (tequanExpressionIDs.contains(expressionID)) {
				return tequanExpressionTitles.get(tequanExpressionIDs
						.indexOf(expressionID));
			}
		}
		return null;
	}

	public int getOneExpression(String content) {
		String expressionID = getOneExpressionID(content);
		return getExpressionByid(expressionID);
	}

	public String getOneExpressionTitle(String content) {
		String expressionID = getOneExpressionID(content);
		return getExpressionTitleByid(expressionID);
	}

	public int getOneExpression(int index) {
		// Indexes the local list only; an out-of-range index throws IndexOutOfBoundsException.
		return localExpressionDrawables.get(index);
	}

	public int getOneTequanExpression(int index) {
		return tequanExpressionDrawables.get(index);
	}

	
}

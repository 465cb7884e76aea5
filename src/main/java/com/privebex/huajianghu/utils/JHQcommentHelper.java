/*
 * Turns a JSON array of comments into JHQComment objects, each carrying its own decoded replies.
 * decodeJHQComment reads each element's fields, chooses an avatar URL, then passes the element's
 * "community_reply" array to decodeJHQCommentReplys, which builds replies linked to their parent
 * comment. Both methods swallow any exception and return what was decoded before it. A null or
 * empty array gives an empty list, never null.
 */
package com.privebex.huajianghu.utils;

import android.text.TextUtils;

import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.model.JHQComment;
import com.privebex.huajianghu.model.JHQCommentReply;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JHQcommentHelper {
	public static ArrayList<JHQComment> decodeJHQComment(JSONArray jsonreplys) {
		ArrayList<JHQComment> comments = new ArrayList<JHQComment>();
		try {

			if (jsonreplys != null && jsonreplys.length() != 0) {

				for (int j = 0; j < jsonreplys.length(); j++) {
					// Throws if element j is not an object. The catch below then returns only
					// comments 0 to j-1.
					JSONObject commentjson = jsonreplys.getJSONObject(j);
					JHQComment comment = new JHQComment();

					// optString gives "" for a missing key, so absent fields become empty strings,
					// not null.
					comment.setReply_id(commentjson.optString("reply_id"));
					comment.setCommunity_id(commentjson
							.optString("community_id"));
					comment.setFrom_uid(commentjson.optString("from_uid"));
					comment.setTo_uid(commentjson.optString("to_uid"));
					comment.setType_id(commentjson.optString("type_id"));
					comment.setUsername(commentjson.optString("from_username"));
					comment.setToUserName(commentjson.optString("to_username"));

					String thumicon = commentjson.optString("from_avatar");
					String thumicon1 = commentjson
							.optString("from_third_avatar");
					// A third-party avatar is used when present. If it is empty or the text
					// "null", from_avatar is prefixed with the image host instead. For example,
					// "null" and "a.png" give IMAGE_BASIC_HOST + "a.png".
					if (TextUtils.isEmpty(thumicon1)
							|| thumicon1.equals("null")) {
						comment.setUserThumbicon(Const.IMAGE_BASIC_HOST
								+ thumicon);
					} else {
						comment.setUserThumbicon(thumicon1);
					}

					comment.setDatetime(commentjson.optString("datetime"));
					comment.setContent(commentjson
							.optString("content"));

					// The comment is added before its replies are decoded. Reply decoding catches
					// its own errors, so the comment is kept even if its replies fail part way.
					comments.add(comment);

					JSONArray commentreplayjson = commentjson
							.optJSONArray("community_reply");

					// A missing "community_reply" key makes optJSONArray return null, which yields
					// an empty reply list.
					ArrayList<JHQCommentReply> replycomments = decodeJHQCommentReplys(
							commentreplayjson, comment);
					comment.setJhqCommentReplies(replycomments);
				}
				return comments;
			}
		} catch (Exception e) {
		}
		return comments;

	}
	/**
	 * Reads the same fields as a comment plus community_reply_id, but sets no avatar. Each reply
	 * receives its parent comment through the constructor.
	 */
	public static ArrayList<JHQCommentReply> decodeJHQCommentReplys(
			JSONArray commentreplayjson,JHQComment jhqcomment) {
		ArrayList<JHQCommentReply> replycomments = new ArrayList<JHQCommentReply>();
		try {
			if (commentreplayjson != null && commentreplayjson.length() != 0) {
				for (int k = 0; k < commentreplayjson.length(); k++) {
					JSONObject commentreply_json = commentreplayjson
							.getJSONObject(k);
					JHQCommentReply commentReply = new JHQCommentReply(
							jhqcomment);
					commentReply.setReply_id(commentreply_json
							.optString("reply_id"));
					commentReply.setCommunity_id(commentreply_json
							.optString("community_id"));
					commentReply.setFrom_uid(commentreply_json
							.optString("from_uid"));
					commentReply.setTo_uid(commentreply_json.optString("to_uid"));
					commentReply.setType_id(commentreply_json
							.optString("type_id"));
					commentReply.setUsername(commentreply_json
							.optString("from_username"));
					commentReply.setToUserName(commentreply_json.optString("to_username"));
					commentReply.setDatetime(commentreply_json
							.optString("datetime"));
					commentReply.setContent(commentreply_json
							.optString("content"));

					commentReply.setCommunity_reply_id(commentreply_json
							.optString("community_reply_id"));
					replycomments.add(commentReply);
				}
				return replycomments;
			}
		} catch (Exception e) {
		}
		return replycomments;
	}

}

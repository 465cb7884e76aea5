/*
 * Handles broadcasts from the JPush SDK. The extras of every broadcast are logged through
 * printBundle; registration, custom message, notification arrival, rich-push and connection events
 * are only logged, and a tapped notification is routed to a screen. Routing parses the EXTRA_EXTRA
 * JSON, reads an integer type and a data object, and starts the matching activity with the id
 * found in data. A missing id, an unknown type, a missing type key or a parse exception falls back
 * to goMainActivity, which opens WelcomeActivity.
 */
package com.privebex.huajianghu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.privebex.huajianghu.model.Zhuanti;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonactivity.WelcomeActivity;
import com.privebex.huajianghu.ui.discover.activity.MusicDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.WallPagerListActivity;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunDetailActivity;
import com.privebex.huajianghu.ui.home.activity.TVVideoPlayerActivity;
import com.privebex.huajianghu.ui.home.activity.XiaofanDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.CommentZhuantiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.H5ZhuantiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.HuatiDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;

import java.util.Iterator;

import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Log tag shared by every log call in this receiver.
     */
    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs before the action is checked, so the extras of every broadcast,
        // unhandled ones included, are logged.
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration id is only logged; nothing here stores it.
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // getInt returns 0 when the extra is absent, so a logged ID of 0 can mean no id was
            // supplied.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
            // The custom JSON attached to the notification; it drives the routing below.
            String s = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                // A string that is not valid JSON makes the constructor throw, which lands in the
                // catch and opens the welcome screen.
                JSONObject jsonObject = new JSONObject(s);
                //通知类型
                if (jsonObject.has("type")) {
                    int type = jsonObject.getInt("type");
                    // getInt throws if type is not numeric, and getJSONObject throws if data is
                    // missing or not an object; both end in the catch and open the welcome screen,
                    // even for type 11, which never reads data.
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Types 1 to 13 except 4 are routed, while 4 and any other value hit the
                    // default and open the welcome screen. For example,
                    // {"type":3,"data":{"topic_id":"42"}} opens HuatiDetailActivity with "42".
                    switch (type) {
                        case 1://跳转到帖子
                            // optString returns an empty string for a missing key, so an absent id
                            // fails the isEmpty check and falls back to the welcome screen.
                            String community_id = data.optString("community_id");
                            if (TextUtils.isEmpty(community_id)) {
                                goMainActivity(context);
                            } else {
                                TieziDetailActivity.startInstance(context, community_id, true);
                            }
                            break;

                        case 2://跳转到专题
                            String article_id = data.optString("article_id");
                            if (TextUtils.isEmpty(article_id)) {
                                goMainActivity(context);
                            } else {
                                // Only the article id is set on the Zhuanti passed to the detail
                                // screen; its other fields keep their defaults.
                                Zhuanti zhuanti = new Zhuanti();
                                zhuanti.setAricleid(article_id);
                                H5ZhuantiDetailActivity.startInstance(context, zhuanti, true);
                            }
                            break;

                        case 3://跳转到话题详情
                            String topic_id = data.optString("topic_id");
                            if (TextUtils.isEmpty(topic_id)) {
                                goMainActivity(context);
                            } else {
                                HuatiDetailActivity.startInstance(context, topic_id, true);
                            }
                            break;

                        case 5://跳转到资讯
                            // Types 5, 9 and 10 read the same article_id key as type 2 and differ
                            // only in the screen they open.
                            String zixun_id = data.optString("article_id");
                            if (TextUtils.isEmpty(zixun_id)) {
                                goMainActivity(context);
                            } else {
                                Zixun zixun = new Zixun();
                                zixun.setAricleid(zixun_id);
                                ZixunDetailActivity.startInstance(context, zixun, true);
                            }
                            break;

                        case 6://跳转到web界面
                            String url = data.optString("web_url");
                            if (TextUtils.isEmpty(url)) {
                                goMainActivity(context);
                            } else {
                                WebviewBrowserActivity.startInstance(context, url, null, true);
                            }
                            break;

                        case 7://跳转到圈子
                            String group_id = data.optString("group_id");
                            if (TextUtils.isEmpty(group_id)) {
                                goMainActivity(context);
                            } else {
                                QuanziHomeActivity.startInstance(context, group_id, true);
                            }
                            break;

                        case 8://跳转到视频播放
                            // Unlike the other branches this uses getString, which throws when a
                            // key is absent, so a missing anime_id or movie_id goes through the
                            // catch; the isEmpty check covers ids that are present but empty. Both
                            // ids are required.
                            String anime_id = data.getString("anime_id");
                            String movie_id = data.getString("movie_id");
                            if (TextUtils.isEmpty(anime_id) || TextUtils.isEmpty(movie_id)) {
                                goMainActivity(context);
                            } else {
                                TVVideoPlayerActivity.startInstance(context, anime_id, movie_id, 0L, true);
                            }
                            break;

                        case 9://跳转到评论专题
                            String comment_id = data.optString("article_id");
                            if (TextUtils.isEmpty(comment_id)) {
                                goMainActivity(context);
                            } else {
                                Zhuanti zhuanti1 = new Zhuanti();
                                zhuanti1.setAricleid(comment_id);
                                CommentZhuantiDetailActivity.startInstance(context, zhuanti1, true);
                            }
                            break;

                        case 10://跳转到笑饭
                            String fan_id = data.optString("article_id");
                            if (TextUtils.isEmpty(fan_id)) {
                                goMainActivity(context);
                            } else {
                                XiaofanDetailActivity.startInstance(context, fan_id, true);
                            }
                            break;

                        case 11://跳转到壁纸
                            // The only routed type that ignores data and needs no id, yet it still
                            // fails if data is absent because of the getJSONObject call above.
                            WallPagerListActivity.startInstance(context, true, false);
                            break;

                        case 12://跳转到小说
                            String story_id = data.optString("story_id");
                            if (TextUtils.isEmpty(story_id)) {
                                goMainActivity(context);
                            } else {
                                XiaoshuoDetailActivity.startInstance(context, story_id, true);
                            }
                            break;

                        case 13://跳转到音乐
                            // The id comes from class_id, and the second and fourth arguments are
                            // passed as null.
                            String mucis_id = data.optString("class_id");
                            if (TextUtils.isEmpty(mucis_id)) {
                                goMainActivity(context);
                            } else {
                                MusicDetailActivity.startInstance(context, null, mucis_id, null, true);
                            }
                            break;

                        default:
                            goMainActivity(context);
                            break;
                    }
                } else {
                    goMainActivity(context);
                }
            } catch (Exception e) {
                // Any JSON error or runtime exception while routing is printed, and the user is
                // still sent to the welcome screen, so a failed route still opens a screen.
                e.printStackTrace();
                goMainActivity(context);
            }
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // Defaults to false when the extra is missing.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Any other JPush action is only logged.
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one line per extra, each starting with a newline, and reads each key with the
        // type its value holds: the notification id as int, the connection state as boolean, and
        // everything else as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if( key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra is logged at info level and skipped, so it adds nothing to the
                // output.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON field becomes its own line labelled with the outer extra
                    // key; for example, an extra of {"type":1} appends key:K, value: [type - 1],
                    // where K is the EXTRA_EXTRA key name.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        // optString converts numbers and nested objects to their string form, so
                        // nested data prints as one JSON text.
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (Exception e) {
                    // A malformed extra is logged as an error, lines already appended from other
                    // keys are kept, and the loop moves on.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**
     * Shared fallback for every notification that cannot be routed; it opens WelcomeActivity with
     * true as the second argument.
     */
    public void goMainActivity(Context context) {
        WelcomeActivity.startInstance(context, true);
    }
}

/*
 * Turns a JSON array of comment objects into right-to-left scrolling danmaku items. parse accepts
 * only a JSONSource; a missing source or one of any other type yields an empty Danmakus. doParse
 * walks the array and hands each object to _parse, which builds one item from the object's fields,
 * stores user details in a map set as the item's tag, and appends the item to the collection
 * passed along the loop.
 */
package com.master.flame.danmaku.danmaku.parser.android;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcFunDanmakuParser extends BaseDanmakuParser{

    @Override
    public Danmakus parse() {
        Danmakus danmakus=null;
        if (null != mDataSource && mDataSource instanceof JSONSource) {
            JSONSource jsonSource = (JSONSource)mDataSource;
            danmakus= doParse(jsonSource.data());
        }else{
            // Returning an empty collection rather than null lets callers use the result without a
            // null check.
            danmakus=new Danmakus();
        }
        return danmakus;
    }

    private Danmakus doParse(JSONArray danmakuListData){
        Danmakus danmakus = new Danmakus();
        if (danmakuListData == null || danmakuListData.length() == 0) {
            return danmakus;
        }
        // Each element is parsed inside its own try, so a non-object element or a bad field is
        // logged and skipped without stopping the loop; the index passed on is the array position,
        // so skipped elements leave gaps in the numbering.
        for (int i = 0; i < danmakuListData.length(); i++) {
            try {
                JSONObject o = danmakuListData.getJSONObject(i);
                if (o != null) {
                    danmakus = _parse(o, danmakus,i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return danmakus;
    }

    private Danmakus _parse(JSONObject node, Danmakus danmakus,int index) {
        if (danmakus == null) {
            danmakus = new Danmakus();
        }

        if (node == null || node.length()==0) {
            return danmakus;
        }

        try {
            // optInt and optLong return 0 when a key is absent, so a missing anime_time places the
            // item at time 0.
            int r_level=node.optInt("r_val");
            long time = node.optLong("anime_time");
            int color = Color.WHITE;
            // Only a level of exactly 6 switches the text colour to red.
            if (r_level == 6) {
                color = Color.RED;
            }
            float textSize = 16;

                int type = BaseDanmaku.TYPE_SCROLL_RL;

                BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(type, mContext);
                Map extraMap = new HashMap();
                extraMap.put("r_level", r_level);
                extraMap.put("nickname", node.optString("nickname"));
                extraMap.put("avatar", node.optString("avatar"));
                // Picks an integer from 0 to 3 at random for each item.
                extraMap.put("colorindex", (int) (Math.random()*4));
                // A null from the factory skips this item silently, and the map built above is
                // dropped.
                if (danmaku != null) {
                    danmaku.setTime(time);
                    // Scales the base size of 16 by display density and adds 0.5; for example,
                    // mDispDensity 2 gives 32.5.
                    danmaku.textSize = mDispDensity * textSize + 0.5f;
                    // As ints, Color.WHITE is -1 and Color.RED is -65536, both above Color.BLACK
                    // at -16777216, so with the colours chosen here the shadow is black.
                    danmaku.textShadowColor = color <= Color.BLACK ? Color.WHITE : Color.BLACK;
                    // A missing message falls back to "....".
                    DanmakuUtils.fillText(danmaku, node.optString("message","...."));
                    danmaku.index =index;
                    danmaku.flags = mContext.mGlobalFlagValues;
                    danmaku.setTimer(mTimer);
                    danmaku.setTag(extraMap);
                    danmakus.addItem(danmaku);
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return danmakus;
    }
}

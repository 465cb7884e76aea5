/*
 * Turns a JSON array of comment objects into right-to-left scrolling danmaku. parse checks the
 * data source, doParse walks the array, and _parse builds one item per object. Each item carries a
 * tag map with the level, nickname, avatar and colour data. Malformed entries are logged and
 * skipped rather than aborting the whole parse.
 */
package com.privebex.huajianghu.danmaku;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.android.JSONSource;
import master.flame.danmaku.danmaku.util.DanmakuUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class AcFunDanmakuParser extends BaseDanmakuParser {


    @Override
    public Danmakus parse() {
        // A missing source, or any source that is not a JSONSource, yields an empty Danmakus
        // instead of an error.
        if (mDataSource != null && mDataSource instanceof JSONSource) {
            return doParse(((JSONSource) mDataSource).data());
        } else {
            return new Danmakus();
        }
    }

    private Danmakus doParse(JSONArray jsonArray) {
        Danmakus danmakus = new Danmakus();
        if (jsonArray == null || jsonArray.length() == 0) return danmakus;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject json = jsonArray.getJSONObject(i);
                if (json != null) {
                    // The entry's array index becomes the item's index. An entry that is not an
                    // object throws here and is skipped, and later entries are still parsed.
                    danmakus = _parse(json, danmakus, i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return danmakus;
    }


    private Danmakus _parse(JSONObject json, Danmakus danmakus, int index) {
        if (danmakus == null) danmakus = new Danmakus();
        if (json == null || json.length() == 0) return danmakus;
        try {
            int r_val = json.optInt("r_val");
            long time = json.optLong("anime_time");
            // The default colour is red when r_val is 6 and white otherwise; a non-empty color
            // field overrides it below.
            int color = r_val == 6 ? 0xffff0000 : 0xffffffff;



            BaseDanmaku item = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL, mContext);
            Map<String, Object> customParams = new HashMap<>();
            customParams.put("r_level", r_val);
            customParams.put("nickname", json.optString("nickname"));
            customParams.put("avatar", json.optString("avatar"));
            // colorindex is a random int from 0 to 3.
            customParams.put("colorindex", (int) (Math.random() * 4));
            String color2str = json.optString("color");
            if (!TextUtils.isEmpty(color2str)) {
                color = Color.parseColor(color2str);
                customParams.put("vipdanmucolor", color);
            }

            if (item != null) {
                item.setTime(time);
                // The 16 is scaled by display density, plus 0.5 for rounding; at density 2 this
                // gives 32.5.
                item.textSize = 16 * mDispDensity + 0.5f;
                // The colours are compared as signed ints. Every opaque colour is at least
                // Color.BLACK, so only pure opaque black gets a white shadow, while red (-65536)
                // and white (-1) get black.
                item.textShadowColor = color <= Color.BLACK ? Color.WHITE : Color.BLACK;
                DanmakuUtils.fillText(item, json.optString("message", "...."));
                item.index = index;
                item.flags = mContext.mGlobalFlagValues;
                item.setTimer(mTimer);
                item.setTag(customParams);
                danmakus.addItem(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return danmakus;
    }
}

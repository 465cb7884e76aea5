/*
 * Shows the full channel list on a screen that can be swiped away, and its only data source is the
 * channel list kept by ChannelHelper. On creation it reuses that list if it already holds entries.
 * Otherwise it posts a signed request, merges the returned fields into the local channel objects,
 * stores the result back in ChannelHelper, and only then attaches the adapter. Tapping a row does
 * one of two things, depending on whether the channel is already shown: it returns to the caller
 * with the channel tag, or it opens a detail screen.
 */
package com.privebex.huajianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.adapter.ChannelAdapter;
import com.privebex.huajianghu.model.VedioChannel;
import com.privebex.huajianghu.utils.ChannelHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListActivity extends FlingActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ListView mChannelLv;
    private ImageView mBtnBack;
    private TextView mTvTittle;
    private ProgressBar load_progressbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channellist);
        initFlingView(null, DIRECTION_LEFT);
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        mBtnBack.setOnClickListener(this);
        mTvTittle = (TextView) findViewById(R.id.tv_toptittle);
        mTvTittle.setText("全部频道");
        mChannelLv = (ListView) findViewById(R.id.gv_chanellist);
        load_progressbar = (ProgressBar) findViewById(R.id.load_progressbar);
        // An empty shared list starts the network load. In that case the adapter is attached later
        // in onFinish, so the list view has no adapter until the request ends.
        if (getChannels().size() == 0) {
            loadAllChannels();
        }else {
            setadapterAndListener();
		}
    }
    
    /**
     * The adapter is built over the same shared list that onItemClick indexes by position, so each
     * row and its click position refer to the same channel.
     */
    private void setadapterAndListener(){
    	mChannelLv.setAdapter(new ChannelAdapter(this, getChannels()));
        mChannelLv.setOnItemClickListener(this);
    }

    /**
     * Shows the progress bar, signs the request with the version code and the current timestamp,
     * and posts it with a ten-second timeout. Results arrive only through the handler callbacks
     * below.
     */
    private void loadAllChannels() {
    	load_progressbar.setVisibility(View.VISIBLE);
		// Both values are sent as plain parameters and also feed the token, so the receiver can
		// rebuild the token from the parameters it gets.
		final String ver = new StringBuilder(String.valueOf(FileUtils.getCurrentVersionCode(this))).toString();
		final String datetime = new StringBuilder(String.valueOf(FileUtils.getCurrentUnixtimestamp())).toString();
		// token = md5(md5(datetime + "&" + ver) + salt)
		String token = FileUtils.getMD5Str(FileUtils.getMD5Str(new StringBuilder(String.valueOf(datetime)).append("&").append(ver).toString())
				+ "YOUR_API_SALT");
		AsyncHttp http = new AsyncHttp();
		http.setTimeout(10 * 1000);
		RequestParams requestParams = new RequestParams();
		requestParams.put("ver", ver);
		requestParams.put("datetime", datetime);
		requestParams.put("token", token);

		http.post("http://api.mobile.example/anime/get_all_anime", requestParams, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				error.printStackTrace();
				LogHelper.trace(content);
			}

			@Override
			public void onStart() {
				super.onStart();
			}
			
			// Hides the progress bar whatever the outcome. It attaches the adapter only when the
			// shared list is non-empty, so a failed or rejected response leaves the screen empty.
			@Override
			public void onFinish() {
				super.onFinish();
				load_progressbar.setVisibility(View.GONE);
				if(getChannels().size() != 0){
					setadapterAndListener();
				}
			}
			@Override
			public void onFailure(Throwable e) {
				super.onFailure(e);
			}

			// Only content with status "1" and an "allanime" array replaces the shared list. Empty
			// content is logged, malformed JSON is logged with its content, and a rejected status
			// is ignored; in all three cases the previous list is kept.
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (!TextUtils.isEmpty(content)) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						if (jsonObject.has("status") && jsonObject.getString("status").equals("1")) {
							if (jsonObject.has("allanime")) {
								ArrayList<VedioChannel> vedioChannels = new ArrayList<VedioChannel>();
								JSONArray allanimearray = jsonObject.getJSONArray("allanime");
								int id;
								for (int i = 0; i < allanimearray.length(); i++) {
									JSONObject curchannelobject = allanimearray.getJSONObject(i);
									// Entries without an id, or whose id has no local channel, are
									// skipped. The stored list therefore holds only locally known
									// channels, in the server's order.
									if (curchannelobject.has("id")) {
										id = curchannelobject.getInt("id");
										VedioChannel curChannel = ChannelHelper.getlocalchannel(id);
										if (curChannel == null) {
											continue;
										}else {
												// The local channel objects are changed in place. A
												// missing image, update time or status keeps the
												// object's previous value, while a missing type gets
												// a fixed fallback label.
												if (curchannelobject.has("anime_index")) {
													curChannel.setImgUrl(curchannelobject.getString("anime_index"));
												}
												if (curchannelobject.has("anime_type")) {
													curChannel.setVedioType(curchannelobject.getString("anime_type"));
												}else {
													curChannel.setVedioType("不详");
												}
												if (curchannelobject.has("update_time")) {
													curChannel.setVedioUpdateTime(curchannelobject.getString("update_time"));
												}
												if (curchannelobject.has("status")) {
													curChannel.setVedioState(curchannelobject.getString("status"));
												}
												vedioChannels.add(curChannel);
										}
									}
								}
								// This is the list that getChannels and onItemClick read
								// afterwards.
								ChannelHelper.setAllDongmanChannels(vedioChannels);
								return;
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
						LogHelper.trace(content+"内容错误!!!!!!!");
					}
				} else {
					LogHelper.trace("内容为空！！！");
				}
			}
		});
	}

    /**
     * Reads the store on every call instead of caching it, so callers always see whatever
     * loadAllChannels last stored.
     */
    public ArrayList<VedioChannel> getChannels() {
        return ChannelHelper.getAllDongmanChannels();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the shared list directly, which matches the rows because the adapter
        // was built over that same list.
        VedioChannel channel = ChannelHelper.getAllDongmanChannels().get(position);
        // A channel already among the shown ones closes this screen with result code 42 and its
        // tag under "tochaneTag". Any other channel opens ChannelDetailActivity with the channel
        // object and starts a rightward transition.
        if (ChannelHelper.isInShowDongmanChannels(channel)) {
            Intent intent = new Intent();
            // The extra is added after setResult but goes onto the same Intent object, so the
            // caller still receives it.
            setResult(42, intent);
            intent.putExtra("tochaneTag", channel.getChannelTag());
            onBackPressed();
        } else {
            Intent intent = new Intent(this, ChannelDetailActivity.class);
            intent.putExtra("toshowchannel", channel);
            startActivity(intent);
            startPrepare(DIRECTION_RIGHT,this);
        }
    }
}

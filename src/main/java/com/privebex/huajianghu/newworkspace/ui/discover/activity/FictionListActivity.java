/*
 * Lists fictions loaded through DiscoverBusiness, opens a detail screen on a row tap, and opens a
 * reader from the read callback. Reading takes two chained signed POSTs: initChapter fetches the
 * chapter list for the chosen story and stores it on the Fiction, then initContent fetches the
 * text of the saved chapter and starts ViewBookActivity with the fiction, the chapter index and
 * the saved page. A non-cancelable spinner dialog covers both requests and is closed when either
 * one fails or when the reader starts. The fictions field is set only when the first load
 * succeeds, and each later step indexes into it by row position.
 */
package com.privebex.huajianghu.newworkspace.ui.discover.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.FictionActivity;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.book.ViewBookActivity;
import com.privebex.huajianghu.custominterface.FictionReadClickListener;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.newworkspace.business.DiscoverBusiness;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.discover.adapter.FictionListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

public class FictionListActivity extends BaseActivity implements FictionReadClickListener {

    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.listView)
    ListView listView;

    private DiscoverBusiness business;
    /**
     * Null until getData succeeds; the row click, initChapter and initContent all use list
     * positions as indexes into it.
     */
    private List<Fiction> fictions;
    /**
     * Empty list handed to the adapter at creation; the loaded data arrives later through setData.
     */
    private ArrayList<Fiction> mList;
    private FictionListAdapter adapter;
    /**
     * Replaced on each showProgressDialog call, so closeProgressDialog dismisses only the latest
     * dialog.
     */
    private ProgressDialog mpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fiction_list);
        // Runs after setContentView, so the bound views exist.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("小说");

        business = new DiscoverBusiness();
        mList = new ArrayList<>();
        adapter = new FictionListAdapter(FictionListActivity.this,mList, this);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                Intent intent =new Intent(FictionListActivity.this,FictionActivity.class);
                // Passes the Fiction object itself; the cast needs Fiction to be Serializable at
                // runtime.
                intent.putExtra("fiction",(Serializable)fictions.get(position));
                startActivity(intent);
            }
        });

        getData();
    }

    private void getData() {
        // The overlay is hidden in both the success and the failure callback.
        loadingView.show();
        business.getFiction(new ResponseHandler() {
            @Override
            public void onSuccess(Object t) {
                loadingView.hide();
                // The result is taken as a List<Fiction> and becomes the fictions field that later
                // steps index.
                fictions = (List<Fiction>) t;
                adapter.setData(fictions);
            }

            @Override
            public void onFailure(Throwable throwable, String msg, long errorCode) {
                loadingView.hide();
                Toast.makeText(FictionListActivity.this, msg, Toast.LENGTH_LONG).show();
                // Only an expired login leads to logout; other errors just show the message.
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Starts login, clears the stored user, then finishes so this screen leaves the back stack.
     */
    private void doLogout() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(this);
        finish();
    }

    @OnClick(R.id.imageButtonBack)
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
        }
    }

    /**
     * Receives a row position; the dialog stays up until one of the request handlers closes it.
     */
    @Override
    public void onReadClickClicked(int position) {
        showProgressDialog("正在获取章节。。。");
        initChapter(position);
    }

    /**
     * 显示等待框
     */
    private void showProgressDialog(String content) {

        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(content);
        mpDialog.setIndeterminate(false);
        // Back cannot dismiss the dialog, so only closeProgressDialog removes it.
        mpDialog.setCancelable(false);
        mpDialog.show();

    }

    /**
     * 隐藏等待框
     */
    private void closeProgressDialog() {
        // Guards against a call before any dialog was shown.
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    /**
     * 初始化章节
     */
    private void initChapter(final int fictionorder) {
        AsyncHttp asyncHttp = new AsyncHttp();
        asyncHttp.setTimeout(20000);
        RequestParams params = new RequestParams();
        String datatime = "" + FileUtils.getCurrentUnixtimestamp();
        String storyid = fictions.get(fictionorder).getStory_id();
        String version = "" + FileUtils.getCurrentVersionCode();

        // The token is the MD5 of the MD5 of "datetime&version&storyid" joined with pkey; with
        // datetime T, version 12 and story 42, the inner hash is taken of "T&12&42".
        String key = datatime + "&" + version + "&" + storyid;
        key = FileUtils.getMD5Str(key);
        String pkey = "STORY_API_SALT_PLACEHOLDER";
        String token = FileUtils.getMD5Str(key + pkey);
        // The three inputs are sent alongside the token under these keys.
        params.put("ver", version);
        params.put("story_id", storyid);
        params.put("datetime", datatime);
        params.put("token", token);

        asyncHttp.post("https://api.story.example/story/get_story_list", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);

                closeProgressDialog();
                Toast.makeText(FictionListActivity.this,"获取的章节失败,请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                boolean empty = TextUtils.isEmpty(t);
                // loading becomes true only after initContent starts; every other path, including
                // a thrown JSON error, ends in the failure toast below.
                boolean loading = false;
                try {
                    if (!empty) {
                        JSONObject obj = new JSONObject(t);
                        if (obj.has("status")) {
                            String status = obj.getString("status");
                            // Only status "1" is treated as success.
                            if ("1".equals(status)) {

                                try {
                                    Properties olddimen = new Properties();
                                    olddimen.setProperty("novelTitle", fictions.get(0).getBookname());
                                } catch (Exception ex) {

                                }

                                JSONArray storylist = obj.optJSONArray("story_list");
                                if (storylist != null) {
                                    ArrayList<MyDirectory> mlist = new ArrayList<MyDirectory>();

                                    // Each entry's order is its index in the response, not a
                                    // server field.
                                    for (int i = 0; i < storylist.length(); i++) {
                                        JSONObject mtemp = storylist.getJSONObject(i);
                                        MyDirectory m = new MyDirectory();
                                        m.setId(mtemp.optString("id"));
                                        m.setStory_id(mtemp.optString("story_id"));
                                        m.setTitle(mtemp.optString("title"));
                                        m.setDatetime(mtemp.optString("datetime"));
                                        m.setOrder(i);
                                        mlist.add(m);
                                    }
                                    // An empty list falls through to the failure toast.
                                    if (mlist.size() > 0) {
                                        fictions.get(fictionorder).setDirectory(mlist);
                                        // The reading position is kept per story, in a preferences
                                        // file whose name ends with the story id.
                                        SharedPreferences sharedPreferences = getSharedPreferences("preferences_name_book" + fictions.get(fictionorder).getStory_id(), MODE_APPEND);
                                        int chapterorder = 0;
                                        // -1 is passed on when no page was saved.
                                        int pagenum = -1;
                                        if (sharedPreferences != null) {
                                            chapterorder = sharedPreferences.getInt("chapterorder", 0);
                                            pagenum = sharedPreferences.getInt("pagenum", -1);
                                            // A saved chapter past the end of the new list resets
                                            // to the first one; a saved 7 with 5 chapters gives 0.
                                            if (chapterorder >= mlist.size()) {
                                                chapterorder = 0;
                                            }
                                        }
                                        // The dialog stays open here; initContent closes it.
                                        initContent(fictionorder, chapterorder, pagenum);
                                        loading = true;
                                    } else {
                                        Log.d("wdy", "获取的章节数为<=0");
                                    }
                                }


                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached on an empty body, a status other than "1", a missing or empty list, or
                // an exception.
                if (!loading) {
                    closeProgressDialog();
                    Toast.makeText(FictionListActivity.this,"获取的章节失败",Toast.LENGTH_SHORT).show();
                }
            }

        });
    }

    /**
     * 请求故事的内容
     *
     * @param fictionorder   书本所有
     * @param directoryorder 目录的所有
     */
    private void initContent(final int fictionorder, final int directoryorder, final int pagenum) {
        AsyncHttp asyncHttp = new AsyncHttp();
        asyncHttp.setTimeout(20000);
        RequestParams params = new RequestParams();
        String datatime = "" + FileUtils.getCurrentUnixtimestamp();
        // storyid here is the chapter entry's id, taken from the directory that initChapter
        // stored; it is both hashed into the token and sent as "id".
        String storyid = ((MyDirectory) fictions.get(fictionorder).getDirectory().get(directoryorder)).getId();
        String version = "" + FileUtils.getCurrentVersionCode();

        // Same signing scheme as initChapter, over the chapter id instead of the story id.
        String key = datatime + "&" + version + "&" + storyid;
        key = FileUtils.getMD5Str(key);
        String pkey = "STORY_API_SALT_PLACEHOLDER";
        String token = FileUtils.getMD5Str(key + pkey);
        params.put("ver", version);
        params.put("id", storyid);
        params.put("datetime", datatime);
        params.put("token", token);

        asyncHttp.post("https://api.story.example/story/get_story_content", params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);

                closeProgressDialog();
                Toast.makeText(FictionListActivity.this,"获取的章节失败,请检查网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                boolean empty = TextUtils.isEmpty(t);
                // opened is set only after the reader starts; an empty body, a missing story or
                // content, or a swallowed exception all end in the failure toast.
                boolean opened = false;
                if (!empty) {
                    try {
                        JSONObject obj = new JSONObject(t);
                        if (obj.has("status")) {
                            String status = obj.getString("status");
                            if ("1".equals(status)) {
                                JSONObject story = obj.optJSONObject("story");
                                if (story != null) {
                                    String chaptercontent = story.optString("content");
                                    if (!TextUtils.isEmpty(chaptercontent)) {
                                        // A trailing newline is appended, then the text is stored
                                        // on the chapter entry that the reader receives.
                                        chaptercontent = chaptercontent.concat("\n");
                                        ((MyDirectory) fictions.get(fictionorder).getDirectory().get(directoryorder)).setContent(chaptercontent);

                                        // The dialog is closed before the reader starts, and
                                        // opened suppresses the failure toast.
                                        closeProgressDialog();
                                        Intent intent = new Intent(FictionListActivity.this, ViewBookActivity.class);
                                        // The Fiction now carries its directory with this
                                        // chapter's content filled in.
                                        intent.putExtra("fiction", (Serializable) fictions.get(fictionorder));
                                        intent.putExtra("directoryorder", directoryorder);
                                        // Either the saved page or -1.
                                        intent.putExtra("pagenum", pagenum);
                                        startActivity(intent);
                                        opened = true;
                                    }
                                }
                            }
                        }

                    } catch (Exception e) {
                    }

                }
                if (!opened) {
                    closeProgressDialog();
                    Toast.makeText(FictionListActivity.this,"获取的章节失败",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

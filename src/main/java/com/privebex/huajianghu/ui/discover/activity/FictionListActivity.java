/*
 * Shows a list of fictions loaded from the server, opening FictionActivity for a tapped row or
 * going straight to ViewBookActivity on a read request. getData fills the shared fictions list,
 * and the item and read handlers index into it by list position, so they expect that load to have
 * succeeded. A read runs as a chain: initChapter fetches the chapter directory and picks the saved
 * chapter and page, then initContent fetches that chapter's text. One progress dialog covers both
 * requests. An expired login on the list request sends the user back to login.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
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

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.custominterface.FictionReadClickListener;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.model.MyDirectory;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.discover.adapter.FictionListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class FictionListActivity extends BaseActivity implements FictionReadClickListener {

    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * mList only seeds the adapter; loaded data goes through adapter.setData and the fictions
     * field instead.
     */
    private ArrayList<Fiction> mList;
    private FictionListAdapter adapter;
    private DiscoverBusiness business;
    private ProgressDialog mpDialog;
    /**
     * Null until getData succeeds; positions from the list view and from read callbacks index into
     * it.
     */
    private List<Fiction> fictions;

    public static void startInstance(Activity context) {
        Intent intent = new Intent(context, FictionListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fiction_list);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("小说");

        business = new DiscoverBusiness();
        mList = new ArrayList<>();
        adapter = new FictionListAdapter(this, mList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map one-to-one onto fictions because getData hands the adapter this
                // same list.
                if (fictions.get(position) != null)
                    FictionActivity.startInstance(FictionListActivity.this, fictions.get(position).getStory_id());
            }
        });
        getData();
    }

    private void getData() {
        loadingView.show();
        business.getFiction(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                // The cast is unchecked, so the handler must deliver a List of Fiction here or a
                // cast fails later on element access.
                fictions = (List<Fiction>) response;
                adapter.setData(fictions);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                loadingView.hide();
                Toast.makeText(FictionListActivity.this, message, Toast.LENGTH_LONG).show();
                // Any other failure code only shows the toast.
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();//需要重新登录
                }
            }
        });
    }

    /**
     * Opens the login screen, drops the cached user, then closes this list so back does not return
     * to it.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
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

    @Override
    public void onReadClickClicked(int position) {
        // The dialog stays up until initChapter or initContent reaches one of its
        // closeProgressDialog calls.
        showProgressDialog("正在获取章节。。。");
        initChapter(position);
    }

    private void showProgressDialog(String pdmessage) {
        // A new dialog is built on every call and overwrites the field, so closeProgressDialog
        // dismisses only the latest one.
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(pdmessage);

        mpDialog.setIndeterminate(false);
        mpDialog.show();
    }

    private void closeProgressDialog() {
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    private void initChapter(final int position) {
        String story_id = fictions.get(position).getStory_id();
        business.getChapter(story_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                ArrayList<MyDirectory> directorys = (ArrayList<MyDirectory>) response;
                // Orders are numbered from zero by position in the returned list; for example, the
                // third entry gets order 2.
                for (int i = 0; i < directorys.size(); i++) {
                    directorys.get(i).setOrder(i);
                }
                if (directorys.size() > 0) {
                    fictions.get(position).setDirectory(directorys);
                    // The saved reading position is keyed by story id, so each book keeps its own
                    // chapter and page.
                    int chapterorder = SpCache.getChapterOrder("preferences_name_book" + fictions.get(position).getStory_id());
                    int pagenum = SpCache.getPageNum("preferences_name_book" + fictions.get(position).getStory_id());
                    //当前章节号大于该书章节数时的异常处理
                    if (chapterorder >= directorys.size()) {
                        // Example: a saved chapter 12 against a 10-chapter directory gives 12 >=
                        // 10, so reading restarts at chapter 0; the saved page number is passed on
                        // unchanged.
                        chapterorder = 0;
                    }
                    initContent(position, chapterorder, pagenum);
                } else {
                    // An empty directory closes the dialog and shows the user no message.
                    closeProgressDialog();
                    Log.d("wdy", "获取的章节数为<=0");
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                closeProgressDialog();
                Toast.makeText(FictionListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initContent(final int fictionorder, final int directoryorder, final int pagenum) {
        String id = fictions.get(fictionorder).getDirectory().get(directoryorder).getId();
        business.getContent(id, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                MyDirectory directory = (MyDirectory) response;
                String chaptercontent = directory.getContent();
                if (!TextUtils.isEmpty(chaptercontent)) {
                    // A trailing newline is added before the text is stored on the directory entry
                    // that the reader opens at.
                    chaptercontent = chaptercontent.concat("\n");
                    fictions.get(fictionorder).getDirectory().get(directoryorder).setContent(chaptercontent);
                    closeProgressDialog();
                    ViewBookActivity.startInstance(FictionListActivity.this, fictions.get(fictionorder), directoryorder, pagenum);
                } else {
                    closeProgressDialog();
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                closeProgressDialog();
                Toast.makeText(FictionListActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

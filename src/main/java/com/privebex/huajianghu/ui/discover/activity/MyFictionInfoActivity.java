/*
 * Shows one of the user's fiction drafts: a list header with cover, title, type, author message
 * and chapter/word totals, above a paged chapter list. onCreate reads the draft id from the intent
 * and calls getData, which stores the draft in myficitionStory, builds the header and then calls
 * getArticleList to fill the adapter page by page. EventBus events from the create, modify and
 * upload screens patch myficitionStory's totals and the adapter in place instead of reloading.
 * Per-chapter actions (submit, cancel review, edit, delete) come from a popup whose choices depend
 * on the chapter's status; they go through DiscoverBusiness, and their results are written back
 * into the adapter and totals.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.ItemStrAndIamge;
import com.privebex.huajianghu.model.MyficitionStory;
import com.privebex.huajianghu.model.MyfictionArticle;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.net.response.FictionArticleOptionResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonPopupWindow4Horizontal;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.adapter.MyfictionArticleAdapter;
import com.privebex.huajianghu.ui.discover.event.CreateOrModifyMyfictionArticleSuccessEvent;
import com.privebex.huajianghu.ui.discover.event.CreateOrModifyMyfictionSuccessEvent;
import com.privebex.huajianghu.ui.discover.event.MofifyAuthorMessageEvent;
import com.privebex.huajianghu.ui.discover.event.UploadMyfictionArticleSuccessEvent;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own listener for pull-to-refresh, load-more, header button clicks, adapter
 * option clicks and row clicks, so several callbacks below switch on view id or on status.
 */
public class MyFictionInfoActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, View.OnClickListener, MyfictionArticleAdapter.OnItemViewClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    @Bind(R.id.listView)
    ListView listView;

    /**
     * Created once in setHeaderView and then kept, so the list gets a single header however often
     * the draft is reloaded.
     */
    private View headerView;

    private TextView tv_authormessage;

    private TextView tv_num;

    /**
     * Replaced on each successful getData. The event handlers and setArticleNumAndWordCount read
     * and adjust its chapter and word counts, so they expect it to be loaded.
     */
    private MyficitionStory myficitionStory;

    @Bind(R.id.swipeRefresh)
    RefreshLayout swipeRefresh;

    private DiscoverBusiness business;

    private MyfictionArticleAdapter adapter;

    /**
     * Draft id from the "id" intent extra written by startInstance. It is sent with the draft
     * info, chapter list and author-message requests.
     */
    private String id;

    /**
     * Number of the last chapter page loaded. It starts at 0; getArticleList asks for page + 1 and
     * advances it only on success, and onRefresh resets it to 0.
     */
    private int page;

    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;
    @Bind(R.id.tip_refreshview)
    View loadnotsuccess;

    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.static_loading)
    ImageView static_loading;

    /**
     * Listener of the most recently opened option popup, carrying that popup's row position.
     */
    private PopListener mPopListener;

    /**
     * Root view kept so it can be passed to the option popup's show call.
     */
    private View parentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_myfictioninfo, null);
        setContentView(parentView);
        // Binding must come before any use of the annotated fields, including the listener setup
        // just below.
        ButterKnife.bind(this);
        listView.setOnItemClickListener(this);
        textViewTitle.setText("章节列表");
        business = new DiscoverBusiness();
        id = getIntent().getStringExtra("id");
        swipeRefresh.setColorSchemeResources(R.color.main);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setOnLoadListener(this);
        // Registered before the first load so that edits made on screens opened from here reach
        // this activity; onDestroy unregisters.
        EventBus.getDefault().register(this);
        // true means: show the loading view, check the network, and after the draft info arrives,
        // load the first chapter page.
        getData(true);
    }

    /**
     * For a modified chapter, this finds the adapter row with the same id and copies status, word
     * count and title into it. For a new chapter, it adds the chapter to the adapter and raises
     * the chapter count by one. The story word count moves by the difference: a total of 1000 with
     * a chapter going from 200 to 250 words becomes 1000 + 250 - 200 = 1050.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateOrModifyMyfictionArticleSuccessEvent event) {
        if (event == null) {
            return;
        }
        MyfictionArticle article = event.getArticle();
        if (event.isModifyArticle()) {
            for (int i = 0; i < adapter.getCount(); i++) {
                MyfictionArticle myfictionArticle = adapter.getItem(i);
                if (myfictionArticle.getId().equals(article.getId())) {
                    myfictionArticle.setStatus(article.getStatus());
                    // Must run before the row's own word count is overwritten below, since the
                    // delta needs the old value.
                    myficitionStory.setWord_count(myficitionStory.getWord_count() + article.getWord_count() - myfictionArticle.getWord_count());
                    setArticleNumAndWordCount();
                    myfictionArticle.setWord_count(article.getWord_count());
                    myfictionArticle.setTitle(article.getTitle());
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        } else {
            adapter.addArticle(article);
            myficitionStory.setArticle_num(myficitionStory.getArticle_num() + 1);
            myficitionStory.setWord_count(myficitionStory.getWord_count() + article.getWord_count());
            setArticleNumAndWordCount();
        }
    }

    /**
     * Applies a batch upload to the header totals only. It adds the number of uploaded chapters
     * and the sum of their word counts; for example, three chapters of 100, 200 and 300 words add
     * 3 chapters and 600 words. The chapter list itself is not reloaded here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadMyfictionArticleSuccessEvent event) {
        if (event == null) {
            return;
        }
        List<MyfictionArticle> filterArticles = event.getFilterArticles();
        myficitionStory.setArticle_num(myficitionStory.getArticle_num() + filterArticles.size());
        int wordCount = 0;
        for (MyfictionArticle article : filterArticles) {
            wordCount += article.getWord_count();
        }
        myficitionStory.setWord_count(myficitionStory.getWord_count() + wordCount);
        setArticleNumAndWordCount();
    }

    /**
     * After the draft itself was modified, this reloads only the draft info and header. Passing
     * false skips the loading view, the network check and the chapter list, so the current rows
     * and page stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CreateOrModifyMyfictionSuccessEvent event) {
        if (event == null) {
            return;
        }
        if (event.isModify()) {
            getData(false);
        }
    }

    /**
     * Sends the new author message to the server for this draft. Only on success is it stored in
     * myficitionStory and shown in the header; on failure the header is unchanged and the server
     * message is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MofifyAuthorMessageEvent event) {
        if (event == null) {
            return;
        }
        final String authorMessage = event.getContent();
        business.draftStoryAuthorMsg(id, authorMessage, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                BaseResponse baseResponse = (BaseResponse) o;
                myficitionStory.setAuthor_msg(authorMessage);
                tv_authormessage.setText(myficitionStory.getAuthor_msg());
                ToastHelper.shortshow(baseResponse.getMessage());
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                super.onFailure(throwable, message, code);
                ToastHelper.shortshow(message);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * true is the full load used on start and on retry from the error panel: it hides the panel,
     * shows the loading view, and stops at the no-network panel when offline. With false only the
     * header is refreshed, though a failure still shows the load-failed panel.
     */
    private void getData(final boolean reLoadArticleList) {
        if (reLoadArticleList) {
            loadnotsuccess.setVisibility(View.GONE);
            mLoadingView.show();
            if (!NetUtils.isConnected(this)) {
                doNoNetwork();
                return;
            }
        }
        business.getMyfictionInfo(id, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                myficitionStory = (MyficitionStory) o;
                // The adapter is created on the first successful load only, so later reloads keep
                // the rows already shown.
                if (adapter == null) {
                    adapter = new MyfictionArticleAdapter(MyFictionInfoActivity.this, MyFictionInfoActivity.this);
                    listView.setAdapter(adapter);
                }
                // The header reads myficitionStory, so it is built only after the response has
                // been stored.
                setHeaderView();
                // The loading view stays up until the chapter request ends, because getArticleList
                // is what hides it on this path.
                if (reLoadArticleList)
                    getArticleList(true);
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                super.onFailure(throwable, message, code);
                hideLoadingview();
                doLoadfailed();
            }
        });
    }

    /**
     * Renders the header's chapter and word totals with both numbers coloured. Span positions come
     * from digit counts: for 12 chapters and 3456 words the text has 12 characters, the first
     * number spans indices 2 to 4, and the second spans 12 - 1 - 4 = 7 to 11, stopping before the
     * final character.
     */
    private void setArticleNumAndWordCount() {
        // Nothing to render until setHeaderView has found tv_num; setHeaderView calls this method
        // itself once it has.
        if (tv_num == null) {
            return;
        }
        SpannableString spannableString = new SpannableString("已写" + myficitionStory.getArticle_num() + "章 共" + myficitionStory.getWord_count() + "字");
        // Start 2 skips the two leading characters; the end adds the digit count of the chapter
        // number.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ab834b")), 2, 2 + ("" + myficitionStory.getArticle_num()).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Measured from the end: the last character is excluded, and the word-count digits lie
        // just before it.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ab834b")), spannableString.length() - 1 - ("" + myficitionStory.getWord_count()).length(), spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_num.setText(spannableString);
    }

    /**
     * Fills the header from myficitionStory and attaches this activity as click listener for the
     * author-message, modify-draft, add and upload buttons.
     */
    private void setHeaderView() {
        if (headerView == null) {
            headerView = LayoutInflater.from(this).inflate(R.layout.view_myficitioninfo_header, null);
            listView.addHeaderView(headerView);
        }
        // Views are looked up again on every call. tv_authormessage and tv_num are kept in fields
        // so the event handlers can update them without rebuilding the header.
        tv_authormessage = (TextView) headerView.findViewById(R.id.tv_authormessage);
        tv_authormessage.setText(myficitionStory.getAuthor_msg());
        headerView.findViewById(R.id.tv_modify).setOnClickListener(this);// 修改作者感言
        ImageView ivcover = (ImageView) headerView.findViewById(R.id.iv_cover);
        TextView tvtitle = (TextView) headerView.findViewById(R.id.tv_title);
        tv_num = (TextView) headerView.findViewById(R.id.tv_num);
        TextView tv_type = (TextView) headerView.findViewById(R.id.tv_type);
        ImageButton btn_modify = (ImageButton) headerView.findViewById(R.id.btn_modify);
        TextView add = (TextView) headerView.findViewById(R.id.add);
        TextView upload = (TextView) headerView.findViewById(R.id.upload);

        PicassoHelper.load(this, myficitionStory.getPhoto(), ivcover, R.drawable.default_auto_icon);
        tvtitle.setText(myficitionStory.getBook_name());
        tv_type.setText("类型：" + myficitionStory.getStory_type_text() + "/" + myficitionStory.getCategory_type_text());
        // Runs after tv_num is assigned; otherwise its null guard would skip the first build.
        setArticleNumAndWordCount();
        btn_modify.setOnClickListener(this);
        add.setOnClickListener(this);
        upload.setOnClickListener(this);
    }

    /**
     * Fetches the next chapter page. On success it advances page, ends any refresh or load-more
     * spinner, and replaces the adapter data when page becomes 1 or appends otherwise. isfirst
     * marks the initial load, whose failure also shows the load-failed panel; later failures only
     * show a toast.
     */
    private void getArticleList(final boolean isfirst) {
        business.getArticleList(id, page + 1, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                hideLoadingview();
                page += 1;
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (swipeRefresh.isLoading())
                    swipeRefresh.setLoading(false);
                List<MyfictionArticle> list = (List<MyfictionArticle>) o;
                if (page == 1) {
                    adapter.setData(list);
                } else {
                    // Appends the new page to the adapter's current list and passes the combined
                    // list back to setData.
                    List<MyfictionArticle> data = adapter.getData();
                    data.addAll(list);
                    adapter.setData(data);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                super.onFailure(throwable, message, code);
                hideLoadingview();
                if (isfirst)
                    doLoadfailed();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
                if (swipeRefresh.isLoading())
                    swipeRefresh.setLoading(false);
                ToastHelper.shortshow(message);
            }
        });
    }

    /**
     * Entry point for other screens; the id is read back in onCreate.
     */
    public static void startInstance(Context context, String id) {
        Intent intent = new Intent(context, MyFictionInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Handles the back button and the no-network/load-failed panel, both bound in the view binder;
     * tapping the panel retries the full load.
     */
    @OnClick({R.id.imageButtonBack, R.id.tip_refreshview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.tip_refreshview:
                getData(true);
                break;
        }
    }

    /**
     * Pull-to-refresh restarts from the first page: with page at 0, the next success replaces the
     * adapter data instead of appending.
     */
    @Override
    public void onRefresh() {
        swipeRefresh.setRefreshing(true);
        page = 0;
        getArticleList(false);
    }

    /**
     * Load-more asks for page + 1. page rises only when that request succeeds, so a failed load is
     * retried with the same page number.
     */
    @Override
    public void onLoad() {
        getArticleList(false);
    }

    /**
     * Header buttons: modify-draft and add-chapter send a logged-out user to login first, while
     * the author-message and upload buttons open their screens directly. Results come back through
     * the EventBus handlers above.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify:
                // 修改作者感言
                ModifyAuthorMessageActivity.startInstance(this, myficitionStory.getRealAuthor_msg());
                break;
            case R.id.btn_modify:
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(this);
                    return;
                }
                CreateOrModifyMyfictionActivity.startInstance(this, myficitionStory);
                break;
            case R.id.add:
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(this);
                    return;
                }
                CreateOrModifyMyfictionArticleActivity.startInstance(this, myficitionStory);
                break;
            case R.id.upload:
                //上传
                UploadMyficitionArticleActivity.startInstance(this, myficitionStory);
                break;
        }
    }

    /**
     * Builds the option popup for the chapter at position from its status. "0", "2", "6" and "7"
     * get modify, submit and delete; "1" and "3" get cancel review; "8" gets modify and delete.
     */
    @Override
    public void onItemOptionClick(int position) {
        MyfictionArticle article = adapter.getItem(position);
        ItemStrAndIamge[] items = null;
        switch (article.getStatus()) {
            case "0":
            case "2":
            case "6":
            case "7":
                items = new ItemStrAndIamge[]{new ItemStrAndIamge("修改", R.drawable.iv_modify), new ItemStrAndIamge("提交", R.drawable.iv_commit), new ItemStrAndIamge("删除", R.drawable.delete_icon)};
                break;
            case "1":
            case "3":
                items = new ItemStrAndIamge[]{new ItemStrAndIamge("取消审核", R.drawable.iv_cancel_commit)};
                break;
            case "8":
                items = new ItemStrAndIamge[]{new ItemStrAndIamge("修改", R.drawable.iv_modify), new ItemStrAndIamge("删除", R.drawable.delete_icon)};
                break;
        }
        // A new listener per popup captures this row's position, so the chosen action applies to
        // the row whose button was tapped.
        mPopListener = new PopListener(position);
        CommonPopupWindow4Horizontal.build(this)
                .setItems(items)
                .setOnItemClickListener(mPopListener)
                .show(parentView);
    }


    /**
     * Tapping a row opens the chapter editor, after a login check, for the same statuses that
     * offer modify in the popup; rows in status "1" or "3" only show a toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from parent's adapter rather than from adapter because the header shifts
        // list positions by one.
        MyfictionArticle article = (MyfictionArticle) parent.getAdapter().getItem(position);
        // the list header has no article behind it
        if (article == null) {
            return;
        }
        switch (article.getStatus()) {
            case "0":
            case "2":
            case "6":
            case "7":
            case "8":
                if (!SpCache.isLogin()) {
                    LoginActivity.startInstance(this);
                    return;
                }
                CreateOrModifyMyfictionArticleActivity.startInstance(this, article);
                break;
            case "1":
            case "3":
                //修改的文章正在审核中
                ToastHelper.shortshow("章节正在审核中，不能修改！");
                break;
        }
    }

    /**
     * Maps the chosen popup title back to an action, so the titles matched here must be the same
     * strings built in onItemOptionClick.
     */
    private class PopListener implements CommonPopupWindow4Horizontal.PopupCallBack {
        private int itemPosition;

        public PopListener(int itemPosition) {
            this.itemPosition = itemPosition;
        }

        @Override
        public void onCommonPopItemClick(String title, int index) {
            switch (title) {
                case "提交":
                    //文章提交
                    doArticleExamine(itemPosition);
                    break;
                case "取消审核":
                    //取消文章审核
                    doArticleUnExamine(itemPosition);
                    break;
                case "修改":
                    //修改文章
                    CreateOrModifyMyfictionArticleActivity.startInstance(MyFictionInfoActivity.this, adapter.getItem(itemPosition));
                    break;
                case "删除":
                    doAsk(itemPosition);
                    break;
            }
        }
    }

    /**
     * Submits the chapter and, on success, copies the new status from the response into the row,
     * so the next popup offers the matching options.
     */
    private void doArticleExamine(final int itemPosition) {
        business.articleExamine(adapter.getItem(itemPosition).getDraft_story_id(), adapter.getItem(itemPosition).getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                FictionArticleOptionResponse response = (FictionArticleOptionResponse) o;
                ToastHelper.shortshow(response.getMessage());
                FictionArticleOptionResponse.Data data = response.getData();
                adapter.getItem(itemPosition).setStatus(data.getStatus());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                super.onFailure(throwable, message, code);
                ToastHelper.shortshow(message);
            }
        });
    }

    /**
     * Same flow as doArticleExamine, using the cancel-review request.
     */
    private void doArticleUnExamine(final int itemPosition) {
        business.articleUnExamine(adapter.getItem(itemPosition).getDraft_story_id(), adapter.getItem(itemPosition).getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                FictionArticleOptionResponse response = (FictionArticleOptionResponse) o;
                ToastHelper.shortshow(response.getMessage());
                FictionArticleOptionResponse.Data data = response.getData();
                adapter.getItem(itemPosition).setStatus(data.getStatus());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                super.onFailure(throwable, message, code);
                ToastHelper.shortshow(message);
            }
        });
    }

    /**
     * 提示对话框提示
     *
     * @param itemPosition
     */
    private void doAsk(final int itemPosition) {
        // The dialog is shown before its window gets the custom layout. Both buttons dismiss it,
        // and only OK starts the delete.
        final Dialog dlg = new Dialog(this, R.style.dialog_no_title);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window window = dlg.getWindow();
        // ColorDrawable(0) is fully transparent, so only the custom layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.show_tip_save_dialog_fiction);
        TextView tv_tips = (TextView) window.findViewById(R.id.tv_tips);
        tv_tips.setText("确定要删除此章节吗？删除后将无法恢复");
        Button mBtnCancel, mBtnOk;
        mBtnOk = (Button) window.findViewById(R.id.btn_ok);
        mBtnOk.setText("确定");
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only starts the delete request; the row stays until the server confirms in
                // doDelete.
                doDelete(itemPosition);
                dlg.dismiss();
            }
        });
        mBtnCancel = (Button) window.findViewById(R.id.btn_cancel);
        mBtnCancel.setText("取消");
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }

    /**
     * Deletes the chapter on the server and, on success, lowers the header totals and removes the
     * row.
     */
    private void doDelete(final int itemPosition) {
        business.deleteFictionArticle(adapter.getItem(itemPosition).getDraft_story_id(), adapter.getItem(itemPosition).getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                String msg = (String) o;
                ToastHelper.shortshow(msg);
                // The row's word count is read before adapter.remove; after removal this position
                // would point at another row or past the end.
                myficitionStory.setWord_count(myficitionStory.getWord_count() - adapter.getItem(itemPosition).getWord_count());
                myficitionStory.setArticle_num(myficitionStory.getArticle_num() - 1);
                setArticleNumAndWordCount();
                adapter.remove(itemPosition);
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                super.onFailure(throwable, message, code);
                ToastHelper.shortshow(message);
            }
        });
    }

    /**
     * No-network and load-failed share one panel and its retry tap, differing only in image and
     * text.
     */
    private void doNoNetwork() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        hideLoadingview();
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Null-checked and wrapped so that any exception while hiding is ignored; called from both
     * success and failure paths.
     */
    private void hideLoadingview() {
        try {
            if (mLoadingView != null && mLoadingView.isShowing()) {
                mLoadingView.hide();
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Lets the user pick one local `.txt` file and has `DiscoverBusiness.splitLocalBook` turn it into
 * a list of `MyfictionArticle` chapters. The chapters are shown in a list, with a count header on
 * the first row. Tapping the menu text sends that list, together with the draft story id from the
 * intent, through `articleMultiCreate`. On success it posts `UploadMyfictionArticleSuccessEvent`
 * and closes. `filterArticles` is the state shared between the split callback and `commit`, so a
 * file must be split successfully before `commit` uploads anything; both network calls show the
 * loading view, and both of their callbacks hide it.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.leon.lfilepickerlibrary.LFilePicker;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.MyficitionStory;
import com.privebex.huajianghu.model.MyfictionArticle;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.discover.event.UploadMyfictionArticleSuccessEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 从本地导入小说的章节
 */
public class UploadMyficitionArticleActivity extends BaseActivity {
    /**
     * Passed to the picker in `chooseFile` and checked in `onActivityResult`, so only results from
     * that picker are handled.
     */
    private final static int REQUESTCODE_FROM_ACTIVITY = 1000;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.ll_before_upload)
    LinearLayout llBeforeUpload;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_upload_over)
    LinearLayout llUploadOver;
    @Bind(R.id.tips)
    LinearLayout tips;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.loadingview)
    CustomLoadingView mLoadingView;

    /**
     * Null until the first split callback succeeds; each later successful split replaces it, even
     * with an empty or null result.
     */
    private List<MyfictionArticle> filterArticles;
    DiscoverBusiness business;
    LocalArticleAdapter adapter;
    /**
     * Read from the "draft_story_id" extra that `startInstance` sets; `getStringExtra` gives null
     * if the activity was started without it.
     */
    private String draft_story_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_my_ficition_articles);
        draft_story_id = getIntent().getStringExtra("draft_story_id");
        // Must run before the lines below, because `textViewMenu` and `textViewTitle` are only
        // assigned by the binder.
        ButterKnife.bind(this);
        textViewMenu.setVisibility(View.VISIBLE);
        textViewMenu.setText("\u63d0\u4ea4\u5ba1\u6838");
        textViewTitle.setText("\u4e66\u7c4d\u4fe1\u606f");
        business = new DiscoverBusiness();
    }

    /**
     * `story` must be non-null; only its id is passed, under the same key `onCreate` reads.
     */
    public static void startInstance(Context context, MyficitionStory story) {
        Intent intent = new Intent(context, UploadMyficitionArticleActivity.class);
        intent.putExtra("draft_story_id", story.getId());
        context.startActivity(intent);
    }


    @OnClick({R.id.imageButtonBack, R.id.rl_select, R.id.textViewMenu})
    public void onViewClicked(View view) {
        // These three ids are the ones the generated binder wires to this method; other ids fall
        // through with no action.
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.rl_select:
                chooseFile();
                break;
            case R.id.textViewMenu:
                commit();
                break;
        }
    }

    private void commit() {
        // Refuses to upload until a split has produced at least one chapter, for example when no
        // file was chosen yet or the last file gave none.
        if (filterArticles==null||filterArticles.size()==0){
            ToastHelper.shortshow("\u8bf7\u9009\u62e9\u8981\u4e0a\u4f20\u7684txt\u6587\u4ef6");
            return;
        }
        // Both callbacks hide this again through `hideLoadingview`.
        mLoadingView.showWidthNoBackground();
        business.articleMultiCreate(draft_story_id,filterArticles, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                hideLoadingview();
                BaseResponse baseResponse= (BaseResponse) obj;
                ToastHelper.shortshow(baseResponse.getMessage());
                // Posts the same list object that was just sent, so listeners receive exactly the
                // uploaded chapters.
                EventBus.getDefault().post(new UploadMyfictionArticleSuccessEvent(filterArticles));
                finish();
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                super.onFailure(error, content, code);
                hideLoadingview();
                ToastHelper.shortshow(content);
            }
        });
    }

    /**
     * Opens the picker in single-selection mode, starting at the external storage root and
     * filtered to `.txt`; the chosen path comes back in `onActivityResult` under
     * `REQUESTCODE_FROM_ACTIVITY`.
     */
    private void chooseFile() {
        new LFilePicker()
                .withActivity(this)
                .withRequestCode(REQUESTCODE_FROM_ACTIVITY)
                .withStartPath(Environment.getExternalStorageDirectory().getPath())//指定初始显示路径
                .withMutilyMode(false)
                .withFileFilter(new String[]{".txt"})
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUESTCODE_FROM_ACTIVITY) {
            // Only the first entry of the "paths" list is used, since the picker was started in
            // single mode.
            List<String> list = data.getStringArrayListExtra("paths");
            if (list.size() > 0) {
                String localTxtPath = list.get(0);
                // The extension check is case-sensitive, so a file ending in ".TXT" is rejected
                // here.
                if (!localTxtPath.endsWith(".txt")) {
                    ToastHelper.shortshow("\u8bf7\u9009\u53d6txt\u6587\u4ef6\uff08.txt\u7684\u6587\u6863\uff09");
                    return;
                }
                mLoadingView.showWidthNoBackground();
                ToastHelper.shortshow("\u68c0\u6d4b\u5408\u6cd5\u7ae0\u8282\u3002\u3002\u3002");
                business.splitLocalBook(localTxtPath, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object obj) {
                        super.onSuccess(obj);
                        hideLoadingview();
                        // Assigned before the check, so an empty or null result also clears any
                        // earlier list, and `commit` will then refuse.
                        filterArticles = (List<MyfictionArticle>) obj;
                        if (filterArticles != null && filterArticles.size() > 0) {
                            tips.setVisibility(View.GONE);
                            llBeforeUpload.setVisibility(View.GONE);
                            llUploadOver.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.VISIBLE);
                            // The header shows only the file name: for "/storage/books/a.txt",
                            // `lastIndexOf` gives 14, plus 1 yields "a.txt". A path without '/'
                            // gives -1 + 1 = 0, which is the whole path.
                            tvTitle.setText(localTxtPath.substring(localTxtPath.lastIndexOf("/") + 1));
                            // A fresh adapter is made for each split, and it wraps the same list
                            // that `commit` later uploads.
                            adapter = new LocalArticleAdapter(filterArticles);
                            listView.setAdapter(adapter);
                        }else{
                            ToastHelper.shortshow("\u672a\u8bfb\u53d6\u5230\u5408\u6cd5\u7ae0\u8282\uff01");
                        }

                    }

                    @Override
                    public void onFailure(Throwable error, String content, long code) {
                        super.onFailure(error, content, code);
                        hideLoadingview();
                        ToastHelper.shortshow(content);
                    }
                });
            }
        }
    }

    /**
     * Renders each chapter's title and word count, and shows a header with the total chapter count
     * only on row 0.
     */
    class LocalArticleAdapter extends BaseAdapter {
        private List<MyfictionArticle> datas;

        public LocalArticleAdapter(List<MyfictionArticle> datas) {
            this.datas = datas;
            // A null list becomes an empty one, so `getCount` returns 0 instead of throwing.
            if (this.datas == null) {
                this.datas = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public MyfictionArticle getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // The row's child views are looked up once and cached in a `ViewHolder` tag, then
            // reused when the row view is recycled.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(UploadMyficitionArticleActivity.this).inflate(R.layout.item_local_fiction_article, null);
                holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tv_letter_num = (TextView) convertView.findViewById(R.id.tv_letter_num);
                holder.tv_article_num = (TextView) convertView.findViewById(R.id.tv_article_num);
                holder.line_divider = convertView.findViewById(R.id.line_divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The header's visibility is set on every call, because a recycled row view may still
            // show it from an earlier use at position 0.
            if (position == 0) {
                SpannableString spanString = new SpannableString("\u5171\u68c0\u6d4b\u5230" + datas.size()
                        + "\u4e2a\u7ae0\u8282");
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ab834b"));
                // The fixed prefix is four characters and the suffix three, so the span from 4 to
                // `length - 3` colours just the count. With 12 chapters the length is 4 + 2 + 3 =
                // 9, so characters 4 to 6 cover "12".
                spanString.setSpan(span, 4, spanString.length() - 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.tv_article_num.setVisibility(View.VISIBLE);
                holder.line_divider.setVisibility(View.VISIBLE);
                holder.tv_article_num.setText(spanString);
            } else {
                holder.tv_article_num.setVisibility(View.GONE);
                holder.line_divider.setVisibility(View.GONE);
            }
            MyfictionArticle article = getItem(position);
            holder.tv_title.setText(article.getTitle());
            // The word count is placed between two fixed text pieces taken from `getWord_count`.
            holder.tv_letter_num.setText("\u5171" + article.getWord_count() + "\u5b57");
            return convertView;
        }

        private class ViewHolder {
            private TextView tv_title;
            private TextView tv_letter_num;
            private TextView tv_article_num;
            private View line_divider;

        }
    }

    /**
     * Any exception from hiding is swallowed, so the callbacks still go on to show their toast
     * and, on success, to finish.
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

/*
 * Search screen with an upper panel of saved history and hot keywords, and a tab strip over a
 * ViewPager of four result fragments. History is read from SpCache, and hot keywords arrive
 * asynchronously from HomeBusiness; each fills its own adapter and grid. A query from the
 * keyboard's search action, a history tap and a hot tap all end in search(). search() may pick a
 * tab by keyword type, hands the keyword to every fragment and hides the panel viewSearch until
 * ivClear shows it again. isFull and isShowAll decide whether the history grid stops at six
 * entries; getHistoryData sets isFull and the viewMore tap sets isShowAll.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.SearchHotKey;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.MeasureHeightGridview;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;
import com.privebex.huajianghu.ui.my.adapter.CommonFragmentAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：搜索页面
 */
public class HomeSearchActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Keyword type values: search() maps each one to a tab index in the order initFragments adds
     * the fragments, and each is passed to the fragment built for it.
     */
    public static final String ARTICLE = "article";
    public static final String ANIME = "anime";
    public static final String OUTANIME = "outanime";
    public static final String GROUP = "group";

    @Bind(R.id.viewSearch)
    View viewSearch;
    @Bind(R.id.etSearch)
    EditText etSearch;
    @Bind(R.id.ivClear)
    ImageView ivClear;
    @Bind(R.id.tvCancel)
    TextView tvCancel;
    @Bind(R.id.ivDel)
    ImageView ivDel;
    @Bind(R.id.gridViewHistory)
    MeasureHeightGridview gridViewHistory;
    @Bind(R.id.viewMore)
    LinearLayout viewMore;
    @Bind(R.id.gridViewHot)
    MeasureHeightGridview gridViewHot;
    @Bind(R.id.viewTitleHistory)
    LinearLayout viewTitleHistory;
    @Bind(R.id.tabLayout)
    SlidingTabLayoutTitleSizeCanChange tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    private HomeBusiness business;
    private HotAdapter hotAdapter;
    private HistoryAdapter historyAdapter;

    //Fragment
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private CommonFragmentAdapter adapter;
    //历史记录
    private boolean isFull;//历史记录是否超过6个
    /**
     * Only the viewMore tap sets this to true, and nothing here sets it back, so once the history
     * is expanded it stays expanded for this activity.
     */
    private boolean isShowAll;//是否显示全部

    private String keyword;//搜索关键字
    private String keywordType;//搜索关键字类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);

        business = new HomeBusiness();

        historyAdapter = new HistoryAdapter();
        gridViewHistory.setAdapter(historyAdapter);

        hotAdapter = new HotAdapter();
        gridViewHot.setAdapter(hotAdapter);

        gridViewHistory.setOnItemClickListener(this);
        gridViewHot.setOnItemClickListener(this);

        // getHotData only starts a request; the hot grid stays empty until its callback runs.
        getHotData();
        getHistoryData();

        initSearchEdit();
        initFragments();

        keyword = getIntent().getStringExtra("keyword");
        keywordType = getIntent().getStringExtra("keywordType");
        // The posted task runs after onCreate returns, once the tab strip and pager are set up. A
        // non-empty keywordType triggers a search even if keyword is empty, while a keyword
        // without a type only becomes the hint.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(keyword)) {
                    etSearch.setHint(keyword);
                }
                if (!TextUtils.isEmpty(keywordType)) {
                    search(keyword, keywordType);
                    hideKeyboard();
                }
            }
        });
    }

    //===================================================UI
    //搜索框
    private void initSearchEdit() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String s = etSearch.getText().toString().trim();
                    // An empty or blank query shows a toast and returns true, which consumes the
                    // action without searching.
                    if (s.length() == 0) {
                        ToastHelper.shortshow("请输入搜索关键字");
                        return true;
                    }
                    //保存历史记录
                    if (!historyAdapter.getData().contains(s)) {
                        historyAdapter.getData().add(0, s);
                    }
                    SpCache.setSearchHistory(historyAdapter.getData());
                    // Reloading re-reads the saved list so that the visibility of the title, grid
                    // and more button matches the new size.
                    getHistoryData();

                    search(s, null);
                    return true;
                }
                return false;
            }
        });
    }

    //Fragments
    private void initFragments() {
        // The order here fixes the tab indices used in search() and must match the title list
        // below.
        fragments.add(DonghuaListFragment.newInstance(ANIME));
        fragments.add(DonghuaListFragment.newInstance(OUTANIME));
        fragments.add(ZixunListFragment.newInstance(ARTICLE));
        fragments.add(QuanziListFragment.newInstance(GROUP));
        titles.add("动画");
        titles.add("小番");
        titles.add("资讯");
        titles.add("盟会");
        adapter = new CommonFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // With four pages and a limit of three, every page is within range of any current page, so
        // the pager keeps all four at once.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(1);
        tabLayout.setCurrentTab(0);
    }

    //===================================================历史记录
    private void getHistoryData() {
        // This method only ever makes the history title and grid visible; hiding them for an empty
        // list is left to the ivDel branch of onViewClicked.
        List<String> list = SpCache.getSearchHistory();
        if (list.size() > 0) {
            viewTitleHistory.setVisibility(View.VISIBLE);
            gridViewHistory.setVisibility(View.VISIBLE);
        }

        // Example: eight saved entries with isShowAll false give isFull true, a visible viewMore
        // and a six-item grid; after the viewMore tap, the same eight hide viewMore and show all
        // eight.
        if (list.size() > 6) {
            isFull = true;
            if (!isShowAll) {
                viewMore.setVisibility(View.VISIBLE);
            } else {
                viewMore.setVisibility(View.GONE);
            }
        } else {
            isFull = false;
            viewMore.setVisibility(View.GONE);
        }
        // isFull is set before setData because setData's notifyDataSetChanged makes the grid call
        // getCount, which reads it.
        historyAdapter.setData(list);
    }

    //===================================================热门搜索
    private void getHotData() {
        business.getHotWords(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // The success result is cast unchecked to a list of SearchHotKey; on failure only
                // a toast is shown, and the hot grid keeps its previous contents.
                List<SearchHotKey> list = (List<SearchHotKey>) object;
                hotAdapter.setData(list);
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg, long errorCode) {
                ToastHelper.shortshow("获取热门搜索词失败");
            }
        });
    }

    @OnClick({R.id.ivClear, R.id.tvCancel, R.id.ivDel, R.id.viewMore})
    public void onViewClicked(View view) {
        // ivClear empties the box and brings the suggestion panel back over the results; ivDel
        // saves an empty history and hides the history views itself, since getHistoryData never
        // hides them; viewMore expands the history to its full length.
        switch (view.getId()) {
            case R.id.ivClear:
                etSearch.setText("");
                viewSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCancel:
                finish();
                break;
            case R.id.ivDel:
                SpCache.setSearchHistory(new ArrayList<String>());
                getHistoryData();
                viewTitleHistory.setVisibility(View.GONE);
                gridViewHistory.setVisibility(View.GONE);
                break;
            case R.id.viewMore:
                isShowAll = true;
                getHistoryData();
                break;
        }
    }

    /**
     * @param keywordType 非空时直接定位到对应的Tab
     */
    public static void startInstance(Context mcontext, String keyword, String keywordType) {
        // Both extras may be null; onCreate only acts on each one when it is non-empty.
        Intent intent = new Intent(mcontext, HomeSearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("keywordType", keywordType);
        mcontext.startActivity(intent);
    }

    /**
     * The steps run in this order: the keyboard is hidden, a tab is chosen, the keyword is handed
     * to the fragments, and the panel is hidden. A null type, or a type that matches none of the
     * four constants, leaves the tab as it is.
     */
    private void search(String keyword, String keywordType) {
        hideKeyboard();
        viewSearch.requestFocus();
        if (keywordType != null) {
            switch (keywordType) {
                case ANIME:
                    tabLayout.setCurrentTab(0);
                    break;
                case OUTANIME:
                    tabLayout.setCurrentTab(1);
                    break;
                case ARTICLE:
                    tabLayout.setCurrentTab(2);
                    break;
                case GROUP:
                    tabLayout.setCurrentTab(3);
                    break;
            }
        }


        for (Fragment f : fragments) {
            // Every fragment added in initFragments must extend BaseSearchFragment, or this cast
            // throws.
            BaseSearchFragment search = (BaseSearchFragment) f;
            search.setKeyword(keyword);

        }
        viewSearch.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps from the history grid search with no type and do not reorder the history. Any other
        // grid is taken as the hot grid, whose item also supplies the tab type. Neither path adds
        // the word to the saved history.
        if (parent.equals(gridViewHistory)) {
            String s = historyAdapter.getItem(position);
            search(s, null);
            etSearch.setText(s);
        } else {
            SearchHotKey item = hotAdapter.getItem(position);
            search(item.getKeyword(), item.getKeyword_type());
            etSearch.setText(item.getKeyword());
        }
    }

    private void hideKeyboard() {
        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
    }

    private class HotAdapter extends BaseAdapter {

        /**
         * setData copies the given list into this one, so later changes to the caller's list do
         * not show here; a null or empty list clears it.
         */
        private List<SearchHotKey> data = new ArrayList<>();

        public void setData(List<SearchHotKey> list) {
            data.clear();
            if (list != null && list.size() > 0) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public SearchHotKey getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(HomeSearchActivity.this).inflate(R.layout.view_home_search_hot_item, null);
            }
            TextView tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            SearchHotKey item = getItem(position);
            // The first three ranks get their own badge backgrounds with white text, and the rest
            // share one background with grey text. The badge shows the position plus one, so row 0
            // reads 1.
            if (position == 0) {
                tvNum.setBackgroundResource(R.drawable.bg_home_search_hot_item1);
                tvNum.setTextColor(0xffffffff);
            } else if (position == 1) {
                tvNum.setBackgroundResource(R.drawable.bg_home_search_hot_item2);
                tvNum.setTextColor(0xffffffff);
            } else if (position == 2) {
                tvNum.setBackgroundResource(R.drawable.bg_home_search_hot_item3);
                tvNum.setTextColor(0xffffffff);
            } else {
                tvNum.setBackgroundResource(R.drawable.bg_home_search_hot_item4);
                tvNum.setTextColor(0xff666666);
            }
            tvNum.setText("" + (position + 1));
            tvContent.setText(item.getKeyword());
            return convertView;
        }
    }

    private class HistoryAdapter extends BaseAdapter {
        private List<String> data = new ArrayList<>();

        public void setData(List<String> list) {
            data.clear();
            if (list != null && list.size() > 0) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy; the editor action listener adds to it directly.
         */
        public List<String> getData() {
            return data;
        }

        @Override
        public int getCount() {
            // Caps the grid at six while the list is long and not expanded, so getItem is only
            // asked for positions below six; entries past the sixth stay in data.
            if (isFull && !isShowAll) {
                return 6;
            }
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HomeSearchActivity.this).inflate(R.layout.view_home_search_history_item, null);
            }
            TextView tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            tvContent.setText(getItem(position));
            return convertView;
        }
    }
}

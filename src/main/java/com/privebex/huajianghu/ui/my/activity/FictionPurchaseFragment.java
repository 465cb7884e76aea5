/*
 * Lists the fictions the user has bought, with pull-to-refresh and load-more, and opens a story's
 * detail page on tap. ButterKnife injects the views in onCreateView and releases them in
 * onDestroyView, after which the bound fields are null; getData's callbacks check for that before
 * touching them. Every fetch goes through getData, whose flag asks MyBusiness either for the next
 * page or for the first page again. Each successful result is handed to the adapter's setData.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.FictionPurchase;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.discover.activity.XiaoshuoDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class FictionPurchaseFragment extends Fragment implements RefreshLayout.OnLoadListener, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    /**
     * Inner, non-static class so that getView can reach getActivity() for inflation and image
     * loading.
     */
    private ListAdapter adapter;
    private MyBusiness business;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fiction_purchase, null);
        ButterKnife.bind(this, view);
        refreshLayout.setColorSchemeResources(R.color.main);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
        business = new MyBusiness();
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // The loading view is shown once before the first request and hidden by whichever callback
        // runs.
        loadingView.show();
        getData(false);
        return view;
    }

    private void getData(boolean nextpage) {
        business.getFictionPurchaseList(nextpage, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                // A response can arrive after onDestroyView has unbound the views, leaving these
                // fields null.
                if (loadingView != null)
                    loadingView.hide();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                // Unchecked cast: for this request the handler is expected to deliver a list of
                // FictionPurchase.
                List<FictionPurchase> list = (List<FictionPurchase>) obj;
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                if (loadingView != null)
                    loadingView.hide();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }
                // Response code 103 turns off load-more; onRefresh turns it back on before
                // requesting the first page again.
                if (code == 103L) {
                    if (refreshLayout != null)
                        refreshLayout.setLoadEnable(false);
                }
                // The toast is shown for every failure, including the one that turns off paging.
                ToastHelper.shortshow(msg);
            }
        });
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    @Override
    public void onRefresh() {
        // Must come before the fetch, so a list that already reached its end can page again after
        // a refresh.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the tapped row's purchase from the adapter and opens the detail page for its story
        // id.
        FictionPurchase fiction = adapter.getItem(position);
        XiaoshuoDetailActivity.startInstance(getActivity(), fiction.getStory_id());
    }

    public static Fragment newInstance() {
        return new FictionPurchaseFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private class ListAdapter extends CommonAdapter<FictionPurchase> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the list passes one; the child views are still looked up
            // by id on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_xiaoshuo_list_item, null);
            }
            FictionPurchase fiction = getItem(position);

            ImageView iv_fiction = (ImageView) convertView.findViewById(R.id.iv_fiction);
            ImageView icon = (ImageView) convertView.findViewById(R.id.iv_flag_music_story);
            TextView title = (TextView) convertView.findViewById(R.id.tv_fiction_title);
            TextView auther = (TextView) convertView.findViewById(R.id.tv_fiction_auther);
            TextView summary = (TextView) convertView.findViewById(R.id.tv_fiction_summary);
            // Set on every bind, not only for music entries, because a recycled row may still
            // carry the previous row's visibility.
            icon.setVisibility(fiction.isMusic() ? View.VISIBLE : View.GONE);
            // Loads the cover into the row, passing default_auto_icon as the drawable to fall back
            // on.
            PicassoHelper.load(FictionPurchaseFragment.this.getActivity(), fiction.getCoverurl(), iv_fiction, R.drawable.default_auto_icon);
            title.setText(fiction.getTitle());
            // For example, author "A" in category "B" displays as "A/B".
            auther.setText(fiction.getAuthor() + "/" + fiction.getCategory_type());
            // Shows how many chapters were bought; a count of 12 displays as 共购买12章.
            summary.setText("共购买" + fiction.getCount() + "章");

            return convertView;
        }
    }

}

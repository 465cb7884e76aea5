/*
 * Shows a pull-to-refresh, load-more list of Huati items for the one type passed in the arguments.
 * onCreateView wires up the refresh layout and the list, then requests the first page. Pulling
 * down calls getData(false) and reaching the end calls getData(true); both feed the same handler,
 * which stops the indicators and hands the result to the adapter. A failure coded LOAD_COMMPLETE
 * turns load-more off until the next pull-down turns it back on. Tapping a row opens the detail
 * screen for that item's article id.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.os.Bundle;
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
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Huati;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class HuatiListMoreFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;

    private String type;
    private ListAdapter adapter;
    private JianghuBusiness business;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_huati_more, null);
        ButterKnife.bind(this, view);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);

        // Posted rather than called directly, so the spinner is switched on from the view's
        // message queue after the layout has been attached instead of during inflation.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        // Requires the bundle set by newInstance; a fragment built any other way has no arguments,
        // and this call then throws a NullPointerException.
        type = getArguments().getString("type");
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        business = new JianghuBusiness();
        getData(false);

        return view;
    }

    private void getData(final boolean isMore) {
        business.getMoreHuati(isMore, type, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                // The response can arrive after onDestroyView, when unbind has set the bound
                // fields to null, so the views are touched only while they are still bound.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                }

                List<Huati> data = (List) object;
                adapter.setData(data);

            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);

                    // Only this code disables load-more; any other failure leaves it on so the
                    // user can try again.
                    if (ErrorCode.LOAD_COMMPLETE == code) {
                        refreshLayout.setLoadEnable(false);
                    }
                }
                ToastHelper.shortshow(content);
            }
        });
    }

    @Override
    public void onRefresh() {
        // Turns load-more back on, since a LOAD_COMMPLETE failure may have switched it off.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    /**
     * Use this factory, because onCreateView reads the type from the arguments it sets.
     */
    public static Fragment newInstance(String type) {
        Fragment fragment = new HuatiListMoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Huati huati = adapter.getItem(position);
        HuatiDetailActivity.startInstance(getActivity(), huati.getAricleid());
    }

    private class ListAdapter extends CommonAdapter<Huati> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused as it is and only a missing row is inflated. Every
                // displayed field is then rewritten, so no values from a previous item remain.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_huati_more_list_item, null);
            }

            Huati huati = (Huati) getItem(position);

            ImageView ivCover = (ImageView) convertView.findViewById(R.id.ivCover);
            TextView tvJoin = (TextView) convertView.findViewById(R.id.tvJoin);
            TextView tvTalk = (TextView) convertView.findViewById(R.id.tvTalk);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

            PicassoHelper.load(getActivity(), huati.getThumburl(), ivCover, R.drawable.default_auto_icon);
            tvJoin.setText(huati.getJoin_count());
            tvTalk.setText(huati.getCommunity_count());
            tvTitle.setText(huati.getTitle());

            return convertView;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

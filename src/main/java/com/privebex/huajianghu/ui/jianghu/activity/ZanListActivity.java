/*
 * Shows the users who liked an item, identified by the "id" and "community_id" extras that
 * startInstance puts into the launching Intent. onCreate binds views, registers the activity as
 * pull-to-refresh, load-more and item-click listener, then starts the first fetch. getData is the
 * single path to JianghuBusiness.getZanList. Pull-to-refresh asks for the first page, and
 * scrolling to the end asks for the next. One shared ResponseHandler closes both spinners and
 * either hands the rows to the inner adapter or shows the error. Tapping a row opens that user's
 * detail page.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Zan;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class ZanListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    private ListAdapter adapter;
    private String community_id;
    private String id;
    private JianghuBusiness business;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zan_list);
        ButterKnife.bind(this);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.main);
        // The refreshing spinner is posted rather than set directly, so it runs after onCreate
        // returns and the layout is attached, and the first load shows the spinner.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        textViewTitle.setText("点赞列表");
        // Both extras must be set by startInstance under these exact keys. A missing extra reaches
        // getZanList as null.
        id = getIntent().getStringExtra("id");
        community_id = getIntent().getStringExtra("community_id");
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        business = new JianghuBusiness();
        getData(false);
    }

    /**
     * The isLoadMore flag decides whether the business layer fetches the next page or starts over.
     * The activity itself tracks no page or cursor.
     */
    private void getData(final boolean isLoadMore) {
        business.getZanList(isLoadMore, id, community_id, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                // Both indicators are cleared because the same handler answers both
                // pull-to-refresh and load-more requests.
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                List data = (List) o;
                adapter.setData(data);
            }

            @Override
            public void onFailure(Throwable throwable, String errorMessage, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // LOAD_COMMPLETE marks that no more pages exist. Load-more stays off until
                // onRefresh turns it back on.
                if (ErrorCode.LOAD_COMMPLETE == code) {
                    refreshLayout.setLoadEnable(false);
                }
                ToastHelper.shortshow(errorMessage);
            }
        });
    }

    @OnClick(R.id.imageButtonBack)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // Load-more is re-enabled before refetching, since an earlier LOAD_COMMPLETE may have
        // switched it off.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    /**
     * Row adapter for Zan items. It inflates view_zan_list_item only when no recycled view is
     * supplied, then fills avatar, name, gender icon, level image and time.
     */
    private class ListAdapter extends CommonAdapter<Zan> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = LayoutInflater.from(ZanListActivity.this).inflate(R.layout.view_zan_list_item, null);
            }
            Zan zan = getItem(position);
            ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            ImageView ivGender = (ImageView) convertView.findViewById(R.id.ivGender);
            ImageView ivLevel = (ImageView) convertView.findViewById(R.id.ivLevel);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);

            PicassoHelper.load(ZanListActivity.this, zan.getAvatar(), ivAvatar, R.drawable.default_little_icon);
            tvName.setText(zan.getUsername());
            // Gender code "1" shows the boy icon and "2" the girl icon. Any other value falls
            // through to the baomi icon.
            if (zan.getSex().equals("1")) {
                ivGender.setImageResource(R.drawable.boy_little);
            } else if (zan.getSex().equals("2")) {
                ivGender.setImageResource(R.drawable.girl_little);
            } else {
                ivGender.setImageResource(R.drawable.baomi_little);
            }
            PicassoHelper.load(ZanListActivity.this, zan.getR_img(), ivLevel);
            tvTime.setText(zan.getLastlogintime());

            return convertView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter directly, because this list has no header view.
        // Its uid opens HisDetailActivity.
        HisDetailActivity.startInstance(this, adapter.getItem(position).getUid());
    }

    /**
     * The extra keys here must match the ones onCreate reads.
     */
    public static void startInstance(String id, String community_id, Context context) {
        Intent intent = new Intent(context, ZanListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("community_id", community_id);
        context.startActivity(intent);
    }
}

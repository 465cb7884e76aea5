/*
 * Lists topics in a list with pull-to-refresh and paging; tapping a row opens HuatiDetailActivity
 * for that topic's id. getData asks JianghuBusiness for topics, with isLoadMore false for the
 * first load and pull refresh and true for the load-more gesture, and passes the result to
 * HuatiListAdapter.setData. A LOAD_COMMPLETE failure turns load-more off until the next pull
 * refresh.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Huati;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.HuatiListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.List;

public class HuatiListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
    RefreshLayout.OnLoadListener, AdapterView.OnItemClickListener {


  @Bind(R.id.swipeRefresh)
  RefreshLayout refreshLayout;
  @Bind(R.id.listView)
  ListView listView;
  @Bind(R.id.textViewTitle)
  TextView textViewTitle;

  private JianghuBusiness business;
  private HuatiListAdapter adapter;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_huati_list);
    ButterKnife.bind(this);

    textViewTitle.setText("话题中心");

    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadListener(this);
    refreshLayout.setColorSchemeResources(R.color.orange);
    // Posting runs setRefreshing after the view is attached and laid out, so the spinner shows
    // during the first load.
    refreshLayout.post(new Runnable() {
      @Override public void run() {
        refreshLayout.setRefreshing(true);
      }
    });

    business = new JianghuBusiness();

    // The adapter starts with null data, so the list is empty until the first getData success.
    adapter = new HuatiListAdapter(this, null);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);

    getData(false);

  }

  private void getData(boolean isLoadMore) {
    business.getHuatiList(isLoadMore, new ResponseHandler() {
      @Override public void onSuccess(Object response) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);

        // Unchecked cast: the getHuatiList callback is expected to deliver a List<Huati>.
        List<Huati> huatis = (List<Huati>) response;
        adapter.setData(huatis);
      }

      @Override public void onFailure(Throwable error, String message, long code) {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        if (code == ErrorCode.LOAD_COMMPLETE) {//没有更多数据
          refreshLayout.setLoadEnable(false);
        }
        Toast.makeText(HuatiListActivity.this, message, Toast.LENGTH_LONG).show();
      }
    });
  }

  @OnClick(R.id.imageButtonBack) void onClick(View view) {
    finish();
  }

  @Override public void onRefresh() {
    // Turns paging back on in case an earlier LOAD_COMMPLETE turned it off.
    refreshLayout.setLoadEnable(true);
    getData(false);
  }

  @Override public void onLoad() {
    getData(true);
  }

  public static void startInstance(Context context){
    Intent intent = new Intent(context, HuatiListActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    // This list has no header views, so position is the adapter index directly.
    HuatiDetailActivity.startInstance(this, adapter.getItem(position).getTopic_id());
  }
}

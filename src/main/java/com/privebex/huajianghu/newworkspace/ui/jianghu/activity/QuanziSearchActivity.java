/*
 * Searches groups by name and lists the results; tapping a result opens that group's home screen.
 * The search button stores the trimmed text in keyword and runs the first query. Refresh and
 * load-more reuse that stored keyword instead of reading the field again. getData refuses an empty
 * keyword with a prompt, and otherwise passes the adapter the results or shows the failure
 * message.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.QuanziListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.List;

public class QuanziSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener,AdapterView.OnItemClickListener{

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.edit_search)
    EditText editText;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingView;

    private JianghuBusiness business;
    private QuanziListAdapter adapter;
    /**
     * Starts empty, so a refresh before the first search only shows the prompt toast.
     */
    private String keyword="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_search);
        ButterKnife.bind(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);

        business=new JianghuBusiness();
        adapter=new QuanziListAdapter(this,null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

    }


    /**
     * isFirst shows the full loading view, which only button searches do. isLoadMore is passed on
     * to the business layer to choose the next page or the first.
     */
    private void getData(boolean isFirst,boolean isLoadMore,String keyword){
        if(isFirst){
            loadingView.show();
        }
        // Also catches input made only of spaces, since onClick trims it to "". All indicators are
        // stopped so none keeps spinning.
        if(TextUtils.isEmpty(keyword)){
            Toast.makeText(this,"请输入圈子名称",Toast.LENGTH_LONG).show();
            loadingView.hide();
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoading(false);
        }
        else {
            business.searchQuanzi(isLoadMore, keyword, new ResponseHandler() {
                @Override
                public void onSuccess(Object response) {
                    loadingView.hide();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    List<Quanzi> quanzis=(List<Quanzi>) response;
                    adapter.setData(quanzis);
                }

                @Override
                public void onFailure(Throwable error, String message, long code) {
                    loadingView.hide();
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setLoading(false);
                    // Disables load-more until onRefresh turns it back on.
                    if(code==ErrorCode.LOAD_COMMPLETE){
                        refreshLayout.setLoadEnable(false);
                    }
                    Toast.makeText(QuanziSearchActivity.this,message,Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @OnClick({R.id.imageButtonBack,R.id.iv_search})
    void onClick(View view){
        switch (view.getId()){
            case R.id.imageButtonBack:{
                finish();
                break;
            }
            case R.id.iv_search:{
                // Example: "  tea  " is stored and searched as "tea".
                keyword = editText.getText().toString().trim();
                getData(true,false,keyword);
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard using the token of the window that holds the clicked
                // icon.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            }
            default:break;
        }
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, then restarts from the first page with the stored keyword.
        refreshLayout.setLoadEnable(true);
        getData(false,false,keyword);
    }

    @Override
    public void onLoad() {
        getData(false, true,keyword);
    }

    public static void startInstance(Context context){
        Intent intent=new Intent(context,QuanziSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Quanzi quanzi=adapter.getItem(position);
        if(quanzi!=null){
            // A null item means nothing to open. Concatenating with "" turns the group id into the
            // string that startInstance takes.
            QuanziHomeActivity.startInstance(this,""+quanzi.getGroup_id());
        }
    }
}

/*
 * Shows a list of like-minded users. onCreate sends users without a stored guid or uid to login,
 * then binds views, sets the toolbar and loads the first list through JianghuBusiness. getData
 * puts each response into the adapter and keeps the same list in tongdaozhongren, which
 * onContentClick uses to open a user's detail page. The adapter's title-change callback requests a
 * new batch keyed by the uid of the last row shown. The search bar opens the search screen, and
 * back closes the activity.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.Tongdaozhongren;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.jianghu.adapter.TongdaozhongrenAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

public class TongDaoActivity extends BaseActivity implements TongdaozhongrenAdapter.ClickListener {

    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.search_top)
    LinearLayout search_top;

    @Bind(R.id.loadingview)
    CustomLoadingView loadingView;
    @Bind(R.id.lv_tdzrlist)
    ListView mListview;
    /**
     * Null until the first successful load, then the latest response list; onContentClick indexes
     * into it by row position.
     */
    private List<Tongdaozhongren> tongdaozhongren;

    private JianghuBusiness business;
    private TongdaozhongrenAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tongdaozhongren);
        XLUser user = SpCache.getUserInfo();
        // finish does not end onCreate, so views are still bound and a load still starts after the
        // login screen is launched.
        if(TextUtils.isEmpty(user.getGuid()) || TextUtils.isEmpty(user.getUid())){
            LoginActivity.startInstance(TongDaoActivity.this);
            finish();
        }
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("同道中人");

        business = new JianghuBusiness();
        // The adapter starts with no data, and this activity receives its onTitleChangeClick and
        // onContentClick callbacks.
        adapter = new TongdaozhongrenAdapter(this,null,true);
        adapter.setListener(this);
        mListview.setAdapter(adapter);
        getData(null);
    }
    //获取数据
    private void getData(String uid){
        // A null uid marks the first load and gets the full loading view; later loads use the
        // overlay without a background.
        if(uid == null){
            loadingView.show();
        }else {
            loadingView.showWidthNoBackground();
        }
        business.getTongdaozhongren(uid,new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                // Unchecked cast; the list is kept here and also handed to the adapter.
                tongdaozhongren = (List<Tongdaozhongren>) response;
                adapter.setData(tongdaozhongren);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                loadingView.hide();
                Toast.makeText(TongDaoActivity.this , message , Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick({R.id.imageButtonBack,R.id.search_top})
    void onClick(View view) {
        switch (view.getId()){
            case R.id.imageButtonBack://返回
                finish();
                break;
            case R.id.search_top://搜索
                TongDaoSearchActivity.startInstance(TongDaoActivity.this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the activity directly, the same as the toolbar back button.
        finish();
    }

    // 启动方法
    public static void startInstance(Context context){
        Intent intent = new Intent(context , TongDaoActivity.class);
        context.startActivity(intent);
    }

    //以当前列表最后一位的uid重新获取数据
    @Override
    public void onTitleChangeClick(int position) {
        try{
            // The last row's uid keys the next request. With an empty list the index is -1, and
            // the exception is caught and printed, so nothing loads.
            String uid = (adapter.getData().get(adapter.getData().size() - 1)).getUid();

            getData(uid);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onContentClick(int position) {
        // Looks up the clicked position in the activity's own list rather than the adapter's.
        HisDetailActivity.startInstance(this,tongdaozhongren.get(position).getUid(),tongdaozhongren.get(position).getUsername() );
    }
}

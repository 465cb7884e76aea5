/*
 * Shows the signed-in user's list of XuanxiuModel entries, fetched page by page from a server
 * endpoint, with pull-to-refresh, load-more on scroll, upload, delete, detail view and share.
 * onCreate wires the adapter to the xuanxius list and starts the first load. initData posts the
 * page request, and its handler either replaces the list (refresh) or appends to it (load more).
 * onActivityResult merges results from the upload and detail screens into the same list.
 * deletexuanxiu posts a signed request and drops the row on success; every change to xuanxius is
 * followed by notifyDataSetChanged so the ListView redraws.
 */
package com.privebex.huajianghu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lurencun.cfuture09.androidkit.http.async.AsyncHttp;
import com.lurencun.cfuture09.androidkit.http.async.AsyncHttpResponseHandler;
import com.lurencun.cfuture09.androidkit.http.async.RequestParams;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.adapter.CustomXuanxiuMoreAdapter;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.custominterface.MOndeleteClickListener;
import com.privebex.huajianghu.custominterface.XuanxiuMoreItemClicklistener;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XuanxiuHelper;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LogHelper;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.show.activity.UploadXuanxiuActivity;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;

/**
 * Implements the adapter's row, delete, click and share callbacks as well as the swipe refresh and
 * load listeners, so every list gesture and button routes back into this activity's shared list
 * and request methods.
 */
public class MyXuanxiuActivity extends BaseActivity implements MListviewOnItemClickListener, MOndeleteClickListener, XuanxiuMoreItemClicklistener, View.OnClickListener,SwipeRefreshLayout.OnRefreshListener,RefreshLayout.OnLoadListener{

    private RefreshLayout refreshLayout;
    private CustomXuanxiuMoreAdapter mXuanxiuAdapter;
    /**
     * Rows shown by the adapter; handed to it at creation, and each add, remove or clear here is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<XuanxiuModel> xuanxius;
    private ListView listview;
    private View nouploadlayout;
    private Dialog dlg;
    /**
     * Request code for the detail screen; its result is matched against mCurdetailxuanxiu in
     * onActivityResult.
     */
    private static final int REQUESTCODE = 13655;
    /**
     * Request code for the upload screen; a successful upload returns the new model, which is
     * prepended to the list.
     */
    private static final int UPLOAD_XUANXIU = 5524;
    /**
     * Row last opened in the detail screen, set just before launching it, so a returned top or
     * comment count can be written into that same object in place.
     */
    private XuanxiuModel mCurdetailxuanxiu;
    private View parentView;
    private ShareGroupView shareGroupView;
    private TextView btn_back;
    private TextView tv_title;
    private TextView mBtnFT;

    //加载失败相关
    private View loadnotsuccess;
    private TextView tip1;
    private TextView tip2;
    private ImageView static_loading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parentView = getLayoutInflater().inflate(R.layout.activity_myxuanxiu, null);
        setContentView(parentView);
        initView();
        refreshLayout = (RefreshLayout) findViewById(R.id.swipeRefresh);
        // This activity handles both pull-down refresh (onRefresh) and bottom load-more (onLoad).
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        //加载失败 相关
        loadnotsuccess  = findViewById(R.id.loadnotsuccess);
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        static_loading = (ImageView) findViewById(R.id.static_loading);
        loadnotsuccess.setOnClickListener(this);

        listview = (ListView) findViewById(R.id.list_xuanxiu);
        nouploadlayout = findViewById(R.id.nopiclayout);



        xuanxius = new ArrayList<XuanxiuModel>();
        // The activity is passed twice, once for each callback interface the adapter takes besides
        // the context.
        mXuanxiuAdapter = new CustomXuanxiuMoreAdapter(this, xuanxius,this,this);
        listview.setAdapter(mXuanxiuAdapter);
        // nopiclayout is shown by the ListView whenever the list is empty, including before the
        // first page arrives.
        listview.setEmptyView(nouploadlayout);
        // First load: spinner on, no cursor, and a failure shows the retry overlay.
        initData(true,false);
    }

    @Override
    protected void onPause(){
        super.onPause();
    }


    private void initView() {
        btn_back = (TextView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_toptittle);
        tv_title.setText("我的靓照");
        mBtnFT = (TextView) findViewById(R.id.btn_xx_ft);
        mBtnFT.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loadnotsuccess:
                // Tapping the failure overlay retries the first page exactly like the initial
                // load.
                initData(true,false);
                break;
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_xx_ft:
                // dologincheck returns true when it had to open the login screen, so upload opens
                // only for a stored user.
                boolean isLogout = dologincheck(1088);
                if (isLogout == false) {
                    Intent intent = new Intent(MyXuanxiuActivity.this, UploadXuanxiuActivity.class);
                    startActivityForResult(intent, UPLOAD_XUANXIU);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Treats the user as signed in when a stored XLUser exists with a non-empty GuID; otherwise
     * starts LoginActivity for a result under the given request code and returns true.
     */
    private boolean dologincheck(final int requestcode) {
        final XLUser puser = UserHelper.readUserInfo();
        if (puser != null && !TextUtils.isEmpty(puser.getGuID())) {
            return false;
        } else {
            Intent intent = new Intent(MyXuanxiuActivity.this, LoginActivity.class);
            startActivityForResult(intent, requestcode);
            return true;
        }
    }
    @Override
    public void onBackPressed() {
        this.finish();
    }

    //无网络 加载失败
    private void doNoNetwork() {
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    //加载失败
    private void doLoadfailed(){
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    @Override
    public void onResume(){
        super.onResume();
        // Redraws rows so fields changed while another screen was in front are shown.
        mXuanxiuAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        switch (requestCode){
            case UPLOAD_XUANXIU:
                // The upload screen signals success with 5441 and the new model under "xuanxiu";
                // inserting at index 0 keeps newest first, matching the datetime order of the
                // server list.
                if(resultCode == 5441){
                    XuanxiuModel model = (XuanxiuModel) data.getSerializableExtra("xuanxiu");
                    xuanxius.add(0,model);
                    mXuanxiuAdapter.notifyDataSetChanged();
                }
                break;
            case REQUESTCODE:
                // Applied only when the returned id equals the opened row's id. Example: opened
                // row id "42", result xuanxiuid "42", top "7", no commentcount: that row's top
                // becomes "7" and its comment count stays as it was.
                if(resultCode == XuanxiuDetailActivity.RESULTCODE){
                    try{
                        if(data!=null){
                            String xuanxiuid = null;
                            String top = null;
                            String commentcount = null;
                            xuanxiuid =  data.getStringExtra("xuanxiuid");
                            top = data.getStringExtra("top");
                            commentcount = data.getStringExtra("commentcount");
                            if(xuanxiuid!=null){
                                if((mCurdetailxuanxiu !=null)&&(mCurdetailxuanxiu.getId().equals(xuanxiuid))){
                                    if(top!=null){
                                        mCurdetailxuanxiu.setTop(top);
                                    }
                                    if(commentcount!=null){
                                        mCurdetailxuanxiu.setCommentCount(commentcount);
                                    }
                                    mXuanxiuAdapter.notifyDataSetChanged();
                                }
                            } else {
                                return;
                            }
                        }
                    }catch(Exception e){
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * isFirst shows the spinner and enables the failure overlay; isLoadMore sends a cursor. Calls
     * use (true,false) for first load or refresh and (false,true) for loading the next page.
     */
    private void initData(final boolean isFirst, final boolean isLoadMore){
        // Hides any earlier failure overlay so a retry starts from a clean screen.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetworkUtils.dataConnected(this)) {
            doNoNetwork();
            return;
        }
        if (isFirst) {
            // Posted to the view's queue so the spinner is turned on after the layout has been
            // attached and laid out.
            refreshLayout.post(new Runnable() {
                @Override public void run() {
                    refreshLayout.setRefreshing(true);
                }
            });
        }
        String order = "datetime";
        AsyncHttp http = new AsyncHttp();
        http.setTimeout(20000);
        // Common parameters come from FileUtils; then the page is asked for 20 items ordered by
        // datetime.
        RequestParams requestParams = new RequestParams(FileUtils.getCommonParams(MyXuanxiuActivity.this));
        requestParams.put("order", order);
        requestParams.put("perpage", "20");
        String touchPosition = null;
        String talent_id = null;
        // Load more uses the id of the last loaded row as cursor with touch "down", so it expects
        // at least one row to be present.
        if (isLoadMore){
            talent_id = xuanxius.get(xuanxius.size()-1).getId();
            touchPosition = "down";
        }
        // The cursor fields are sent only as a pair; without them the server is asked for the
        // first page.
        if(touchPosition!=null&&talent_id!=null){
            requestParams.put("touch",touchPosition);
            requestParams.put("talent_id",talent_id);
        }
        FileUtils.setPostToken(requestParams);
        // Final copies let the anonymous handler tell a refresh (no cursor) from a load-more
        // response.
        final String finalTalent_id = talent_id;
        final String finalTouchPosition = touchPosition;
        http.post("https://api.app.example/talent/new_my", requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                throwable.printStackTrace();
				LogHelper.trace(s);
                // Only first-page failures show the overlay; a failed load-more just ends its
                // indicator through onFinish.
                if (isFirst) {
                    doLoadfailed();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // Expects a body shaped like {"status":"1","data":{"list":[...]}}; anything else
                // is ignored, and parse errors are logged.
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.has("status")) {
                            String status = "";
                            status = jsonObject.getString("status");
                            if ("1".equals(status)) {
                                if (jsonObject.has("data")) {
                                    jsonObject.getJSONObject("data");
                                    JSONObject jsonObject2 = jsonObject.getJSONObject("data");
                                    if (jsonObject2.has("list")) {
                                        JSONArray listarray = jsonObject2.getJSONArray("list");
                                        if (listarray.length() != 0) {
                                            // No cursor means a refresh, so old rows are cleared
                                            // before appending and the first page replaces them
                                            // instead of being added twice.
                                            if(finalTalent_id==null || finalTouchPosition==null){
                                                try{
                                                    xuanxius.clear();
                                                    mXuanxiuAdapter.notifyDataSetChanged();
                                                }catch (Exception e){

                                                }
                                            }
                                            for (int i = 0; i < listarray.length(); i++) {
                                                // Entries the helper cannot decode come back null
                                                // and are skipped, so a page may add fewer than 20
                                                // rows.
                                                XuanxiuModel xuanxiucontent = XuanxiuHelper.decodeXuanxiuModel(listarray.getJSONObject(i));
                                                if(xuanxiucontent!=null){
                                                    xuanxius.add(xuanxiucontent);
                                                }
                                            }
                                            mXuanxiuAdapter.notifyDataSetChanged();
                                        } else {
                                            // An empty page after rows are already shown means the
                                            // end was reached: a toast is shown and load-more is
                                            // turned off until onRefresh enables it again.
                                            if (xuanxius != null && xuanxius.size() != 0) {
                                                Toast.makeText(MyXuanxiuActivity.this, "已经加载完全部内容", Toast.LENGTH_SHORT).show();
                                                refreshLayout.post(new Runnable() {
                                                    @Override public void run() {
                                                        refreshLayout.setLoadEnable(false);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                }

                            } else if (jsonObject.optInt("errcode") == 1000) {
                                doLogout();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
						LogHelper.trace(s + "内容错误!!!!!!!");
                    }
                } else {
					LogHelper.trace("内容为空！！！");
                }

            }
        });
    }

    /**
     * Opens the login screen without finishing this activity, then clears the stored user data.
     */
    private void doLogout() {
        Intent intent = new Intent(MyXuanxiuActivity.this, LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(MyXuanxiuActivity.this);
    }

    /**
     * 点击事件
     * @param itemPosition
     */
    @Override
    public void onMListviewItemClick(int itemPosition) {
        // Same handling as onXuanxiuClick: remembers the row in mCurdetailxuanxiu before opening
        // the detail screen, so its result can update that row.
        Intent intent = new Intent(MyXuanxiuActivity.this,XuanxiuDetailActivity.class);
        intent.putExtra("xuanxiumodel",xuanxius.get(itemPosition));
        mCurdetailxuanxiu = xuanxius.get(itemPosition);
        startActivityForResult(intent, REQUESTCODE);
    }

    /**
     * 下滑刷新
     */
    @Override
    public void onRefresh() {
        // Re-enables load-more, which is turned off once an empty page has been received, then
        // reloads the first page.
        refreshLayout.setLoadEnable(true);
        initData(true, false);
    }

    /**
     * 上滑加载
     */
    @Override
    public void onLoad() {
        // Loads the next page from the last row's id without the first-load spinner or failure
        // overlay.
        initData(false, true);
    }


    /**
     * 删除点击事件
     * @param itemPosition
     */
    @Override
    public void onMdeleteClick(int itemPosition) {
        try{
            // Opens a confirmation dialog; the delete request is sent only when its OK button is
            // pressed.
            showTipDeleteDialog(xuanxius.get(itemPosition));
        }catch (Exception e){

        }

    }
    private void showTipDeleteDialog(final XuanxiuModel xuanxiumodel) {
        // The dialog is kept in dlg so both button handlers can close it.
        dlg = new Dialog(this, R.style.dialog_no_title);
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        Window window = dlg.getWindow();
        // A transparent window background so only the dialog layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // The content is set on the window after show(), and both buttons are looked up in that
        // window.
        window.setContentView(R.layout.show_tip_delete_dialog_cache);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        TextView tiptext = (TextView) window.findViewById(R.id.tv_tips);
        tiptext.setText("确认要删除选中的照片吗？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first; the request then runs in the background and updates
                // the list when it answers.
                dlg.dismiss();
                try{
                    deletexuanxiu(xuanxiumodel);
                }catch (Exception e){

                }
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
    }
    /**
     * Signs the request: token is MD5 of guid, serial number, security, timestamp and id joined by
     * "&", then MD5 again of that digest plus "&" and a fixed salt. Example: guid "g", serial "s",
     * security "k", timestamp 123, id "9" gives MD5 of "g&s&k&123&9" and then MD5 of that digest
     * followed by "&" and the salt.
     */
    private void deletexuanxiu(final XuanxiuModel xuanxiumodel){
        // Expects a stored user, since guid and security are read from it directly.
        XLUser puser = UserHelper.readUserInfo();
        String artid = xuanxiumodel.getId();
        String guid = puser.getGuID();
        String serialnumber = FileUtils.getDeviceID(MyXuanxiuActivity.this);
        String security = puser.getSecurity();
        String datetimestr = FileUtils.getCurrentUnixtimestamp() + "";
        String version = FileUtils.getCurrentVersionCode() + "";
        String md5_token = guid + "&" + serialnumber + "&" + security + "&" + datetimestr + "&" + artid;
        String md5_tokens = FileUtils.getMD5Str(md5_token);
        String md5_tokennext = FileUtils.getMD5Str(md5_tokens + "&" + "YOUR_TOKEN_SALT");
        AsyncHttp http = new AsyncHttp();
        http.setTimeout(10 * 1000);
        RequestParams params = new RequestParams();
        params.put("talent_id", artid);
        params.put("ver", version);
        params.put("datetime", datetimestr);
        params.put("guid", guid);
        params.put("serial_number", serialnumber);
        params.put("security", security);
        params.put("token", md5_tokennext);
        params.put("order", "datetime");
        http.post("https://api.app.example/talent/del", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                throwable.printStackTrace();
				LogHelper.trace(s);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onFailure(Throwable throwable) {
                super.onFailure(throwable);
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                if (!TextUtils.isEmpty(s)) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        if (jsonObject.has("status")) {
                            String status = "";
                            status = jsonObject.getString("status");
                            String message = "";
                            message = jsonObject.optString("message");
                            // On status "1" the same model object passed in is removed from the
                            // list; otherwise the server message is shown in a toast, or a default
                            // text when the message is empty.
                            if (status.equals("1")) {
                                xuanxius.remove(xuanxiumodel);
                            } else {
                                if (TextUtils.isEmpty(message)) {
                                    Toast.makeText(MyXuanxiuActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MyXuanxiuActivity.this, message, Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Called in both branches so the list always redraws after a parsed
                            // answer.
                            mXuanxiuAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                    }
                }
            }
        });

    }


    @Override
    public void onXuanxiuClick(int position) {
        // Remembers the tapped row so the detail screen's result can update it in place.
        Intent intent = new Intent(MyXuanxiuActivity.this,XuanxiuDetailActivity.class);
        intent.putExtra("xuanxiumodel",xuanxius.get(position));
        mCurdetailxuanxiu = xuanxius.get(position);
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    public void onXuanxiuShareClick(int position) {
        // Builds a share entry from the tapped row's thumbnail and share url with fixed title and
        // summary, then shows the share panel, passing loadnotsuccess to show().
        final ShareEntity shareEntity = new ShareEntity();
        shareEntity.setTitle("江湖选秀");
        shareEntity.setSummary("我在画江湖App选秀活动中上传了一组靓照，小伙伴们快来点赞呦！");
        shareEntity.setImg_url(xuanxius.get(position).getThumburl());
        shareEntity.setRedirect_url(xuanxius.get(position).getNew_shareurl());
        shareGroupView = new ShareGroupView(MyXuanxiuActivity.this, shareEntity, null);
        shareGroupView.show(loadnotsuccess);
    }
}

/*
 * Shows the signed-in user's message list and handles taps on its rows. onCreate binds the views,
 * attaches an adapter and starts getData, which fills msgList from MyBusiness. The adapter reports
 * long presses, row taps and right-button taps back through the three listener interfaces by list
 * position. Each handler then reads or changes msgList at that index and refreshes the adapter.
 * Every network failure shows a toast, and a LOGIN_OUTDATE code sends the user to login through
 * doLogout.
 */
package com.privebex.huajianghu.newworkspace.ui.my.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.activity.CommunityCommentActivity;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.activity.MyCommentActivity;
import com.privebex.huajianghu.activity.MyXuanxiuActivity;
import com.privebex.huajianghu.activity.WebviewBrowser;
import com.privebex.huajianghu.custominterface.MessageClickItemListener;
import com.privebex.huajianghu.custominterface.MessageLongClickItemListener;
import com.privebex.huajianghu.custominterface.MessageRightClickListener;
import com.privebex.huajianghu.newworkspace.business.MyBusiness;
import com.privebex.huajianghu.newworkspace.model.Message;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.my.adapter.MyMessageListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.NetworkUtils;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyMessageActivity extends BaseActivity implements MessageLongClickItemListener ,MessageClickItemListener,MessageRightClickListener{

    @Bind(R.id.imageButtonBack)
    ImageButton imageButtonBack;

    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    @Bind(R.id.lv_mymessage)
    ListView listView;

    @Bind(R.id.textViewTitle)
    TextView textViewTitleMessage;

    /**
     * Performs every server call on this screen; results come back through ResponseHandler
     * callbacks.
     */
    private MyBusiness business;
    private MyMessageListAdapter adapter;
    /**
     * Null until the first successful getData; every position-based handler indexes into this
     * list.
     */
    private List<Message> msgList;
    /**
     * Replaced by a new dialog on each long press.
     */
    private Dialog dlgdel;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    /**
     * These two tip labels are looked up by id in onCreate rather than bound, and only the
     * load-failure and no-network states change their text.
     */
    private TextView tip1;
    private TextView tip2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        business = new MyBusiness();
        textViewTitleMessage.setText("我的消息");
        // msgList is still null at this point; the list arrives later through adapter.setData.
        adapter = new MyMessageListAdapter(this,msgList,this,this,this);
        listView.setAdapter(adapter);

        // Must run before getData, because doNoNetwork writes to tip1 and tip2 straight away when
        // there is no connection.
        tip1 = (TextView) findViewById(R.id.tips_1);
        tip2 = (TextView) findViewById(R.id.tips_2);
        getData(true);
    }

    /**
     * isFirst controls the loading spinner and the failure panel, so a load with isFirst false
     * stays silent apart from a toast. Every shown call passes true.
     */
    private void getData(final boolean isFirst){
        // Hides the retry panel left over from an earlier failure before a new attempt starts.
        loadnotsuccess.setVisibility(View.GONE);
        if(!NetworkUtils.dataConnected(this)){
            doNoNetwork();
            return;
        }
        if(isFirst){
            loadingView.show();
        }
        business.getMyMessage(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                // Replaces the list reference, so the adapter and later position lookups both use
                // this new list.
                msgList = (List<Message>) response;
                adapter.setData(msgList);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                loadingView.hide();
                if(isFirst){
                    doLoadfailed();
                }
                Toast.makeText(MyMessageActivity.this,message,Toast.LENGTH_LONG).show();
                // An expired login ends this screen: the user's stored data is cleared and the
                // login screen opens.
                if(code == ErrorCode.LOGIN_OUTDATE){
                    doLogout();
                }
            }
        });
    }


    /**
     * The login screen is started first and this activity is finished last, so the user cannot go
     * back to the message list.
     */
    private void doLogout(){
        Intent intent = new Intent(this,LoginActivity.class);
        startActivity(intent);
        UserHelper.clear(this);
        finish();
    }

    @OnClick({R.id.loadnotsuccess, R.id.imageButtonBack})
    void onClick(View view){
        switch (view.getId()){
            case R.id.loadnotsuccess:
                // Tapping the failure or no-network panel reloads with the full spinner.
                getData(true);
                break;
            case R.id.imageButtonBack:
                onBackPressed();
                break;
        }
    }

    //弹出删除确认dlg
    @Override
    public void onMessageLongClickItemListener(final int position) {
        // Cancelable both with the back key and by tapping outside; only the OK button deletes.
        dlgdel = new Dialog(this, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();
        Window window = dlgdel.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setContentView(R.layout.show_tip_delete_dialog_cache);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        TextView tv = (TextView) window.findViewById(R.id.tv_tips);
        tv.setText("删除此消息？");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.dismiss();
                try {
                    // position is the index captured at the long press and is used after the
                    // dialog closes.
                    doDelete(position);
                } catch (Exception e) {}
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.cancel();

            }
        });
    }
    //删除消息
    private void doDelete(final int position){
        // Shows the spinner without its background, so the list stays visible while the delete
        // runs.
        loadingView.showWidthNoBackground();
        business.deleteMessage(msgList.get(position).getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                // The item is removed by index only after the server confirms, so the list must
                // not have been reloaded or reordered in between.
                msgList.remove(position);
                adapter.notifyDataSetChanged();
                Toast.makeText(MyMessageActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                loadingView.hide();
                Toast.makeText(MyMessageActivity.this,message,Toast.LENGTH_LONG).show();
                if(code == ErrorCode.LOGIN_OUTDATE){
                    doLogout();
                }
            }
        });
    }
    //item点击事件
    @Override
    public void onMessageClickItemListener(int position) {
        // Each notice type is tested in its own if, not else-if. For example, a message with
        // notice_type "native", notice_sort "top" and is_new 1 sends postRedPoint("top", id),
        // becomes is_new 0 locally and opens MyXuanxiuActivity.
        if(msgList.get(position).getNotice_type().equals("native")&&msgList.get(position).getNotice_sort().equals("comment")) {
            // The read call is only sent for unread items, but the local flag is set to 0 in every
            // case, so the red dot disappears at once.
            if (msgList.get(position).getIs_new() == 1) {
                postRedPoint(msgList.get(position).getNotice_sort(), msgList.get(position).getId());
            }
            msgList.get(position).setIs_new(0);
            adapter.notifyDataSetChanged();
            Intent intent = new Intent(this,MyCommentActivity.class);
            intent.putExtra("leixing",msgList.get(position).getNotice_sort());
            intent.putExtra("title",msgList.get(position).getNotice_title());
            startActivity(intent);
        }
        if(msgList.get(position).getNotice_type().equals("native")&&msgList.get(position).getNotice_sort().equals("community_comment")) {
            if (msgList.get(position).getIs_new() == 1) {
                postRedPoint(msgList.get(position).getNotice_sort(), msgList.get(position).getId());
            }
            msgList.get(position).setIs_new(0);
            adapter.notifyDataSetChanged();
            Intent intent = new Intent(this,CommunityCommentActivity.class);
            intent.putExtra("leixing",msgList.get(position).getNotice_sort());
            intent.putExtra("title",msgList.get(position).getNotice_title());
            startActivity(intent);
        }
        if(msgList.get(position).getNotice_type().equals("native")&&msgList.get(position).getNotice_sort().equals("top")) {
            if (msgList.get(position).getIs_new() == 1) {
                postRedPoint(msgList.get(position).getNotice_sort(), msgList.get(position).getId());
            }
            msgList.get(position).setIs_new(0);
            adapter.notifyDataSetChanged();
            Intent intent = new Intent(this, MyXuanxiuActivity.class);
            startActivity(intent);
        }
        // Returns result code 2222 to the calling activity instead of opening a new screen; this
        // branch does not mark the message as read.
        if(msgList.get(position).getNotice_type().equals("text")&&msgList.get(position).getAction().equals("community")){
            Intent intent = new Intent();
            setResult(2222,intent);
            onBackPressed();
        }
        if(msgList.get(position).getNotice_type().equals("html")) {
            if(msgList.get(position).getIs_new()==1) {
                postRedPoint(msgList.get(position).getNotice_sort(), msgList.get(position).getId());
            }
            msgList.get(position).setIs_new(0);
            adapter.notifyDataSetChanged();
            // Only the first entry of extend supplies the link; when its url is empty the browser
            // opens with no url extra.
            String url = msgList.get(position).getExtend().get(0).getUrl();
            Intent intent = new Intent(this, WebviewBrowser.class);
            if(!TextUtils.isEmpty(url)){
                intent.putExtra("url",url);
            }
            startActivity(intent);

        }
    }
    //已读消息接口
    private void postRedPoint(String notice_sort,String id){
        business.postRedPoint(notice_sort,id, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {}
            @Override
            public void onFailure(Throwable error, String message, long code) {}
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the default EventBus after the base class teardown.
        EventBus.getDefault().unregister(this);
    }
    //item右侧button
    @Override
    public void onMessageRightClickListener(final int position, String url, String field_map) {
        loadingView.showWidthNoBackground();
        business.postMessage(this, url, field_map, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                String message = (String) response;
                msgList.get(position).setFanhuizhi(message);
                msgList.get(position).setIs_caozuo(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                loadingView.hide();
                Toast.makeText(MyMessageActivity.this, message, Toast.LENGTH_LONG).show();
                if (code == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    /**
     * Used instead of a request when there is no data connection: hides any spinner, shows the
     * no-network image and tips, and reveals the retry panel.
     */
    private void doNoNetwork(){
        if(loadingView != null && loadingView.isShowing()){
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);

        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);

    }

    /**
     * Same as doNoNetwork but with the no-content image; getData calls it only when a load with
     * isFirst true fails.
     */
    private void doLoadfailed() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
}

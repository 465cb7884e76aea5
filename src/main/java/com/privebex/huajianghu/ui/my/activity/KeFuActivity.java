/*
 * Shows the user's KeFu messages in a list and lets the user send a new one or clear them all.
 * onCreate binds the views and starts getData, which checks connectivity and then fetches the list
 * through MyBusiness. On success the list fills the adapter and the clear menu appears if there is
 * any entry. A failure or a missing network shows the retry overlay instead. Sending reloads the
 * list through getData, and clearing empties mKeFu in place. An expired login on any request opens
 * login and closes this screen.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.custominterface.SendDialogClickListener;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.KeFu;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.adapter.KeFuAdapter;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;

import java.util.List;

public class KeFuActivity extends BaseActivity implements CommonBottomSendView.CloseInputInterface {

    private MyBusiness business;
    private KeFuAdapter adapter;
    /**
     * mKeFu stays null until the first successful load, and each successful load replaces it with
     * the list from the response.
     */
    private List<KeFu> mKeFu;
    @Bind(R.id.textViewTitle)
    TextView textView;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.lv_kefu)
    ListView listView;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    /**
     * tip1 and tip2 are found by id in onCreate rather than bound, and each overlay method
     * rewrites their text for its own case.
     */
    private TextView tip1, tip2;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.view_dialog_send_bottom)
    CommonBottomSendView view_dialog_send_bottom;
    @Bind(R.id.frame_close)
    FrameLayout frame_close;
    private Dialog dlgdel;

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, KeFuActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kefu);
        ButterKnife.bind(this);
        business = new MyBusiness();
        textView.setText("客服留言");
        textViewMenu.setText("清空");
        // The adapter is built while mKeFu is still null; getData supplies the real list later
        // through setData.
        adapter = new KeFuAdapter(this,mKeFu);
        listView.setAdapter(adapter);
        tip1 = (TextView) this.findViewById(R.id.tips_1);
        tip2 = (TextView) this.findViewById(R.id.tips_2);
        // Every way out of getData hides this loading view again, through either callback or
        // doNoNetwork.
        loadingView.show();
        getData();
    }

    /**
     * 获取客服数据
     */
    private void getData() {
        // Hiding the overlay first lets a retry tap clear the previous failure screen before the
        // new attempt.
        loadnotsuccess.setVisibility(View.GONE);
        // Without a connection no request is sent and the no-network overlay is shown instead.
        if (!NetUtils.isConnected(this)) {
            doNoNetwork();
            return;
        }
        business.getKeFu(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                mKeFu = (List<KeFu>)response;
                // The clear menu is shown only for a non-empty list. An empty result leaves its
                // visibility as it was.
                if(mKeFu.size() != 0) {
                    textViewMenu.setVisibility(View.VISIBLE);
                }
                adapter.setData(mKeFu);
                listView.setSelection(listView.getBottom());
            }

            @Override
            public void onFailure(Throwable error, String errMsg, long statusCode) {
                loadingView.hide();
                // doLoadfailed shows the no-content overlay, and a tap on that overlay retries
                // through onClick.
                doLoadfailed();
                Toast.makeText(KeFuActivity.this, errMsg, Toast.LENGTH_LONG).show();
                if (statusCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    @OnClick({R.id.imageButtonBack,R.id.bottom,R.id.loadnotsuccess,R.id.textViewMenu})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageButtonBack:
                onBackPressed();
                break;
            case R.id.bottom:
                // The bottom bar opens the shared input view with a hint. The text the user enters
                // is sent with sendLiuYan when they press send.
                view_dialog_send_bottom.show("输入你的问题（限300字）",true,new SendDialogClickListener() {
                    @Override
                    public void onSendClicked(String input) {
                        SoftInputUtils.closeSoftInput(KeFuActivity.this);
                        business.sendLiuYan(input, new ResponseHandler() {
                            @Override
                            public void onSuccess(Object response) {
                                loadingView.hide();
                                // the list is still unset when the first load failed
                                if (mKeFu != null) {
                                    mKeFu.clear();
                                }
                                // After a successful send the whole list is fetched again, so the
                                // new message appears as the server returns it.
                                getData();
                            }

                            @Override
                            public void onFailure(Throwable error, String errMsg, long statusCode) {
                                loadingView.hide();
                                Toast.makeText(KeFuActivity.this, errMsg, Toast.LENGTH_LONG).show();
                                if (statusCode == ErrorCode.LOGIN_OUTDATE) {
                                    doLogout();
                                }
                            }
                        });
                    }
                });
                break;
            case R.id.loadnotsuccess:
                // The failure overlay works as a retry button: it shows the loading view again and
                // repeats getData.
                loadingView.show();
                getData();
                break;
            case R.id.textViewMenu:
                clickDetele();
                break;
            default:
                break;
        }
    }

    /**
     * 清空留言
     */
    private void clickDetele() {
        dlgdel = new Dialog(this, R.style.dialog_no_title);
        dlgdel.setCancelable(true);
        dlgdel.setCanceledOnTouchOutside(true);
        dlgdel.show();

        Window window = dlgdel.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window content is replaced after show, and the button lookups below search that new
        // layout, so they must stay after this call.
        window.setContentView(R.layout.show_tip_delete_dialog_cache);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        btn_ok.setText("确定");
        TextView tv_content = (TextView) window.findViewById(R.id.tv_tips);
        tv_content.setText("是否清空所有内容？");
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgdel.dismiss();
                doDelete();
            }
        });

        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {//删除提示框的取消按钮
            @Override
            public void onClick(View v) {
                dlgdel.cancel();
            }
        });
    }

    /**
     * Clears every message on the server. On success it empties mKeFu in place, tells the adapter
     * to redraw and hides the clear menu, since nothing is left to clear.
     */
    private void doDelete() {
        loadingView.showWidthNoBackground();
        business.delLiuYan(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                mKeFu.clear();
                adapter.notifyDataSetChanged();
                textViewMenu.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Throwable error, String errMsg, long statusCode) {
                loadingView.hide();
                Toast.makeText(KeFuActivity.this, errMsg, Toast.LENGTH_LONG).show();
                if (statusCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }

    @Override
    public FrameLayout getCloseView() {
        return frame_close;
    }

    /**
     * Hides the loading view only if it exists and is showing, then sets the no-network image and
     * tips and makes the retry overlay visible.
     */
    private void doNoNetwork() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);

        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
    /**
     * Opens login and clears the cached user, then finishes this activity so the screen is not
     * left open.
     */
    private void doLogout() {
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }
    /**
     * Works like doNoNetwork but uses the no-content image. getData's failure callback uses it.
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

/*
 * Shows the world ranking in the same dialog layout as the friend ranking, filled from
 * DiscoverBusiness.getPaiMing with WordRankingAdapter rows. onCreate sets up the window and
 * buttons and starts getData. The success callback stores the ranking list that onItemClick later
 * reads by position. The caller's own rank goes through getformarttext before it is shown, so
 * large ranks appear in units of ten thousand. A LOGIN_OUTDATE failure sends the user to
 * LoginActivity and clears the saved user data.
 */
package com.privebex.huajianghu.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.custominterface.ShareButtonClickListener;
import com.privebex.huajianghu.newworkspace.business.DiscoverBusiness;
import com.privebex.huajianghu.model.WordRanking;
import com.privebex.huajianghu.newworkspace.net.response.PaiMingResponse;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.discover.adapter.WordRankingAdapter;
import com.privebex.huajianghu.newworkspace.ui.discover.view.StrokeTextView;
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.List;

/**
 *自定义Dialog,
 */
@SuppressWarnings("deprecation")
public class Dialog4JiangHuRanking extends Dialog implements AdapterView.OnItemClickListener {
    /**======*====== 成员变量声明开始 ======*======**/
    private Context mContext;//Activity容器(上下文)
    private View parentView;//对话框层次结构的根

    /**自定义监听:分享属性按钮监听器接口回调(点击事件)*/
    private ShareButtonClickListener mListener;
    /**
     * Built in onCreate, so getData depends on onCreate having run.
     */
    private DiscoverBusiness business;
    private ListView listView;
    /**
     * Null until the first successful reply; the adapter shows this same list, so click positions
     * index it directly.
     */
    private List<WordRanking> wordRankings;
    private WordRankingAdapter mAdapter;
    private ShareGroupView shareGroupView;
    private StrokeTextView tv_num;
    private CustomLoadingView loadingView;
    private PaiMingResponse.DataObject dataObject;
    /**======*====== 成员变量声明结束 ======*======**/

    public Dialog4JiangHuRanking(Context context,ShareButtonClickListener listener) {
        // The share click calls mListener without a null check, so the listener passed in must be
        // non-null.
        super(context, R.style.dialog_no_title);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        business = new DiscoverBusiness();
        Window window = getWindow();//获取窗口

        //1.给窗口设置一个透明的背景
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        //2.给这个窗口设置定义好的View内容
        parentView = LayoutInflater.from(mContext).inflate(R.layout.show_wordranking_dialog, null);
        // The findViewById calls that follow only resolve after the inflated view is set as the
        // content.
        window.setContentView(parentView);

        loadingView = (CustomLoadingView) findViewById(R.id.loadingView);

        ImageView cancel=(ImageView)findViewById(R.id.bt_close);
        TextView tv_name=(TextView)findViewById(R.id.tv_name);
        // Only this title text differs from the friend ranking dialog; the layout and view ids are
        // shared.
        tv_name.setText("世界排名");
        tv_num=(StrokeTextView)findViewById(R.id.tv_num);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog4JiangHuRanking.this.cancel();
            }
        });
        ImageView bt_share = (ImageView) findViewById(R.id.bt_share);
        bt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享按钮
                Dialog4JiangHuRanking.this.cancel();
                // Cancelling before notifying lets the listener's share UI open after this dialog
                // is gone.
                mListener.onShareButtonClickListener();
            }
        });
        listView=(ListView)findViewById(R.id.lv_wordranking);
        listView.setDividerHeight(0);
        // The list gets no adapter until the reply arrives, so item clicks can't happen before
        // wordRankings is set.
        getData();
        listView.setOnItemClickListener(this);
    }

    private void getData() {

        loadingView.showWidthNoBackground();
        business.getPaiMing(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                loadingView.hide();
                dataObject=(PaiMingResponse.DataObject)response;
                // The raw rank is formatted first, for example "123456" is shown as "NO.12.3万" and
                // a rank that fails to parse as "NO.0".
                tv_num.setText("NO."+getformarttext(dataObject.getSelf_ranking()));
                wordRankings=dataObject.getRanking_list();
                mAdapter=new WordRankingAdapter(mContext,wordRankings);
                listView.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(Throwable error, String msg, long errorCode) {
                loadingView.hide();
                Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
                // Any other error code just shows the message.
                if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                    doLogout();
                }
            }
        });
    }
    /**
     * Starts the login activity, then clears the stored user data with UserHelper.clear.
     */
    private void doLogout() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        mContext.startActivity(intent);
        UserHelper.clear(mContext);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String uid=wordRankings.get(position).getUid();
        String nickname=wordRankings.get(position).getUsername();
        // Needs mContext to be an Activity; any other Context makes this cast throw
        // ClassCastException.
        HisDetailActivity.startInstance((Activity) mContext,uid,nickname);

    }

    /**
     * 格式化排名数字(大于等于一万时以"万"为单位),无法解析时返回"0"
     */
    public String getformarttext(String top) {

        try {
            long topnum=Long.parseLong(top);
            // Integer division picks the case: 9999/10000 is 0, so "9999" is returned unchanged,
            // while a negative value such as -20000 gives -2, which is not above 0, so it is
            // returned unchanged too.
            if (topnum/10000>0) {
                // The decimal digit is the thousands digit, cut off rather than rounded: 123456
                // gives 12 and 3456/1000 = 3, so "12.3万"; 19999 gives "1.9万".
                top=String.format("%s.%s万", topnum/10000,topnum%10000/1000);
            }
        }catch (Exception e)
        {
            // Long.parseLong throws NumberFormatException for null, empty or non-numeric input,
            // and each of these ends up as "0".
            top="0";
        }
        return top;

    }

}

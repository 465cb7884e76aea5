/*
 * Shows a group's member contribution ranking. startInstance passes groupId, isOwner and allCount
 * as extras, and onCreate reads them. onCreate then starts the refresh spinner and loads the list
 * through JianghuBusiness. Pull-to-refresh and load-more both go through getData, and each success
 * replaces the adapter's rows. When the viewer is the owner, each row's kick button confirms in a
 * dialog, calls kickFromHuodong and drops that row on success.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.net.response.HuodongGongxianListResponse;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class QuanziMemberPaihangActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener {
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.tvMemberNum)
    TextView tvMemberNum;
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;

    /**
     * Set once in onCreate from the extras that startInstance writes; it is sent with every list
     * request and every kick request.
     */
    private String groupId;
    /**
     * Decides in getView whether the kick button gets a handler or is hidden; it is false when the
     * extra is missing.
     */
    private boolean isOwner;
    /**
     * Used only for the header text; if the extra is absent it is null, and the concatenation
     * shows "人员(null)".
     */
    private String allCount;
    private ListAdapter adapter;
    private JianghuBusiness business;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_member_paihang);
        ButterKnife.bind(this);
        textViewTitle.setText("盟会贡献详情");
        groupId = getIntent().getStringExtra("groupId");
        isOwner = getIntent().getBooleanExtra("isOwner", false);
        allCount = getIntent().getStringExtra("allCount");

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        // Posted to the view's queue so the spinner is switched on after this setup finishes,
        // matching the first getData call below.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        business = new JianghuBusiness();
        adapter = new ListAdapter(this);
        listView.setAdapter(adapter);
        tvMemberNum.setText("人员("+allCount+")");
        getData(false);
    }

    /**
     * isLoadMore is handed to the business layer unchanged. Both callbacks stop the refresh and
     * load-more indicators, since either gesture may have started this call.
     */
    private void getData(boolean isLoadMore){
        business.getHuodongGongxianList(groupId, isLoadMore, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                // Unchecked cast of the response. setData replaces the adapter contents with this
                // list rather than appending, and a null or empty list clears all rows.
                List<HuodongGongxianListResponse.HuodongGongxianItem> persons = (List<HuodongGongxianListResponse.HuodongGongxianItem>) response;
                adapter.setData(persons);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);

                //没有更多了
                if(code == ErrorCode.LOAD_COMMPLETE){
                    // Load-more stays off after the end-of-list code until onRefresh switches it
                    // back on.
                    refreshLayout.setLoadEnable(false);
                }

                // The toast appears for every failure, the end-of-list code included.
                Toast.makeText(QuanziMemberPaihangActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick(R.id.imageButtonBack)
    public void onViewClicked() {
        finish();
    }

    /**
     * The extra keys here must match the ones read in onCreate, or those fields fall back to null
     * and false.
     */
    public static void startInstance(Context context, String groupId, boolean isOwner, String allCount){
        Intent intent = new Intent(context, QuanziMemberPaihangActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("isOwner", isOwner);
        intent.putExtra("allCount", allCount);
        context.startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // Re-enables loading that a LOAD_COMMPLETE failure may have turned off, then requests with
        // isLoadMore false.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        getData(true);
    }

    /**
     * Keeps its own list of rows in persons. setData refills that list and a successful kick
     * removes an item from it, and getView's position i indexes into it.
     */
    private class ListAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private Context context;
        private List<HuodongGongxianListResponse.HuodongGongxianItem> persons = new ArrayList<>();

        public ListAdapter(Context context){
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setData(List<HuodongGongxianListResponse.HuodongGongxianItem> data){
            persons.clear();
            if(data != null && data.size() > 0){
                persons.addAll(data);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return persons.size();
        }

        @Override
        public HuodongGongxianListResponse.HuodongGongxianItem getItem(int i) {
            return persons.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A recycled row reuses the holder stored in its tag, so the findViewById lookups run
            // only when a row is first inflated.
            ViewHolder holder = null;
            if(view == null){
                view = inflater.inflate(R.layout.view_huodong_paihang_list_item, null);
                holder = new ViewHolder();
                holder.ivAvatar = (ImageView) view.findViewById(R.id.ivAvatar);
                holder.ivGender = (ImageView) view.findViewById(R.id.ivGender);
                holder.tvName = (TextView) view.findViewById(R.id.tvName);
                holder.tvTime = (TextView) view.findViewById(R.id.tvTime);
                holder.tvNum = (TextView) view.findViewById(R.id.tvNum);
                holder.tvKick = (TextView) view.findViewById(R.id.tvKick);
                view.setTag(holder);
            }else{
                holder = (ViewHolder) view.getTag();
            }

            // Listeners are set again on every bind, so a recycled row opens the profile for its
            // current position i.
            holder.ivAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String uid = persons.get(i).getUid();
                    String nickname = persons.get(i).getUsername();
                    HisDetailActivity.startInstance(QuanziMemberPaihangActivity.this , uid , nickname);
                }
            });
            holder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String uid = persons.get(i).getUid();
                    String nickname = persons.get(i).getUsername();
                    HisDetailActivity.startInstance(QuanziMemberPaihangActivity.this , uid , nickname);
                }
            });
            final HuodongGongxianListResponse.HuodongGongxianItem person = getItem(i);
            holder.tvNum.setText(person.getScore());
            PicassoHelper.load(context, person.getAvatar(), holder.ivAvatar, R.drawable.default_little_icon);
            holder.tvName.setText(person.getUsername());
            // "1", "2" and "0" map to the boy, girl and undisclosed icons, and null maps to
            // undisclosed too. Any other value leaves the icon the view already had.
            String sexString = person.getSex();
            if(sexString != null){
                if (sexString.equals("1")){
                    holder.ivGender.setImageResource(R.drawable.boy_little);
                }else if (sexString.equals("2")){
                    holder.ivGender.setImageResource(R.drawable.girl_little);
                }else if (sexString.equals("0")){
                    holder.ivGender.setImageResource(R.drawable.baomi_little);
                }
            }else{
                holder.ivGender.setImageResource(R.drawable.baomi_little);
            }
            holder.tvTime.setText(DatetimeUtil.getShowTime(person.getLastlogintime()));

            // Only the owner's rows get a kick handler. For anyone else the button is made
            // invisible, which keeps its space in the row layout.
            if(isOwner){
                holder.tvKick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A fresh confirmation dialog is built on each tap. Confirm starts the
                        // kick request, while cancel or back only dismiss it.
                        final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(QuanziMemberPaihangActivity.this);
                        dialog.onCancel(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setTips("是否取消参赛资格").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                            @Override
                            public void onBottomBtnClick() {
                                dialog.dismiss();

                                // The overlay spinner stays up until the kick request answers, on
                                // success or failure.
                                loadingView.showWidthNoBackground();
                                business.kickFromHuodong(groupId, person.getUid(), new ResponseHandler() {
                                    @Override
                                    public void onSuccess(Object response) {
                                        loadingView.hide();
                                        // Removes the captured item object rather than index i,
                                        // then redraws the list.
                                        persons.remove(person);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFailure(Throwable error, String message, long code) {
                                        loadingView.hide();
                                        ToastHelper.shortshow(message);
                                    }
                                });
                            }
                        }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                            @Override
                            public void onBottomBtnCancelClick() {
                                dialog.dismiss();
                            }
                        }).show();
                    }
                });
            }else{
                holder.tvKick.setVisibility(View.INVISIBLE);
            }

            return view;
        }

        /**
         * Caches the six views of one inflated row; it is stored in that row's tag.
         */
        private class ViewHolder{
            ImageView ivAvatar;
            ImageView ivGender;
            TextView tvName;
            TextView tvTime;
            TextView tvNum;
            TextView tvKick;
        }
    }
}

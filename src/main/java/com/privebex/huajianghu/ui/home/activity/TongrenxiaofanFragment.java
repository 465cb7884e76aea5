/*
 * Shows the detail page of one fan-made video article inside a host activity. onCreateView
 * inflates the page, binds the bottom action bar, and adds two header views to an expandable
 * comment list that CommentGroupView drives: one for the author, description and recommendations,
 * and one for the comment count. Each onResume requests the article named by the "articleid"
 * argument again. The first successful response fills the headers, recommendations, comments and
 * collect state, and it notifies a host that implements GetCurrentXiaofanVedioOverListener; later
 * responses only refresh the follow button. Click handlers for collect, follow and share read and
 * update the shared mVedioInfo, which stays null until a response arrives.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.business.ShowBusiness;
import com.privebex.huajianghu.custominterface.GetCurrentXiaofanVedioOverListener;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.TongrenXiaofan;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CommentGroupView;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.HorizontalListView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.home.adapter.HorizontalListViewXiaoFanAdapter;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.my.event.HuYouAddOrDelEvent;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * One click listener serves the bar views and the follow button and dispatches on the view id in
 * onClick.
 */
public class TongrenxiaofanFragment extends Fragment implements View.OnClickListener{
    @Bind(R.id.viewBottom)
    View viewBottom;
    @Bind(R.id.viewStore)
    View viewStore;
    @Bind(R.id.ivStore)
    ImageView ivStore;
    @Bind(R.id.tvStoreNum)
    TextView tvStoreNum;
    @Bind(R.id.viewComment)
    View viewComment;
    @Bind(R.id.tvCommentNum)
    TextView tvCommentNum;
    @Bind(R.id.viewZan)
    View viewZan;
    @Bind(R.id.ivZan)
    ImageView ivZan;
    @Bind(R.id.tvZanNum)
    TextView tvZanNum;
    @Bind(R.id.viewShare)
    View viewShare;

    private CommentGroupView commentGroupView;
    private CommonBottomSendView commonBottomSendView;
    private ShareGroupView shareGroupView;
    private View parentView;
    private ExpandableListView lv_comment;

    private TextView mTv4videoName, mTv4Date, content_tv_description;
    private ToggleButton toggleButtondetail;

    private TextView tv_pinglunnum;
    private HorizontalListView horizon_listview;
    private HorizontalListViewXiaoFanAdapter adapter;
    /**
     * Replaced on every successful detail response; the collect callbacks change its is_collect
     * and collect_count in place so the bar matches the server.
     */
    private TongrenXiaofan mVedioInfo;//当前视频对象

    /**
     * Set after the first successful setdata, so later resume reloads do not attach listeners
     * again, rebuild the recommendation adapter or notify the host a second time.
     */
    private boolean hasLoadData;
    private ImageView iv_winner;
    ImageView imageViewAvatar;
    TextView textViewName;
    ImageView imageViewGender;
    ImageView imageViewLevel;
    TextView textViewGuanzhu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiaofanvedio, container, false);
        // Binding must come before the setOnClickListener calls below, because the @Bind fields
        // are null until then.
        ButterKnife.bind(this, view);

        // Both header layouts are inflated without a parent because the comment list hosts them,
        // not a container in this layout.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_xiaofanvedio_headerview, null);
        View commentCountView = LayoutInflater.from(getActivity()).inflate(R.layout.view_common_comment_huyancount, null);

        imageViewAvatar = ((ImageView) headerView.findViewById(R.id.imageViewAvatar));
        textViewName = ((TextView) headerView.findViewById(R.id.textViewName));
        imageViewGender = ((ImageView) headerView.findViewById(R.id.imageViewGender));
        imageViewLevel = ((ImageView) headerView.findViewById(R.id.imageViewLevel));
        textViewGuanzhu = (TextView) headerView.findViewById(R.id.textViewGuanzhu);
        horizon_listview = (HorizontalListView) headerView.findViewById(R.id.horizon_listview);

        textViewGuanzhu.setOnClickListener(this);

        mTv4videoName = ((TextView) headerView.findViewById(R.id.tv_xiaofan_vedioname));
        mTv4Date = ((TextView) headerView.findViewById(R.id.video_time));
        iv_winner = (ImageView) headerView.findViewById(R.id.iv_winner);
        content_tv_description = ((TextView) headerView.findViewById(R.id.content_tv_description));

        viewBottom.setOnClickListener(this);
        viewStore.setOnClickListener(this);
        viewComment.setOnClickListener(this);
        viewShare.setOnClickListener(this);
        // The share entry is forced visible and the like entry hidden, whatever the layout
        // declares.
        viewShare.setVisibility(View.VISIBLE);
        viewZan.setVisibility(View.GONE);

        commentGroupView = (CommentGroupView) view.findViewById(R.id.pullToRefresh);
        lv_comment =(ExpandableListView)view.findViewById(R.id.lv_comment);
        // Both headers are non-selectable, go in before the list is handed to
        // commentGroupView.init, and appear in this order: details first, then the count row.
        lv_comment.addHeaderView(headerView, null, false);
        lv_comment.addHeaderView(commentCountView,null,false);

        tv_pinglunnum = ((TextView) commentCountView.findViewById(R.id.tv_pinglunnum));

        commonBottomSendView = (CommonBottomSendView) view.findViewById(R.id.view_dialog_send_bottom);

        commentGroupView.init(lv_comment);
        // Stays hidden until setdata shows it after the first successful load.
        commentGroupView.setVisibility(View.GONE);
        toggleButtondetail = (ToggleButton) headerView.findViewById(R.id.togglebtn_vediodetail_description);
        parentView = view;
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // commentGroupView is released only in onDestroy, so it outlives view recreation within
        // the fragment's life.
        commentGroupView.release();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The id is stored by newInstance; an empty or missing id skips the request, but the
        // comment refresh below still runs.
        String articleid = getArguments().getString("articleid");
        if (!TextUtils.isEmpty(articleid)) {
            initData(articleid);
        }
        if (commentGroupView != null) {
            commentGroupView.notifyData();
        }
    }

    private void initData(final String articleid) {
        ShowBusiness business = new ShowBusiness();
        business.getTongrenxiaofanDetail(articleid, new ResponseHandler() {
            @Override
            public void onSuccess(Object responseBody) {
                super.onSuccess(responseBody);
                mVedioInfo = (TongrenXiaofan) responseBody;
                if (mVedioInfo != null) {
                    // Only the first successful response fills the page; every response, the first
                    // included, updates the follow button below.
                    if (!hasLoadData) {
                        setdata();
                        if (getActivity() instanceof GetCurrentXiaofanVedioOverListener) {
                            ((GetCurrentXiaofanVedioOverListener) getActivity()).onGetCurrentVedioOver(mVedioInfo, articleid);
                        }
                        hasLoadData = true;
                    }
                    // A value of 0 means the user does not follow the author and leaves the button
                    // enabled; any other value shows the followed text and disables it.
                    if (mVedioInfo.getFollow_user() == 0) {
                        textViewGuanzhu.setText("关注");
                        textViewGuanzhu.setEnabled(true);
                    } else {
                        textViewGuanzhu.setText("已关注");
                        textViewGuanzhu.setEnabled(false);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorNo) {
                super.onFailure(e, errorMsg, errorNo);
                // The host is told of the failure by getting null in place of the video, along
                // with the requested id.
                if (getActivity() instanceof GetCurrentXiaofanVedioOverListener) {
                    ((GetCurrentXiaofanVedioOverListener) getActivity()).onGetCurrentVedioOver(null, articleid);
                }
            }
        });
    }

    private void setdata() {
        commentGroupView.setVisibility(View.VISIBLE);
        commentGroupView.setcommentCountListener(new CommentGroupView
                .IcommentCountListener() {
            @Override
            public void onCommentCountChanged(int pinlunnum) {
                // A count of 0 leaves the earlier text untouched; a count of 5 shows "(5)" in the
                // header row and "5" on the bar.
                if (pinlunnum == 0)
                    return;
                tv_pinglunnum.setText("(" + pinlunnum + ")");
                tvCommentNum.setText(pinlunnum + "");
            }
        });
        toggleButtondetail.setOnCheckedChangeListener(new CompoundButton
                .OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked expands the description to at most 1000 lines, and unchecked collapses
                // it to one line.
                if (isChecked) {
                    content_tv_description.setMaxLines(1000);
                } else {
                    content_tv_description.setMaxLines(1);
                }
            }
        });

        // setDescription unchecks the toggle, and the listener attached just above is what turns
        // that state into line limits.
        setDescription();//设置视频简介
        setTuiJian();//设置其他动漫小饭推荐
        setCurVedipPingluns();//设置当前视频评论
        // 收藏按钮显示
        if (mVedioInfo.getIs_collect() == 1) {
            ivStore.setImageResource(R.drawable.ic_bottom_view_store_select);
        }
        tvStoreNum.setText(mVedioInfo.getCollect_count() + "");
    }

    /**
     * 设置推荐的动漫小饭视频
     */
    protected void setTuiJian() {
        if (getActivity() == null) {
            return;
        }
        // An empty recommendation list hides the horizontal row and leaves adapter unset.
        if (mVedioInfo.getRecommends().size() == 0) {
            horizon_listview.setVisibility(View.GONE);
            return;
        }
        adapter = new HorizontalListViewXiaoFanAdapter(getActivity(), mVedioInfo.getRecommends());
        horizon_listview.setAdapter(adapter);
        horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((XiaofanDetailActivity) getActivity()).initXiaofanVedio(mVedioInfo.getRecommends()
                        .get(position).getAricleid());
            }
        });
    }

    private void setCurVedipPingluns() {
        // The category id and article id together tell commentGroupView which comments to request
        // before setPinlunItems runs.
        String category_id = mVedioInfo.getArticle_info().getCategory_id();
        String articleid = mVedioInfo.getArticle_info().getAricleid();
        commentGroupView.setCommentRequestInfo(category_id, articleid);
        commentGroupView.setPinlunItems();
    }
    /**
     * 获得TextView可用于显示文字的宽度
     */
    private int getAvailableWidth(TextView desc) {
        // Before layout getWidth is 0, so the result is then zero minus the padding.
        return desc.getWidth() - desc.getPaddingLeft() - desc.getPaddingRight();
    }
    /**
     * TextView中的文字是否超出一行
     */
    private boolean isOverFlowed(TextView desc) {
        // Measures the whole text as a single line; a summary that measures 500 px in a 400 px
        // content area counts as overflowing.
        return desc.getPaint().measureText(desc.getText().toString()) > getAvailableWidth(desc);
    }

    private void setDescription() {
        long zhibos = mVedioInfo.getArticle_info().getViews();

        // The play count is formatted by FileUtils and joined with the upload time, and the result
        // is parsed as HTML before it is shown.
        mTv4Date.setText(Html.fromHtml(FileUtils.getShowNumWithFormateYiorWan(zhibos) + "次播放 ｜ 上传时间："
                + mVedioInfo.getArticle_info().getDatetime()));
        mTv4videoName.setText(mVedioInfo.getArticle_info().getTitle());
        String winner_icon = mVedioInfo.getArticle_info().getWinner_icon();
        if (!TextUtils.isEmpty(winner_icon)) {
            PicassoHelper.load(getActivity(), winner_icon, iv_winner);
        }else{
            iv_winner.setVisibility(View.GONE);
        }
        content_tv_description.setText(mVedioInfo.getArticle_info().getSummary());
        // Overflow can only be judged once the view has a width, so the check runs after each
        // layout and shows or hides the expand toggle.
        content_tv_description.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                    oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (isOverFlowed(content_tv_description)) {
                    toggleButtondetail.setVisibility(View.VISIBLE);
                } else {
                    toggleButtondetail.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Starts collapsed; setChecked fires the listener only when the state actually changes.
        toggleButtondetail.setChecked(false);

        if (mVedioInfo.getAvatar() != null && mVedioInfo.getAvatar().length() > 0) {
            // The avatar's layout size is passed as the target size for loading, with
            // default_little_icon as the placeholder.
            int width = imageViewAvatar.getLayoutParams().width;
            int height = imageViewAvatar.getLayoutParams().height;
           PicassoHelper.load(HuajianghuApplication.getContext(), mVedioInfo.getAvatar(), imageViewAvatar, width, height,R.drawable.default_little_icon);
        } else {
            imageViewAvatar.setImageResource(R.drawable.default_little_icon);
        }
        imageViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the uploader's profile using the uid from the article info.
                HisDetailActivity.startInstance(getActivity(),mVedioInfo.getArticle_info().getUid());
            }
        });

        textViewName.setText(mVedioInfo.getUsername());
        // "1" selects the boy icon and "2" the girl icon; any other string gets the undisclosed
        // icon.
        switch (mVedioInfo.getSex()) {
            case "1":
                imageViewGender.setImageResource(R.drawable.boy_little);
                break;
            case "2":
                imageViewGender.setImageResource(R.drawable.girl_little);
                break;
            default:
                imageViewGender.setImageResource(R.drawable.baomi_little);
                break;
        }
        // getLv is used as an image address and loaded into the level badge.
        PicassoHelper.load(getActivity(), mVedioInfo.getLv(), imageViewLevel);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public static Fragment newInstance(String articleid) {
        Fragment fragment = new TongrenxiaofanFragment();
        Bundle bundle = new Bundle();
        // Stored with putSerializable and read back with getString in onResume, which works
        // because the value is a String.
        bundle.putSerializable("articleid", articleid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewBottom:
                break;
            case R.id.viewStore:
                // Taps before the first successful load are ignored, and the view stays enabled.
                if (mVedioInfo == null) {
                    return;
                }
                // Disabled to block repeated taps while the request is pending; onSuccess
                // and onFailure re-enable it.
                viewStore.setEnabled(false);
                // The requested state is the opposite of the cached one: 1 sends 0, and any other
                // value sends 1. The analytics event fires only when collecting.
                final int isCollect = mVedioInfo.getIs_collect() == 1 ? 0 : 1;
                if (isCollect == 1) {
                    MobclickAgent.onEvent(getActivity(),"store_xiaofan");
                }
                new MyBusiness().store(mVedioInfo.getArticle_info().getAricleid(), "1", isCollect, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object responseBody) {
                        viewStore.setEnabled(true);
                        // The outcome flips the cached flag, not the isCollect that was sent. When
                        // removing, the count drops only if it is above 0, so 3 becomes 2 while 0
                        // stays 0 and the text is not rewritten.
                        if (mVedioInfo.getIs_collect() == 1) {
                            mVedioInfo.setIs_collect(0);
                            if (mVedioInfo.getCollect_count() > 0) {
                                mVedioInfo.setCollect_count(mVedioInfo.getCollect_count() - 1);
                                tvStoreNum.setText(mVedioInfo.getCollect_count() + "");
                            }
                            ivStore.setImageResource(R.drawable.ic_bottom_view_store_normal);
                            ToastHelper.shortshow("取消收藏成功！");
                        } else {
                            mVedioInfo.setIs_collect(1);
                            mVedioInfo.setCollect_count(mVedioInfo.getCollect_count() + 1);
                            tvStoreNum.setText(mVedioInfo.getCollect_count() + "");
                            ivStore.setImageResource(R.drawable.ic_bottom_view_store_select);
                            ToastHelper.shortshow("收藏成功！");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, long errorNo) {
                        viewStore.setEnabled(true);
                        ToastHelper.shortshow(errorMsg);
                    }
                });
                break;
            case R.id.viewComment:
                commentGroupView.showCommentEditDialog(commonBottomSendView);
                break;
            case R.id.viewZan:
                break;
            case R.id.textViewGuanzhu:
                XLUser userInfo = SpCache.getUserInfo();
                // A missing cached user, or one without a guid, goes to login and sends no
                // request.
                if(userInfo == null || TextUtils.isEmpty(userInfo.getGuid())) {
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                // Following your own article is refused with a toast before any request is made.
                if(userInfo.getUid().equals(mVedioInfo.getArticle_info().getUid())){
                    ToastHelper.shortshow("无需关注自己");
                    return;
                }
                // Disabled while the request is pending. A status of 1 keeps it disabled with the
                // followed text and broadcasts a HuYouAddOrDelEvent "add" for the author; any
                // other status only shows the server message.
                textViewGuanzhu.setEnabled(false);
                JianghuBusiness jianghuBusiness = new JianghuBusiness();
                jianghuBusiness.setStatus(mVedioInfo.getArticle_info().getUid(), new ResponseHandler() {
                    @Override
                    public void onSuccess(Object responseBody) {
                        BaseResponse response = (BaseResponse) responseBody;
                        int status = response.getStatus();
                        String message = response.getMessage();
                        if (status == 1) {
                            textViewGuanzhu.setText("已关注");
                            EventBus.getDefault().post(new HuYouAddOrDelEvent("add",mVedioInfo.getArticle_info().getUid()));
                            ToastHelper.shortshow(message);
                        } else {
                            ToastHelper.shortshow(message);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg, long errorNo) {
                        // On failure the button returns to the unfollowed text and is enabled
                        // again.
                        ToastHelper.shortshow(errorMsg);
                        textViewGuanzhu.setText("关注");
                        textViewGuanzhu.setEnabled(true);
                    }
                });
                break;
            case R.id.viewShare:
                // Created on first use and then reused for later share taps.
                if (shareGroupView == null) {
                    shareGroupView = new ShareGroupView(getActivity(), null);
                }
                if (shareGroupView != null) {
                    ShareEntity entity = new ShareEntity();
                    String relateId = "";
                    // Before the video has loaded, the entity stays empty and relateId stays an
                    // empty string, but the share view is still shown.
                    if(mVedioInfo != null) {
                        entity.setTitle(mVedioInfo.getArticle_info().getTitle());
                        entity.setRedirect_url(mVedioInfo.getArticle_info().getShare_url());
                        entity.setSummary(mVedioInfo.getArticle_info().getSummary());
                        entity.setImg_url(mVedioInfo.getArticle_info().getThumburl());
                        relateId = mVedioInfo.getArticle_info().getAricleid();
                    }
                    shareGroupView.setEntity(entity);
                    // The fragment's root view anchors the share view, and "outanime-share" is
                    // passed along with the article id.
                    shareGroupView.show(parentView,"outanime-share",relateId);
                }
                break;
        }
    }
}

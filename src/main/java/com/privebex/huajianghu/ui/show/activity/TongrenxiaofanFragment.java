/*
 * Shows the detail page for one tongren xiaofan video, whose article id arrives in the fragment
 * arguments. onCreateView builds the layout and adds two header views to the comment
 * ExpandableListView, but fills nothing in. Each onResume fetches the detail through ShowBusiness.
 * Only the first successful response fills the headers and comment list through setdata, and every
 * response refreshes the follow button. The host activity, when it implements
 * GetCurrentXiaofanVedioOverListener, is told the result of the first successful load and of every
 * failed one. Clicks on the comment bar, the comment jump, share and follow all go through
 * onClick.
 */
package com.privebex.huajianghu.ui.show.activity;

import android.graphics.Paint;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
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
import com.privebex.huajianghu.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.ui.my.event.HuYouAddOrDelEvent;
import com.privebex.huajianghu.ui.show.adapter.HorizontalListViewXiaoFanAdapter;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public class TongrenxiaofanFragment extends Fragment implements View.OnClickListener {
    /**
     * Latest detail response; it stays null until a request succeeds, so the share click checks it
     * before reading it.
     */
    private TongrenXiaofan mVedioInfo;

    TextView textViewGuanzhu;
    ImageView imageViewAvatar, imageViewGender, imageViewLevel;
    TextView textViewName;
    private TextView mTv4videoName, mTv4Date;
    private HorizontalListView horizon_listview;
    private HorizontalListViewXiaoFanAdapter adapter;
    private ImageView iv_winner;
    private TextView content_tv_description;
    private ToggleButton toggleButtondetail;
    private ExpandableListView lv_comment;
    private CommentGroupView commentGroupView;
    private View viewPinglun;
    private CommonBottomSendView commonBottomSendView;
    private View parentView;
    private TextView tv_pinglunnum,tvPinglun;
    /**
     * Set after the first successful load so that later fetches on resume only refresh the follow
     * state and do not rebuild the views or register listeners again.
     */
    private boolean hasLoadData;
    private LinearLayout bottombtns;
    private ImageButton ibShare;
    private ShareGroupView shareGroupView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment layout holds the comment list and the bottom bar, while the two separately
        // inflated headers scroll with the comments. headerview carries the author and video
        // details, and headerview2 carries the comment count.
        View view = inflater.inflate(R.layout.fragment_xiaofanvedio, container, false);
        View headerview = LayoutInflater.from(getActivity()).inflate(R.layout.view_xiaofanvedio_headerview, null);
        View headerview2 = LayoutInflater.from(getActivity()).inflate(R.layout.view_common_comment_huyancount, null);
        imageViewAvatar = (ImageView) headerview.findViewById(R.id.imageViewAvatar);
        textViewName = (TextView) headerview.findViewById(R.id.textViewName);
        imageViewGender = (ImageView) headerview.findViewById(R.id.imageViewGender);
        imageViewLevel = (ImageView) headerview.findViewById(R.id.imageViewLevel);
        textViewGuanzhu = (TextView) headerview.findViewById(R.id.textViewGuanzhu);

        horizon_listview = (HorizontalListView) headerview.findViewById(R.id.horizon_listview);
        textViewGuanzhu.setOnClickListener(this);

        mTv4videoName = (TextView) headerview.findViewById(R.id.tv_xiaofan_vedioname);
        mTv4Date = (TextView) headerview.findViewById(R.id.video_time);
        iv_winner = (ImageView) headerview.findViewById(R.id.iv_winner);
        content_tv_description = (TextView) headerview.findViewById(R.id.content_tv_description);
        bottombtns = (LinearLayout) view.findViewById(R.id.bottombtns4comment);
        viewPinglun = view.findViewById(R.id.viewPinglun);
        // The comment jump link and the share button are made visible here, so this page always
        // shows them.
        viewPinglun.setVisibility(View.VISIBLE);
        viewPinglun.setOnClickListener(this);
        ibShare = (ImageButton) view.findViewById(R.id.ibShare);
        ibShare.setVisibility(View.VISIBLE);
        ibShare.setOnClickListener(this);
        tvPinglun= (TextView) view.findViewById(R.id.tvPinglunNum);
        bottombtns.setOnClickListener(this);

        commentGroupView = (CommentGroupView) view.findViewById(R.id.pullToRefresh);
        lv_comment = (ExpandableListView) view.findViewById(R.id.lv_comment);
        // Both headers are added as unselectable, in order, so the video header sits at list
        // position 0 and the comment count header at position 1, which the viewPinglun click
        // depends on.
        lv_comment.addHeaderView(headerview, null, false);
        lv_comment.addHeaderView(headerview2, null, false);
        tv_pinglunnum = (TextView) headerview2.findViewById(R.id.tv_pinglunnum);


        commonBottomSendView = (CommonBottomSendView) view.findViewById(R.id.view_dialog_send_bottom);
        // The comment view is bound to the list but stays hidden until setdata runs after the
        // first successful fetch.
        commentGroupView.init(lv_comment);
        commentGroupView.setVisibility(View.GONE);
        toggleButtondetail = (ToggleButton) headerview.findViewById(R.id.togglebtn_vediodetail_description);
        parentView = view;
        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the comment view free whatever it holds once the fragment is destroyed.
        commentGroupView.release();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the page fetches the detail again. An empty id
        // skips the request, and the views keep whatever they last showed.
        final String articleid = getArguments().getString("articleid");
        if (!TextUtils.isEmpty(articleid))
            initData(articleid);
    }

    private void initData(final String aricleid) {
        new ShowBusiness().getTongrenxiaofanDetail(aricleid, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                mVedioInfo = (TongrenXiaofan) response;
                if (mVedioInfo != null) {
                    // Only the first successful load notifies the host activity, so later
                    // refreshes on resume do not repeat the callback.
                    if (!hasLoadData) {
                        setdata();
                        if (getActivity() instanceof GetCurrentXiaofanVedioOverListener)
                            ((GetCurrentXiaofanVedioOverListener) getActivity()).onGetCurrentVedioOver(mVedioInfo, aricleid);
                        hasLoadData = true;
                    }

                    // A follow_user of 0 means the viewer does not follow the author yet, so the
                    // button stays clickable. Any other value shows the followed text and disables
                    // the button.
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
            public void onFailure(Throwable error, String message, long code) {
                super.onFailure(error, message, code);
                // Every failure tells the host activity with a null video, so it can react to a
                // failed load for this id.
                if (getActivity() instanceof GetCurrentXiaofanVedioOverListener)
                    ((GetCurrentXiaofanVedioOverListener) getActivity()).onGetCurrentVedioOver(null, aricleid);
            }
        });
    }

    private void setdata() {
        commentGroupView.setVisibility(View.VISIBLE);
        // A count of zero is ignored, so both the header count and the bottom bar count keep their
        // previous text.
        commentGroupView.setcommentCountListener(new CommentGroupView.IcommentCountListener() {
            @Override
            public void onCommentCountChanged(int newCommentCount) {
                if (newCommentCount != 0){
                    tv_pinglunnum.setText("(" + newCommentCount + ")");
                    tvPinglun.setText(newCommentCount+"");
                }

            }
        });
        // The listener must be set before setDescription calls setChecked(false), so that the
        // unchecked state maps to the one-line summary. Checked allows up to 1000 lines, which in
        // practice shows the whole text.
        toggleButtondetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    content_tv_description.setMaxLines(1000);
                } else {
                    content_tv_description.setMaxLines(1);
                }
            }
        });
        setDescription();
        setTuiJian();
        setCurVedipPingluns();
    }

    protected void setTuiJian() {
        // The fragment may have detached while the request was in flight, and the adapter needs a
        // Context.
        if (getActivity() == null)
            return;
        // An empty recommendation list hides the strip. Otherwise a click asks the host
        // TongrenXiaofanActivity to load the tapped recommendation by its article id.
        if (mVedioInfo.getRecommends().size() == 0) {
            horizon_listview.setVisibility(View.GONE);
        } else {
            adapter = new HorizontalListViewXiaoFanAdapter(getActivity(),mVedioInfo.getRecommends());
            horizon_listview.setAdapter(adapter);
            //添加点击事件
            horizon_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    ((TongrenXiaofanActivity) getActivity()).initXiaofanVedio(mVedioInfo.getRecommends().get(position).getAricleid());
                }
            });
        }

    }

    /**
     * The comment view loads its items using the article's category id and article id as the
     * record to comment on.
     */
    private void setCurVedipPingluns() {
        String category_id = mVedioInfo.getArticle_info().getCategory_id();
        String record_id = mVedioInfo.getArticle_info().getAricleid();
        commentGroupView.setCommentRequestInfo(category_id, record_id);
        commentGroupView.setPinlunItems();
    }

    private int getAvailableWidth(TextView tv) {
        // Width left for text inside the view: for example, a width of 320 with left and right
        // padding of 10 each leaves 300.
        return tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
    }

    /**
     * Measures the whole text as one line. A summary 500 pixels wide in a 300-pixel text area
     * counts as overflowed, so the expand toggle is needed. Before the first layout the width is
     * 0, so any non-empty text counts as overflowed.
     */
    private boolean isOverFlowed(TextView tv) {
        Paint paint = tv.getPaint();
        float width = paint.measureText(tv.getText().toString());
        return width > getAvailableWidth(tv);
    }

    private void setDescription() {
        long playcount = mVedioInfo.getArticle_info().getViews();
        // The play count is formatted by FileUtils before being joined with the upload time, and
        // the whole line is passed through Html.fromHtml.
        mTv4Date.setText(Html.fromHtml(FileUtils.getShowNumWithFormateYiorWan(playcount) + "次播放 ｜ 上传时间：" + mVedioInfo.getArticle_info().getDatetime()));
        mTv4videoName.setText(mVedioInfo.getArticle_info().getTitle());
        String winner_icon = mVedioInfo.getArticle_info().getWinner_icon();
        // Without a winner icon the badge is hidden rather than left empty.
        if (!TextUtils.isEmpty(winner_icon)) {
            PicassoHelper.load(getActivity(), winner_icon, iv_winner);
        } else {
            iv_winner.setVisibility(View.GONE);
        }
        content_tv_description.setText(mVedioInfo.getArticle_info().getSummary());
        // The overflow check runs on each layout change because the real width is only known after
        // layout. The toggle becomes INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        content_tv_description.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (!isOverFlowed(content_tv_description))
                    toggleButtondetail.setVisibility(View.INVISIBLE);
                else
                    toggleButtondetail.setVisibility(View.VISIBLE);
            }
        });
        // The description starts collapsed to one line through the listener set in setdata.
        toggleButtondetail.setChecked(false);
        if (mVedioInfo.getAvatar() != null && mVedioInfo.getAvatar().length() > 0) {
            // The avatar is loaded at the sizes set in its layout params, with the default small
            // icon as the placeholder. An empty or null avatar URL shows only the default icon.
            int width = imageViewAvatar.getLayoutParams().width;
            int height = imageViewAvatar.getLayoutParams().height;
            PicassoHelper.load(HuajianghuApplication.getContext(), mVedioInfo.getAvatar(), imageViewAvatar, width, height, R.drawable.default_little_icon);
        } else {
            imageViewAvatar.setImageResource(R.drawable.default_little_icon);
        }
        imageViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the author's profile using the article's uid and the displayed username.
                HisDetailActivity.startInstance(getActivity(), mVedioInfo.getArticle_info().getUid(), mVedioInfo.getUsername());
            }
        });
        textViewName.setText(mVedioInfo.getUsername());
        // Sex "1" selects the boy icon and "2" the girl icon. Any other string gets the baomi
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

        // The level is loaded as an image URL into the level view.
        PicassoHelper.load(getActivity(), mVedioInfo.getLv(), imageViewLevel);

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The id is stored with putSerializable, and onResume can read it back with getString because
     * Bundle keeps values in one map regardless of which put method stored them.
     */
    public static Fragment newInstance(String articleid) {
        TongrenxiaofanFragment f = new TongrenxiaofanFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("articleid", articleid);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottombtns4comment:
                // The bottom bar opens the comment input dialog through the comment view, which is
                // passed the shared send view.
                commentGroupView.showCommentEditDialog(commonBottomSendView);
                break;
            case R.id.viewPinglun:
                // Position 1 is the comment count header, so this scrolls the list to the start of
                // the comments.
                lv_comment.setSelection(1);
                break;
            case R.id.ibShare:
                // The share view is created once and reused. If the detail has not loaded yet, it
                // is shown with an empty entity and a null article id.
                if (shareGroupView == null) {
                    shareGroupView = new ShareGroupView(getActivity(), null);
                }
                if (shareGroupView != null) {
                    ShareEntity shareEntity = new ShareEntity();
                    if (mVedioInfo != null) {
                        shareEntity.setTitle(mVedioInfo.getArticle_info().getTitle());
                        shareEntity.setRedirect_url(mVedioInfo.getArticle_info().getShare_url());
                        shareEntity.setSummary(mVedioInfo.getArticle_info().getSummary());
                        shareEntity.setImg_url(mVedioInfo.getArticle_info().getThumburl());
                    }
                    shareGroupView.setEntity(shareEntity);
                    shareGroupView.show(parentView, "outanime-share", mVedioInfo != null ? mVedioInfo.getArticle_info().getAricleid() : null);
                }
                break;
            case R.id.textViewGuanzhu:

                final XLUser user = SpCache.getUserInfo();
                // A missing user or an empty guid counts as logged out and opens the login screen
                // instead of following.
                if(user==null || TextUtils.isEmpty(user.getGuid())) {
                    LoginActivity.startInstance(getActivity());
                    return;
                }
                // Following is refused when the viewer's uid equals the author's uid.
                if (user.getUid().equals(mVedioInfo.getArticle_info().getUid())) {
                    ToastHelper.shortshow("无需关注自己");
                    return;
                }

                // The button is disabled while the request runs so repeated taps do not send
                // duplicate follow requests.
                textViewGuanzhu.setEnabled(false);
                new JianghuBusiness().setStatus(mVedioInfo.getArticle_info().getUid(), new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        BaseResponse baseResponse= (BaseResponse) response;
                        int status = baseResponse.getStatus();
                        String message = baseResponse.getMessage();
                        // Status 1 marks the follow as done: the text switches to followed and a
                        // HuYouAddOrDelEvent with "add" and the author uid is posted on the
                        // default EventBus. In both branches the server message is shown as a
                        // toast.
                        if(status==1){
                            textViewGuanzhu.setText("已关注");
                            EventBus.getDefault().post(new HuYouAddOrDelEvent("add", mVedioInfo.getArticle_info().getUid()));
                            ToastHelper.shortshow(message);
                        }else{
                            ToastHelper.shortshow(message);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long code) {
                        // A failed request shows the message and restores the clickable follow
                        // state.
                        ToastHelper.shortshow(message);
                        textViewGuanzhu.setText("关注");
                        textViewGuanzhu.setEnabled(true);
                    }
                });
                break;
        }
    }
}

/*
 * Shows the detail of a tutorial video section: a header with title, comment count, duration and a
 * chapter directory sits above an expandable comment list run by JCCommentGroupView. onCreateView
 * reads optional arguments and wires the views, and setData must come after it. setData fills the
 * header from an EduPlayBean and hands chapters and sections to JiaochengExListAdapter. The
 * directory is resized whenever a group expands or collapses, using the per-group isExpand flags.
 * Directory taps come back through onCallBack and go out as an EduFAEvent on the EventBus, while
 * the share button builds a ShareEntity from the model.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.model.EduBuDetailBean;
import com.privebex.huajianghu.model.EduCommontsBean;
import com.privebex.huajianghu.model.EduPlayBean;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.ui.commonview.CommonBottomSendView;
import com.privebex.huajianghu.ui.commonview.JCCommentGroupView;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.home.event.JiaoChengCacheViewEvent;
import com.privebex.huajianghu.ui.jiaocheng.adapter.JiaochengExListAdapter;
import com.privebex.huajianghu.ui.jiaocheng.adapter.JiaochengPLExListAdapter;
import com.privebex.huajianghu.ui.jiaocheng.event.EduFAEvent;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.library.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 教程视频
 */
public class JiaoChengVideoFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SwipeRefreshLayout.OnRefreshListener,JiaochengExListAdapter.ItemViewCallBack {

    private static final String TAG = "JiaoChengVideoFragment";
    /**
     * Play data for the current section, set from the "data" argument or by setData and read by
     * the header and the share button.
     */
    private EduPlayBean mModel;
    /**
     * Section ids kept as strings; setData parses the ids it receives with Integer.parseInt, and
     * onCallBack overwrites both when a directory item is picked.
     */
    private String mBuId;
    private String mJieId;
    private TextView JC_title;
    private TextView JC_comments;
    private TextView tvPinglunNum;
    private TextView JC_times;
    private ExpandableListView JC_directory;
    private TextView vediodetail_cache;
    private TextView vediodetail_share;
    private LinearLayout bottombtns;
    private ExpandableListView lv_comment;

    private JCCommentGroupView commentGroupView;

    private CommonBottomSendView commonBottomSendView;
    private JiaochengExListAdapter adapter;
    private View parentView;
    /**
     * Expand flag per directory group, indexed by group position: 1 when expanded, 0 when
     * collapsed; read by setListHeight.
     */
    private int[] isExpand;
    private List isExpandList;
    private JiaochengPLExListAdapter plExListAdapter;
    private EduBusiness business;
    private EduCommontsBean mBean;
    /**
     * Created on the first share tap and reused for later ones.
     */
    private ShareGroupView shareGroupView;

    public JiaoChengVideoFragment() {
        // Required empty public constructor
    }

    public static JiaoChengVideoFragment newInstance() {

        JiaoChengVideoFragment fragment = new JiaoChengVideoFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are optional; without them the model and ids stay null until setData is
        // called.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mModel = bundle.getParcelable("data");
            mBuId = bundle.getString("BuId");
            mJieId = bundle.getString("JieId");
        }
        View view = inflater.inflate(R.layout.fragment_jiao_cheng_video, container, false);
        parentView = view;
        bottombtns = (LinearLayout) view.findViewById(R.id.bottombtns4comment);

        commentGroupView = (JCCommentGroupView) view.findViewById(R.id.pullToRefresh);
        commentGroupView.setOnRefreshListener(this);

        commonBottomSendView = (CommonBottomSendView) view.findViewById(R.id.view_dialog_send_bottom);

        lv_comment = (ExpandableListView) view.findViewById(R.id.lv_comment);

        tvPinglunNum = (TextView) view.findViewById(R.id.tvPinglunNum);
        tvPinglunNum.setVisibility(View.GONE);

        //添加Fragment头部布局
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.jiaocheng_fragment_headerview, null);

        JC_directory = (ExpandableListView) headerView.findViewById(R.id.JC_directory);

        vediodetail_cache = (TextView) headerView.findViewById(R.id.vediodetail_cache);
        vediodetail_share = (TextView) headerView.findViewById(R.id.vediodetail_share);
        JC_title = (TextView) headerView.findViewById(R.id.JC_title);
        JC_comments = (TextView) headerView.findViewById(R.id.JC_comments);
        JC_times = (TextView) headerView.findViewById(R.id.JC_times);

        // The header is added as a non-selectable row of the comment list, so title, directory and
        // comments scroll as one list.
        lv_comment.addHeaderView(headerView, null, false);

        commentGroupView.init(lv_comment);

        bottombtns.setOnClickListener(this);
        vediodetail_share.setOnClickListener(this);
        vediodetail_cache.setOnClickListener(this);

        // The download button starts hidden, so its click case runs only if the view is made
        // visible again.
        vediodetail_cache.setVisibility(View.GONE);

        adapter = new JiaochengExListAdapter(getActivity());
        JC_directory.setAdapter(adapter);
        isExpandList=new ArrayList();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        commentGroupView.release();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottombtns4comment:
                //  编辑评论
                commentGroupView.showCommentEditDialog(commonBottomSendView);
                break;
            case R.id.vediodetail_cache:
                //下载
                LogUtil.d("点击下载");
                // Posts a cache request on the default EventBus for the subscriber of
                // JiaoChengCacheViewEvent.
                EventBus.getDefault().post(new JiaoChengCacheViewEvent(true));
                break;
            case R.id.vediodetail_share:
                LogUtil.d("点击分享");
                if (this.shareGroupView == null) {
                    this.shareGroupView = new ShareGroupView(getActivity(), null);
                }

                if (this.shareGroupView != null && mModel != null) {
                    ShareEntity entity = new ShareEntity();
                    // Needs mModel with section content, from the arguments or setData; with no
                    // model the share is skipped.
                    entity.setTitle(mModel.getSection_content().getTitle());
                    entity.setRedirect_url(mModel.getSection_content().getShareurl());
                    entity.setSummary(mModel.getSection_content().getIntroduce());
                    entity.setImg_url(mModel.getSection_content().getPicurl());
                    this.shareGroupView.setEntity(entity);

                    // Shows the share panel on the fragment's root view, tagged "anime-share" with
                    // the ids joined by an underscore, e.g. buId 12 and jieId 5 give "12_5".
                    this.shareGroupView.show(parentView, "anime-share", mBuId + "_" + mJieId);
                }
                break;
        }
    }


    /**
     * Sets the directory height to the sum of every measured group row, plus the child rows of
     * groups flagged 1 in isExpand, plus divider height times a divider count. measure(0, 0) asks
     * each row for its natural size. Per group, the count adds group 0's child count minus 1. Per
     * child of an expanded group, it adds 1. Example: 2 groups of 3
     * children, none expanded, row height 40 and divider 1 give 80 + 1 × 4 = 84.
     */
    public void setListHeight(ExpandableListView listView, ExpandableListAdapter ada, int[] isExpand) {
        if (ada == null) {
            return;
        }

        //2、计算所有项的总高度
        int totalHeight = 0;
        int dividerHeightCount = 0;

        for (int i = 0; i < ada.getGroupCount(); i++) {
            View listItem = ada.getGroupView(i, false, null, listView);
            listItem.measure(0, 0);                                 //计算子项的宽高
            totalHeight += listItem.getMeasuredHeight();
            dividerHeightCount += ada.getChildrenCount(0) - 1;
        }

        // Only indices within isExpand are checked, so groups past its length add no child height.
        for (int i = 0; i < isExpand.length; i++) {
            if (isExpand[i] == 1) {
                for (int j = 0; j < ada.getChildrenCount(i); j++) {
                    View listItem = ada.getChildView(i, j, false, null, listView);
                    listItem.measure(0, 0);                                 //计算子项的宽高
                    totalHeight += listItem.getMeasuredHeight();
                    dividerHeightCount += 1;
                }
            }
        }


        //3.getDividerHeight()获取子项间分隔符占用的高度
        //4.params.height最后得到整个ExpandableListView的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight() * dividerHeightCount;
        listView.setLayoutParams(params);
    }

    public void setData(EduPlayBean mModel, String buId, String jieId) {

        this.mModel = mModel;
        this.mBuId = buId;
        this.mJieId = jieId;

        // Marks the directory as having transient state, so list recycling keeps this view.
        JC_directory.setHasTransientState(true);

        // All three header lines read getSection_content(), so the model must carry section
        // content.
        JC_title.setText(this.mModel.getSection_content().getTitlesub() + "  " + this.mModel.getSection_content().getIntroduce());
        JC_comments.setText(this.mModel.getSection_content().getComment_count() + "评论");
        JC_times.setText("时长  " + this.mModel.getSection_content().getVideolength());
        //获取列表数据
        List<EduPlayBean.ChapterListBean> chapterListBeanList = mModel.getChapter_list();
        HashMap<String, List<EduBuDetailBean.SectionListBean>> sectionList = mModel.getSection_list();
        // Built only on the first call; later calls keep the earlier flags and array length.
        if (isExpand == null) {
                 isExpand = new int[mModel.getChapter_list().size()];
            for (int i = 0; i < mModel.getChapter_list().size(); i++) {
                isExpand[i] = 0;//默认关闭
            }
        }

        // Passes this fragment as the item callback, so directory taps arrive in onCallBack;
        // Integer.parseInt throws NumberFormatException if either id is not a decimal integer.
        adapter.setData(mModel, chapterListBeanList, sectionList, JC_directory,Integer.parseInt(mBuId),Integer.parseInt(mJieId),JiaoChengVideoFragment.this);
        // Each expand or collapse records the flag, then setListHeight gives the directory a fixed
        // height that covers the open groups.
        JC_directory.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

                LogUtil.d("动态设置高度打开：");
                isExpand[groupPosition] = 1;


                setListHeight(JC_directory, adapter, isExpand);
            }
        });
        JC_directory.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                LogUtil.d("动态设置高度关闭：");
                isExpand[groupPosition] = 0;
                setListHeight(JC_directory, adapter, isExpand);
            }
        });

        // Returning true marks the child click as handled, so the list does no default handling
        // for it.
        JC_directory.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                LogUtil.d("子item被点击了");
                return true;
            }
        });
        // Sizes the directory for the current flags; the listeners are registered first, so each
        // expandGroup below fires onGroupExpand and sizes it again.
        setListHeight(JC_directory, adapter, isExpand);
        LogUtil.d("视频界面" + buId + "/" + jieId);
        for (int i = 0; i < chapterListBeanList.size(); i++) {
            // Compares each chapter's course id with the buId parameter as strings and expands
            // every match, e.g. course ids "3","7" with buId "7" open only group 1.
            if (chapterListBeanList.get(i).getCourse_id().equals(buId)) {
                JC_directory.expandGroup(i);
            }
        }

        // 初始化评论条
        commentGroupView.setCommentRequestInfo("0", "0",mJieId);
        commentGroupView.setPinlunItems();
    }

    /**
     * Requests comments for mJieId through EduBusiness; on success the comment list gets a new
     * JiaochengPLExListAdapter built from the returned list, and failure only calls the base
     * handler.
     */
    private void setCommemtData() {
        business = new EduBusiness();
        business.getEduComments("1", mJieId, "0", new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                mBean = (EduCommontsBean) o;
                plExListAdapter = new JiaochengPLExListAdapter(getActivity(), mBean.getList());
                lv_comment.setAdapter(plExListAdapter);

                lv_comment.setHasTransientState(true);

            }

            @Override
            public void onFailure(Throwable throwable, String msg, long code) {
                super.onFailure(throwable, msg, code);
            }
        });
    }

    //  刷新方法
    @Override
    public void onRefresh() {
        // Only ends the refresh spinner; the pull gesture does not reload comments here.
        if (commentGroupView != null) {
            commentGroupView.setRefreshing(false);
        }
    }

    /**
     * 点击回调
     *
     * @param buId
     * @param jieId
     */
    @Override
    public void onCallBack(int buId, int jieId) {
        // Keeps the picked ids as strings for the share id and the comment request, then forwards
        // the int pair as an EduFAEvent on the default EventBus.
        this.mBuId = String.valueOf(buId);
        this.mJieId = String.valueOf(jieId);
        LogUtil.d("item点击回调到fragemnt"+ mBuId+"/"+ mJieId);
        EventBus.getDefault().post(new EduFAEvent(buId, jieId));
    }
}

/*
 * Renders one post as a row. setData binds the views, then fills the author line, title, content,
 * like counts, media area, vote list, link and guessing block according to the post's
 * community_type and the caller's pageType. Taps are handled in three ways: inline listeners
 * created in setData, the shared onClick reached through the binder, or the TieziItemCallBack that
 * the host supplies. Two inner adapters feed the vote ListView and the grid of liker avatars. Both
 * adapters read the enclosing tiezi, pageType and context, and the vote adapter records choices in
 * voteIds. setData must run before any tap, because onClick and the adapters dereference fields it
 * sets.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.Thumbnail;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.model.VoteField;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.Zan;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.ui.jianghu.activity.TieziVideoActivity;
import com.privebex.huajianghu.ui.jianghu.activity.ZanListActivity;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

public class TieziItemView extends LinearLayout implements MultiImageView.OnImageClickListener {


    /**
     * Set by setData. onClick, onImageClick and both adapters read the post through this field,
     * while inline listeners capture the same object as a final parameter.
     */
    private Tiezi tiezi;
    /**
     * The context given to setData, used to load images and start activities. The constructor's
     * context is not stored here.
     */
    private Context context;
    @Bind(R.id.imageViewAvatar)
    ImageView imageViewAvatar;
    @Bind(R.id.textViewName)
    TextView textViewName;
    @Bind(R.id.imageViewLevel)
    ImageView imageViewLevel;
    @Bind(R.id.ivBadge)
    ImageView ivBadge;
    @Bind(R.id.textViewTime)
    TextView textViewTime;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.viewTitle)
    View viewTitle;
    @Bind(R.id.tvJinghua)
    TextView tvJinghua;

    @Bind(R.id.textViewContent)
    TextView textViewContent;
    @Bind(R.id.imageViewContent)
    ImageView imageViewContent;
    @Bind(R.id.imageViewPlay)
    ImageView imageViewPlay;
    @Bind(R.id.gridViewImages)
    MultiImageView gridViewImages;
    @Bind(R.id.viewVote)
    View viewVote;
    @Bind(R.id.listViewVote)
    ListView listViewVote;

    @Bind(R.id.textViewVote)
    TextView textViewVote;
    @Bind(R.id.textViewQuanziName)
    TextView textViewQuanziName;
    /**
     * May stay null. Every use checks for null first, so without a callback the detail like, vote,
     * bet and delete taps are ignored.
     */
    private TieziItemCallBack callBack;
    @Bind(R.id.ivBgTop)
    ImageView ivBgTop;
    @Bind(R.id.textViewPingLunNum)
    TextView textViewPingLunNum;
    @Bind(R.id.iv_guantui)
    TextView iv_guantui;
    @Bind(R.id.iv_paiming)
    ImageView iv_paiming;
    @Bind(R.id.gridZan)
    GridView gridZan;
    @Bind(R.id.viewImageContent)
    View viewImageContent;
    @Bind(R.id.tvDetailZan)
    TextView tvDetailZan;
    @Bind(R.id.ivDeatailZan)
    ImageView ivDeatailZan;
    @Bind(R.id.textWhowMany)
    TextView textWhowMany;
    @Bind(R.id.iv_zhiding)
    TextView iv_zhiding;
    @Bind(R.id.tvVideoSize)
    TextView tvVideoSize;
    @Bind(R.id.tvDel)
    TextView tvDel;
    @Bind(R.id.iv_te)
    ImageView iv_te;
    @Bind(R.id.ivZan)
    ImageView ivZan;
    @Bind(R.id.textViewZanNum)
    TextView textViewZanNum;
    @Bind(R.id.viewZan)
    View viewZan;
    @Bind(R.id.viewZanList)
    View viewZanList;
    @Bind(R.id.viewNums)
    View viewNums;

    @Bind(R.id.tvGuess)
    TextView tvGuess;
    @Bind(R.id.viewGuessResult)
    View viewGuessResult;
    @Bind(R.id.guessResult)
    TextView guessResult;
    @Bind(R.id.viewMyGuess)
    View viewMyGuess;
    @Bind(R.id.tvMyGuess)
    TextView tvMyGuess;
    @Bind(R.id.tvJoinNum)
    TextView tvJoinNum;
    @Bind(R.id.btnGuess1)
    TextView btnGuess1;
    @Bind(R.id.btnGuess2)
    TextView btnGuess2;
    @Bind(R.id.tvGuessTotal)
    TextView tvGuessTotal;
    @Bind(R.id.viewGuessPercent)
    View viewGuessPercent;
    @Bind(R.id.viewGuessTotal)
    View viewGuessTotal;
    @Bind(R.id.tvRate2)
    TextView tvRate2;
    @Bind(R.id.ivWin2)
    ImageView ivWin2;
    @Bind(R.id.tvGuess2)
    TextView tvGuess2;
    @Bind(R.id.tvRate1)
    TextView tvRate1;
    @Bind(R.id.ivWin1)
    ImageView ivWin1;
    @Bind(R.id.tvGuess1)
    TextView tvGuess1;
    @Bind(R.id.viewGuess)
    View viewGuess;
    @Bind(R.id.tvLink)
    TextView tvLink;
    @Bind(R.id.ivVip)
    ImageView ivVip;
    @Bind(R.id.ivHelper)
    ImageView ivHelper;

    @Bind(R.id.viewMedia)
    View viewMedia;

    /**
     * Recreated on each setData call with pageType 4 and handed to gridZan.
     */
    private ZanGridAdapter adapter;
    /**
     * Copied from community_type. Value 1 shows the vote block, 2 the video thumbnail, and any
     * other value images. onClick reads it again to choose between the video player and the
     * gallery.
     */
    private int tieziType;
    /**
     * Ids of the options currently ticked in the vote list, changed only by ListViewAdapter taps.
     * The same list object is passed to onVoteClick, and setData does not clear it.
     */
    private List<String> voteIds = new ArrayList<>();
    /**
     * Caller-chosen mode read both in setData and later by the adapters and onClick. Value 4
     * expands the item: no three-line limit, the liker grid, tickable vote options and the delete
     * check. Values 1, 2 and 5 toggle individual badges.
     */
    private int pageType;
    /**
     * When true, tapping the avatar opens it in the picture gallery instead of the author's page.
     * The flag is read at tap time, so it may be set before or after setData.
     */
    private boolean isGoBig;

    public void setGoBig(boolean goBig) {
        isGoBig = goBig;
    }

    public TieziItemView(Context context) {
        this(context, null);
    }

    public TieziItemView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates view_tiezi_item with no parent and adds it as this layout's child, so the layout
     * root's own params are not applied. Views are not bound here; binding happens in setData.
     */
    public TieziItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addView(LayoutInflater.from(context).inflate(R.layout.view_tiezi_item, null));
    }

    public void setItemCallBack(TieziItemCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Same as the four-argument overload, passing false as the last argument.
     */
    public void setData(Context context, Tiezi data, int pageType) {
        setData(context, data, pageType, false);
    }

    public void setData(Context context, final Tiezi tiezi, final int pageType, boolean isHost) {
        // A null post returns before binding, leaving the view as it was.
        if (tiezi == null) {
            return;
        }
        // Binding here rather than in the constructor re-finds every view and replaces the
        // binder's click listeners on each call. It must come before any view access below.
        ButterKnife.bind(this);
        this.context = context;
        this.tiezi = tiezi;
        this.pageType = pageType;

        this.tieziType = tiezi.getCommunity_type();

        PicassoHelper.load(context, tiezi.getAvatar(), imageViewAvatar, R.drawable.default_little_icon);
        // The background is cleared explicitly when absent, so a view that showed another post
        // does not keep that post's background.
        if (!TextUtils.isEmpty(tiezi.getDetail_background())) {
            PicassoHelper.load(context, tiezi.getDetail_background(), ivBgTop);
        } else {
            ivBgTop.setImageDrawable(null);
        }
        //头像框
        ivHelper.setVisibility(View.VISIBLE);
        PicassoHelper.load(context, tiezi.getVip_avatar_frame(), ivHelper);

        //vip
        if (tiezi.getIsvip() == 2) {
            ivVip.setVisibility(VISIBLE);
            PicassoHelper.load(context, tiezi.getVip_grade_mark(), ivVip);
        } else {
            ivVip.setVisibility(GONE);

        }
        // The avatar and name listeners are created here rather than by the binder. They capture
        // the tiezi parameter, so each call replaces them with ones for the new post.
        imageViewAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isGoBig) {
                    if (!TextUtils.isEmpty(tiezi.getAvatar())) {
                        ArrayList<String> images = new ArrayList<>();
                        images.add(tiezi.getAvatar());
                        SeePicGalleryActivity.startInstance(context, 0, images);
                    }
                } else {
                    HisDetailActivity.startInstance(context, tiezi.getUid());
                }
            }
        });
        textViewName.setText(tiezi.getUsername());
        textViewName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HisDetailActivity.startInstance(context, tiezi.getUid());
            }
        });
        // Outside pageType 4, content is cut to three lines ending in an ellipsis. pageType 4 does
        // not change the line limit.
        if (pageType != 4) {
            textViewContent.setMaxLines(3);
            textViewContent.setEllipsize(TextUtils.TruncateAt.END);
        }


        if (TextUtils.isEmpty(tiezi.getTitle())) {
            viewTitle.setVisibility(View.GONE);
        } else {
            viewTitle.setVisibility(View.VISIBLE);
            textViewTitle.setText(tiezi.getTitle());
        }

        // The essence tag needs both conditions: pageType 2 and is_digest equal to 1.
        if (pageType == 2 && tiezi.getIs_digest() == 1) {
            tvJinghua.setVisibility(View.VISIBLE);
        } else {
            tvJinghua.setVisibility(View.GONE);
        }
        if (pageType != 4 && tiezi.is_official_rec()) {
            iv_guantui.setVisibility(VISIBLE);
        } else {
            iv_guantui.setVisibility(GONE);

        }
        String content = tiezi.getContent();
        if (TextUtils.isEmpty(content)) {
            textViewContent.setVisibility(View.GONE);
        } else {
            textViewContent.setVisibility(View.VISIBLE);
            textViewContent.setText(content);
        }
        // There are two like displays: the compact counter row, or for pageType 4 the larger
        // count, icon and avatar grid. The colours and icons chosen here must match those the
        // viewZan case of onClick sets after a toggle.
        if (pageType != 4) {
            viewNums.setVisibility(VISIBLE);
            textViewPingLunNum.setText(tiezi.getCommunity_allcount());
            textViewZanNum.setText(tiezi.getTop_count() + "");
            if (tiezi.is_agree()) {
                textViewZanNum.setTextColor(0xffab834b);
                ivZan.setImageResource(R.drawable.ic_tiezi_zan_selected);
            } else {
                textViewZanNum.setTextColor(0xff888888);
                ivZan.setImageResource(R.drawable.ic_tiezi_zan_normal);
            }
        } else {
            viewZanList.setVisibility(VISIBLE);
            tvDetailZan.setText(tiezi.getTop_count() + "赞");
            if (tiezi.is_agree()) {
                ivDeatailZan.setImageResource(R.drawable.tiezi_detail_zan_selected);
            } else {
                ivDeatailZan.setImageResource(R.drawable.tiezi_detail_zan_normal);
            }
            // A fresh adapter is filled with top_list on every call. ZanGridAdapter appends one
            // "more" tile whenever that list is non-empty.
            adapter = new ZanGridAdapter();
            gridZan.setAdapter(adapter);
            adapter.setData(tiezi.getTop_list());
        }
        // is_official equal to 1 hides the level icon; any other value loads r_img into it.
        if (tiezi.getIs_official() == 1) {
            imageViewLevel.setVisibility(View.GONE);
        } else {
            imageViewLevel.setVisibility(View.VISIBLE);
            PicassoHelper.load(context, tiezi.getR_img(), imageViewLevel);
        }
        // The badge shows for pageType 2 or 4 when a badge image exists.
        if ((pageType == 2 || pageType == 4) && !TextUtils.isEmpty(tiezi.getBadge_img())) {
            ivBadge.setVisibility(View.VISIBLE);
            PicassoHelper.load(context, tiezi.getBadge_img(), ivBadge);
        } else {
            ivBadge.setVisibility(View.GONE);

        }
        // This runs after the block above and overrides it: for pageType 1, an official post shows
        // the badge even though that block just hid it.
        if (pageType == 1 && tiezi.getIs_official() == 1) {
            ivBadge.setVisibility(View.VISIBLE);
            PicassoHelper.load(context, tiezi.getBadge_img(), ivBadge);
        }


        textViewTime.setText(DatetimeUtil.getShowTime(tiezi.getDatetime() + ""));

        //判断圈子名称是否存在，用来决定是否显示图标
        if (TextUtils.isEmpty(tiezi.getGroup_name())) {
            textViewQuanziName.setVisibility(GONE);
            iv_paiming.setVisibility(GONE);
        } else {
            textViewQuanziName.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(tiezi.getWin_group_icon())) {
                if (!TextUtils.isEmpty(tiezi.getGroup_name())) {
                    iv_paiming.setVisibility(VISIBLE);
                    PicassoHelper.load(context, tiezi.getWin_group_icon(), iv_paiming);
                } else {
                    iv_paiming.setVisibility(GONE);
                }
            } else {
                iv_paiming.setVisibility(View.GONE);
            }
        }
        textViewQuanziName.setText(tiezi.getGroup_name());
        // Every media view is hidden first, and only the branch for this post's type reveals its
        // own. Without this, a view that showed another type of post would keep that post's extra
        // views.
        viewImageContent.setVisibility(GONE);
        imageViewPlay.setVisibility(View.GONE);
        imageViewContent.setVisibility(View.GONE);
        gridViewImages.setVisibility(GONE);
        viewVote.setVisibility(View.GONE);
        tvVideoSize.setVisibility(GONE);
        if (tieziType == 1) {
            //投票
            viewVote.setVisibility(View.VISIBLE);
            // Outside pageType 4, only the first two options are listed when there are two or
            // more; a five-option vote shows options one and two. pageType 4 lists them all.
            if (tiezi.getCommunity_vote_field() != null) {
                List<VoteField> votes = tiezi.getCommunity_vote_field();
                if (pageType != 4 && tiezi.getCommunity_vote_field().size() >= 2) {
                    votes = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        votes.add(tiezi.getCommunity_vote_field().get(i));
                    }
                }
                listViewVote.setAdapter(new ListViewAdapter(votes, tiezi.getMaxchoice()));
                // The list height is set by hand to 51dp per row minus 1dp, so two rows give
                // dip2px(101). This lets every option show at once inside the item.
                listViewVote.getLayoutParams().height = ScreenHelper.dip2px(votes.size() * 51 - 1);
            }

        } else if (tieziType == 2) {
            //视频

            viewImageContent.setVisibility(View.VISIBLE);
            imageViewContent.setVisibility(View.VISIBLE);
            imageViewPlay.setVisibility(View.VISIBLE);

            Thumbnail thumbnail = tiezi.getThumburlsrc();
            // Without a thumbnail image the placeholder is used. Because tieziType is 2 in this
            // branch, the inner check keeps the image and play icon visible.
            if (thumbnail == null || TextUtils.isEmpty(thumbnail.getImages())) {
                imageViewContent.setImageResource(R.drawable.default_auto_icon);
                if (tieziType == 2) {
                    imageViewContent.setVisibility(View.VISIBLE);
                    imageViewPlay.setVisibility(View.VISIBLE);
                } else {
                    imageViewContent.setVisibility(View.GONE);
                    imageViewPlay.setVisibility(View.GONE);
                }
            } else {
                PicassoHelper.load(context, thumbnail.getImages(), imageViewContent, R.drawable.default_auto_icon);
            }
            // On a connection other than Wi-Fi, the video size is shown next to the thumbnail.
            if (!NetUtils.isWifi(context)) {
                tvVideoSize.setVisibility(View.VISIBLE);
                tvVideoSize.setText(tiezi.getVideoSize());
            } else {
                tvVideoSize.setVisibility(View.GONE);
            }

        } else {

            //不是视频、投票 就是图片
            if (tiezi.getThumbimg() != null && tiezi.getThumbimg().size() > 1) {
                //九宫格
                gridViewImages.setVisibility(View.VISIBLE);
                // More than one thumbnail goes to the MultiImageView grid. This view is passed as
                // its click listener, so onImageClick opens the gallery at the tapped index. Zero
                // or one thumbnail falls through to the single-image path below.
                gridViewImages.setData(tiezi.getThumbimg(), this);
            } else {
                viewImageContent.setVisibility(View.VISIBLE);
                //单个图片
                imageViewContent.setVisibility(View.VISIBLE);

                Thumbnail thumbnail = tiezi.getThumburlsrc();
                // In this branch tieziType is never 2, so a missing thumbnail hides the single
                // image and play icon. The placeholder is set but not shown.
                if (thumbnail == null || TextUtils.isEmpty(thumbnail.getImages())) {
                    imageViewContent.setImageResource(R.drawable.default_auto_icon);
                    if (tieziType == 2) {
                        imageViewContent.setVisibility(View.VISIBLE);
                        imageViewPlay.setVisibility(View.VISIBLE);
                    } else {
                        imageViewContent.setVisibility(View.GONE);
                        imageViewPlay.setVisibility(View.GONE);
                    }
                } else {
                    PicassoHelper.load(context, thumbnail.getImages(), imageViewContent, R.drawable.default_auto_icon);
                }
            }
        }

        // The link row needs both a text and a URL; the tap opens the URL in
        // WebviewBrowserActivity.
        if (TextUtils.isEmpty(tiezi.getLink_text()) || TextUtils.isEmpty(tiezi.getLink_url())) {
            tvLink.setVisibility(GONE);
        } else {
            tvLink.setVisibility(VISIBLE);
            tvLink.setText(tiezi.getLink_text() + " >>");
            tvLink.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebviewBrowserActivity.startInstance(context, tiezi.getLink_url());
                }
            });
        }
        if (tiezi.getIs_guess() == 1) {
            //竞猜
            viewGuess.setVisibility(VISIBLE);

            // Every line of the guessing block calls getGuess_data(), so the post must carry guess
            // data whenever is_guess is 1.
            tvGuess1.setText(tiezi.getGuess_data().getGuess_options1());
            tvRate1.setText("赔率" + tiezi.getGuess_data().getOdds1());
            tvGuess2.setText(tiezi.getGuess_data().getGuess_options2());
            tvRate2.setText("赔率" + tiezi.getGuess_data().getOdds2());
            tvJoinNum.setText(tiezi.getGuess_data().getTotal_user() + "人次参与竞猜");

            tvMyGuess.setText(tiezi.getGuess_data().getMy_guess());
            guessResult.setText(tiezi.getGuess_data().getGuess_result());

            // Both buttons start from the sealed look with no winner mark, and the status branch
            // below then overrides them. This resets a view whose previous post had an open or
            // finished guess.
            ivWin1.setVisibility(View.GONE);
            ivWin2.setVisibility(View.GONE);
            btnGuess1.setText("已封盘");
            btnGuess1.setTextColor(0xff999999);
            btnGuess1.setBackgroundResource(R.drawable.bg_btn_guess_done);
            btnGuess2.setText("已封盘");
            btnGuess2.setTextColor(0xff999999);
            btnGuess2.setBackgroundResource(R.drawable.bg_btn_guess_done);

            // Status 1 opens betting with coloured buttons. Status 2 keeps the sealed buttons and
            // only changes the header. Any other status shows the ended state and marks option one
            // as the winner when win_res is 1, otherwise option two.
            if (tiezi.getGuess_data().getStatus() == 1) {
                btnGuess1.setText("投注");
                btnGuess1.setBackgroundResource(R.drawable.bg_btn_guess1);
                btnGuess1.setTextColor(0xffd96d65);
                btnGuess2.setText("投注");
                btnGuess2.setBackgroundResource(R.drawable.bg_btn_guess2);
                btnGuess2.setTextColor(0xff549ba6);
                tvGuess.setText("参与竞猜");

            } else if (tiezi.getGuess_data().getStatus() == 2) {
                tvGuess.setText("已封盘");
            } else {
                btnGuess1.setText("已结束");
                btnGuess2.setText("已结束");
                tvGuess.setText("已结束");
                if (tiezi.getGuess_data().getWin_res() == 1) {
                    ivWin1.setVisibility(View.VISIBLE);
                } else {
                    ivWin2.setVisibility(View.VISIBLE);
                }

            }
            // Posted so it runs after layout, when viewGuessTotal has a measured width; run at
            // once, it would read 0. For example, a 400px total and guess_percent1 of 40 give a
            // 160px bar. The cast assumes viewGuessPercent sits in a RelativeLayout.
            viewGuessPercent.post(new Runnable() {
                @Override
                public void run() {
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) viewGuessPercent.getLayoutParams();
                    lParams.width = (int) (viewGuessTotal.getMeasuredWidth() * (tiezi.getGuess_data().getGuess_percent1() / 100f));
                    viewGuessPercent.setLayoutParams(lParams);
                }
            });

            tvGuessTotal.setText("总奖金池：" + tiezi.getGuess_data().getAll_bonus());

            // In pageType 4 the full guess details show. Elsewhere the media area, counters,
            // result and both bet buttons are hidden, leaving a compact summary.
            if (pageType == 4) {
                viewMedia.setVisibility(VISIBLE);
                tvGuess.setVisibility(GONE);
                viewMyGuess.setVisibility(VISIBLE);
                viewGuessResult.setVisibility(VISIBLE);
                tvJoinNum.setVisibility(VISIBLE);
            } else {
                viewMedia.setVisibility(GONE);
                viewMyGuess.setVisibility(GONE);
                viewGuessResult.setVisibility(GONE);
                tvJoinNum.setVisibility(GONE);
                btnGuess1.setVisibility(GONE);
                btnGuess2.setVisibility(GONE);
            }

        } else {
            // Posts without a guess always show the media area and hide the guess block.
            viewMedia.setVisibility(VISIBLE);
            viewGuess.setVisibility(GONE);
        }


        // textWhowMany shows only when the context is TieziDetailActivity, and its vote-count text
        // is filled only for pageType 4.
        if (pageType != 4) {
            textViewVote.setText("投票");
            if (context instanceof TieziDetailActivity) {
                textWhowMany.setVisibility(VISIBLE);
            } else {
                textWhowMany.setVisibility(View.GONE);
            }
        } else {
            if (context instanceof TieziDetailActivity) {
                textWhowMany.setVisibility(VISIBLE);
                textWhowMany.setText(tiezi.getVote_num() + "人参与投票");
            } else {
                textWhowMany.setVisibility(View.GONE);
            }

            viewNums.setVisibility(View.GONE);
            // An already voted or expired post hides the vote button. Otherwise this listener
            // replaces the one bind installed, so in pageType 4 a tap goes straight to onVoteClick
            // with the current voteIds, bypassing onClick.
            if (tiezi.is_vote() || tiezi.is_expire()) {
                textViewVote.setVisibility(GONE);
            } else {
                textViewVote.setText("投票（可选" + tiezi.getMaxchoice() + "项)");
                textViewVote.setVisibility(VISIBLE);
                textViewVote.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callBack != null) {
                            callBack.onVoteClick(tiezi, voteIds);
                        }
                    }
                });
            }

        }

        // Only pageType 1 sets the visibility of the pinned marker.
        if (pageType == 1) {
            if (tiezi.is_official_sticky()) {
                iv_zhiding.setVisibility(VISIBLE);
            } else {
                iv_zhiding.setVisibility(GONE);
            }
        }
        // Runs after the group-name block and overrides it: pageType 2 and 5 never show the circle
        // name or rank icon.
        if (pageType == 2 || pageType == 5) {
            textViewQuanziName.setVisibility(GONE);
            iv_paiming.setVisibility(GONE);
        }
        // is_special is compared as the string "1", not as a number.
        if (tiezi.getIs_special().equals("1")) {
            iv_te.setVisibility(VISIBLE);
        } else {
            iv_te.setVisibility(GONE);
        }

        // Because && binds tighter than ||, the button shows for member_role 1 or 2, or for role 0
        // when the post's uid equals the logged-in user's uid. Role 0 with another user's uid does
        // not show it.
        if (pageType == 4) {
            if (tiezi.getMember_role() == 1 || tiezi.getMember_role() == 2
                    || tiezi.getMember_role() == 0 && tiezi.getUid() != null
                    && SpCache.getUserInfo() != null
                    && tiezi.getUid().equals(SpCache.getUserInfo().getUid())) {
                tvDel.setVisibility(VISIBLE);

            }

        }

    }

    /**
     * MultiImageView calls this with the tapped index, and it opens the gallery on the post's full
     * image list at that position. The cast requires getImages to return an ArrayList.
     */
    @Override
    public void onImageClick(int position) {
        SeePicGalleryActivity.startInstance(context, position, (ArrayList<String>) (tiezi.getImages()));
    }

    /**
     * Actions the item passes to its host, each with the current post.
     */
    public interface TieziItemCallBack {
        public void onTieziZanClick(Tiezi tiezi);


        /**
         * voteIds is the list this view keeps changing, not a snapshot.
         */
        public void onVoteClick(Tiezi tiezi, List<String> voteIds);

        public void onGuess1Click(Tiezi tiezi);

        public void onGuess2Click(Tiezi tiezi);

        public void onTieziDelClick(Tiezi tiezi);
    }

    /**
     * Handles the eight views the binder wires, chosen by id. The textViewVote case only sees taps
     * when setData has not replaced that listener, so it only acts outside pageType 4.
     */
    @OnClick({R.id.textViewQuanziName, R.id.imageViewContent, R.id.viewZan, R.id.ivDeatailZan, R.id.textViewVote, R.id.btnGuess1, R.id.btnGuess2, R.id.tvDel})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.textViewQuanziName:
                QuanziHomeActivity.startInstance(context, tiezi.getGroup_id());
                break;
            case R.id.imageViewContent:
                // Video posts open the player. A null or empty URL shows a toast instead, and
                // every other type opens the gallery at the first image.
                if (tieziType == 2) {
                    String url = tiezi.getVideourl();
                    if (url == null || url.length() <= 0) {
                        Toast.makeText(context, "视频地址错误", Toast.LENGTH_LONG).show();
                    } else {
                        TieziVideoActivity.newInstance(context, url);
                    }


                } else {
                    SeePicGalleryActivity.startInstance(context, 0, (ArrayList<String>) (tiezi.getImages()));
                }
                break;
            case R.id.textViewVote:
                if (pageType != 4) {
                    TieziDetailActivity.startInstance(context, tiezi.getCommunity_id());
                }
                break;
            // Needs a stored user with a non-empty guid; otherwise it opens the login screen.
            // ivZan is disabled during the request and re-enabled on both outcomes. The local post
            // is flipped only on success: a liked post with 10 likes becomes unliked with 9. Both
            // counters are rewritten so either like layout stays current.
            case R.id.viewZan: {
                XLUser userInfo = SpCache.getUserInfo();
                if (userInfo != null && !TextUtils.isEmpty(userInfo.getGuid())) {
                    ivZan.setEnabled(false);
                    new JianghuBusiness().tieziZan(tiezi.getCommunity_id(), tiezi.getId() + "", new ResponseHandler() {
                        @Override
                        public void onSuccess(Object o) {
                            ivZan.setEnabled(true);
                            if (tiezi.is_agree()) {
                                tiezi.setIs_agree(false);
                                tiezi.setTop_count(tiezi.getTop_count() - 1);
                                ivZan.setImageResource(R.drawable.ic_tiezi_zan_normal);
                                textViewZanNum.setTextColor(0xff888888);
                                textViewZanNum.setText(tiezi.getTop_count() + "");
                                tvDetailZan.setText(tiezi.getTop_count() + "赞");
                            } else {
                                tiezi.setIs_agree(true);
                                tiezi.setTop_count(tiezi.getTop_count() + 1);
                                ivZan.setImageResource(R.drawable.ic_tiezi_zan_selected);
                                textViewZanNum.setTextColor(0xffab834b);
                                textViewZanNum.setText(tiezi.getTop_count() + "");
                                tvDetailZan.setText(tiezi.getTop_count() + "赞");
                            }
                        }

                        @Override
                        public void onFailure(Throwable e, String msg, long code) {
                            ivZan.setEnabled(true);
                            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    LoginActivity.startInstance(context);
                }
                break;
            }
            // The large like icon only notifies the host; no request is sent here.
            case R.id.ivDeatailZan:
                if (callBack != null) {
                    callBack.onTieziZanClick(tiezi);
                }
                break;
            case R.id.btnGuess1:
                if (tiezi.getGuess_data().getStatus() == 1) {
                    if (callBack != null) {
                        callBack.onGuess1Click(tiezi);
                    }
                }
                break;
            case R.id.btnGuess2:
                if (tiezi.getGuess_data().getStatus() == 1) {
                    if (callBack != null) {
                        callBack.onGuess2Click(tiezi);
                    }
                }
                break;
            case R.id.tvDel:
                if (callBack != null) {
                    callBack.onTieziDelClick(tiezi);
                }
                break;
        }
    }

    /**
     * Rows for the vote options. The constructor sums totalVoteNum once for the share of each
     * option, and maxNum caps how many options may be ticked.
     */
    private class ListViewAdapter extends BaseAdapter {
        List<VoteField> votes;
        private int totalVoteNum;
        private int maxNum;

        public ListViewAdapter(List<VoteField> votes, int maxNum) {
            this.maxNum = maxNum;
            // A null list becomes an empty one, so getCount returns 0 and no row is built.
            if (votes == null) {
                votes = new ArrayList<VoteField>();
            }
            this.votes = votes;
            for (VoteField voteField : votes) {
                totalVoteNum += voteField.getVote_num();
            }
        }

        @Override
        public int getCount() {
            return votes.size();
        }

        @Override
        public VoteField getItem(int i) {
            return votes.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Rows are recycled by the ListView, so the text, visibility and check state below are
            // set on every call.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_vote_item, null);
            }
            View viewContent = convertView.findViewById(R.id.viewContent);
            final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            if (pageType == 4) {
                checkBox.setEnabled(false);
            }
            TextView editText = (TextView) convertView.findViewById(R.id.textViewContent);
            final View viewVoteNum = convertView.findViewById(R.id.viewVoteNum);
            TextView textViewmess = (TextView) convertView.findViewById(R.id.textViewmess);
            TextView textViewVoteNum = (TextView) convertView.findViewById(R.id.textViewVoteNum);
            VoteProgressView viewVoteProgress = (VoteProgressView) convertView.findViewById(R.id.viewVoteProgress);


            // Shows results once a pageType 4 post is voted or expired: message, "(已投)" on the
            // user's own choice, count and progress bar. In every other case the row shows a
            // tickable option.
            if (pageType == 4 && (tiezi.is_vote() || tiezi.is_expire())) {
                viewContent.setVisibility(View.GONE);
                viewVoteNum.setVisibility(View.VISIBLE);
                final VoteField voteField = getItem(i);
                if (voteField.is_my_select()) {
                    textViewmess.setText(voteField.getMessage() + "(已投)");
                } else {
                    textViewmess.setText(voteField.getMessage());
                }
                // The count label is shifted right by the option's share. Zero votes give 10px,
                // all the votes give dip2px(315), and otherwise 300dp is scaled by the share plus
                // 30px. For example, 3 of 12 votes give a quarter of dip2px(300) plus 30.
                float padRight = totalVoteNum - voteField.getVote_num();
                if (voteField.getVote_num() == 0) {
                    textViewVoteNum.setPadding(10, 0, 0, 0);
                } else if (padRight == 0) {
                    textViewVoteNum.setPadding(ScreenHelper.dip2px(315), 0, 0, 0);
                } else {
                    //票数文字按得票比例右移
                    textViewVoteNum.setPadding((int) (ScreenHelper.dip2px(300) * ((float) voteField.getVote_num() / totalVoteNum)) + 30, 0, 0, 0);
                }

                textViewVoteNum.setText(voteField.getVote_num() + "票");
                viewVoteProgress.setRadioAndColor((float) voteField.getVote_num() / (float) totalVoteNum, ContextCompat.getColor(context, R.color.orangevote));
            } else {
                viewContent.setVisibility(View.VISIBLE);
                viewVoteNum.setVisibility(View.GONE);
                final VoteField voteField = getItem(i);
                editText.setText(voteField.getMessage());
                // The check state comes from voteIds, not the row, so recycled rows and
                // notifyDataSetChanged show the current choice.
                if (voteIds.contains(voteField.getId())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                viewContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Outside pageType 4 a tap just opens the post detail.
                        if (pageType != 4) {
                            TieziDetailActivity.startInstance(context, tiezi.getCommunity_id());
                        } else {
                            // Single choice (maxNum 0 or 1): ticking clears voteIds first, so only
                            // the new option remains. Multi choice: a tick is refused with a toast
                            // once voteIds holds maxNum ids, for example the fourth tick when
                            // maxNum is 3.
                            if (maxNum <= 1) {
                                if (checkBox.isChecked()) {
                                    checkBox.setChecked(false);
                                    voteIds.remove(voteField.getId());
                                } else {
                                    checkBox.setChecked(true);
                                    voteIds.clear();
                                    voteIds.add(voteField.getId());
                                }
                            } else {
                                if (checkBox.isChecked()) {
                                    checkBox.setChecked(false);
                                    voteIds.remove(voteField.getId());
                                } else {
                                    if (voteIds.size() < maxNum) {
                                        checkBox.setChecked(true);
                                        voteIds.add(voteField.getId());
                                    } else {
                                        Toast.makeText(context, "最多可以选" + maxNum + "项", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // Redraws every row so the other checkboxes match voteIds, which
                            // matters after the single-choice clear.
                            notifyDataSetChanged();
                        }

                    }
                });
            }
            return convertView;
        }
    }

    /**
     * Avatar grid of users who liked the post, followed by a trailing tile that opens the full
     * list in ZanListActivity.
     */
    private class ZanGridAdapter extends CommonAdapter<Zan> {

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_zan_item, null);
            }
            ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);

            // The extra last position never maps to a Zan. It shows the "more" tile, whose tap
            // opens ZanListActivity for this post.
            if (i == getCount() - 1) {
                ivAvatar.setImageResource(R.drawable.tiezi_detail_zan_more);
                ivAvatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ZanListActivity.startInstance(tiezi.getId() + "", tiezi.getCommunity_id(), context);
                    }
                });
            } else {
                final Zan zan = (Zan) getItem(i);
                PicassoHelper.load(context, zan.getAvatar(), ivAvatar, R.drawable.default_little_icon);
                ivAvatar.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HisDetailActivity.startInstance(context, zan.getUid());
                    }
                });
            }

            return convertView;
        }

        /**
         * Adds one position for the "more" tile only when there is at least one like: 5 likes give
         * 6 cells, 0 likes give 0.
         */
        @Override
        public int getCount() {
            if (super.getCount() > 0) {
                return super.getCount() + 1;
            } else {
                return super.getCount();
            }

        }
    }
}

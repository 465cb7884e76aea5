/*
 * Builds a bottom popup that offers a fixed set of share rows and, optionally, a horizontal list
 * of extra actions on a post. Taps on the share rows go through onClick to onItemClick(View). That
 * closes the popup and starts a share activity with the entity, category and item id saved by the
 * last show call. Taps in the horizontal list go either to an outside IbottomItemClickListener or
 * are mapped by title to a moderation request, whose success handler relabels the matching list
 * item. Showing the popup dims the host window to half alpha, and the dismiss listener sets it
 * back to full.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ShareBottom;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.model.Tiezi;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareResponseActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareTencentActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareWeixinActivity;
import com.privebex.huajianghu.ui.commonadapter.ShareBottomAdapter;
import com.privebex.huajianghu.utils.JubaoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class ShareGroupView implements View.OnClickListener, PopupWindow.OnDismissListener, AdapterView.OnItemClickListener
{
    private PopupWindow pop = null;
    private LinearLayout ll_popup;
    private Activity mContext;
    private LinearLayout share2sinaweibo;
    private LinearLayout share2qq;
    private LinearLayout share2qqzone;
    private LinearLayout share2wx;
    private LinearLayout share2wxfriend;
    private LinearLayout share2txweibo;
    /**
     * Stays null when the two-argument constructor is used, until setEntity is called; every share
     * intent carries this value as it stands.
     */
    private ShareEntity mShareEntity;
    /**
     * Set only by show(parent, category, itemid); show(parent) reuses whatever the last call
     * stored.
     */
    private String mcategory;
    private String mitemid;
    private TextView tv_cancel;
    /**
     * The same list object is given to the adapter, changed in place by the moderation success
     * handlers, and handed to ShowLoad.setList.
     */
    private List<ShareBottom> list;
    private HorizontalListView listview;
    private ShareBottomAdapter adapter;
    /**
     * The post that the moderation actions target; it is set through setTiezi and read when a
     * request is built.
     */
    private Tiezi tiezi;
    private JianghuBusiness business;
    /**
     * Shows and hides loading around each moderation request and receives the list after each
     * built-in list tap.
     */
    private ShowLoad mlistener;
    /**
     * When set, this takes over every list tap, and none of the built-in title handling runs.
     */
    private IbottomItemClickListener ibottomItemClickListenerer;

    public ShareGroupView(Activity context, ShareEntity entity, List<ShareBottom> list)
    {
        this.mContext = context;
        this.mShareEntity = entity;
        this.list = list;
        init(list);
    }

    public ShareGroupView(Activity context, List<ShareBottom> list)
    {
        this.mContext = context;
        this.list = list;
        init(list);
    }

    public void setIbottomItemClickListenerer(IbottomItemClickListener ibottomItemClickListenerer)
    {
        this.ibottomItemClickListenerer = ibottomItemClickListenerer;
    }

    public void setEntity(ShareEntity entity)
    {
        mShareEntity = entity;
    }

    public void setListener(ShowLoad listener)
    {
        this.mlistener = listener;
    }

    /**
     * Inflates the popup layout, wires every click target to this object, and sets up the optional
     * action row; both constructors call it once.
     */
    private void init(List<ShareBottom> list)
    {
        View menuView = LayoutInflater.from(mContext).inflate(R.layout.pop_share, null);
        business = new JianghuBusiness();
        ll_popup = (LinearLayout) menuView.findViewById(R.id.ll_share_pop);
        // Full width and content height, so the panel sits along the bottom edge when shown with
        // Gravity.BOTTOM.
        pop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setAnimationStyle(R.style.PopupWindow);
        // The empty background drawable, together with focusable and outside-touchable, lets a tap
        // outside the content or the back key close the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // Every way of closing, including outside taps, ends in onDismiss, which sets the window
        // alpha back to 1.
        pop.setOnDismissListener(this);
        LinearLayout parent = (LinearLayout) menuView.findViewById(R.id.parent);
        // A tap on the root layout around the panel closes the popup.
        parent.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dismiss();
            }
        });
        share2sinaweibo = (LinearLayout) menuView.findViewById(R.id.share_to_weibo);
        share2qq = (LinearLayout) menuView.findViewById(R.id.share_to_qq_friend);
        share2qqzone = (LinearLayout) menuView.findViewById(R.id.share_to_qq_zone);
        share2wx = (LinearLayout) menuView.findViewById(R.id.share_to_weixin);
        share2wxfriend = (LinearLayout) menuView.findViewById(R.id.share_to_weixin_friend);
        share2txweibo = (LinearLayout) menuView.findViewById(R.id.share_qq_weibo);
        tv_cancel = (TextView) menuView.findViewById(R.id.tv_cancel);
        listview = (HorizontalListView) menuView.findViewById(R.id.listview);
        // Cancel and all six share rows share one handler, onClick, which forwards to
        // onItemClick(View).
        tv_cancel.setOnClickListener(this);
        share2sinaweibo.setOnClickListener(this);
        share2qq.setOnClickListener(this);
        share2qqzone.setOnClickListener(this);
        share2wx.setOnClickListener(this);
        share2wxfriend.setOnClickListener(this);
        share2txweibo.setOnClickListener(this);
        // With a null list the action row is hidden; otherwise an adapter is built over the same
        // list and list taps come back to this object.
        if (list == null)
        {
            listview.setVisibility(View.GONE);
        } else
        {
            listview.setVisibility(View.VISIBLE);
            adapter = new ShareBottomAdapter(mContext, list);
            listview.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listview.setOnItemClickListener(this);
        }
    }


    /**
     * Replaces the action list and builds a fresh adapter over it. A null list only hides the row
     * and returns early.
     */
    public void setNewList(List<ShareBottom> list)
    {
        this.list = list;
        if (list == null)
        {
            listview.setVisibility(View.GONE);
            return;
        }
        adapter = new ShareBottomAdapter(mContext, list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(this);
        listview.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the popup first, then picks a target from the tapped view's id. Each share intent
     * carries the extras "share", "category" and "itemid". The QQ and WeChat rows also add "type",
     * so one activity serves two targets. For example, the QQ zone row opens ShareTencentActivity
     * with type "QQzone".
     */
    public void onItemClick(View v)
    {
        this.dismiss();
        switch (v.getId())
        {
            case R.id.share_to_weibo:
                Intent intent = new Intent();
                intent.putExtra("share", mShareEntity);
                intent.putExtra("category", mcategory);
                intent.putExtra("itemid", mitemid);
                intent.setClass(mContext, ShareResponseActivity.class);
                mContext.startActivity(intent);
                break;
            case R.id.share_to_qq_friend:
                Intent intent1 = new Intent();
                intent1.putExtra("type", "QQ");
                intent1.putExtra("share", mShareEntity);
                intent1.putExtra("category", mcategory);
                intent1.putExtra("itemid", mitemid);
                intent1.setClass(mContext, ShareTencentActivity.class);
                mContext.startActivity(intent1);
                break;
            case R.id.share_to_qq_zone:
                Intent intent2 = new Intent();
                intent2.putExtra("type", "QQzone");
                intent2.putExtra("share", mShareEntity);
                intent2.putExtra("category", mcategory);
                intent2.putExtra("itemid", mitemid);
                intent2.setClass(mContext, ShareTencentActivity.class);
                mContext.startActivity(intent2);
                break;
            case R.id.share_to_weixin:
                Intent intent3 = new Intent();
                intent3.putExtra("type", "WX");
                intent3.putExtra("share", mShareEntity);
                intent3.putExtra("category", mcategory);
                intent3.putExtra("itemid", mitemid);
                intent3.setClass(mContext, ShareWeixinActivity.class);
                mContext.startActivity(intent3);
                break;
            case R.id.share_to_weixin_friend:
                Intent intent4 = new Intent();
                intent4.putExtra("type", "WXFriends");
                intent4.putExtra("share", mShareEntity);
                intent4.putExtra("category", mcategory);
                intent4.putExtra("itemid", mitemid);
                intent4.setClass(mContext, ShareWeixinActivity.class);
                mContext.startActivity(intent4);
                break;
            case R.id.tv_cancel:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Saves the category and item id for the intents built on a later share tap, then shows the
     * popup.
     */
    public void show(View parent, String category, String itemid)
    {
        this.mcategory = category;
        this.mitemid = itemid;
        show(parent);
    }

    /**
     * Plays the slide-in animation on the panel, dims the host window to 0.5 alpha, and anchors
     * the popup to the bottom of the parent's window.
     */
    public void show(View parent)
    {
        ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.push_bottom_in));
        setWindowAlpha(0.5f);
        pop.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public boolean isShowing()
    {
        return pop.isShowing();
    }

    /**
     * Clearing the animation after closing makes sure the entrance animation does not carry over
     * to the next show.
     */
    public void dismiss()
    {
        pop.dismiss();
        ll_popup.clearAnimation();
    }

    @Override
    public void onClick(View v)
    {
        onItemClick(v);
    }

    /**
     * Changes the host activity's window attributes directly; 0.5 dims the screen behind the popup
     * and 1 restores it.
     */
    private void setWindowAlpha(float alpha)
    {
        WindowManager.LayoutParams params = mContext.getWindow().getAttributes();
        params.alpha = alpha;
        mContext.getWindow().setAttributes(params);
    }

    @Override
    public void onDismiss()
    {
        setWindowAlpha(1f);
    }

    public void setTiezi(Tiezi tiezi)
    {
        this.tiezi = tiezi;
    }

    /**
     * Handles taps in the horizontal action list.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // The outside listener gets only the position and returns at once, so setList and dismiss
        // below do not run on this path.
        if (ibottomItemClickListenerer != null)
        {
            ibottomItemClickListenerer.onItemClick(i);
            return;
        }
        // 9 stands for a title with no match. It has no case below, so nothing is requested, but
        // setList and dismiss still run.
        int type = 9;
        // The item's title is the key, so titles must match these literals exactly. For example,
        // "置顶" maps to 3 and sends setTieziTop with "1".
        String id = list.get(i).getTitle();
        switch (id)
        {
            case "举报":
                type = 0;
                break;
            case "加精":
                type = 1;
                break;
            case "取消加精":
                type = 2;
                break;
            case "置顶":
                type = 3;
                break;
            case "取消置顶":
                type = 4;
                break;
            case "申请官方推荐":
                type = 5;
                break;
        }
        switch (type)
        {
            case 0:
                // Reporting goes to JubaoHelper, which gets the host activity and the current
                // post.
                JubaoHelper.doCheckAndGo(mContext,tiezi);
                break;
            //加精
            case 1:
                // Loading is shown before each request, and both the success and failure handlers
                // hide it.
                mlistener.show();
                // The third argument is "1" to set the flag and "0" to clear it, as the case for
                // "取消加精" below shows.
                business.setTieziDigest(tiezi.getGroup_id(), tiezi.getCommunity_id(), "1", new ResponseHandler()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        mlistener.hide();
                        Toast.makeText(HuajianghuApplication.getContext(), "加精成功", Toast.LENGTH_LONG).show();
                        // Flips the label so the next tap on the same item sends the opposite
                        // request. For example, "加精" becomes "取消加精", which maps to 2 and sends
                        // "0".
                        for (int i = 0; i < list.size(); i++)
                        {
                            if (list.get(i).getTitle().equals("加精"))
                            {
                                list.get(i).setTitle("取消加精");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long errorCode)
                    {
                        mlistener.hide();
                        Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();
                        // An expired login ends the session through doLogout; any other failure
                        // only shows the server message.
                        if (errorCode == ErrorCode.LOGIN_OUTDATE)
                        {
                            doLogout();
                        }
                    }
                });
                break;
            //取消加精
            case 2:
                mlistener.show();
                // Clears the flag set in case 1 and, on success, renames the item back to "加精".
                business.setTieziDigest(tiezi.getGroup_id(), tiezi.getCommunity_id(), "0", new ResponseHandler()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        mlistener.hide();
                        Toast.makeText(HuajianghuApplication.getContext(), "取消加精成功", Toast.LENGTH_LONG).show();
                        for (int i = 0; i < list.size(); i++)
                        {
                            if (list.get(i).getTitle().equals("取消加精"))
                            {
                                list.get(i).setTitle("加精");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long errorCode)
                    {
                        mlistener.hide();
                        Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();
                        if (errorCode == ErrorCode.LOGIN_OUTDATE)
                        {
                            doLogout();
                        }
                        return;
                    }
                });
                break;
            //置顶
            case 3:
                mlistener.show();
                // Same pattern as case 1, but through setTieziTop. On success, "置顶" becomes
                // "取消置顶".
                business.setTieziTop(tiezi.getGroup_id(), tiezi.getCommunity_id(), "1", new ResponseHandler()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        mlistener.hide();
                        Toast.makeText(HuajianghuApplication.getContext(), "置顶成功", Toast.LENGTH_LONG).show();
                        for (int i = 0; i < list.size(); i++)
                        {
                            if (list.get(i).getTitle().equals("置顶"))
                            {
                                list.get(i).setTitle("取消置顶");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long errorCode)
                    {
                        mlistener.hide();
                        Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();
                        if (errorCode == ErrorCode.LOGIN_OUTDATE)
                        {
                            doLogout();
                        }
                        return;
                    }
                });
                break;
            //取消置顶
            case 4:
                mlistener.show();
                // Clears the top flag and, on success, renames "取消置顶" back to "置顶".
                business.setTieziTop(tiezi.getGroup_id(), tiezi.getCommunity_id(), "0", new ResponseHandler()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        mlistener.hide();
                        Toast.makeText(HuajianghuApplication.getContext(), "取消置顶成功", Toast.LENGTH_LONG).show();
                        for (int i = 0; i < list.size(); i++)
                        {
                            if (list.get(i).getTitle().equals("取消置顶"))
                            {
                                list.get(i).setTitle("置顶");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long errorCode)
                    {
                        mlistener.hide();
                        Toast.makeText(HuajianghuApplication.getContext(), content, Toast.LENGTH_LONG).show();
                        if (errorCode == ErrorCode.LOGIN_OUTDATE)
                        {
                            doLogout();
                        }
                        return;
                    }
                });
                break;
            //申请官方推荐
            case 5:
                mlistener.show();
                // Sends only the community id. Unlike the other branches, the failure toast is
                // skipped when the message is empty.
                business.communityApply(tiezi.getCommunity_id(), new ResponseHandler()
                {
                    @Override
                    public void onSuccess(Object result)
                    {
                        mlistener.hide();
                        ToastHelper.shortshow("申请提交成功");
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long errorCode)
                    {
                        mlistener.hide();
                        if (!TextUtils.isEmpty(content)){
                            ToastHelper.shortshow(content);
                        }
                        if (errorCode == ErrorCode.LOGIN_OUTDATE)
                        {
                            doLogout();
                        }
                    }
                });
                break;
        }
        // Runs right after a request is started, before its response arrives; the success handlers
        // later change this same list object and refresh the adapter.
        mlistener.setList(list);
        dismiss();
    }

    /**
     * Opens the login screen, clears the cached user, and finishes the host activity, so the user
     * lands on login.
     */
    private void doLogout()
    {
        LoginActivity.startInstance(mContext);
        SpCache.clearUser();
        mContext.finish();
    }

    /**
     * Lets a caller replace the built-in title handling; it receives the tapped position in the
     * list.
     */
    public interface IbottomItemClickListener
    {
        void onItemClick(int position);
    }

    /**
     * Callback the built-in list actions need: loading show and hide around requests, and setList
     * with the current list after each tap.
     */
    public interface ShowLoad
    {
        void show();

        void hide();

        void setList(List<ShareBottom> list);
    }
}

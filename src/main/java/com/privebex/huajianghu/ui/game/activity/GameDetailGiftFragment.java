/*
 * Shows a game's gift packs in a list and lets a logged-in user claim one and copy its code.
 * newInstance stores the game id in the arguments. onCreateView binds the views, reads the id
 * back, installs the adapter and calls initData. initData checks connectivity, asks GameBusiness
 * for the gifts, then fills the adapter or shows a tappable error panel that retries. A claim tap
 * in the adapter calls getGift, which marks the same Gift object as received, stores its code,
 * redraws the list and opens DialogDodeCopy.
 */
package com.privebex.huajianghu.ui.game.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.GameBusiness;
import com.privebex.huajianghu.model.Gift;
import com.privebex.huajianghu.model.GiftCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情页，礼包
 */
public class GameDetailGiftFragment extends Fragment {
    private GameBusiness business;
    /**
     * Stays null when no arguments were set, and is then sent as-is in the gift request.
     */
    private String mGid;
    @Bind(R.id.lv_game_detail_subfragment)
    RecyclerView lvGameGifts;
    private GameDetailGiftAdapter adapter;
    @Bind(R.id.loadingview)
    CustomLoadingView loadingview;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;

    @Bind(R.id.tip_refreshview)
    LinearLayout tipRefreshview;

    /**
     * The id is put with putSerializable but read back with getString in onCreateView, which works
     * because the value is a String.
     */
    public static Fragment newInstance(String gid) {
        GameDetailGiftFragment fragment = new GameDetailGiftFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gid", gid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_game_detail_commonsub, container, false);
        ButterKnife.bind(this, view);
        // Created here rather than in a field initializer, so both initData and getGift rely on
        // onCreateView having run first.
        business = new GameBusiness();
        Bundle bundle = getArguments();

        if (bundle != null) {
            mGid = bundle.getString("gid");
        }
        adapter = new GameDetailGiftAdapter(getActivity());
        lvGameGifts.setLayoutManager(new LinearLayoutManager(getActivity()));
        lvGameGifts.setAdapter(adapter);
        // The error panel doubles as the retry control: a tap reruns initData, which hides the
        // panel before trying again.
        tipRefreshview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        initData();

        return view;
    }

    private void initData() {
        tipRefreshview.setVisibility(View.GONE);
        // With no connection, no request is sent and the no-network panel is shown straight away.
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            return;
        }
        // Both callbacks below hide this spinner again through hideLoadingview.
        loadingview.show();
        business.getGameDetailGift(mGid, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                hideLoadingview();
                // Assumes the handler delivers a List of Gift; setData turns a null or empty list
                // into an empty adapter.
                List<Gift> data = (List<Gift>) object;
                adapter.setData(data);
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                super.onFailure(error, msg, code);
                hideLoadingview();
                Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                // Replaces the failed list with the no-content panel, which retries on tap.
                doLoadfailed();
            }
        });
    }

    private void hideLoadingview() {
        // A response can arrive after onDestroyView has nulled loadingview; the null check covers
        // that case, and any exception from hide is ignored.
        try {
            if (loadingview != null && loadingview.isShowing()) {
                loadingview.hide();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Only called synchronously from initData, which runs while the views are bound.
     */
    private void doNoNetwork() {
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        // This runs from a network callback that may come after the views were unbound; a null
        // staticLoading means the view is gone, so nothing is updated.
        if (staticLoading == null) {
            return;
        }
        if (loadingview != null && loadingview.isShowing()) {
            loadingview.hide();
        }
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        tipRefreshview.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Only reached from a row's claim button after the adapter has checked that the gift is
     * unclaimed and that a user id is cached.
     */
    private void getGift(final Gift gift) {
        business.receiveGifts(gift.getCateid(), new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                final GiftCode giftCode = (GiftCode) object;
                // Mutates the Gift held in the adapter's list, so notifyDataSetChanged redraws
                // that row as claimed with its code shown.
                gift.setIs_receive(true);
                gift.setCode(giftCode.getCode());
                adapter.notifyDataSetChanged();
                // getActivity is null once the fragment is detached; the gift is still marked, but
                // no dialog opens.
                if (getActivity() != null) {
                    DialogDodeCopy dialog = new DialogDodeCopy(getActivity());
                    dialog.setTips(giftCode.getCode());
                    dialog.show();
                }
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                super.onFailure(error, msg, code);
                // A code of -9 sends the user to the login screen and clears the cached user; any
                // other failure shows the server message as a toast.
                if (code == -9) {
                    if (getActivity() != null) {
                        LoginActivity.startInstance(getActivity());
                        SpCache.clearUser();
                    }
                } else {
                    Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Binds each Gift to a row with a collapsible detail section and a claim button.
     */
    public class GameDetailGiftAdapter extends RecyclerView.Adapter {
        private Context mContext;
        /**
         * Index of the one expanded row, or -1 when every row is collapsed.
         */
        private int openPosition = -1;
        /**
         * Owned by the adapter; setData refills it rather than keeping the caller's list.
         */
        private List<Gift> data = new ArrayList<Gift>();

        public GameDetailGiftAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_gift_my_list_item, null);
            return new GameDetailGiftViewHolder(view);
        }

        /**
         * Copies the elements, so later changes to the caller's list do not reach the adapter
         * until setData is called again.
         */
        public void setData(List<Gift> list) {
            data.clear();
            if (list != null && list.size() > 0) {
                data.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            GameDetailGiftViewHolder viewHolder = (GameDetailGiftViewHolder) holder;
            final Gift item = data.get(position);
            viewHolder.tvContent.setText(item.getContent());
            viewHolder.tvTitle.setText(item.getCategory());
            viewHolder.tvTime.setText(item.getIndate());
            viewHolder.tvUse.setText(item.getUsage());
            viewHolder.tvCode.setText(item.getCode());

            // Both branches set every property they toggle, because holders are recycled and would
            // otherwise keep another row's expanded state.
            if (openPosition == position) {
                viewHolder.viewDetail.setVisibility(View.VISIBLE);
                // Expanded rows show up to 100 content lines; collapsed rows show 2.
                viewHolder.tvContent.setMaxLines(100);
                viewHolder.tvDetail.setText("收起");
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.jiantou_up_game);
                // setCompoundDrawables draws with the bounds already set on the drawable, so the
                // arrow is given its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tvDetail.setCompoundDrawables(null, null, drawable, null);
            } else {
                viewHolder.viewDetail.setVisibility(View.GONE);
                viewHolder.tvContent.setMaxLines(2);
                viewHolder.tvDetail.setText("详情");
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.jiantou_down_game);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                viewHolder.tvDetail.setCompoundDrawables(null, null, drawable, null);
            }

            // Claimed gifts show the code row and the claimed label; unclaimed ones hide it, again
            // set in both branches for recycled holders.
            if (item.isIs_receive()) {
                viewHolder.tvGetGift.setText("已领取");
                viewHolder.tvGetGift.setBackground(getResources().getDrawable(R.drawable.bg_gift_receive));
                viewHolder.ll_code.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvGetGift.setText("领取");
                viewHolder.tvGetGift.setBackground(getResources().getDrawable(R.drawable.bg_gift_noreceive));
                viewHolder.ll_code.setVisibility(View.GONE);
            }

            viewHolder.tvGetGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on an already claimed gift do nothing.
                    if (item.isIs_receive()) {
                        return;
                    }
                    // An empty cached user id is treated as logged out: the login screen opens,
                    // the cached user is cleared and no claim is sent.
                    if (TextUtils.isEmpty(SpCache.getUserInfo().getGuid())) {
                        LoginActivity.startInstance(mContext);
                        SpCache.clearUser();
                        return;
                    }
                    getGift(item);
                }
            });

            viewHolder.tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles expansion: with -1, tapping row 3 sets 3; tapping row 3 again gives
                    // -1; tapping row 5 while 3 is open gives 5 and collapses 3.
                    if (position == openPosition) {
                        openPosition = -1;
                    } else {
                        openPosition = position;
                    }
                    // The whole list is redrawn, so the previously expanded row collapses in the
                    // same pass.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        private class GameDetailGiftViewHolder extends RecyclerView.ViewHolder {
            TextView tvDetail, tvContent, tvTitle, tvTime, tvUse, tvCode, tvGetGift;
            View viewDetail, ll_code, dividerline;

            public GameDetailGiftViewHolder(View itemView) {
                super(itemView);
                viewDetail = itemView.findViewById(R.id.viewDetail);
                tvDetail = (TextView) itemView.findViewById(R.id.tvDetail);
                tvContent = (TextView) itemView.findViewById(R.id.tvContent);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvTime = (TextView) itemView.findViewById(R.id.tvTime);
                tvUse = (TextView) itemView.findViewById(R.id.tvUse);
                tvCode = (TextView) itemView.findViewById(R.id.tvCode);
                ll_code = itemView.findViewById(R.id.ll_code);
                dividerline = itemView.findViewById(R.id.dividerline);
                // The divider is forced visible for every row in this list.
                dividerline.setVisibility(View.VISIBLE);
                tvGetGift = (TextView) itemView.findViewById(R.id.tv_get_gift);
            }
        }
    }

    /**
     * Dialog that shows a claimed code, with a button to copy it to the clipboard and one to
     * close.
     */
    public class DialogDodeCopy {
        private Dialog dlg;
        private TextView tvTips;

        public DialogDodeCopy(final Context context) {
            View mView = LayoutInflater.from(context).inflate(R.layout.copy_gamecode_dialog, null);
            tvTips = (TextView) mView.findViewById(R.id.tv_tips);
            Button btn_copy = (Button) mView.findViewById(R.id.btn_copy);
            btn_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The copied text is read from tvTips, which setTips filled before show.
                    dlg.dismiss();
                    //复制到剪切板
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, tvTips.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_LONG).show();
                }
            });

            Button btn_cancle = (Button) mView.findViewById(R.id.btn_cancel);
            btn_cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });

            // The dialog is dismissed by the back key or by a touch outside it, as well as by the
            // cancel button.
            dlg = new Dialog(context, R.style.dialog_no_title);
            dlg.setCancelable(true);
            dlg.setCanceledOnTouchOutside(true);
            Window w = dlg.getWindow();
            // A fully transparent window background, so only the inflated layout's own background
            // is seen.
            w.setBackgroundDrawable(new ColorDrawable(0x00000000));
            w.setContentView(mView);
        }

        /**
         * Returns this for chaining; getGift calls it before show.
         */
        public DialogDodeCopy setTips(String tip) {
            tvTips.setText(tip);
            return this;
        }

        /**
         * Ignores a second show on the same instance; getGift builds a new dialog for each
         * successful claim.
         */
        public void show() {
            if (dlg.isShowing()) {
                return;
            }
            dlg.show();
        }
    }
}

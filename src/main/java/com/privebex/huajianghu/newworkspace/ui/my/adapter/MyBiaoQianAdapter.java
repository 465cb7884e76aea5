/*
 * Shows one row per BiaoQian entry with an avatar, a user name and a horizontal strip of tag
 * chips, and sends taps out through three listeners given to the constructor. getView binds the
 * outer row and builds a fresh GalleryAdapter for that row's tag list. It passes the row position
 * in, so a delete tap can report both the row and the tag index. Each chip reads its isDou flag to
 * decide whether the delete icon shows and, below Android N, whether the chip shakes. A long press
 * on any chip calls the outer adapter's BiaoQianDouListener with no arguments.
 */
package com.privebex.huajianghu.newworkspace.ui.my.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.BiaoQianDouListener;
import com.privebex.huajianghu.custominterface.BiaoQianTiaozZhuanListener;
import com.privebex.huajianghu.custominterface.DelTagListener;
import com.privebex.huajianghu.model.BiaoQian;
import com.privebex.huajianghu.newworkspace.model.BiaoQianItem;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.views.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyBiaoQianAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Holds the caller's list object itself, so changes the caller makes show after the next
     * notifyDataSetChanged.
     */
    private List<BiaoQian> mBiaoQian;
    private DelTagListener mlistener;
    private BiaoQianDouListener mdoulistener;
    private BiaoQianTiaozZhuanListener mListener1;

    public MyBiaoQianAdapter(Context context, List<BiaoQian> biaoQian, DelTagListener listener, BiaoQianDouListener doulistener,BiaoQianTiaozZhuanListener listener1) {
        this.mContext = context;
        this.mBiaoQian = biaoQian;
        this.mlistener = listener;
        this.mdoulistener = doulistener;
        this.mListener1 = listener1;
        // Repeats the assignment above, but also replaces a null list with an empty one, so
        // getCount never sees null.
        setData(biaoQian);
    }

    public void setData(List<BiaoQian> biaoQian) {
        if (biaoQian == null) {
            mBiaoQian = new ArrayList<>();
        } else {
            mBiaoQian = biaoQian;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBiaoQian.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_biaoqian, null);
            holder.iv_item_icon = (CircleImageView) view.findViewById(R.id.iv_item_icon);
            holder.tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
            holder.iv_item_right = (ImageView) view.findViewById(R.id.iv_item_right);
            holder.recycleView = (RecyclerView) view.findViewById(R.id.recycleView);
            holder.ll_tiaozhuan = (LinearLayout) view.findViewById(R.id.ll_tiaozhuan);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is replaced on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.ll_tiaozhuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener1.onBiaoQianTiaozZhuanListener(position);
            }
        });
        // A new horizontal LinearLayoutManager is made on each bind; setting it replaces the one
        // the recycled RecyclerView held.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(linearLayoutManager.HORIZONTAL);
        holder.recycleView.setLayoutManager(linearLayoutManager);
        List<BiaoQianItem> bb = new ArrayList<>();
        List<BiaoQianItem> list = mBiaoQian.get(position).getTag_list();
        // Rows with no tags get a null adapter, which clears chips that a recycled row may still
        // show from an earlier position.
        if (list != null && list.size() != 0) {
            // The row position goes in here so a delete tap can report the pair (row, tag) to
            // DelTagListener.
            GalleryAdapter itemAdapter = new GalleryAdapter(mContext, list, mlistener, position);
            holder.recycleView.setAdapter(itemAdapter);
        } else {
            holder.recycleView.setAdapter(null);
        }
        // An empty avatar sets the default image directly instead of loading, so a recycled row
        // does not keep another user's picture.
        if (!TextUtils.isEmpty(mBiaoQian.get(position).getAvatar())) {
            PicassoHelper.load(mContext,mBiaoQian.get(position).getAvatar(), holder.iv_item_icon, R.drawable.default_auto_icon);
        } else {
            holder.iv_item_icon.setImageResource(R.drawable.default_auto_icon);
        }
        holder.tv_nickname.setText(mBiaoQian.get(position).getUsername());
        return view;
    }

    private class ViewHolder {
        CircleImageView iv_item_icon;
        TextView tv_nickname;
        ImageView iv_item_right;
        RecyclerView recycleView;
        LinearLayout ll_tiaozhuan;
    }

    /**
     * Binds one row's tags as chips; as an inner class it can reach the outer adapter's
     * BiaoQianDouListener from the long-press handler.
     */
    public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
        private LayoutInflater mInflater;
        private List<BiaoQianItem> mDatas;
        private DelTagListener mlistener;
        /**
         * Index of the outer row these tags belong to; it is sent together with the tag index on
         * delete.
         */
        private int po;

        public GalleryAdapter(Context context, List<BiaoQianItem> datats, DelTagListener listener, int position) {
            this.mInflater = LayoutInflater.from(context);
            this.mDatas = datats;
            this.mlistener = listener;
            this.po = position;
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

        @Override
        public GalleryAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = mInflater.inflate(R.layout.biaoqianitem_item_layout, viewGroup, false);
            GalleryAdapter.ViewHolder viewHolder = new GalleryAdapter.ViewHolder(view);
            viewHolder.biaoqian_item = (TextView) view.findViewById(R.id.biaoqian_item);
            viewHolder.iv_image_del = (ImageView) view.findViewById(R.id.iv_image_del);
            viewHolder.rl_tag = (RelativeLayout) view.findViewById(R.id.rl_tag);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(GalleryAdapter.ViewHolder viewHolder, final int i) {
            viewHolder.biaoqian_item.setText(mDatas.get(i).getTag_name());
            // isDou selects delete mode: the icon shows and the item's expandable flag is set
            // true. Otherwise the icon is INVISIBLE, keeping its space, and the flag is false.
            // Below API 24 (N) the chip also starts or stops shaking; from N on no animation runs.
            if (mDatas.get(i).isDou()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.iv_image_del.setVisibility(View.VISIBLE);
                    mDatas.get(i).setExpandable(true);
                } else {
                    // rl_tag.getWidth() is 0 if the chip has not been laid out yet, such as on its
                    // first bind, and this changes the x range used by showShakeAnim.
                    showShakeAnim(viewHolder.rl_tag, true, viewHolder.rl_tag.getWidth());
                    viewHolder.iv_image_del.setVisibility(View.VISIBLE);
                    mDatas.get(i).setExpandable(true);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    viewHolder.iv_image_del.setVisibility(View.INVISIBLE);
                    mDatas.get(i).setExpandable(false);
                } else {
                    showShakeAnim(viewHolder.rl_tag, false, viewHolder.rl_tag.getWidth());
                    viewHolder.iv_image_del.setVisibility(View.INVISIBLE);
                    mDatas.get(i).setExpandable(false);
                }
            }
            // Returning true consumes the long press, so no click follows; the listener receives
            // only the signal, not a position.
            viewHolder.rl_tag.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mdoulistener.onBiaoQianDouListener();
                    return true;
                }
            });
            viewHolder.iv_image_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // po and i are captured at bind time, so both are the positions as of that
                    // bind.
                    mlistener.ondelTagListener(po, i);
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView biaoqian_item;
            ImageView iv_image_del;
            RelativeLayout rl_tag;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Runs a rotation and an x wobble on the chip and stores them in the view's tag under
         * R.id.rl_tag. The next bind of the same recycled view can then find and cancel them.
         */
        private void showShakeAnim(View view, boolean go, int dis) {
            Object running = view.getTag(R.id.rl_tag);
            // Cancels animators left from an earlier bind and resets rotation and translationX
            // before new ones are built, so a chip that stops shaking is not left tilted.
            if (running instanceof ObjectAnimator[]) {
                for (ObjectAnimator a : (ObjectAnimator[]) running) {
                    a.cancel();
                }
                view.setRotation(0f);
                view.setTranslationX(0f);
            }
            // Swings between -2 and 2 degrees, reversing every 100 ms; Integer.MAX_VALUE repeats
            // keep it running until it is cancelled.
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "rotation", -2, 2);
            anim1.setDuration(100);
            anim1.setInterpolator(new AccelerateDecelerateInterpolator());
            anim1.setRepeatCount(Integer.MAX_VALUE);
            anim1.setRepeatMode(ValueAnimator.REVERSE);
            if (go) {
                anim1.start();
            } else {
                // When go is false the animator is created only to be cancelled, so nothing
                // starts.
                anim1.cancel();
            }
            // With dis as the chip width, x swings between dis/2 - 1 and dis/2 + 1 using integer
            // division. A width of 120 gives 59 to 61, and an unmeasured width of 0 gives -1 to 1.
            // It reverses every 50 ms, twice as often as the rotation.
            ObjectAnimator anim2 = ObjectAnimator
                    .ofFloat(view, "x", ((dis / 2) - 1), (dis / 2) + 1);
            anim2.setDuration(50);
            anim2.setInterpolator(new AccelerateDecelerateInterpolator());
            anim2.setRepeatCount(Integer.MAX_VALUE);
            anim2.setRepeatMode(ValueAnimator.REVERSE);
            if (go) {
                anim2.start();
            } else {
                anim2.cancel();
            }
            // Only running animators are stored; go false clears the tag, so the next call skips
            // the cancel step.
            view.setTag(R.id.rl_tag, go ? new ObjectAnimator[]{anim1, anim2} : null);
        }
    }
}

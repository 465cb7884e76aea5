/*
 * Binds a list of XuanxiuModel posts into a RecyclerView, followed by footerCount footer rows.
 * getItemCount adds footerCount to the post count. The position equal to the post count gets view
 * type 1 and a footer layout; other positions get type 2 and an ItemViewHolder. onBindViewHolder
 * skips footer positions, then fills the text, avatar, sex, level and winner icons. It then picks
 * one of two picture layouts: a single ImageView sized from the post's Thumbnail, or a GridView
 * fed by the inner GridViewAdapter. Taps on the avatar or pictures open SeePicGalleryActivity, and
 * taps on the post open XuanxiuDetailActivity.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Thumbnail;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.show.activity.XuanxiuDetailActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 他的炫秀
 */
public class HisXuanXiuAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflating, image loading and starting activities. It is also cast to Activity when
     * the screen width is read, so it must be an Activity whenever a row with a thumbnail or an
     * image grid is bound.
     */
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Post list read by position in every bind and click handler; setData never leaves it null.
     */
    private List<XuanxiuModel> mData;
    private HisXuanXiuAdapterCallback callback;
    /**
     * Number of rows appended after the posts; only the row at index mData.size() is given the
     * footer view type.
     */
    private int footerCount;

    public HisXuanXiuAdapter(Context context, ArrayList<XuanxiuModel> data){
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        setData(data);
    }
    public void setListener(HisXuanXiuAdapterCallback callback){
        this.callback = callback;
    }

    /**
     * Keeps the given list itself rather than a copy, so later changes to it show up after the
     * next notify. Null is replaced by a new empty list, so the size() calls in getItemCount and
     * getItemViewType never see null.
     */
    public void setData(List<XuanxiuModel> data){
        if(data == null){
            mData = new ArrayList<>();
        }else{
            mData = data;
        }
        this.notifyDataSetChanged();
    }
    /**
     * Changes how many trailing rows getItemCount reports and refreshes the whole list; e.g. 10
     * posts with footerCount 1 gives 11 rows, the last being the footer.
     */
    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }

    /**
     * Uses the adapter position as the id.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * With 10 posts, position 10 returns 1 (footer) and positions 0 to 9 return 2 (post);
     * onCreateViewHolder relies on these two values.
     */
    @Override
    public int getItemViewType(int position) {
        if(position == mData.size()){
            return 1; //位置等于最后时 FOOTER
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        return mData.size() + footerCount;
    }

    /**
     * Type 1 inflates the footer layout; any other type inflates a post row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1)
            return new FooterViewHolder(inflater.inflate(R.layout.view_list_footer, null));

        return new ItemViewHolder(inflater.inflate(R.layout.view_hisxuanxiu_one_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        //list底部 footer不需要设置属性
        if (position >= mData.size()) return;
        // The cast holds because rows below mData.size() are given type 2 and therefore an
        // ItemViewHolder.
        ItemViewHolder holder = (ItemViewHolder) baseHolder;
        // The datetime is turned into a String by concatenation before DatetimeUtil formats it.
        holder.textViewTime.setText(DatetimeUtil.getShowTime(""+mData.get(position).getDatetime()));
        holder.textViewZanNum.setText(mData.get(position).getTop());
        holder.textViewPingLunNum.setText(mData.get(position).getComment_count());
        PicassoHelper.load(mContext, mData.get(position).getAvatar(), holder.imageViewAvatar);
        holder.textViewName.setText(mData.get(position).getNickname());
        holder.textViewContent.setText(mData.get(position).getInstruction());
        // Reads the first picture, so getImages() must hold at least one URL here. The
        // single-image branch below then replaces this with the thumbnail URL or the default icon.
        PicassoHelper.load(mContext, mData.get(position).getImages().get(0), holder.imageViewContent);

        //头像点击事件
        holder.imageViewAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null avatar URL does nothing; otherwise a one-entry list opens the
                // gallery at index 0.
                if (TextUtils.isEmpty(mData.get(position).getAvatar())) {
                    return;
                }
                ArrayList<String> list=new ArrayList<String>();
                list.add(mData.get(position).getAvatar());
                SeePicGalleryActivity.startInstance(mContext, 0, list);
            }
        });

        //性别显示
        String sexString=mData.get(position).getSex();
        // "1" shows the boy icon and "2" the girl icon, while "0" and null show the baomi icon;
        // any other value sets no image.
        if (sexString!=null) {
            if (sexString.equals("1")) {
                holder.iv_item_sex.setImageResource(R.drawable.boy_little);
            } else if(sexString.equals("2")){
                holder.iv_item_sex.setImageResource(R.drawable.girl_little);
            }else if(sexString.equals("0")){
                holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
            }
        }else{
            holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
        }

        //等级
        PicassoHelper.load(mContext, mData.get(position).getR_img(), holder.imageViewLevel);
        //获胜图标
        String winner_icon = mData.get(position).getWinner_icon();

        // An empty or null winner icon URL hides the view with GONE, so it takes no space;
        // otherwise the icon is shown and loaded.
        if(!TextUtils.isEmpty(winner_icon)){
            holder.iv_winner.setVisibility(View.VISIBLE);
            PicassoHelper.load(mContext,winner_icon,holder.iv_winner);
        }else{
            holder.iv_winner.setVisibility(View.GONE);
        }

        // Opens the gallery at the first picture, using the post's full picture list.
        holder.imageViewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SeePicGalleryActivity.startInstance(mContext, 0, mData.get(position).getImages());
            }
        });

        //只有一张图片
        if(mData.get(position).getImages().size() == 1){
            // Taken only when the list holds exactly one URL; any other count goes to the grid
            // branch.
            holder.imageViewContent.setVisibility(View.VISIBLE);
            holder.gridViewImages.setVisibility(View.GONE);

            //处理图片显示的尺寸
            Thumbnail thumbnail = mData.get(position).getSorce_size();
            // Without thumbnail data, the view gets a fixed dip2px(200) by dip2px(100) size and
            // the default icon.
            if(thumbnail == null || TextUtils.isEmpty(thumbnail.getImages())){
                holder.imageViewContent.getLayoutParams().width = ScreenHelper.dip2px(200);
                holder.imageViewContent.getLayoutParams().height = ScreenHelper.dip2px(100);
                holder.imageViewContent.setImageResource(R.drawable.default_auto_icon);
            }else{
                // The single image must fit in a square whose side is 60% of the screen width.
                int  screenW = ScreenHelper.getScreenWidth((Activity)mContext);
                int maxW = (int)(screenW * 0.6);  //图片的最大宽度设置 占据屏幕宽0.6
                int maxH = maxW;        //图片的最大高度设置 占据屏幕宽0.6

                int origW = maxW;//显示宽度
                int origH = maxW;//显示高度
                // Width is the thumbnail width capped at maxW, or maxW when the width is 0. Height
                // keeps the thumbnail's aspect ratio and is then capped at maxW. With a 1080
                // screen, maxW is 648: a 1000x500 thumbnail gives origW 648 and origH 500*648/1000
                // = 324, so 648x324. A 400x800 thumbnail gives origW 400 and origH 800, capped to
                // 648, so 400x648.
                if(thumbnail.getWidth() != 0){
                    if(thumbnail.getWidth() > maxW){
                        origW = maxW;
                    }else{
                        origW = thumbnail.getWidth();
                    }
                }
                // Multiplying before dividing keeps integer precision. Both sizes must be
                // non-zero, or the square default of maxW stays.
                if(thumbnail.getHeight() != 0 && thumbnail.getWidth() != 0){
                    origH = thumbnail.getHeight() * origW  / thumbnail.getWidth();
                }
                if(origH < maxH)
                    maxH = origH;

                // Writes straight into the existing layout params; the final height is maxH, the
                // smaller of origH and the cap.
                holder.imageViewContent.getLayoutParams().width = origW;
                holder.imageViewContent.getLayoutParams().height = maxH;
                // Passes the computed display size and the default icon resource to the loader
                // along with the URL.
                PicassoHelper.load(mContext, thumbnail.getImages(), holder.imageViewContent,origW,maxH,
                        R.drawable.default_auto_icon);
            }
            // A tap on the row opens the post detail with its id and uid; the grid branch sets the
            // same listener.
            holder.viewTieziItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XuanxiuDetailActivity.startInstance(mContext,mData.get(position).getId(),mData.get(position).getUid());
                }
            });

        }else{
            //多张图片
            holder.imageViewContent.setVisibility(View.GONE);
            holder.gridViewImages.setVisibility(View.VISIBLE);
            //计算图片尺寸
            int widthPx = (ScreenHelper.getScreenWidth((Activity) mContext) - ScreenHelper.dip2px(38))/3;
            // Cells are square, a third of the screen width less dip2px(38); e.g. a 1080 screen
            // with dip2px(38) = 114 gives (1080 - 114) / 3 = 322.
            int heightPx = widthPx;

            final XuanxiuModel model = mData.get(position);
            // Four pictures use a 2x2 grid: two cells plus one dip2px(9) gap, with the same width
            // and height. E.g. with dip2px(9) = 27, that is 27 + 2*322 = 671.
            if(model.getImages().size() == 4){
                int viewWidth = ScreenHelper.dip2px(9) + 2*widthPx;
                holder.gridViewImages.getLayoutParams().width = viewWidth;
                holder.gridViewImages.getLayoutParams().height = viewWidth;
                holder.gridViewImages.setNumColumns(2);
            }else{
                // Any other count uses three columns, so the width is three cells plus two gaps;
                // e.g. 2*27 + 3*322 = 1020.
                int viewWidth = 2*ScreenHelper.dip2px(9) + 3*widthPx;
                holder.gridViewImages.getLayoutParams().width = viewWidth;
                holder.gridViewImages.setNumColumns(3);
                // Rows are count/3 rounded up, and the height adds one gap between each pair of
                // rows; e.g. 5 pictures give 1 + 1 = 2 rows and a height of 27 + 2*322 = 671.
                int h = model.getImages().size()/3;
                if(model.getImages().size()%3 >0)h++;
                int viewHeight = (h-1)*ScreenHelper.dip2px(9) + h*heightPx;
                holder.gridViewImages.getLayoutParams().height = viewHeight;
            }
            // A new GridViewAdapter is built on each bind to hold this post's URLs; a cell tap
            // opens the gallery at that cell's index.
            holder.gridViewImages.setAdapter(new GridViewAdapter(model.getImages()));
            holder.gridViewImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    SeePicGalleryActivity.startInstance(mContext, i, model.getImages());
                }
            });
            //头像点击事件
            holder.imageViewAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(mData.get(position).getAvatar())) {
                        return;
                    }
                    ArrayList<String> list=new ArrayList<String>();
                    list.add(mData.get(position).getAvatar());
                    SeePicGalleryActivity.startInstance(mContext, 0, list);
                }
            });
            holder.viewTieziItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    XuanxiuDetailActivity.startInstance(mContext,mData.get(position).getId(),mData.get(position).getUid());
                }
            });
        }

    }

    /**
     * Holds the footer view and binds nothing; onBindViewHolder returns early for its position.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Looks up each child view once, when the holder is created.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imageViewAvatar;
        TextView textViewName;
        ImageView imageViewGender;
        ImageView imageViewLevel;//等级
        ImageView iv_winner;
        TextView textViewContent;
        ImageView imageViewContent;
        GridView gridViewImages;
        LinearLayout viewTieziItem;
        TextView textViewZanNum;
        TextView textViewPingLunNum;
        TextView textViewTime;
        ImageView iv_item_sex;
        public  ItemViewHolder(View view){
            super(view);
            imageViewAvatar = (CircleImageView) view.findViewById(R.id.imageViewAvatar);
            textViewName = (TextView) view.findViewById(R.id.textViewName);
            imageViewGender = (ImageView) view.findViewById(R.id.imageViewGender);
            // Both iv_item_sex and imageViewGender are found by R.id.imageViewGender, so they
            // point at the same ImageView; only iv_item_sex is set in onBindViewHolder.
            iv_item_sex= (ImageView) view.findViewById(R.id.imageViewGender);
            imageViewLevel = (ImageView) view.findViewById(R.id.imageViewLevel);
            iv_winner= (ImageView) view.findViewById(R.id.iv_winner);
            textViewContent = (TextView) view.findViewById(R.id.textViewContent);
            imageViewContent = (ImageView) view.findViewById(R.id.imageViewContent);
            gridViewImages = (GridView)view.findViewById(R.id.gridViewImages);
            viewTieziItem = (LinearLayout) view.findViewById(R.id.viewTieziItem);
            textViewZanNum = (TextView) view.findViewById(R.id.textViewZanNum);
            textViewPingLunNum = (TextView) view.findViewById(R.id.textViewPingLunNum);
            textViewTime = (TextView) view.findViewById(R.id.textViewTime);
        }
    };


    /**
     * Feeds one post's picture URLs to the GridView; a null list is treated as empty.
     */
    private class GridViewAdapter extends BaseAdapter {
        private List<String> thumbnailList;
        public GridViewAdapter(List<String> data){
            thumbnailList = (data == null)?(new ArrayList<String>()):data;
        }
        @Override
        public int getCount() {
            return thumbnailList.size();
        }

        @Override
        public String getItem(int i) {
            return thumbnailList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled cell view that GridView supplies, and inflates only when it is
            // null.
            if(view == null){
                view = LayoutInflater.from(mContext).inflate(R.layout.view_tiezi_grid_image_item, null);
            }
            ImageView imageView = (ImageView)view.findViewById(R.id.imageView);
            String thumbnail = getItem(i);
            // The requested image size is square, a third of the screen width less dip2px(100);
            // e.g. a 1080 screen with dip2px(100) = 300 gives 260.
            int width  = (ScreenHelper.getScreenWidth((Activity)mContext) - ScreenHelper.dip2px(100))/3;
            int height = width;
            PicassoHelper.load(mContext, thumbnail, imageView,width, height,
                    R.drawable.default_little_icon);
            return view;
        }
    }
    /**
     * CallBack
     */
    public interface HisXuanXiuAdapterCallback{
        /**
         * Callback type stored by setListener; receives a row position.
         */
        void onMumberItemClickListener(int position);
    }

}

/*
 * Binds a list of QiandaoInfo cells to rows inflated from item_userqiandao, reusing each row
 * through a ViewHolder stored as the view tag. The constructor fixes three display flags for the
 * whole adapter. addonepx toggles the cell_ll view. isExpandble chooses the layout with ll_right
 * and alpha4 shown and four image slots. todayid marks which cell in state 5473 gets the today
 * background. getView first sets row visibility, then styles the date, icon and background from
 * the item's id and state code. Last, it fills the image slots and queues remote loads through the
 * shared LoadImage instance.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.QiandaoInfo;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.LoadImage;

import java.util.ArrayList;

public class QiandaoAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<QiandaoInfo> mQiandaoInfos;
    /**
     * Fixed at construction. When true, rows show ll_right, alpha4 and four image slots; when
     * false, ll_right and alpha4 are GONE and only image1 and image3 are filled.
     */
    private boolean isExpandble;
    /**
     * Compared by equals against each item's id, and it only changes the look of items in state
     * 5473.
     */
    private String todayid;
    /**
     * When true, cell_ll is shown on every row; otherwise it is GONE.
     */
    private boolean addonepx;

    public QiandaoAdapter(Context context, ArrayList<QiandaoInfo> qiandaoinfos, boolean addonepx,boolean isexpandble,String todayid) {
        mContext = context;
        mQiandaoInfos = qiandaoinfos;
        isExpandble = isexpandble;
        this.todayid=todayid;
        this.addonepx=addonepx;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public int getCount() {
        // The row count is the list size as reported by ListUtils.getSize. getView indexes
        // mQiandaoInfos directly, so the list must hold at least this many entries.
        return ListUtils.getSize(mQiandaoInfos);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its child views looked up once, then cached in a ViewHolder on
        // the tag, so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_userqiandao, null);
            holder.tv_date = (TextView) convertView.findViewById(R.id.qiandaodate);
            holder.qiandaoicon = (ImageView) convertView.findViewById(R.id.qiandaoicon);
            holder.alpha4 = (LinearLayout) convertView.findViewById(R.id.alpha4);
            holder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
            holder.ll_right=(LinearLayout)convertView.findViewById(R.id.ll_right);
            holder.rl_today=(RelativeLayout)convertView.findViewById(R.id.rl_today);
            holder.cell_ll=convertView.findViewById(R.id.cell_ll);
            holder.image1=(ImageView)convertView.findViewById(R.id.image1);
            holder.image2=(ImageView)convertView.findViewById(R.id.image2);
            holder.image3=(ImageView)convertView.findViewById(R.id.image3);
            holder.image4=(ImageView)convertView.findViewById(R.id.image4);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This is set on every bind, not only on inflate. The flag is constant for this adapter,
        // so every row gets the same result.
        if(addonepx)
        {
            holder.cell_ll.setVisibility(View.VISIBLE);
        }else
        {
            holder.cell_ll.setVisibility(View.GONE);
        }
        QiandaoInfo qiandaoInfo = mQiandaoInfos.get(position);
        // An id of "-1" marks a placeholder cell: it gets no date, a transparent icon, a white
        // background and a hidden left block. getId must be non-null, or equals throws
        // NullPointerException.
        if (qiandaoInfo.getId().equals("-1")) {
            holder.ll_left.setVisibility(View.INVISIBLE);
            holder.tv_date.setText("");
            holder.qiandaoicon.setImageResource(R.drawable.transparentqiandao);
			holder.rl_today.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qiandao_white));
            // In expandable mode, placeholders use INVISIBLE rather than GONE. That way ll_right
            // and alpha4 still take up their layout space, and the blank cell keeps the same size
            // as real cells, where those views are VISIBLE.
            if(isExpandble)
            {
                holder.ll_right.setVisibility(View.INVISIBLE);
                holder.alpha4.setVisibility(View.VISIBLE);
            }else
            {
                holder.ll_right.setVisibility(View.GONE);
                holder.alpha4.setVisibility(View.GONE);
            }
        }else
        {
            holder.ll_left.setVisibility(View.VISIBLE);
            if(isExpandble)
            {
                holder.ll_right.setVisibility(View.VISIBLE);
                holder.alpha4.setVisibility(View.VISIBLE);
            }else
            {
                holder.ll_right.setVisibility(View.GONE);
                holder.alpha4.setVisibility(View.GONE);
            }
            // Real cells show the text from getStateTime as their date.
            holder.tv_date.setText(qiandaoInfo.getStateTime());
            // The state code picks the icon and background. Any code other than the three listed
            // falls to default, which shows the weiqiandao icon on white.
            switch (qiandaoInfo.getQiandaoState()) {
                case 4196:
                    // 未签到,透明图片
                    holder.qiandaoicon.setImageResource(R.drawable.transparentqiandao);
					holder.rl_today.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.qiandao_today));
                    break;
                case 5473:
                    // 已签到
                    holder.qiandaoicon.setImageResource(R.drawable.yiqiandao);
                    // Only a state-5473 cell whose id equals todayid gets the qiandao_today
                    // background. For example, with todayid "12", the cell with id "12" is
                    // highlighted and the one with id "11" is white. State 4196 gets qiandao_today
                    // whatever its id.
                    if (qiandaoInfo.getId().equals(todayid)) {
                        holder.rl_today.setBackgroundDrawable(mContext.getResources()
                                        .getDrawable(R.drawable.qiandao_today));
                    }else
                    {
                        holder.rl_today.setBackgroundDrawable(mContext.getResources()
                                        .getDrawable(R.drawable.qiandao_white));
                    }
                    break;
                case 5475:
                    // 未来签到,透明图片
                    holder.qiandaoicon.setImageResource(R.drawable.transparentqiandao);
                    holder.rl_today.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.drawable.qiandao_white));
                    break;
                default:
                    // 未签到
                    holder.qiandaoicon.setImageResource(R.drawable.weiqiandao);
                    holder.rl_today.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.drawable.qiandao_white));
                    break;
            }
        }
        // Each slot with a URL first gets default_little_icon as a placeholder, then a LoadImage
        // task for that URL. Each slot without a URL gets an empty BitmapDrawable, so a recycled
        // row drops its old picture. getImageUrls must return a non-null list.
        if(isExpandble)
        {
            switch (qiandaoInfo.getImageUrls().size()) {
                case 0:
                    holder.image1.setImageDrawable(new BitmapDrawable());
                    holder.image2.setImageDrawable(new BitmapDrawable());
                    holder.image3.setImageDrawable(new BitmapDrawable());
                    holder.image4.setImageDrawable(new BitmapDrawable());
                    break;
                case 1:
                    holder.image1.setImageResource(R.drawable.default_little_icon);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(0), holder.image1);
                    holder.image2.setImageDrawable(new BitmapDrawable());
                    holder.image3.setImageDrawable(new BitmapDrawable());
                    holder.image4.setImageDrawable(new BitmapDrawable());
                    break;
                case 2:
                    holder.image1.setImageResource(R.drawable.default_little_icon);
                    holder.image2.setImageResource(R.drawable.default_little_icon);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(0), holder.image1);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(1), holder.image2);
                    holder.image3.setImageDrawable(new BitmapDrawable());
                    holder.image4.setImageDrawable(new BitmapDrawable());
                    break;
                case 3:
                    holder.image1.setImageResource(R.drawable.default_little_icon);
                    holder.image2.setImageResource(R.drawable.default_little_icon);
                    holder.image3.setImageResource(R.drawable.default_little_icon);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(0), holder.image1);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(1), holder.image2);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(2), holder.image3);
                    holder.image4.setImageDrawable(new BitmapDrawable());
                    break;
                // With four or more URLs only the first four are loaded. For example, six URLs
                // fill image1 to image4 from indices 0 to 3, and the rest are ignored.
                default:
                    holder.image1.setImageResource(R.drawable.default_little_icon);
                    holder.image2.setImageResource(R.drawable.default_little_icon);
                    holder.image3.setImageResource(R.drawable.default_little_icon);
                    holder.image4.setImageResource(R.drawable.default_little_icon);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(0), holder.image1);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(1), holder.image2);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(2), holder.image3);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(3), holder.image4);
                    break;
            }
        }else
        {
            // The compact layout uses only image1 and image3 for the first two URLs; image2 and
            // image4 are not written in this branch.
            switch (qiandaoInfo.getImageUrls().size()) {
                case 0:
                    holder.image1.setImageDrawable(new BitmapDrawable());
                    holder.image3.setImageDrawable(new BitmapDrawable());
                    break;
                case 1:
                    holder.image1.setImageResource(R.drawable.default_little_icon);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(0), holder.image1);
                    holder.image3.setImageDrawable(new BitmapDrawable());
                    break;
                // With two or more URLs, index 0 goes to image1 and index 1 to image3, so three
                // URLs show only the first two.
                default:
                    holder.image1.setImageResource(R.drawable.default_little_icon);
                    holder.image3.setImageResource(R.drawable.default_little_icon);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(0), holder.image1);
                    LoadImage.getInstance(mContext).addTask(qiandaoInfo.getImageUrls().get(1), holder.image3);
                    break;
            }
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row. cell_ll is kept as a plain View
     * because only its visibility is changed.
     */
    private class ViewHolder {
        TextView tv_date;
        ImageView qiandaoicon,image1,image2,image3,image4;
        LinearLayout alpha4;
        RelativeLayout rl_today;
        LinearLayout ll_left,ll_right;
        View cell_ll;
    }
}

/*
 * Lays out a ranked list of XuanxiuModel entries as grid rows in a ListView: row 0 holds entry 0
 * alone, row 1 holds entries 1 and 2, and each later row holds up to three entries starting at
 * index 3 × (row − 1). getCount turns the list size into that number of rows, and getItemViewType
 * picks one of three row layouts from the row position. getView inflates or reuses the matching
 * holder, hides the empty slots of a short last row and fills each visible slot. Each slot shows
 * its 1-based rank, text fields and a thumbnail queued with LoadImage from Const.IMAGE_BASIC_HOST
 * plus the entry's thumbnail path. Each slot also gets a click handler that pairs the entry's list
 * index with the shared listener.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.consts.Const;
import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;
import com.privebex.huajianghu.model.MListviewClickAdapter;
import com.privebex.huajianghu.model.XuanxiuModel;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

import java.util.ArrayList;

public class XuanxiuAdapter extends BaseAdapter
{
    
    /**
     * Row type for position 0, the single-entry layout; the three type values stay 0, 1 and 2
     * because getViewTypeCount returns 3 and a ListView needs every type below that count.
     */
    private static final int TYPE_ONECOLUMN = 0;
    
    /**
     * Row type for position 1, showing entries 1 and 2 side by side.
     */
    private static final int TYPE_TOWCOLUMN = 1;
    
    /**
     * Row type for every position from 2 on, showing up to three entries.
     */
    private static final int TYPE_THREECOLUMN = 2;
    
    /**
     * Used to inflate the row layouts and to get the LoadImage instance.
     */
    private Context mContext;
    
    /**
     * One listener shared by every slot; each slot's click handler pairs it with that slot's list
     * index.
     */
    private MListviewOnItemClickListener mItemClickListener;
    
    /**
     * May be null or empty, in which case getCount reports no rows, so no row is ever bound.
     */
    private ArrayList<XuanxiuModel> mXuanxiuModels;
    
    public XuanxiuAdapter(Context context, MListviewOnItemClickListener itemClickListener,
        ArrayList<XuanxiuModel> xuanxiuModels)
    {
        this.mContext = context;
        this.mItemClickListener = itemClickListener;
        // The list is held by reference, so the adapter reads whatever the caller's list holds at
        // bind time.
        this.mXuanxiuModels = xuanxiuModels;
    }
    
    public void setmXuanxiuModels(ArrayList<XuanxiuModel> mXuanxiuModels)
    {
        this.mXuanxiuModels = mXuanxiuModels;
        // Makes the attached list view call getCount and getView again against the new list.
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // Only the position decides the type, so the ListView hands getView a recycled view only
        // from a row of the same type, which keeps the holder casts in getView matching the tag.
        return position == 0 ? TYPE_ONECOLUMN : position == 1 ? TYPE_TOWCOLUMN : TYPE_THREECOLUMN;
    }
    
    @Override
    public int getViewTypeCount()
    {
        // Must equal the number of distinct values getItemViewType can return.
        return 3;
    }
    
    @Override
    public Object getItem(int position)
    {
        // No item objects are exposed; a row carries several entries, and selection is reported
        // through the per-slot click handlers.
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    /**
     * 第一行一个，第二行两个，其余每行三个
     */
    @Override
    public int getCount()
    {
        // Worked counts: 1 entry gives 1 row; 2 or 3 entries give 2 rows; 4 entries give 3 rows; 7
        // entries give 4 rows, the last holding entry 6 alone.
        int size = 1;
        if (mXuanxiuModels != null && mXuanxiuModels.size() > 0)
        {
            if (mXuanxiuModels.size() == 1)
            {
                size = 1;
            }
            else if (mXuanxiuModels.size() <= 3)
            {
                // Integer division: 2 / 2 + 1 and 3 / 2 + 1 both give 2, since row 1 holds one or
                // two entries.
                size = mXuanxiuModels.size() / 2 + 1;
            }
            else
            {
                // Two fixed rows cover entries 0 to 2, and the rest need ceil((size − 3) / 3)
                // rows, which in integer math is (size − 1) / 3; for 6 entries that is 5 / 3 + 2 =
                // 3.
                size = (mXuanxiuModels.size() - 1) / 3 + 2;
            }
        }
        else
        {
            // Null or empty list: no rows.
            size = 0;
        }
        return size;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Because the type depends only on position, a non-null convertView here was built for the
        // same layout and its tag holds the matching holder class.
        int currentType = getItemViewType(position);
        ViewHolder4onecolum vholder4onecolum;
        ViewHolder4towcolum vHolder4towcolum;
        ViewHolder4threecolum vHolder4threecolum;
        switch (currentType)
        {
            case TYPE_ONECOLUMN:
                // Child views are looked up once per new row view and cached in the tag, so reused
                // rows skip the lookups.
                if (convertView == null)
                {
                    vholder4onecolum = new ViewHolder4onecolum();
                    convertView =
                        LayoutInflater.from(mContext).inflate(R.layout.item_xuanxiu_onecollumnlayout, null);
                    vholder4onecolum.item = convertView.findViewById(R.id.xuanxiu_item1);
                    vholder4onecolum.image =
                        (AutoHeightImageView)convertView.findViewById(R.id.xuanxiu_item1_image);
                    vholder4onecolum.tvname = (TextView)vholder4onecolum.item.findViewById(R.id.xuanxiu_username);
                    vholder4onecolum.top = (TextView)vholder4onecolum.item.findViewById(R.id.xuanxiu_zannum);
                    vholder4onecolum.instruction =
                        (TextView)vholder4onecolum.item.findViewById(R.id.xuanxiu_summary);
                    convertView.setTag(vholder4onecolum);
                }
                else
                {
                    vholder4onecolum = (ViewHolder4onecolum)convertView.getTag();
                }
                
                // Row 0 shows entry 0 with rank 1.
                vholder4onecolum.tvname.setText("1、" + mXuanxiuModels.get(0).getNickname());
                vholder4onecolum.top.setText(mXuanxiuModels.get(0).getTopWithFormate());
                vholder4onecolum.instruction.setText(mXuanxiuModels.get(0).getDescription());
                vholder4onecolum.item.setOnClickListener(new MListviewClickAdapter(0, mItemClickListener));
                // The placeholder is set before the load task is queued so a recycled image view
                // does not keep showing an earlier row's picture.
                vholder4onecolum.image.setImageResource(R.drawable.defaultxuanxiu);
                LoadImage.getInstance(mContext).addTask(Const.IMAGE_BASIC_HOST + mXuanxiuModels.get(0).getThumUrl(),
                    vholder4onecolum.image);
                
                break;
            case TYPE_TOWCOLUMN:
                if (convertView == null)
                {
                    vHolder4towcolum = new ViewHolder4towcolum();
                    convertView =
                        LayoutInflater.from(mContext).inflate(R.layout.item_xuanxiu_towcolumnlayout, null);
                    // Both slots use the same child ids, so their text views are looked up inside
                    // each slot's container, not from the row root.
                    vHolder4towcolum.leftItem = convertView.findViewById(R.id.xuanxiu_item2_left);
                    vHolder4towcolum.rightItem = convertView.findViewById(R.id.xuanxiu_item2_right);
                    vHolder4towcolum.leftImage =
                        (AutoHeightImageView)convertView.findViewById(R.id.xuanxiu_item2_img_left);
                    vHolder4towcolum.rightImage =
                        (AutoHeightImageView)convertView.findViewById(R.id.xuanxiu_item2_img_right);
                    vHolder4towcolum.lefttvname =
                        (TextView)vHolder4towcolum.leftItem.findViewById(R.id.xuanxiu_username);
                    vHolder4towcolum.lefttop =
                        (TextView)vHolder4towcolum.leftItem.findViewById(R.id.xuanxiu_zannum);
                    vHolder4towcolum.leftinstruction =
                        (TextView)vHolder4towcolum.leftItem.findViewById(R.id.xuanxiu_summary);
                    
                    vHolder4towcolum.righttvname =
                        (TextView)vHolder4towcolum.rightItem.findViewById(R.id.xuanxiu_username);
                    vHolder4towcolum.righttop =
                        (TextView)vHolder4towcolum.rightItem.findViewById(R.id.xuanxiu_zannum);
                    vHolder4towcolum.rightinstruction =
                        (TextView)vHolder4towcolum.rightItem.findViewById(R.id.xuanxiu_summary);
                    convertView.setTag(vHolder4towcolum);
                }
                else
                {
                    vHolder4towcolum = (ViewHolder4towcolum)convertView.getTag();
                }
                // (size − 1) is odd only when size is even; with 2 entries position 1 equals (2 +
                // 1) / 2 = 1 and the right slot hides, while for 4 entries the target is 5 / 2 =
                // 2, so row 1 stays full.
                if ((mXuanxiuModels.size() - 1) % 2 != 0)
                {
                    
                    // 本行只剩一个数据时隐藏右侧
                    if (position == (mXuanxiuModels.size() + 1) / 2)
                    {
                        vHolder4towcolum.rightItem.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        vHolder4towcolum.rightItem.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    // Visibility is set on every path because a recycled row view may still carry
                    // the hidden state from an earlier bind.
                    vHolder4towcolum.rightItem.setVisibility(View.VISIBLE);
                }
                // Row 1 maps to entries 1 (left) and 2 (right); the shown rank is index + 1, so
                // position * 2 gives the left rank 2.
                vHolder4towcolum.lefttvname.setText(position * 2 + "、"
                    + mXuanxiuModels.get(position * 2 - 1).getNickname());
                vHolder4towcolum.lefttop.setText(mXuanxiuModels.get((position * 2 - 1)).getTopWithFormate());
                vHolder4towcolum.leftinstruction.setText(mXuanxiuModels.get(position * 2 - 1).getDescription());
                // A new handler is made on each bind so the click always reports the index of the
                // entry now shown.
                vHolder4towcolum.leftItem.setOnClickListener(new MListviewClickAdapter((position * 2 - 1),
                    mItemClickListener));
                vHolder4towcolum.leftImage.setImageResource(R.drawable.defaultxuanxiu);
                LoadImage.getInstance(mContext).addTask(
                    Const.IMAGE_BASIC_HOST + mXuanxiuModels.get(position * 2 - 1).getThumUrl(),
                    vHolder4towcolum.leftImage);
                
                // Filling reads the visibility set just above, so the hide step must run first;
                // with 2 entries, filling the right slot would read index 2, past the end of the
                // list.
                if (vHolder4towcolum.rightItem.getVisibility() == View.VISIBLE)
                {
                    vHolder4towcolum.righttvname.setText(position * 2 + 1 + "、"
                        + mXuanxiuModels.get(position * 2).getNickname());
                    vHolder4towcolum.righttop.setText(mXuanxiuModels.get(position * 2).getTopWithFormate());
                    vHolder4towcolum.rightinstruction.setText(mXuanxiuModels.get(position * 2).getDescription());
                    vHolder4towcolum.rightItem.setOnClickListener(new MListviewClickAdapter(position * 2,
                        mItemClickListener));
                    vHolder4towcolum.rightImage.setImageResource(R.drawable.defaultxuanxiu);
                    LoadImage.getInstance(mContext).addTask(
                        Const.IMAGE_BASIC_HOST + mXuanxiuModels.get(position * 2).getThumUrl(),
                        vHolder4towcolum.rightImage);
                }
                break;
            case TYPE_THREECOLUMN:
                if (convertView == null)
                {
                    vHolder4threecolum = new ViewHolder4threecolum();
                    convertView =
                        LayoutInflater.from(mContext).inflate(R.layout.item_xuanxiu_threecolumnlayout, null);
                    vHolder4threecolum.leftItem = convertView.findViewById(R.id.xuanxiu_item3_left);
                    vHolder4threecolum.middleItem = convertView.findViewById(R.id.xuanxiu_item3_middle);
                    vHolder4threecolum.rightItem = convertView.findViewById(R.id.xuanxiu_item3_right);
                    vHolder4threecolum.leftImage =
                        (AutoHeightImageView)convertView.findViewById(R.id.xuanxiu_item3_img_left);
                    vHolder4threecolum.middleImage =
                        (AutoHeightImageView)convertView.findViewById(R.id.xuanxiu_item3_img_middle);
                    vHolder4threecolum.rightImage =
                        (AutoHeightImageView)convertView.findViewById(R.id.xuanxiu_item3_img_right);
                    vHolder4threecolum.lefttvname =
                        (TextView)vHolder4threecolum.leftItem.findViewById(R.id.xuanxiu_username);
                    vHolder4threecolum.lefttop =
                        (TextView)vHolder4threecolum.leftItem.findViewById(R.id.xuanxiu_zannum);
                    vHolder4threecolum.leftinstruction =
                        (TextView)vHolder4threecolum.leftItem.findViewById(R.id.xuanxiu_summary);
                    
                    vHolder4threecolum.righttvname =
                        (TextView)vHolder4threecolum.rightItem.findViewById(R.id.xuanxiu_username);
                    vHolder4threecolum.righttop =
                        (TextView)vHolder4threecolum.rightItem.findViewById(R.id.xuanxiu_zannum);
                    vHolder4threecolum.rightinstruction =
                        (TextView)vHolder4threecolum.rightItem.findViewById(R.id.xuanxiu_summary);
                    
                    vHolder4threecolum.middletvname =
                        (TextView)vHolder4threecolum.middleItem.findViewById(R.id.xuanxiu_username);
                    vHolder4threecolum.middletop =
                        (TextView)vHolder4threecolum.middleItem.findViewById(R.id.xuanxiu_zannum);
                    vHolder4threecolum.middleinstruction =
                        (TextView)vHolder4threecolum.middleItem.findViewById(R.id.xuanxiu_summary);
                    convertView.setTag(vHolder4threecolum);
                }
                else
                {
                    vHolder4threecolum = (ViewHolder4threecolum)convertView.getTag();
                }
                // 最后一行不满三个时隐藏空缺的位置
                if (mXuanxiuModels.size() % 3 != 0)
                {
                    if (position == mXuanxiuModels.size() / 3 + 1)
                    {
                        vHolder4threecolum.rightItem.setVisibility(View.INVISIBLE);
                        if (mXuanxiuModels.size() % 3 == 2)
                        {
                            vHolder4threecolum.middleItem.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            vHolder4threecolum.middleItem.setVisibility(View.INVISIBLE);
                        }
                    }
                    else
                    {
                        // Rows before the last are always full; both slots are reset to visible
                        // for recycled views.
                        vHolder4threecolum.middleItem.setVisibility(View.VISIBLE);
                        vHolder4threecolum.rightItem.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    vHolder4threecolum.middleItem.setVisibility(View.VISIBLE);
                    vHolder4threecolum.rightItem.setVisibility(View.VISIBLE);
                }
                // For position p the slots hold entries 3(p − 1), 3p − 2 and 3p − 1, with ranks
                // one higher; position 2 shows entries 3, 4 and 5 as ranks 4, 5 and 6.
                vHolder4threecolum.lefttvname.setText((position - 1) * 3 + 1 + "、"
                    + mXuanxiuModels.get(3 * (position - 1)).getNickname());
                vHolder4threecolum.lefttop.setText(mXuanxiuModels.get(3 * (position - 1)).getTopWithFormate());
                vHolder4threecolum.leftinstruction.setText(mXuanxiuModels.get(3 * (position - 1)).getDescription());
                vHolder4threecolum.leftItem.setOnClickListener(new MListviewClickAdapter(3 * (position - 1),
                    mItemClickListener));
                vHolder4threecolum.leftImage.setImageResource(R.drawable.defaultxuanxiu);
                LoadImage.getInstance(mContext).addTask(
                    Const.IMAGE_BASIC_HOST + mXuanxiuModels.get(3 * (position - 1)).getThumUrl(),
                    vHolder4threecolum.leftImage);
                
                // Middle and right are filled only when visible, which keeps every read inside the
                // list on a short last row.
                if (vHolder4threecolum.middleItem.getVisibility() == View.VISIBLE)
                {
                    vHolder4threecolum.middletvname.setText(position * 3 - 2 + 1 + "、"
                        + mXuanxiuModels.get(position * 3 - 2).getNickname());
                    vHolder4threecolum.middletop.setText(mXuanxiuModels.get(position * 3 - 2).getTopWithFormate());
                    vHolder4threecolum.middleinstruction.setText(mXuanxiuModels.get(position * 3 - 2)
                        .getDescription());
                    vHolder4threecolum.middleItem.setOnClickListener(new MListviewClickAdapter(position * 3 - 2,
                        mItemClickListener));
                    vHolder4threecolum.middleImage.setImageResource(R.drawable.defaultxuanxiu);
                    LoadImage.getInstance(mContext).addTask(
                        Const.IMAGE_BASIC_HOST + mXuanxiuModels.get(position * 3 - 2).getThumUrl(),
                        vHolder4threecolum.middleImage);
                }
                if (vHolder4threecolum.rightItem.getVisibility() == View.VISIBLE)
                {
                    vHolder4threecolum.righttvname.setText(position * 3 - 1 + 1 + "、"
                        + mXuanxiuModels.get(position * 3 - 1).getNickname());
                    vHolder4threecolum.righttop.setText(mXuanxiuModels.get(position * 3 - 1).getTopWithFormate());
                    vHolder4threecolum.rightinstruction.setText(mXuanxiuModels.get(position * 3 - 1).getDescription());
                    vHolder4threecolum.rightItem.setOnClickListener(new MListviewClickAdapter(position * 3 - 1,
                        mItemClickListener));
                    vHolder4threecolum.rightImage.setImageResource(R.drawable.defaultxuanxiu);
                    LoadImage.getInstance(mContext).addTask(
                        Const.IMAGE_BASIC_HOST + mXuanxiuModels.get(position * 3 - 1).getThumUrl(),
                        vHolder4threecolum.rightImage);
                }
                break;
            // Not reached, since getItemViewType returns only the three types above.
            default:
                break;
        }
        
        return convertView;
    }
    
    /**
     * 类描述：单列布局的ViewHolder
     * 
     */
    private class ViewHolder4onecolum
    {
        public AutoHeightImageView image;
        
        public TextView tvname;
        
        public TextView top;
        
        public TextView instruction;
        
        /**
         * The whole slot view, used as the click target.
         */
        public View item;
    }
    
    /**
     * 类描述：两列布局的ViewHolder
     * 
     */
    private class ViewHolder4towcolum
    {
        /**
         * Containers of the left and right slots; getView toggles and checks their visibility.
         */
        private View leftItem;
        
        private AutoHeightImageView leftImage;
        
        private TextView lefttvname;
        
        private TextView lefttop;
        
        private TextView leftinstruction;
        
        /**
         * Hidden with INVISIBLE, which unlike GONE keeps the slot's space in the layout.
         */
        private View rightItem;
        
        private AutoHeightImageView rightImage;
        
        private TextView righttvname;
        
        private TextView righttop;
        
        private TextView rightinstruction;
    }
    
    /**
     * 类描述：三列布局的ViewHolder
     * 
     */
    private class ViewHolder4threecolum
    {
        private View leftItem;
        
        private AutoHeightImageView leftImage;
        
        private TextView lefttvname;
        
        private TextView lefttop;
        
        private TextView leftinstruction;
        
        private View rightItem;
        
        private AutoHeightImageView rightImage;
        
        private TextView righttvname;
        
        private TextView righttop;
        
        private TextView rightinstruction;
        
        /**
         * Hidden together with rightItem when the last row holds a single entry, and shown when it
         * holds two.
         */
        private View middleItem;
        
        private AutoHeightImageView middleImage;
        
        private TextView middletvname;
        
        private TextView middletop;
        
        private TextView middleinstruction;
        
    }
    
}

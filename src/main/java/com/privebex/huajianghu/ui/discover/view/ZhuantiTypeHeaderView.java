/*
 * Shows topic types as a grid header whose cells open a topic list and log the tapped name. The
 * first element of the supplied list is never shown: grid position p maps to list index p+1 in
 * both getView and onItemClick. A toggle switches between a collapsed grid of at most four cells
 * and the full grid by making the adapter recount. setData must run before the toggle is touched,
 * because the toggle listener uses the adapter that setData creates.
 */
package com.privebex.huajianghu.ui.discover.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.net.response.ZhuantiListTabTypeResponse;
import com.privebex.huajianghu.ui.discover.activity.ZhuantiListAcitivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuantiTypeHeaderView extends LinearLayout implements AdapterView.OnItemClickListener{

    private Context context;
    /**
     * Checked means expanded; getCount reads this state on every refresh.
     */
    ToggleButton togglebtnDetail;
    GridView gridView;
    private List<ZhuantiListTabTypeResponse.Data.ZhuantiType> zhuantitypes;
    private GridViewAdapter gridViewAdapter;


    public ZhuantiTypeHeaderView(Context context) {
        super(context);
        initView(context);
    }

    public ZhuantiTypeHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ZhuantiTypeHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

   private void initView(Context context){
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_zhuanti_fragment_header,null);

        togglebtnDetail= (ToggleButton) view.findViewById(R.id.togglebtn_detail);
        togglebtnDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only triggers a redraw; getCount reads the new checked state to pick the cell
                // count.
                gridViewAdapter.notifyDataSetChanged();
            }
        });
        gridView=(GridView) view.findViewById(R.id.gridView);

        addView(view);
    }


    /**
     * Creates a fresh adapter on each call; the list must be non-null because its size is read
     * below.
     */
    public void setData(List<ZhuantiListTabTypeResponse.Data.ZhuantiType> zhuantitypes){
        this.zhuantitypes=zhuantitypes;

        gridViewAdapter=new GridViewAdapter();
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(this);

        // With five or fewer types the collapsed and expanded counts are both size-1, so the
        // toggle would change nothing; for example, 5 types show 4 cells either way. Nothing in
        // this class makes the toggle visible again.
        if(zhuantitypes.size()<=5)//样式隐藏
           togglebtnDetail.setVisibility(GONE);
    }



    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Adds 1 to skip the list's first element, matching getView: tapping cell 0 opens the type
        // at index 1.
        ZhuantiListAcitivity.startInstance(context,zhuantitypes.get(i+1).getClassid(),zhuantitypes.get(i+1).getName());


        Map<String, String> map = new HashMap<String, String>();
        map.put("name", zhuantitypes.get(i+1).getName());
        MobclickAgent.onEvent(context, "novel_zhuanti_tab_click", map);
    }



    /**
     * GridView 类型适配Adapter，网格菜单
     */
    class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null or one-element list yields no cells. With 8 types, expanded shows 7 cells
            // (indices 1 to 7) and collapsed shows 4 (indices 1 to 4); with 3 types, either state
            // shows 2.
            if(zhuantitypes!=null&&zhuantitypes.size()>1){
                if(togglebtnDetail.isChecked()){
                    return zhuantitypes.size()-1;//本身有个虚布局的item
                }else{//收起时默认最多
                    if(zhuantitypes.size()>5){
                        return 4;
                    }else{
                        return zhuantitypes.size()-1;
                    }
                }

            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the type object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // Reuses a recycled cell and its holder when one is given, and inflates only for new
            // cells.
            if (convertView == null) {
                holder=new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_zhuanti_type, null);
                holder.tv_typename = (TextView) convertView.findViewById(R.id.tv_typename);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }

            holder.tv_typename.setText(zhuantitypes.get(position+1).getName());

            return convertView;
        }

        private class ViewHolder {
            TextView tv_typename;
        }
    }


}

/*
 * Shows the user's groups in a single list made of three sections, created, managed and joined,
 * joined in that order. setData flattens the response into quanzis and records in titles the index
 * where each non-empty section starts. getView then shows a header only on those rows. removeData
 * drops one group by id, and row taps go to an optional CallBack.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.net.response.QuanziMyListResponse;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MyQuanziListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private List<Quanzi> quanzis = new ArrayList<>();
    private CallBack callBack;
    private Context context;
    /**
     * Maps the index of the first row of each section to that section's header text.
     */
    private Map<Integer,String> titles=new HashMap<>();

    public MyQuanziListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context=context ;
    }

    /**
     * data must be non-null. Null sublists are replaced with empty lists on the response object
     * itself, so the sizes below can be added without checks.
     */
    public void setData(QuanziMyListResponse.Data data){
        quanzis.clear();
        titles.clear();
        if(data.getMy_create() == null){
            data.setMy_create(new ArrayList<Quanzi>());
        }
        if(data.getMy_manager() == null){
            data.setMy_manager(new ArrayList<Quanzi>());
        }
        if(data.getMy_join() == null){
            data.setMy_join(new ArrayList<Quanzi>());
        }
        // An empty section adds no rows and no header, and because its size is 0 the offsets of
        // later sections still come out right.
        if(data.getMy_create().size() > 0){
            quanzis.addAll(data.getMy_create());
            titles.put(0,"创建的盟会");
        }
        if(data.getMy_manager().size() > 0){
            quanzis.addAll(data.getMy_manager());
            // The start of each section is the sum of the sizes before it: with 2 created, 3
            // managed and 4 joined, headers sit at 0, 2 and 5 across 9 rows.
            titles.put(data.getMy_create().size(),"管理的盟会");
        }
        if(data.getMy_join().size() > 0){
            quanzis.addAll(data.getMy_join());
            titles.put(data.getMy_create().size()+data.getMy_manager().size(),"加入的盟会");
        }
        notifyDataSetChanged();
    }
    public void setListener(CallBack callBack){
        this.callBack = callBack;
    }

    /**
     * Compares each group id as a string and removes only the first match; a null group_id throws
     * NullPointerException on the equals call.
     */
    public void removeData(String group_id) {
        Iterator<Quanzi> it=quanzis.iterator();
        while(it.hasNext()){
            if (group_id.equals(""+it.next().getGroup_id())){
                it.remove();
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return quanzis.size();
    }

    @Override
    public Quanzi getItem(int position) {
        return quanzis.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_my_quanzi_item, null);
            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
            holder.imageViewType = (ImageView) convertView.findViewById(R.id.imageViewType);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.tv_isJoin = (TextView) convertView.findViewById(R.id.tv_isJoin);
            holder.viewContent = convertView.findViewById(R.id.viewContent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Quanzi quanzi = quanzis.get(position);
        PicassoHelper.load(context, quanzi.getGroup_icon(), holder.imageView, R.drawable.default_little_icon);
        holder.textViewName.setText(quanzi.getGroup_name());
        // Only an is_official value of 1 shows the type icon, and the GONE branches reset state
        // left on recycled rows.
        if(quanzi.getIs_official() == 1){
            holder.imageViewType.setVisibility(View.VISIBLE);
        }else{
            holder.imageViewType.setVisibility(View.GONE);
        }
        if(quanzi.is_activity_join()){
            holder.tv_isJoin.setVisibility(View.VISIBLE);
        }else{
            holder.tv_isJoin.setVisibility(View.GONE);
        }
        // Rows that are not a section start hide the header, so a recycled row that last showed
        // one does not carry it over.
        if(titles.keySet().contains(position)){
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(titles.get(position));
        }else{
            holder.tvTitle.setVisibility(View.GONE);
        }
        holder.viewContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is optional; taps are ignored until setListener is called.
                if(callBack != null){
                    callBack.onItemClick(position);
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        ImageView imageViewType;
        TextView textViewName;
        TextView tvTitle;
        TextView tv_isJoin;
        View viewContent;
    }

    public interface CallBack{
        void onItemClick(int position);
    }
}

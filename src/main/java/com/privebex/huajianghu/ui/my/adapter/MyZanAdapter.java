/*
 * Binds a list of Zan records to rows of R.layout.view_myzan_item in a list widget, and reuses row
 * views through a ViewHolder stored in each row's tag. setData swaps in the backing list and
 * refreshes. getView reads every shown field from the Zan at the row's position on each call, so a
 * recycled row is fully rebound. Taps on a row's avatar or name go to the GoToHisDetail callback
 * passed to the constructor, with the row position as the only argument.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Zan;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class MyZanAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Backing list. It is never null after construction, because setData replaces a null list with
	 * an empty one.
	 */
	private List<Zan> mZan;
	/**
	 * Receives avatar and name taps. It is not null-checked, so a null callback fails only when a
	 * row is tapped.
	 */
	private GoToHisDetail mclick;

	public MyZanAdapter(Context context, List<Zan> zan, MyZanAdapter.GoToHisDetail click) {
		mContext = context;
		setData(zan);
		mclick = click;
	}

	/**
	 * Stores the caller's list object itself. Later changes to that list show up after the next
	 * notifyDataSetChanged.
	 */
	public void setData(List<Zan> zan) {
		if (zan == null) {
			mZan = new ArrayList<Zan>();
		} else {
			mZan = zan;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mZan.size();
	}

	@Override
	public Zan getItem(int position) {
		return mZan.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and the findViewById lookups run only when the list offers no recycled view;
		// otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_myzan_item, null);
			holder.iv_item_icon = (CircleImageView) convertView
					.findViewById(R.id.iv_item_icon);
			holder.tv_item_name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			holder.tv_item_time = (TextView) convertView
					.findViewById(R.id.tv_item_time);
			holder.tv_item_tag = (TextView) convertView
					.findViewById(R.id.tv_item_tag);
			holder.tv_item_content = (TextView) convertView
					.findViewById(R.id.tv_item_content);
			holder.iv_item_right = (ImageView) convertView
					.findViewById(R.id.iv_item_right);
			holder.iv_item_sex = (ImageView) convertView
					.findViewById(R.id.iv_item_sex);
			holder.imageViewLevel = (ImageView) convertView
					.findViewById(R.id.imageViewLevel);
			holder.iv_new = (ImageView) convertView
					.findViewById(R.id.iv_new);
			holder.rl_tag = (RelativeLayout) convertView.findViewById(R.id.rl_tag);
			holder.rl_zhanwei = (RelativeLayout) convertView.findViewById(R.id.rl_zhanwei);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An is_new of 1 shows the marker. Any other value hides it with INVISIBLE, which keeps
		// its space in the layout.
		if (mZan.get(position).getIs_new()==1){
			holder.iv_new.setVisibility(View.VISIBLE);
		}else {
			holder.iv_new.setVisibility(View.INVISIBLE);
		}


		// A new listener is attached on every bind, so a recycled view reports the current
		// position rather than the one it was first built for.
		holder.iv_item_icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mclick.onGoToHis(position);
			}
		});

		holder.tv_item_name.setText(mZan.get(position).getUsername());
		holder.tv_item_name.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mclick.onGoToHis(position);
			}
		});
		holder.tv_item_time
				.setText(DatetimeUtil.getShowTime(mZan.get(position).getDatetime()));
		// The tag line is the item's title with a fixed prefix in front of it.
		holder.tv_item_tag.setText("赞了" + mZan.get(position).getTitle());
		holder.tv_item_content.setText(mZan.get(position).getContent());

        PicassoHelper.load(mContext, mZan.get(position)
				.getAvatar(), holder.iv_item_icon,R.drawable.default_auto_icon);

		//设置性别
		String sex = mZan.get(position).getSex();
        // Sex "1" selects boy_little, "2" girl_little and "0" baomi_little. A null sex also gets
        // baomi_little.
        if(sex != null){
            if(sex.equals("1")){
                holder.iv_item_sex.setImageResource(R.drawable.boy_little);
            }else if(sex.equals("2")){
                holder.iv_item_sex.setImageResource(R.drawable.girl_little);
            }else if(sex.equals("0")){
                holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
            }
        }else{
            holder.iv_item_sex.setImageResource(R.drawable.baomi_little);
        }

		//头像标示
		PicassoHelper.load(mContext,mZan.get(position).getR_img(),holder.imageViewLevel,R.drawable.default_auto_icon);

		//如果有缩略图，就显示缩略图
		String thumburl = mZan.get(position).getThumburl();
		// TextUtils.isEmpty treats null and "" alike, so either one hides the thumbnail container
		// with GONE, which removes its space.
		if (!TextUtils.isEmpty(thumburl)){
			holder.rl_zhanwei.setVisibility(View.VISIBLE);
			PicassoHelper.load(mContext,thumburl,holder.iv_item_right,R.drawable.default_auto_icon);
		}else {
			holder.rl_zhanwei.setVisibility(View.GONE);
		}

		// rl_tag is hidden on every row, whatever the item holds.
		holder.rl_tag.setVisibility(View.GONE);

		return convertView;
	}

	/**
	 * Child views of one row, looked up once and kept as the row view's tag.
	 */
	private class ViewHolder {
		RelativeLayout rl_tag;
		RelativeLayout rl_zhanwei;
		ImageView iv_item_right;
		TextView tv_item_name;
		TextView tv_item_time;
		TextView tv_item_tag;
		TextView tv_item_content;
		CircleImageView iv_item_icon;
		ImageView iv_item_sex;
		ImageView imageViewLevel;
		ImageView iv_new;
	}

	/**
	 * Callback for taps on a row's avatar or name. i is the position of the tapped row.
	 */
	public interface GoToHisDetail {
		void onGoToHis(int i);
	}
}

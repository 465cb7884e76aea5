/*
 * Binds a list of Skins to rows of a skin picker, one row per skin. Rows are visually grouped by
 * skin_class_id: a row shows the class header when the skin before it differs in class or is the
 * default skin. The two separators v_px and v_dip mark the end of a class run and the end of the
 * list. Only neighbouring rows are compared, so skins of one class group together only when they
 * are adjacent in the list. The change button passes the position to ChangeSkinClickListener and
 * is disabled and grey for the skin in use.
 */
package com.privebex.huajianghu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.custominterface.ChangeSkinClickListener;
import com.privebex.huajianghu.model.Skins;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.ui.commonview.CircleImageView;

import java.util.ArrayList;

public class ChangeSkinAdapter extends BaseAdapter{
	
	/**
	 * Skins in display order; getView reads each row's neighbours from this list to decide headers
	 * and separators.
	 */
	private ArrayList<Skins> mSkins;
	private Context mContext;
	private ChangeSkinClickListener mListener;
	public ChangeSkinAdapter(Context context,ArrayList<Skins> mSkin,ChangeSkinClickListener mlistener){
		mContext = context;
		mSkins = mSkin;
		mListener = mlistener;
	}
	@Override
	public int getCount() {
		return mSkins.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index itself, not a Skins object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_changeskin, null);
			holder.iv_item_icon = (CircleImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.tv_class_nameq = (TextView) convertView.findViewById(R.id.tv_class_nameq);
			holder.tv_class_name = (TextView) convertView.findViewById(R.id.tv_class_name);
			holder.tv_item_name = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tv_user_count = (TextView) convertView.findViewById(R.id.tv_user_count);
			holder.iv_item_change= (ImageView) convertView.findViewById(R.id.iv_item_change);
			holder.v_px = convertView.findViewById(R.id.v_px);
			holder.v_dip = convertView.findViewById(R.id.v_dip);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		if(mSkins.get(position).isIsdefault()){
			holder.iv_item_icon.setImageResource(R.drawable.skinlocalicon);
		}else{
			// The placeholder is set before the download so a recycled row does not keep showing
			// the previous skin's icon.
			holder.iv_item_icon.setImageResource(R.drawable.comment_default_icon);
			LoadImage.getInstance(mContext).addTask(mSkins.get(position).getIconUrl(), holder.iv_item_icon);
		}
		holder.tv_class_name.setText(mSkins.get(position).getClassName());
		holder.tv_item_name.setText(mSkins.get(position).getItemName());
		holder.tv_user_count.setText(FileUtils.getShowNumWithFormateWan(mSkins.get(position).getUserCount())+"人使用");
		holder.iv_item_change.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so one must be supplied to the
				// constructor.
				mListener.onChangeClicked(position);
			}
		});
		if(mSkins.get(position).isIsdefault()){
			// The default skin's row shows its own header and the v_px separator but no class name
			// or user count.
			holder.tv_class_nameq.setVisibility(View.VISIBLE);
			holder.tv_class_name.setVisibility(View.GONE);
			holder.v_px.setVisibility(View.VISIBLE);
			holder.v_dip.setVisibility(View.GONE);
			holder.tv_user_count.setVisibility(View.GONE);
		}else{
			holder.tv_user_count.setVisibility(View.VISIBLE);
			// the class header is shown only for the first skin of its class
			if(!mSkins.get(position-1).isIsdefault() && mSkins.get(position-1).getSkin_class_id().equals(mSkins.get(position).getSkin_class_id())){
				holder.tv_class_nameq.setVisibility(View.GONE);
				holder.tv_class_name.setVisibility(View.GONE);
			}else{
				holder.tv_class_nameq.setVisibility(View.VISIBLE);
				holder.tv_class_name.setVisibility(View.VISIBLE);
			}
			// Example with classes A, A, B: row 0 hides v_px because row 1 shares its class, row 1
			// shows v_px because row 2 differs, and row 2, the last, shows v_dip instead.
			if(position == mSkins.size()-1){
				holder.v_px.setVisibility(View.GONE);
				holder.v_dip.setVisibility(View.VISIBLE);
			}else{
				if(mSkins.get(position+1).getSkin_class_id().equals(mSkins.get(position).getSkin_class_id())){
					holder.v_px.setVisibility(View.GONE);
				}else{
					holder.v_px.setVisibility(View.VISIBLE);
				}
				holder.v_dip.setVisibility(View.GONE);
			}
		}
		// Every row sets the button state and image, so recycled rows never keep another skin's
		// state.
		if(mSkins.get(position).isUsed()){
			holder.iv_item_change.setEnabled(false);
			holder.iv_item_change.setImageResource(R.drawable.change_skin_gray);
		}else{
			holder.iv_item_change.setEnabled(true);
			holder.iv_item_change.setImageResource(R.drawable.chang_skin_orange);
		}
		return convertView;
	}
	
	private class ViewHolder{
		TextView tv_class_nameq;
		TextView tv_class_name;
		TextView tv_item_name;
		TextView tv_user_count;
		ImageView iv_item_change;
		CircleImageView iv_item_icon;
		View v_px;
		View v_dip;
	}

}

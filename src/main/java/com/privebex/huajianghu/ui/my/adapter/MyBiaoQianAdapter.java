/*
 * Fills a ListView with one row per BiaoQian user: an avatar, a name, a tappable area and a
 * horizontal RecyclerView of that user's tags. Each row builds a GalleryAdapter for its tag list
 * and passes in its own row index, so tag events can name both the row and the tag. Every user
 * action is reported through one BiaoQianListener: tapping the row area, long-pressing any tag,
 * and tapping a tag's delete icon. A tag whose isDou() is true shows its delete icon and, below
 * Android N, shakes. The model's expandable flag is set to match.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.animation.ObjectAnimator;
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
import com.privebex.huajianghu.model.BiaoQian;
import com.privebex.huajianghu.model.BiaoQianItem;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class MyBiaoQianAdapter extends BaseAdapter {
	private Context mContext;
	private List<BiaoQian> mBiaoQian;
	private BiaoQianListener mdoulistener;

	public MyBiaoQianAdapter(Context context,
	                         List<BiaoQian> biaoQian,
                         	BiaoQianListener doulistener) {
		mContext = context;
		mBiaoQian = biaoQian;
		mdoulistener = doulistener;
		// mBiaoQian is assigned above and then set again here; setData swaps a null list for an
		// empty one, so getCount never sees null.
		setData(biaoQian);
	}
	
	public void setData(List<BiaoQian> data){
		if(data == null){
			mBiaoQian = new ArrayList<>();
		}else{
			mBiaoQian = data;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mBiaoQian.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the BiaoQian at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final  ViewHolder holder;
		// Inflates the layout and looks up child views only for a new row; recycled rows get their
		// ViewHolder back from the view tag.
		if (convertView == null) {
			holder =new ViewHolder();

			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_biaoqian_item, null);
			holder.iv_item_icon= (CircleImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.tv_nickname= (TextView) convertView.findViewById(R.id.tv_nickname);
			holder.iv_item_right= (ImageView) convertView.findViewById(R.id.iv_item_right);
			holder.recycleView = (RecyclerView) convertView.findViewById(R.id.recycleView);
			holder.ll_tiaozhuan= (LinearLayout) convertView.findViewById(R.id.ll_tiaozhuan);

			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}

		// Listeners are reset on every bind, so the captured position matches the row this view
		// now shows.
		holder.ll_tiaozhuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyBiaoQianAdapter.this.mdoulistener != null){
					MyBiaoQianAdapter.this.mdoulistener.onBiaoQianTiaozZhuanListener(position);
				}
			}
		});

		// A fresh horizontal LinearLayoutManager is set on every bind, so the tag list scrolls
		// sideways.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		holder. recycleView.setLayoutManager(linearLayoutManager);
		List<BiaoQianItem> biaoQianItem = new ArrayList<>();
		List<BiaoQianItem> dataList = mBiaoQian.get(position).getTag_list();
		// When the tag list is null or empty, the adapter a recycled row had is removed.
		if(dataList != null && dataList.size() != 0){
			// The GalleryAdapter gets the same listener and this row's position, which it later
			// passes as the first argument of ondelTagListener.
			GalleryAdapter itemAdapter = new GalleryAdapter(mContext,dataList,mdoulistener,position);
			holder.recycleView.setAdapter(itemAdapter);
		} else {
			holder.recycleView.setAdapter(null);
		}
		// An empty avatar URL skips loading and shows the default icon.
		if(!TextUtils.isEmpty(mBiaoQian.get(position).getAvatar())) {
			PicassoHelper.load(mContext, mBiaoQian.get(position).getAvatar(), holder.iv_item_icon, R.drawable.default_auto_icon);
		} else {
			holder.iv_item_icon.setImageResource(R.drawable.default_auto_icon);
		}
		holder.tv_nickname.setText(mBiaoQian.get(position).getUsername());

		return convertView;
	}

	private class ViewHolder {
		CircleImageView iv_item_icon;

		TextView tv_nickname;
		ImageView iv_item_right;
		RecyclerView recycleView;
		LinearLayout ll_tiaozhuan;

	}

	 /**
	  * Shows one row's tags. po is that row's position in the outer list, and position in
	  * onBindViewHolder is the tag's index.
	  */
	 public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
		private LayoutInflater mInflater;
		private List<BiaoQianItem> mDatas;
		private BiaoQianListener mlistener;
		private int po;

		public GalleryAdapter(Context context, List<BiaoQianItem> datats,BiaoQianListener listener,int position) {
			mInflater = LayoutInflater.from(context);
			mDatas = datats;
			mlistener = listener;
			po = position;
		}



		@Override
		public int getItemCount() {
			return mDatas.size();
		}

		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflates with the parent but with attachToRoot false, so RecyclerView can add the
			// view itself.
			View view = mInflater.inflate(R.layout.view_biaoqian_gallery_item,
					parent, false);
			ViewHolder viewHolder = new ViewHolder(view);
			viewHolder.biaoqian_item= (TextView) view.findViewById(R.id.biaoqian_item);
			viewHolder.iv_image_del= (ImageView) view.findViewById(R.id.iv_image_del);
			viewHolder.rl_tag= (RelativeLayout) view.findViewById(R.id.rl_tag);
			return viewHolder;
		}

		@Override
		public void onBindViewHolder(ViewHolder viewHolder, final int position) {
			viewHolder.biaoqian_item.setText(mDatas.get(position).getTag_name());
			// In dou state, the delete icon is visible and the model's expandable flag is set to
			// true; below Android N the tag also starts shaking. The shake uses the tag's current
			// width, which View reports as 0 until the tag has been laid out.
			if(mDatas.get(position).isDou()){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					viewHolder.iv_image_del.setVisibility(View.VISIBLE);
					mDatas.get(position).setExpandable(true);
				}else{
					showShakeAnim(viewHolder.rl_tag,true,viewHolder.rl_tag.getWidth());
					viewHolder.iv_image_del.setVisibility(View.VISIBLE);
					mDatas.get(position).setExpandable(true);
				}

			}else {
				// Out of dou state, the delete icon becomes INVISIBLE but keeps its space, and the
				// flag is set to false; below N the shake is stopped.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    viewHolder.iv_image_del.setVisibility(View.INVISIBLE);
                    mDatas.get(position).setExpandable(false);
                }else {
                    showShakeAnim(viewHolder.rl_tag,false,viewHolder.rl_tag.getWidth());
					viewHolder.iv_image_del.setVisibility(View.INVISIBLE);
					mDatas.get(position).setExpandable(false);
                }

			}
			// A long press on any tag goes to the outer adapter's listener, the same object passed
			// in as mlistener. Returning true consumes the press.
			viewHolder.rl_tag.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if(MyBiaoQianAdapter.this.mdoulistener != null){
						MyBiaoQianAdapter.this.mdoulistener.onBiaoQianDouListener();
					}
					return true;
				}
			});

			// Reports both the row index po and this tag's index.
			viewHolder.iv_image_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(GalleryAdapter.this.mlistener != null){
						GalleryAdapter.this.mlistener.ondelTagListener(po,position);
					}
				}
			});


		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			TextView biaoqian_item;
			RelativeLayout rl_tag;
			ImageView iv_image_del;

			public ViewHolder(View view) {
				super(view);
			}

		}

		 /**
		  * Animators running on the view are kept in its tag under R.id.rl_tag. They are
		  * cancelled, and rotation and translationX are reset, before new ones are built, so
		  * repeated binds of a recycled view do not stack animations.
		  */
		 private void showShakeAnim(View view, boolean go, int width) {
			 Object running = view.getTag(R.id.rl_tag);
			 if (running instanceof ObjectAnimator[]) {
				 for (ObjectAnimator a : (ObjectAnimator[]) running) {
					 a.cancel();
				 }
				 view.setRotation(0f);
				 view.setTranslationX(0f);
			 }
			 ObjectAnimator anim;
			 ObjectAnimator rotation;
			 // Rocks between -2 and 2 degrees every 100 ms, reversing on each repeat, for
			 // Integer.MAX_VALUE repeats.
			 anim = ObjectAnimator.ofFloat(view, "rotation", -2f, 2f);
			 anim.setDuration(100);
			 anim.setInterpolator(new AccelerateDecelerateInterpolator());
			 anim.setRepeatCount(Integer.MAX_VALUE);
			 anim.setRepeatMode(ObjectAnimator.REVERSE);
			 if(go) {
				 anim.start();
			 } else {
				 anim.cancel();
			 }
			 rotation = anim;
			 // Moves the view's x between width/2 - 1 and width/2 + 1 every 50 ms. Integer
			 // division means a width of 201 gives 99 to 101, and a width of 0 gives -1 to 1.
			 anim = ObjectAnimator.ofFloat(view, "x", width / 2 - 1, width / 2 + 1);
			 anim.setDuration(50);
			 anim.setInterpolator(new AccelerateDecelerateInterpolator());
			 anim.setRepeatCount(Integer.MAX_VALUE);
			 anim.setRepeatMode(ObjectAnimator.REVERSE);

			 if(go) {
				 anim.start();
			 } else {
				 anim.cancel();
			 }
			 // When go is false, the new animators were cancelled without starting and the tag is
			 // cleared, so the next call has nothing to cancel.
			 view.setTag(R.id.rl_tag, go ? new ObjectAnimator[]{rotation, anim} : null);
		 }

	 }

	/**
	 * Events from rows and tags: a long press on any tag, a tap on a row's area with its index,
	 * and a delete tap with both the row and tag index.
	 */
	public interface BiaoQianListener{
		void onBiaoQianDouListener();
		void onBiaoQianTiaozZhuanListener(int index);
		void ondelTagListener(int postion,int index);
	}
	

}

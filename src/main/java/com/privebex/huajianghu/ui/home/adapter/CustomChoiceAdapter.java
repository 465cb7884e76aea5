/*
 * Feeds a ListView with a sectioned recommendation feed taken from one ChoiceModel. The model
 * supplies the row count, the view type of each row, and each section's contents and start row.
 * getView picks a layout by view type and reuses the holder kept in a recycled view's tag. It then
 * calls a bind helper that turns the list position into an index within that section's contents.
 * Title rows, two-column rows, single news and circle rows, a game image row and a looping gallery
 * row are all built this way. Clicks are reported through ChoiceListItemClicklistener as a view
 * type plus an index, and setChoiceModel swaps the model and also refreshes the gallery's own
 * adapter.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ChoiceHotDongMan;
import com.privebex.huajianghu.model.ChoiceHotDongManContent;
import com.privebex.huajianghu.model.ChoiceJiangHuQuan;
import com.privebex.huajianghu.model.ChoiceModel;
import com.privebex.huajianghu.model.ChoiceNewZixun;
import com.privebex.huajianghu.model.ChoiceNiceGame;
import com.privebex.huajianghu.model.ChoiceNiceGameContent;
import com.privebex.huajianghu.model.ChoiceXiaofan;
import com.privebex.huajianghu.model.ChoiceXuanxiu;
import com.privebex.huajianghu.model.ChoiceZhoubian;
import com.privebex.huajianghu.model.ChoiceZhoubianContent;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.TongrenXiaofan;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

/**
 * 推荐为您产品自定义的adapter
 *
 */
public class CustomChoiceAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Source of every row; each bind helper reads its section from here at bind time, so replacing
	 * it through setChoiceModel changes what the next bind shows.
	 */
	private ChoiceModel mData;
	/**
	 * May be null; every click handler in this adapter checks it before calling, so a null
	 * listener just makes clicks do nothing.
	 */
	private ChoiceListItemClicklistener mChoiceListItemClicklistener;
	public CustomChoiceAdapter(Context mContext,ChoiceModel data,ChoiceListItemClicklistener mChoiceListItemClicklistener) {
		super();
		this.mContext = mContext;
		this.mData = data;
		this.mChoiceListItemClicklistener = mChoiceListItemClicklistener;
	}

	/**
	 * The numbers returned here select the switch case in getView. ListView hands a convertView
	 * back only to rows of the same type, so the holder cast in each case matches the layout it
	 * was stored on.
	 */
	@Override
	public int getItemViewType(int position) {
		return mData.getItemViewType(position);
	}

	/**
	 * ListView needs every type number to be below this count, so while type 13 is in use the
	 * model has to report at least 14.
	 */
	@Override
	public int getViewTypeCount() {
		return mData.getViewTypeCount();
	}

	/**
	 * Rows expose no ids or item objects; the bind helpers read mData directly by position
	 * instead.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Kept final because the click listeners created below capture it and report it back.
		final int currentType = getItemViewType(position);
		switch (currentType) {
		// These six types are section title rows sharing one layout; setTitleData chooses the
		// text, icon and button art per type.
		case 0:
		case 2:
		case 3:
		case 8:
		case 10:
		case 12:
			//处理title行显示
			ViewHolder4onecolum holder1=null;
			if(convertView==null){
				holder1=new ViewHolder4onecolum();
				// Inflated without a parent, so the root layout params from the XML are not
				// applied and the ListView supplies its own.
				convertView=LayoutInflater.from(mContext).inflate(R.layout.view_choice_item_title_layout, null);
				holder1.tv_title=(TextView)convertView.findViewById(R.id.choice_title);
				holder1.moreButton=(TextView)convertView.findViewById(R.id.moreinfo);
				convertView.setTag(holder1);
			}else{
				holder1=(ViewHolder4onecolum)convertView.getTag();
			}
			// Only type 0 gets no top padding; every other title gets 10dp above it, which
			// separates it from the section before.
			if (currentType == 0) {
				convertView.setPadding(0, 0, 0, 0);
			}else {
				convertView.setPadding(0, ScreenHelper.dip2px(10), 0, 0);
			}
			setTitleData(currentType, holder1);
			// Types 8 and 12 hide the more button. Each title type is its own view type, so a view
			// with a hidden button is only recycled into the same type, and the button is never
			// set visible again.
			if (currentType == 8 || currentType == 12) {
				holder1.moreButton.setVisibility(View.GONE);
			}else {
				// Set again on each bind so the click reports the type of the row currently shown.
				holder1.moreButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//列表title行更多点击监听
						if(mChoiceListItemClicklistener!=null){
							mChoiceListItemClicklistener.onChoiceTitleMoreClick(currentType);
						}
					}
				});
			}
			break;
		// These types show two items side by side; setContentDataAndlistener routes each to its
		// section binder.
		case 4:
		case 11:
		case 13:
			//两列内容行
			ViewHolder4towcolum holder2=null;
			if(convertView==null){
				holder2=new ViewHolder4towcolum();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.view_choice_item_content_layout, null);
				holder2.leftItem=convertView.findViewById(R.id.choice_item_left);
				holder2.rightItem=convertView.findViewById(R.id.choice_item_right);
				holder2.leftImage=(AutoHeightImageView)convertView.findViewById(R.id.choice_topimg_left);
				holder2.rightImage=(AutoHeightImageView)convertView.findViewById(R.id.choice_topimg_right);
				holder2.choice_topimgtitle_left_flag=(ImageView)convertView.findViewById(R.id.choice_topimgtitle_left_flag);
				holder2.choice_topimgtitle_right_flag=(ImageView)convertView.findViewById(R.id.choice_topimgtitle_right_flag);
				holder2.iv_firstlook_left = (ImageView)convertView.findViewById(R.id.iv_firstlook_left);
				holder2.iv_firstlook_right = (ImageView)convertView.findViewById(R.id.iv_firstlook_right);
				
				holder2.choice_topimg_left_tagll = (LinearLayout)convertView.findViewById(R.id.choice_topimg_left_tagll);
				holder2.choice_topimg_right_tagll = (LinearLayout)convertView.findViewById(R.id.choice_topimg_right_tagll);
				holder2.choice_topimg_left_tag_playcount = (TextView)convertView.findViewById(R.id.choice_topimg_left_tag_playcount);
				holder2.choice_topimg_right_tag_playcount = (TextView)convertView.findViewById(R.id.choice_topimg_right_tag_playcount);
				
				holder2.leftTitle=(TextView)convertView.findViewById(R.id.choice_topimgtitle_left);
				holder2.rightTitle=(TextView)convertView.findViewById(R.id.choice_topimgtitle_right);
				holder2.leftSubTitle=(TextView)convertView.findViewById(R.id.choice_topimgtitle_left_subtitle);
				holder2.rightSubTitle=(TextView)convertView.findViewById(R.id.choice_topimgtitle_right_subtitle);
				holder2.linealphaleft = convertView.findViewById(R.id.linealphaleft);
				holder2.linealpharight = convertView.findViewById(R.id.linealpharight);
				convertView.setTag(holder2);
			}else{
				holder2=(ViewHolder4towcolum)convertView.getTag();
			}
			setContentDataAndlistener(position,currentType,holder2);
			break;
		// Type 6 shows one news item per row.
		case 6:
			//设置江湖士纪状态
			ViewHolder4zixun holder3=null;
			if(convertView==null){
				holder3=new ViewHolder4zixun();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.view_jianghuxiaobao_item, null);
				holder3.rl_jianghushiji = convertView.findViewById(R.id.rl_jianghushiji);
				holder3.image=(ImageView)convertView.findViewById(R.id.img);
				holder3.title=(TextView)convertView.findViewById(R.id.title);
				holder3.tv_jianghushiji_views=(TextView)convertView.findViewById(R.id.tv_jianghushiji_views);
				holder3.tv_jianghushiji_count=(TextView)convertView.findViewById(R.id.tv_jianghushiji_count);
				holder3.subtitle=(TextView)convertView.findViewById(R.id.subtitle);
				convertView.setTag(holder3);
			}else{
				holder3=(ViewHolder4zixun)convertView.getTag();
			}
			setNewZixunData(position,currentType,holder3);
			break;
		// The gallery is bound only when its row is inflated. On a recycled view nothing is
		// rebound, and later data reaches the gallery through notifyJianghumingshis instead.
		case 7:
			//动漫选秀是gallery-------------------
			if (convertView == null) {
				ViewHolder4Xuanxiu holder5=new ViewHolder4Xuanxiu();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.view_choice_item_xuanxiu_layout, null);	
				holder5.mXuanxiuGallery=(Gallery)convertView.findViewById(R.id.gallery);
				setDongmanXuanxiuData(position, currentType, holder5);
				
				convertView.setTag(holder5);
			}else {
				ViewHolder4Xuanxiu holder5=(ViewHolder4Xuanxiu)convertView.getTag();
			}
			break;
		// Type 5 shows one game image per row.
		case 5:
			//精品游戏-------------------
			ViewHolder4Game holder6 = null;
			if(convertView==null){
				holder6=new ViewHolder4Game();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.view_choice_item_game_layout, null);
				holder6.iv_gameImage=(ImageView)convertView.findViewById(R.id.game_image);
				convertView.setTag(holder6);
			}else{
				holder6=(ViewHolder4Game)convertView.getTag();
			}
			setNiceGameData(position,currentType,holder6);
			break;
		// Type 9 shows one circle entry per row in the circle list item layout.
		case 9:
			ViewHolder4Jianghuquan holder7 = null;
			if (convertView == null) {
				holder7=new ViewHolder4Jianghuquan();
				convertView=LayoutInflater.from(mContext).inflate(R.layout.view_quanzi_list_item, null);
				holder7.viewContent=convertView.findViewById(R.id.viewContent);
				holder7.textViewTitle=(TextView)convertView.findViewById(R.id.textViewTitle);
				holder7.imageView=(ImageView)convertView.findViewById(R.id.imageView);
				holder7.textViewPingLunNum=(TextView)convertView.findViewById(R.id.textViewPingLunNum);
				holder7.textViewIntro=(TextView)convertView.findViewById(R.id.textViewIntro);
				holder7.imageViewType=(ImageView)convertView.findViewById(R.id.imageViewType);
				convertView.setTag(holder7);
			}else {
				holder7=(ViewHolder4Jianghuquan)convertView.getTag();
			}
			setJianghuquanData(position,currentType,holder7);
			break;
		}
		// A type with no case above returns the given convertView untouched, so every type the
		// model reports needs a case here.
		return convertView;
	}

	/**
	 * 获取adapter中列表的总行数
	 */
	@Override
	public int getCount() {
		// The count includes title rows as well as content rows; it must agree with the positions
		// the model maps to types and start rows.
		return mData.getRrowCount();
	}

	/**
	 * Pushes the current model's gallery section into the gallery adapter made at the last
	 * inflation; before the gallery row has been inflated once, mGalleryAdapter is null and
	 * nothing happens.
	 */
	public void notifyJianghumingshis(){
		if(mGalleryAdapter!=null){
			mGalleryAdapter.setmChoiceXuanxiu(mData.getmDongmanXuanxiu());
		}
	}
	/**
	 * 刷新数据
	 * @param data
	 */
	public void setChoiceModel(ChoiceModel data){
		// The model is replaced before notifyDataSetChanged so rebound rows read the new data. The
		// gallery adapter is updated afterwards because its row does not rebind on recycling.
		this.mData=data;
		notifyDataSetChanged();
		notifyJianghumingshis();
	}
	
	/**
	 * 选秀gallery的Adapter
	 */
	private XuanXiuGalleryAdapter mGalleryAdapter;
	
	/**
	 * 单个小标题列表项的holder
	 *
	 */
	private class ViewHolder4onecolum{
		/**
		 * Title text and the more button, whose background is the see-more or refresh art
		 * depending on the type.
		 */
		TextView tv_title,moreButton;
	}
	/**
	 * 两个小专题列表项的holder
	 *
	 */
	private class ViewHolder4towcolum{
		AutoHeightImageView leftImage,rightImage;//左右图片
		TextView leftTitle,rightTitle,leftSubTitle,rightSubTitle;//左右标题
		/**
		 * The whole left and right cells; they carry the click listeners, and the right one is
		 * made invisible on an odd last row.
		 */
		View leftItem,rightItem;
		ImageView choice_topimgtitle_left_flag,choice_topimgtitle_right_flag;//左右图片上的更新还是热播图标
		/**
		 * Divider lines under each cell; only peripheral rows ever show them, and only on the
		 * section's last row.
		 */
		View linealphaleft,linealpharight;
		/**
		 * Play-count tag boxes, shown for hot anime and xiaofan rows and hidden for peripheral
		 * rows.
		 */
		LinearLayout choice_topimg_left_tagll,choice_topimg_right_tagll;
		ImageView iv_firstlook_left,iv_firstlook_right;//左右首播图标
		TextView choice_topimg_left_tag_playcount,choice_topimg_right_tag_playcount;//播放量
	}
	/**
	 * 动漫选秀ｇａｌｌｅｒｙholder
	 *
	 */
	private class ViewHolder4Xuanxiu{
		/**
		 * A new gallery adapter is attached each time this row is inflated, and the latest one is
		 * kept in mGalleryAdapter.
		 */
		Gallery mXuanxiuGallery;
	}
	/**
	 * r三国holder
	 *
	 */
	private class ViewHolder4RCard{
		ImageView iv_rcard_bg;//背景图片

	}
	
	//精品游戏
	private class ViewHolder4Game{
		ImageView iv_gameImage;//游戏图片
	}
	
	//新闻holder
	private class ViewHolder4zixun{
		/**
		 * Row container that receives the click for the news item.
		 */
		View rl_jianghushiji;
		TextView title,tv_jianghushiji_views,tv_jianghushiji_count,subtitle;
		ImageView image;
	}
	
	//江湖圈holder
	private class ViewHolder4Jianghuquan {
		/**
		 * Whole row that receives the click; imageViewType marks official circles.
		 */
		View viewContent;
		TextView textViewTitle,textViewPingLunNum,textViewIntro;
		ImageView imageView,imageViewType;
	}
	
	/**
	 * Each title reads its text from the section object in mData that matches the type.
	 */
	private void setTitleData(int currentType,ViewHolder4onecolum holder) {
		//对title设值
		switch (currentType) {
		case 0:
			holder.tv_title.setText(mData.getmHotDongMan().getTitle());
			// setCompoundDrawables draws with the drawable's current bounds, so they are set to
			// its minimum size first; with the default empty bounds the icon would not appear.
			Drawable newvideo = mContext.getResources().getDrawable(R.drawable.new_video);  
			newvideo.setBounds(0, 0, newvideo.getMinimumWidth(), newvideo.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(newvideo, null, null, null);
			holder.moreButton.setBackgroundResource(R.drawable.seemore);
			break;
		case 2:
			holder.tv_title.setText(mData.getmNewZixun().getTitle());
			Drawable jianghu_shiji = mContext.getResources().getDrawable(R.drawable.jianghu_shiji);  
			jianghu_shiji.setBounds(0, 0, jianghu_shiji.getMinimumWidth(), jianghu_shiji.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(jianghu_shiji, null, null, null);
			holder.moreButton.setBackgroundResource(R.drawable.seemore);
			break;
		case 3:
			holder.tv_title.setText(mData.getmDongmanXuanxiu().getTitle());
			Drawable hot_xuanxiu = mContext.getResources().getDrawable(R.drawable.hot_xuanxiu);  
			hot_xuanxiu.setBounds(0, 0, hot_xuanxiu.getMinimumWidth(), hot_xuanxiu.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(hot_xuanxiu, null, null, null);
			// The gallery section's button shows refresh art, but its click still goes to
			// onChoiceTitleMoreClick with type 3.
			holder.moreButton.setBackgroundResource(R.drawable.refresh);
			break;
		// Types 8 and 12 set no button background because getView hides the button for them.
		case 8:
			holder.tv_title.setText(mData.getmJianghuquan().getTitle());
			Drawable jianghu = mContext.getResources().getDrawable(R.drawable.jianghu_quan);  
			jianghu.setBounds(0, 0, jianghu.getMinimumWidth(), jianghu.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(jianghu, null, null, null);
			break;
		case 10:
			holder.tv_title.setText(mData.getmZhoubian().getTitle());
			Drawable zhoubian = mContext.getResources().getDrawable(R.drawable.jianghu_zhoubian);  
			zhoubian.setBounds(0, 0, zhoubian.getMinimumWidth(), zhoubian.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(zhoubian, null, null, null);
			holder.moreButton.setBackgroundResource(R.drawable.seemore);
			break;
		case 12:
			holder.tv_title.setText(mData.getmXiaofan().getTitle());
			Drawable xiaofan = mContext.getResources().getDrawable(R.drawable.xiaofan);  
			xiaofan.setBounds(0, 0, xiaofan.getMinimumWidth(), xiaofan.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(xiaofan, null, null, null);
			break;
		}
		
	}
	
	/**
	 * 设置gallery和gallery-Adapter和点击事件
	 * @param position
	 * @param currentType
	 * @param holder
	 */
	private void setDongmanXuanxiuData(final int position,final int currentType,ViewHolder4Xuanxiu holder) {
		// Runs only when the gallery row is inflated; the whole section is handed to a new gallery
		// adapter, which replaces the one kept in mGalleryAdapter.
		final ChoiceXuanxiu choicexuanxiu=mData.getmDongmanXuanxiu();
		final int size = choicexuanxiu.getContents().size();
		mGalleryAdapter=new XuanXiuGalleryAdapter(mContext, choicexuanxiu);
		holder.mXuanxiuGallery.setAdapter(mGalleryAdapter);
		//从一个很大的位置开始，并对齐到第一项，便于左右循环滑动
		holder.mXuanxiuGallery.setSelection(1073741823-1073741823%ListUtils.getSize(choicexuanxiu.getContents()));
		holder.mXuanxiuGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position1, long id) {
				if(mChoiceListItemClicklistener!=null){
					// Gallery positions are far beyond the list size, so they are folded back into
					// a content index. With size 4, position 1073741821 gives index 1. The size is
					// read from the current model at click time.
					mChoiceListItemClicklistener.onChoiceContentClick(currentType, position1%mData.getmDongmanXuanxiu().getContents().size());
				}
			}
		});
	}
	
	//R三国
	private void setRCardData(int position,int currentType,ViewHolder4RCard holder) {
		mData.getmRcard();
	}
	
	//精品游戏
	private void setNiceGameData(final int position,final int currentType,ViewHolder4Game holder){
		ChoiceNiceGame choicegame = null;
		if(currentType == 5){
			choicegame = mData.getmNiceGame();
		}
		// Game rows have no title row in front of them, so the index is the position minus the
		// start row: with start 7, row 7 shows item 0 and row 8 shows item 1.
		final int realpostion=position-choicegame.getStartRowPosition();
		if(choicegame!=null){
			PicassoHelper.load(mContext, ((ChoiceNiceGameContent)choicegame.getContents().get(realpostion)).getGameurl(), holder.iv_gameImage,R.drawable.default_auto_icon);
		}
		holder.iv_gameImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mChoiceListItemClicklistener!=null) {
					// Reports the fixed type 5, which is the only type that binds game rows here.
					mChoiceListItemClicklistener.onChoiceContentClick(5, realpostion);
				}
			}
		});
	}
	
	//江湖士纪
	private void setNewZixunData(final int postion,final int currentType,ViewHolder4zixun holder){
		final ChoiceNewZixun zixun=mData.getmNewZixun();
		// The section's title row sits at its start row, so content begins one row later: with
		// start 10, row 11 shows item 0 and row 13 shows item 2.
		final int realpostion=postion-(zixun.getStartRowPosition()+1);
		//图片
		PicassoHelper.load(mContext, ((Zixun)zixun.getContents().get(realpostion)).getThumburl(), holder.image,R.drawable.default_auto_icon);
		//标题
		holder.title.setText(((Zixun)zixun.getContents().get(realpostion)).getTitle());
		// The view and comment counts are shown with fixed text labels in front of the numbers.
		holder.tv_jianghushiji_views.setText("浏览"+((Zixun)zixun.getContents().get(realpostion)).getViews());
		holder.tv_jianghushiji_count.setText("湖言"+((Zixun)zixun.getContents().get(realpostion)).getComment_count());
		// An empty or null summary hides the subtitle. The other branch sets it visible again
		// because a recycled view may come from a row that hid it.
		if (TextUtils.isEmpty(((Zixun)zixun.getContents().get(realpostion)).getSummary())) {
			holder.subtitle.setVisibility(View.GONE);
		}else {
			holder.subtitle.setVisibility(View.VISIBLE);
			//简介
			holder.subtitle.setText(((Zixun)zixun.getContents().get(realpostion)).getSummary());
		}
		
		//点击事件
		holder.rl_jianghushiji.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (mChoiceListItemClicklistener!=null) {
					mChoiceListItemClicklistener.onChoiceContentClick(currentType, realpostion);
				}
			}
		});
	}
	
	//江湖圈
	private void setJianghuquanData(final int postion,final int currentType,final ViewHolder4Jianghuquan holder){
		final ChoiceJiangHuQuan choiceJiangHuQuan=mData.getmJianghuquan();
		// Same offset as the news rows: one title row comes before the circle entries, so start
		// plus 1 maps to item 0.
		final int realpostion=postion-(choiceJiangHuQuan.getStartRowPosition()+1);
		Quanzi item = (Quanzi)choiceJiangHuQuan.getContents().get(realpostion);
		//图标
		PicassoHelper.load(mContext, item.getGroup_icon(), holder.imageView,R.drawable.default_little_icon);
		//标题
		holder.textViewTitle.setText(item.getGroup_name());
		
		holder.textViewPingLunNum.setVisibility(View.VISIBLE);
		holder.textViewPingLunNum.setText(item.getMembers_count()+"个人关注"+" | "+item.getTopics_count()+"帖子");
		// The intro is held to one line on every bind.
		holder.textViewIntro.setMaxLines(1);
		holder.textViewIntro.setText(item.getGroup_intro());
		
		//官方 个人--类型:官方=1
		if (item.getIs_official()==1) {
			// Only is_official equal to 1 shows the official mark; both branches set visibility
			// because the view may be recycled.
			holder.imageViewType.setVisibility(View.VISIBLE);	
		}else {
			holder.imageViewType.setVisibility(View.GONE);		
		}
		
		//点击事件
		holder.viewContent.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View arg0) {
				if (mChoiceListItemClicklistener!=null) {
					mChoiceListItemClicklistener.onChoiceContentClick(currentType, realpostion);
				}
			}
		});
	}
	
	//动漫周边
	private void setDongmanZhoubianData(final int position,final int currentType,ViewHolder4towcolum holder){
		
		// Peripheral items show no play-count tags or hot and update flags.
		holder.choice_topimg_left_tagll.setVisibility(View.GONE);
		holder.choice_topimg_right_tagll.setVisibility(View.GONE);
		holder.choice_topimgtitle_left_flag.setVisibility(View.GONE);
		holder.choice_topimgtitle_right_flag.setVisibility(View.GONE);
		
		final ChoiceZhoubian zhoubian = mData.getmZhoubian();
		//如果是最后一行，且contents又是单数，需要隐藏右侧
		if(zhoubian.getContents().size() %2!=0){
			if(position == zhoubian.getStartRowPosition()+(zhoubian.getContents().size()+1)/2){
				holder.rightItem.setVisibility(View.INVISIBLE);
			}else{
				holder.rightItem.setVisibility(View.VISIBLE);
			}
		}else{
			holder.rightItem.setVisibility(View.VISIBLE);
		}
		//本行左侧数据下标：(当前position-起始行-1)×2
		final int realpostion=(position-zhoubian.getStartRowPosition()-1)*2;
		// Dividers show only on the last row. Exactly 2 items left shows both, 1 left shows only
		// the left one, and anything more hides both.
		if (zhoubian.getContents().size() - realpostion == 2 ) {
			//分割线是否显示判断
			holder.linealphaleft.setVisibility(View.VISIBLE);
			holder.linealpharight.setVisibility(View.VISIBLE);
		}
		else if (zhoubian.getContents().size() - realpostion == 1 ) {
			holder.linealphaleft.setVisibility(View.VISIBLE);
			holder.linealpharight.setVisibility(View.GONE);
		}else {
			holder.linealphaleft.setVisibility(View.GONE);
			holder.linealpharight.setVisibility(View.GONE);
		}
		
		
		ChoiceZhoubianContent leftcontent=(ChoiceZhoubianContent)zhoubian.getContents().get(realpostion);
		//左侧标题
		holder.leftTitle.setText(leftcontent.getTitle());
		//左侧图片
		PicassoHelper.load(mContext, leftcontent.getImageurl(), holder.leftImage,R.drawable.default_auto_icon);
		//左侧图片点击进入事件
		holder.leftItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mChoiceListItemClicklistener!=null){
					mChoiceListItemClicklistener.onChoiceContentClick(currentType,realpostion);
				}
			}
		});
		// The right cell's visibility set above decides whether realpostion+1 is read, so a
		// single-item last row never reads past the list.
		if(holder.rightItem.getVisibility() == View.VISIBLE){
			//右侧内容
			ChoiceZhoubianContent rightcontent=(ChoiceZhoubianContent)zhoubian.getContents().get(realpostion+1);
			//右侧标题
			holder.rightTitle.setText(rightcontent.getTitle());
			//右侧图片
			PicassoHelper.load(mContext, rightcontent.getImageurl(), holder.rightImage,R.drawable.default_auto_icon);
			//右侧图片点击事件
			holder.rightItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mChoiceListItemClicklistener!=null){
						mChoiceListItemClicklistener.onChoiceContentClick(currentType, realpostion+1);
					}
				}
			});
		}
		// Peripheral items show titles only, so both subtitles are removed after binding.
		setSingleLine(holder);
	}
	
	//小番
	private void setXiaofanData(final int position,final int currentType,ViewHolder4towcolum holder){
		// Xiaofan items show play-count tags but not the hot and update flags.
		holder.choice_topimg_left_tagll.setVisibility(View.VISIBLE);
		holder.choice_topimg_right_tagll.setVisibility(View.VISIBLE);
		holder.choice_topimgtitle_left_flag.setVisibility(View.GONE);
		holder.choice_topimgtitle_right_flag.setVisibility(View.GONE);
		
		final ChoiceXiaofan xiaofan = mData.getmXiaofan();
		//如果是最后一行，且contents又是单数，需要隐藏右侧
		if(xiaofan.getContents().size() %2!=0){
			if(position == xiaofan.getStartRowPosition()+(xiaofan.getContents().size()+1)/2){
				holder.rightItem.setVisibility(View.INVISIBLE);
			}else{
				holder.rightItem.setVisibility(View.VISIBLE);
			}
		}else{
			holder.rightItem.setVisibility(View.VISIBLE);
		}
		//本行左侧数据下标：(当前position-起始行-1)×2
		final int realPosition=(position-xiaofan.getStartRowPosition()-1)*2;
		// Xiaofan rows never show dividers.
		holder.linealphaleft.setVisibility(View.GONE);
		holder.linealpharight.setVisibility(View.GONE);
		
		
		TongrenXiaofan.TongrenXiaofaninfo leftcontent=(TongrenXiaofan.TongrenXiaofaninfo)xiaofan.getContents().get(realPosition);
		holder.leftTitle.setText(leftcontent.getTitle());
		// The subtitle is the author with a fixed label in front.
		holder.leftSubTitle.setText("作者: "+leftcontent.getAuthor());
		
		// If reading or formatting the view count throws, the tag shows 0 instead.
		try {
			long playcount = leftcontent.getViews();
			holder.choice_topimg_left_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(playcount));
		} catch (Exception e) {
			holder.choice_topimg_left_tag_playcount.setText("0");
		}
		PicassoHelper.load(mContext, leftcontent.getThumburl(), holder.leftImage,R.drawable.default_auto_icon);
		holder.leftItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mChoiceListItemClicklistener!=null){
					mChoiceListItemClicklistener.onChoiceContentClick(currentType,realPosition);
				}
			}
		});
		
		// The right item is read only when its cell is visible, so an odd last row stays within
		// the list.
		if(holder.rightItem.getVisibility()==View.VISIBLE){
			TongrenXiaofan.TongrenXiaofaninfo rightcontent=(TongrenXiaofan.TongrenXiaofaninfo)xiaofan.getContents().get(realPosition+1);
			holder.rightTitle.setText(rightcontent.getTitle());
			holder.rightSubTitle.setText("作者: "+rightcontent.getAuthor());
			
			try {
				long playcount = rightcontent.getViews();
				holder.choice_topimg_right_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(playcount));
			} catch (Exception e) {
				holder.choice_topimg_right_tag_playcount.setText("0");
			}
			PicassoHelper.load(mContext, rightcontent.getThumburl(), holder.rightImage,R.drawable.default_auto_icon);
			holder.rightItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mChoiceListItemClicklistener!=null){
						mChoiceListItemClicklistener.onChoiceContentClick(currentType,realPosition+1);
					}
				}
			});
		}
		holder.leftTitle.setSingleLine(true);//超过一行时，后面会显示...
		holder.rightTitle.setSingleLine(true);
		holder.leftSubTitle.setSingleLine(true);
		holder.rightSubTitle.setSingleLine(true);
	}
	

	
	private void setHotDongManData(final int position,final int currentType,ViewHolder4towcolum holder){
		
		// Tags are shown. The hot and update flag icons are set further down for every visible
		// cell, since only this type shows them.
		holder.choice_topimg_left_tagll.setVisibility(View.VISIBLE);
		holder.choice_topimg_right_tagll.setVisibility(View.VISIBLE);
		
		final ChoiceHotDongMan hotdongman = mData.getmHotDongMan();
		//如果是最后一行，且contents又是单数，需要隐藏右侧
		if(hotdongman.getContents().size() %2!=0){
			if(position == hotdongman.getStartRowPosition()+(hotdongman.getContents().size()+1)/2){
				holder.rightItem.setVisibility(View.INVISIBLE);
			}else{
				holder.rightItem.setVisibility(View.VISIBLE);
			}
		}else{
			holder.rightItem.setVisibility(View.VISIBLE);
		}
		//本行左侧数据下标：(当前position-起始行-1)×2
		final int realPosition=(position-hotdongman.getStartRowPosition()-1)*2;
		holder.linealphaleft.setVisibility(View.GONE);
		holder.linealpharight.setVisibility(View.GONE);
		
		
		ChoiceHotDongManContent leftcontent=(ChoiceHotDongManContent)hotdongman.getContents().get(realPosition);
		// The main title is the class name, and the episode line goes into the subtitle.
		holder.leftTitle.setText(leftcontent.getClassname());
		// A literal "null" string also counts as empty. With no titlesub, episode 12 titled X
		// reads 第12集: X. If an exception is thrown, the subtitle keeps whatever text it had.
		try {
			//副标题显示：如果titlesub有值则显示titlesub：title，否则显示“x集：标题”
			if (TextUtils.isEmpty(leftcontent.getTitlesub())||leftcontent.getTitlesub().equals("null")) {
				holder.leftSubTitle.setText("第"+leftcontent.getTitlenum()+"集: "+leftcontent.getTitle());
			}else {
				holder.leftSubTitle.setText(leftcontent.getTitlesub()+": "+leftcontent.getTitle());
			}
		} catch (Exception e) {
			
		}
		try {
			// Play count arrives as a string; a null or non-numeric value makes Long.parseLong
			// throw, and the tag shows 0.
			long playcount = Long.parseLong(leftcontent.getPlaycount());
			holder.choice_topimg_left_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(playcount));
		} catch (Exception e) {
			holder.choice_topimg_left_tag_playcount.setText("0");
		}
		// Only the string "1" shows the first-look icon. The literal is the receiver of equals, so
		// null or any other value hides it.
		if ("1".equals(leftcontent.getFirst_look_icon())) {
			holder.iv_firstlook_left.setVisibility(View.VISIBLE);
		}else {
			holder.iv_firstlook_left.setVisibility(View.GONE);
		}
		PicassoHelper.load(mContext, leftcontent.getPicurl(), holder.leftImage,R.drawable.default_auto_icon);
		holder.leftItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mChoiceListItemClicklistener!=null){
					mChoiceListItemClicklistener.onChoiceContentClick(currentType,realPosition);
				}
			}
		});
		// A recommend_type of "1" picks the hot icon, and any other value picks the other icon.
		if(leftcontent.getRecommend_type().equals("1")){
			holder.choice_topimgtitle_left_flag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hott));
		}else{
			holder.choice_topimgtitle_left_flag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dut));
		}
		
		// The right cell mirrors the left one and reports realPosition+1 when clicked.
		if(holder.rightItem.getVisibility()==View.VISIBLE){
			ChoiceHotDongManContent rightcontent=(ChoiceHotDongManContent)hotdongman.getContents().get(realPosition+1);
			holder.rightTitle.setText(rightcontent.getClassname());
		
			try {
				//副标题显示：如果titlesub有值则显示titlesub：title，否则显示“x集：标题”
				if (TextUtils.isEmpty(rightcontent.getTitlesub())||rightcontent.getTitlesub().equals("null")) {
					holder.rightSubTitle.setText("第"+rightcontent.getTitlenum()+"集: "+rightcontent.getTitle());
				}else {
					holder.rightSubTitle.setText(rightcontent.getTitlesub()+": "+rightcontent.getTitle());
				}
			} catch (Exception e) {
				
			}
			
			try {
				long playcount = Long.parseLong(rightcontent.getPlaycount());
				holder.choice_topimg_right_tag_playcount.setText(FileUtils.getShowNumWithFormateYiorWan(playcount));
			} catch (Exception e) {
				holder.choice_topimg_right_tag_playcount.setText("0");
			}
			if ("1".equals(rightcontent.getFirst_look_icon())) {
				holder.iv_firstlook_right.setVisibility(View.VISIBLE);
			}else {
				holder.iv_firstlook_right.setVisibility(View.GONE);
			}
			PicassoHelper.load(mContext, rightcontent.getPicurl(), holder.rightImage,R.drawable.default_auto_icon);
			holder.rightItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mChoiceListItemClicklistener!=null){
						mChoiceListItemClicklistener.onChoiceContentClick(currentType,realPosition+1);
					}
				}
			});
			if(rightcontent.getRecommend_type().equals("1")){
				holder.choice_topimgtitle_right_flag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hott));
			}else{
				holder.choice_topimgtitle_right_flag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dut));
			}
		}
		// Titles and subtitles are cut to one line here, unlike peripheral rows, whose subtitles
		// are hidden instead.
		holder.leftTitle.setSingleLine(true);
		holder.rightTitle.setSingleLine(true);
		holder.leftSubTitle.setSingleLine(true);
		holder.rightSubTitle.setSingleLine(true);
	}

	/**
	 * Used by peripheral rows: titles are kept to one line and both subtitles are removed from the
	 * layout.
	 */
	private void setSingleLine(ViewHolder4towcolum holder) {
		holder.leftTitle.setSingleLine(true);
		holder.rightTitle.setSingleLine(true);
		holder.leftSubTitle.setVisibility(View.GONE);
		holder.rightSubTitle.setVisibility(View.GONE);
	}
	
	/**
	 * Routes a two-column row to the binder for its section; any type other than 4, 11 or 13 binds
	 * nothing.
	 */
	private void setContentDataAndlistener(final int position,final int currentType,final ViewHolder4towcolum holder){
		switch (currentType) {
		case 4:
			setHotDongManData(position,currentType,holder);
			break;
		case 11:
			setDongmanZhoubianData(position,currentType,holder);
			break;
		case 13:
			setXiaofanData(position,currentType,holder);
			break;
		}
	}
	
	/**
	 * 列表内容项和标题行“更多”的点击监听
	 */
	public interface ChoiceListItemClicklistener{
		/**
		 * 列表内容项的点击
		 * @param currentType 行类型
		 * @param detailsType 该项在所属列表中的位置
		 */
		public void onChoiceContentClick(int currentType,int detailsType);
		
		/**
		 * 标题行“更多”的点击
		 * @param currentType 行类型
		 */
		public void onChoiceTitleMoreClick(int currentType);
	}
}

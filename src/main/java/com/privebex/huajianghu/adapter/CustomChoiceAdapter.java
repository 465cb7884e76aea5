/*
 * Drives a mixed-section list: the ChoiceModel decides how many rows there are and which view type
 * each row has. getView inflates one layout per type, caches its child views in a holder stored in
 * the row's tag, and hands the holder to a per-section binder. Each binder turns the list position
 * into an index within its section's contents by subtracting that section's start row. Title rows
 * (types 0, 2, 3, 8, 10) hold one header; types 4 and 11 pack two items per row; type 7 hosts a
 * looping gallery. Every tap goes out through ChoiceListItemClicklistener as a section type plus a
 * content index, and setChoiceModel swaps the model and refreshes both the list and the gallery.
 */
package com.privebex.huajianghu.adapter;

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
import com.privebex.huajianghu.custominterface.ChoiceListItemClicklistener;
import com.privebex.huajianghu.model.ChoiceHotDongMan;
import com.privebex.huajianghu.model.ChoiceHotDongManContent;
import com.privebex.huajianghu.model.ChoiceJiangHuQuan;
import com.privebex.huajianghu.model.ChoiceModel;
import com.privebex.huajianghu.model.ChoiceNewZixun;
import com.privebex.huajianghu.model.ChoiceNiceGame;
import com.privebex.huajianghu.model.ChoiceNiceGameContent;
import com.privebex.huajianghu.model.ChoiceXuanxiu;
import com.privebex.huajianghu.model.ChoiceZhoubian;
import com.privebex.huajianghu.model.ChoiceZhoubianContent;
import com.privebex.huajianghu.model.Zixun;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.ListUtils;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.views.AutoHeightImageView;

public class CustomChoiceAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Single source of row count, view types, section start rows and section contents; it is
	 * replaced wholesale by setChoiceModel.
	 */
	private ChoiceModel mData;
	/**
	 * Assigned only when a type-7 row is inflated, so it stays null until the gallery row has been
	 * shown once.
	 */
	private ChoiceXuanxiuGalleryAdapter mGalleryAdapter;
	/**
	 * May be null; every click handler below checks it before calling.
	 */
	private ChoiceListItemClicklistener mChoiceListItemClicklistener;

	public CustomChoiceAdapter(Context mContext, ChoiceModel mData,
			ChoiceListItemClicklistener choiceListItemClicklistener) {
		super();
		this.mContext = mContext;
		this.mData = mData;
		this.mChoiceListItemClicklistener = choiceListItemClicklistener;
	}

	/**
	 * The returned numbers must match the cases in getView; a type without a case returns
	 * convertView as passed, which is null for a newly created row.
	 */
	@Override
	public int getItemViewType(int position) {
		return mData.getItemViewType(position);
	}

	/**
	 * ListView requires each type from getItemViewType to lie in 0..count-1, so this count must
	 * exceed the largest type used here (11).
	 */
	@Override
	public int getViewTypeCount() {
		return mData.getViewTypeCount();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Counts section title rows as well as content rows, because both are list rows.
	 */
	@Override
	public int getCount() {
		return mData.getRrowCount();
	}

	private class ViewHolder4RCard {
		ImageView iv_rcard_bg;
	}

	/**
	 * Holds both halves of a two-column row; the right half may be hidden when a section has an
	 * odd number of items.
	 */
	private class ViewHolder4towcolum {
		View leftItem, rightItem;
		TextView leftTitle, rightTitle;
		TextView leftSubTitle, rightSubTitle;
		AutoHeightImageView leftImage, rightImage;
		ImageView choice_topimgtitle_left_flag, choice_topimgtitle_right_flag;
		LinearLayout choice_topimg_left_tagll, choice_topimg_right_tagll;
		TextView choice_topimg_left_tag_playcount, choice_topimg_right_tag_playcount;
		View linealphaleft, linealpharight;
	}

	private class ViewHolder4onecolum {
		TextView tv_title;
		TextView moreButton;
	}

	private class ViewHolder4Xuanxiu {
		Gallery mXuanxiuGallery;
	}

	private class ViewHolder4Game {
		ImageView iv_gameImage;
	}

	/**
	 * Cached views for one news row in section type 6.
	 */
	private class ViewHolder4zixun {
		View rl_jianghushiji;
		ImageView image;
		TextView title, subtitle;
		TextView tv_jianghushiji_views; // 查看次数
		TextView tv_jianghushiji_count; // 湖言
	}

	/**
	 * Cached views for one circle row in section type 9.
	 */
	private class ViewHolder4Jianghuquan {
		TextView textViewPingLunNum, textViewTitle, textViewIntro;
		ImageView imageView;
		View viewContent;
		ImageView imageViewType;

	}

	/**
	 * Gallery rows are bound only when first inflated, so new xuanxiu data reaches an existing
	 * gallery through this call rather than through getView.
	 */
	public void notifyJianghumingshis() {
		if (mGalleryAdapter != null) {
			mGalleryAdapter.setmChoiceXuanxiu(mData.getmDongmanXuanxiu());
		}
	}

	/**
	 * Refreshes the list first, then pushes the new xuanxiu section into the gallery adapter if
	 * one exists.
	 */
	public void setChoiceModel(ChoiceModel model) {
		mData = model;
		notifyDataSetChanged();
		notifyJianghumingshis();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView recycles views per type, so a non-null convertView here was built by the same
		// case and its tag cast matches.
		int currentType = getItemViewType(position);
		ViewHolder4onecolum holder11;
		ViewHolder4towcolum holder;
		switch (currentType) {
		// section titles
		case 0:
		case 3:
		case 2:
		case 10:
		case 8:
			// Inflates and caches the child views once; a recycled row reuses the holder from its
			// tag.
			if (convertView == null) {
				holder11 = new ViewHolder4onecolum();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.choice_item_title_layout, null);
				holder11.tv_title = (TextView) convertView.findViewById(R.id.choice_title);
				holder11.moreButton = (TextView) convertView.findViewById(R.id.moreinfo);
				convertView.setTag(holder11);
			} else {
				holder11 = (ViewHolder4onecolum) convertView.getTag();
			}
			// Only the type-0 header sits flush at the top; the other headers get a 10dp top gap
			// that separates them from the section above.
			if (currentType == 0) {
				convertView.setPadding(0, 0, 0, 0);
			} else {
				convertView.setPadding(0, ScreenHelper.dip2px(10), 0, 0);
			}
			setTitleData(currentType, holder11);
			// Type 8 has no "more" action; the other header types report their own type number on
			// a tap, so the receiver can tell which section was asked for.
			if (currentType == 8) {
				holder11.moreButton.setVisibility(View.GONE);
			} else {
				// Final copy so the anonymous listener can capture the type; the listener is reset
				// on every bind, so a recycled header reports its current section.
				final int type = currentType;
				holder11.moreButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mChoiceListItemClicklistener != null) {
							mChoiceListItemClicklistener.onChoiceTitleMoreClick(type);
						}
					}
				});
			}
			break;
		// Both two-column sections share one layout; setContentDataAndlistener chooses the filler
		// by type.
		case 4:
		case 11:
			if (convertView == null) {
				holder = new ViewHolder4towcolum();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.choice_item_content_layout, null);
				holder.leftItem = convertView.findViewById(R.id.choice_item_left);
				holder.rightItem = convertView.findViewById(R.id.choice_item_right);
				holder.leftImage = (AutoHeightImageView) convertView.findViewById(R.id.choice_topimg_left);
				holder.rightImage = (AutoHeightImageView) convertView.findViewById(R.id.choice_topimg_right);
				holder.choice_topimgtitle_left_flag = (ImageView) convertView
						.findViewById(R.id.choice_topimgtitle_left_flag);
				holder.choice_topimgtitle_right_flag = (ImageView) convertView
						.findViewById(R.id.choice_topimgtitle_right_flag);
				holder.choice_topimg_left_tagll = (LinearLayout) convertView.findViewById(R.id.choice_topimg_left_tagll);
				holder.choice_topimg_right_tagll = (LinearLayout) convertView
						.findViewById(R.id.choice_topimg_right_tagll);
				holder.choice_topimg_left_tag_playcount = (TextView) convertView
						.findViewById(R.id.choice_topimg_left_tag_playcount);
				holder.choice_topimg_right_tag_playcount = (TextView) convertView
						.findViewById(R.id.choice_topimg_right_tag_playcount);
				holder.leftTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_left);
				holder.rightTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_right);
				holder.leftSubTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_left_subtitle);
				holder.rightSubTitle = (TextView) convertView.findViewById(R.id.choice_topimgtitle_right_subtitle);
				holder.linealphaleft = convertView.findViewById(R.id.linealphaleft);
				holder.linealpharight = convertView.findViewById(R.id.linealpharight);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder4towcolum) convertView.getTag();
			}
			setContentDataAndlistener(position, currentType, holder);
			break;

		// One game image per row.
		case 5:
			ViewHolder4Game tag4Game;
			if (convertView == null) {
				tag4Game = new ViewHolder4Game();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.choice_item_game_layout, null);
				tag4Game.iv_gameImage = (ImageView) convertView.findViewById(R.id.game_image);
				convertView.setTag(tag4Game);
			} else {
				tag4Game = (ViewHolder4Game) convertView.getTag();
			}
			setNiceGameData(position, currentType, tag4Game);
			break;
		// This card row binds only a click listener; its image view comes straight from the
		// inflated layout.
		case 1:

			ViewHolder4RCard tag4rcard;
			if (convertView == null) {
				tag4rcard = new ViewHolder4RCard();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.choice_rcard_item_layout, null);
				tag4rcard.iv_rcard_bg = (ImageView) convertView.findViewById(R.id.iv_rcard_bg);
				convertView.setTag(tag4rcard);

			} else {
				tag4rcard = (ViewHolder4RCard) convertView.getTag();
			}
			// The card section has no header row, so its index is position minus start row. For
			// example, start 1 and position 1 give index 0.
			final int realpostion = position - mData.getmRcard().getStartRowPosition();
			tag4rcard.iv_rcard_bg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mChoiceListItemClicklistener != null) {
						mChoiceListItemClicklistener.onChoiceContentClick(currentType, realpostion);
					}
				}
			});
			break;
		// The gallery and its adapter are built only on inflation; a recycled gallery row keeps
		// the adapter it already has.
		case 7:
			if (convertView == null) {
				ViewHolder4Xuanxiu tag4xuanxiu = new ViewHolder4Xuanxiu();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.choice_item_xuanxiu_layout, null);
				tag4xuanxiu.mXuanxiuGallery = (Gallery) convertView.findViewById(R.id.gallery);
				setDongmanXuanxiuData(position, currentType, tag4xuanxiu);
				convertView.setTag(tag4xuanxiu);
			} else {
				ViewHolder4Xuanxiu tag = (ViewHolder4Xuanxiu) convertView.getTag();
			}
			break;
		// One news item per row.
		case 6:
			ViewHolder4zixun tag_zixun;
			if (convertView == null) {
				tag_zixun = new ViewHolder4zixun();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.jianghuxiaobao_item_layout, null);
				tag_zixun.rl_jianghushiji = convertView.findViewById(R.id.rl_jianghushiji);
				tag_zixun.image = (ImageView) convertView.findViewById(R.id.img);
				tag_zixun.title = (TextView) convertView.findViewById(R.id.title);
				tag_zixun.tv_jianghushiji_views = (TextView) convertView.findViewById(R.id.tv_jianghushiji_views);
				tag_zixun.tv_jianghushiji_count = (TextView) convertView.findViewById(R.id.tv_jianghushiji_count);
				tag_zixun.subtitle = (TextView) convertView.findViewById(R.id.subtitle);
				convertView.setTag(tag_zixun);
			} else {
				tag_zixun = (ViewHolder4zixun) convertView.getTag();
			}
			setNewZixunData(position, currentType, tag_zixun);
			break;
		// One circle item per row.
		case 9:
			ViewHolder4Jianghuquan holderjiangquan;
			if (convertView == null) {
				holderjiangquan = new ViewHolder4Jianghuquan();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_quanzi_list_item, null);
				holderjiangquan.viewContent = convertView.findViewById(R.id.viewContent);
				holderjiangquan.textViewTitle = (TextView) convertView.findViewById(R.id.textViewTitle);
				holderjiangquan.imageView = (ImageView) convertView.findViewById(R.id.imageView);
				holderjiangquan.textViewPingLunNum = (TextView) convertView.findViewById(R.id.textViewPingLunNum);
				holderjiangquan.textViewIntro = (TextView) convertView.findViewById(R.id.textViewIntro);
				holderjiangquan.imageViewType = (ImageView) convertView.findViewById(R.id.imageViewType);
				convertView.setTag(holderjiangquan);
			} else {
				holderjiangquan = (ViewHolder4Jianghuquan) convertView.getTag();
			}
			setJianghuquanData(position, currentType, holderjiangquan);
			break;
		}

		return convertView;
	}

	/**
	 * Each header reads its title from its own section object and puts an icon to the left of the
	 * text.
	 */
	private void setTitleData(int currentType, ViewHolder4onecolum holder) {
		switch (currentType) {
		case 0:
			holder.tv_title.setText(mData.getmHotDongMan().getTitle());
			// 为TextView添加图片
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.new_video);
			// setCompoundDrawables draws using the drawable's bounds, so they are set to the
			// drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(drawable, null, null, null);
			holder.moreButton.setBackgroundResource(R.drawable.seemore);
			break;
		case 2:
			holder.tv_title.setText(mData.getmNewZixun().getTitle());
			drawable = mContext.getResources().getDrawable(R.drawable.jianghu_shiji);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(drawable, null, null, null);
			holder.moreButton.setBackgroundResource(R.drawable.seemore);

			break;
		case 3:
			holder.tv_title.setText(mData.getmDongmanXuanxiu().getTitle());
			drawable = mContext.getResources().getDrawable(R.drawable.hot_xuanxiu);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(drawable, null, null, null);
			// The xuanxiu header uses a refresh image for its action button instead of the "see
			// more" image.
			holder.moreButton.setBackgroundResource(R.drawable.refresh);
			break;
		case 8:
			// This header has no action-button styling because getView hides that button for type
			// 8.
			holder.tv_title.setText(mData.getmJianghuquan().getTitle());
			drawable = mContext.getResources().getDrawable(R.drawable.jianghu_quan);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(drawable, null, null, null);
			break;
		case 10:
			holder.tv_title.setText(mData.getmZhoubian().getTitle());
			drawable = mContext.getResources().getDrawable(R.drawable.jianghu_zhoubian);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tv_title.setCompoundDrawables(drawable, null, null, null);
			holder.moreButton.setBackgroundResource(R.drawable.seemore);
			break;
		}

	}

	/**
	 * Routes the two-column types to their section binder.
	 */
	private void setContentDataAndlistener(int position, int currentType, ViewHolder4towcolum holder) {
		switch (currentType) {
		case 4:
			setHotDongManData(position, currentType, holder);
			break;
		case 11:
			setDongmanZhoubianData(position, currentType, holder);
			break;
		}
	}

	/**
	 * Binds one circle row; section contents are cast to Quanzi.
	 */
	private void setJianghuquanData(int position, int currentType, ViewHolder4Jianghuquan holder) {
		final ChoiceJiangHuQuan choiceJianghuquan = mData.getmJianghuquan();
		// The section's start row is its header, so the first content row is start + 1. For
		// example, start 12 and position 13 give index 0.
		final int realpostion = position - (choiceJianghuquan.getStartRowPosition() + 1);
		Quanzi quanzi = (Quanzi) (choiceJianghuquan.getContents().get(realpostion));
		PicassoHelper.load(mContext, quanzi.getGroup_icon(), holder.imageView, R.drawable.default_little_icon);
		holder.textViewTitle.setText(quanzi.getGroup_name());
		holder.textViewPingLunNum.setVisibility(View.VISIBLE);
		// Joins the member count and topic count into one stats line with literal labels.
		holder.textViewPingLunNum.setText(
				quanzi.getMembers_count() + "个人关注" + " | " + quanzi.getTopics_count() + "帖子");
		holder.textViewIntro.setMaxLines(1);
		holder.textViewIntro.setText(quanzi.getGroup_intro());
		
		// Both branches set visibility, because a recycled row may still show the badge from an
		// earlier item.
		if(quanzi.getIs_official()==1){
			holder.imageViewType.setVisibility(View.VISIBLE);
		}else{
			holder.imageViewType.setVisibility(View.GONE);
		}
		holder.viewContent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mChoiceListItemClicklistener != null) {
					mChoiceListItemClicklistener.onChoiceContentClick(currentType, realpostion);
				}
			}
		});

	}

	/**
	 * Builds a fresh gallery adapter for the xuanxiu section and stores it in mGalleryAdapter for
	 * later refreshes.
	 */
	private void setDongmanXuanxiuData(int position, int currentType, ViewHolder4Xuanxiu tag) {
		final ChoiceXuanxiu choicexuanxiu = mData.getmDongmanXuanxiu();
		// size is the count at bind time; a click reads the current count to map the gallery
		// position back to a content index (postion % count). Example: 1073741822 % 5 = 2.
		final int size = choicexuanxiu.getContents().size();
		mGalleryAdapter = new ChoiceXuanxiuGalleryAdapter(mContext, choicexuanxiu);
		tag.mXuanxiuGallery.setAdapter(mGalleryAdapter);
		// start in the middle of the endless gallery, aligned to the first item
		tag.mXuanxiuGallery.setSelection(Integer.MAX_VALUE / 2
				- (Integer.MAX_VALUE / 2 % ListUtils.getSize(choicexuanxiu.getContents())));
		tag.mXuanxiuGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int postion, long id) {
				if (mChoiceListItemClicklistener != null) {
					mChoiceListItemClicklistener.onChoiceContentClick(currentType,
							postion % mData.getmDongmanXuanxiu().getContents().size());
				}
			}
		});

	}

	private void setRCardData(int position, int currentType, ViewHolder4RCard tag) {
		mData.getmRcard();
	}

	/**
	 * Binds one game image per row; the section is looked up only for type 5.
	 */
	private void setNiceGameData(int position, int currentType, ViewHolder4Game tag) {
		ChoiceNiceGame choicegame = null;
		if (currentType == 5) {
			choicegame = mData.getmNiceGame();
		}
		// Game rows count from the section's start row itself, with no header offset, so position
		// == start maps to content 0.
		final int realpostion = position - choicegame.getStartRowPosition();
		if (choicegame != null) {
			LoadImage.getInstance(mContext)
					.addTask(((ChoiceNiceGameContent) (choicegame.getContents().get(realpostion))).getGameurl(),
							tag.iv_gameImage);
		}
		tag.iv_gameImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mChoiceListItemClicklistener != null) {
					// Reports a fixed type 5 together with the captured content index.
					mChoiceListItemClicklistener.onChoiceContentClick(5, realpostion);
				}
			}
		});

	}

	/**
	 * Binds one news row, reading every field from the item at the computed index.
	 */
	private void setNewZixunData(int postion, int currentType, ViewHolder4zixun tag) {
		final ChoiceNewZixun choiceNewZixun = mData.getmNewZixun();
		// Skips the section's header row: with start 4, position 5 gives index 0.
		final int realpostion = postion - (choiceNewZixun.getStartRowPosition() + 1);
		PicassoHelper.load(mContext, ((Zixun) choiceNewZixun.getContents().get(realpostion)).getThumburl(), tag.image,
				R.drawable.default_auto_icon);
		tag.title.setText(((Zixun) choiceNewZixun.getContents().get(realpostion)).getTitle());
		tag.tv_jianghushiji_views.setText("浏览" + ((Zixun) choiceNewZixun.getContents().get(realpostion)).getViews());
		tag.tv_jianghushiji_count.setText("湖言"
				+ ((Zixun) choiceNewZixun.getContents().get(realpostion)).getComment_count());
		// The subtitle is shown only for a non-empty summary; both branches set visibility because
		// rows are recycled.
		if (TextUtils.isEmpty(((Zixun) (choiceNewZixun.getContents().get(realpostion))).getSummary())) {
			tag.subtitle.setVisibility(View.GONE);
		} else {
			tag.subtitle.setVisibility(View.VISIBLE);
			tag.subtitle.setText(((Zixun) choiceNewZixun.getContents().get(realpostion)).getSummary());
		}
		tag.rl_jianghushiji.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mChoiceListItemClicklistener != null) {
					mChoiceListItemClicklistener.onChoiceContentClick(currentType, realpostion);
				}
			}
		});
	}

	/**
	 * Lays out the zhoubian section two items per row, hiding the tag and flag views that only
	 * hot-dongman rows use.
	 */
	private void setDongmanZhoubianData(int position, int currentType, ViewHolder4towcolum holder) {
		holder.choice_topimg_left_tagll.setVisibility(View.GONE);
		holder.choice_topimg_right_tagll.setVisibility(View.GONE);
		holder.choice_topimgtitle_left_flag.setVisibility(View.GONE);
		holder.choice_topimgtitle_right_flag.setVisibility(View.GONE);
		final ChoiceZhoubian zhoubian = mData.getmZhoubian();
		// With an odd count the last row holds one item. Example: 5 items and start 20 give
		// content rows 21 to 23, and (5+1)/2 = 3 marks row 23 as the one with only a left item.
		if (zhoubian.getContents().size() % 2 != 0) {
			if (position == zhoubian.getStartRowPosition() + (zhoubian.getContents().size() + 1) / 2) {
				// INVISIBLE rather than GONE keeps the empty right column's space, so the left
				// item keeps its width.
				holder.rightItem.setVisibility(View.INVISIBLE);
			} else {
				holder.rightItem.setVisibility(View.VISIBLE);
			}

		} else {
			holder.rightItem.setVisibility(View.VISIBLE);
		}

		// 数据偏移量
		final int realPosition = (position - zhoubian.getStartRowPosition() - 1) * 2;
		// Items left from this row onward decide the bottom lines: 2 left (last full row) shows
		// both, 1 left (last odd row) shows the left one, and any other count hides both. Example:
		// 5 items at index 4 leaves 1.
		if ((zhoubian.getContents().size() - realPosition) == 2) {
			holder.linealphaleft.setVisibility(View.VISIBLE);
			holder.linealpharight.setVisibility(View.VISIBLE);
		} else if ((zhoubian.getContents().size() - realPosition) == 1) {
			holder.linealphaleft.setVisibility(View.VISIBLE);
			holder.linealpharight.setVisibility(View.GONE);
		} else {
			holder.linealphaleft.setVisibility(View.GONE);
			holder.linealpharight.setVisibility(View.GONE);
		}

		// 左边的数据
		ChoiceZhoubianContent leftcontent = (ChoiceZhoubianContent) zhoubian.getContents().get(realPosition);
		holder.leftTitle.setText(leftcontent.getTitle());
		LoadImage.getInstance(mContext).addTask(leftcontent.getImageurl(), holder.leftImage);
		// 左边的监听
		holder.leftItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mChoiceListItemClicklistener != null) {
					mChoiceListItemClicklistener.onChoiceContentClick(11,
							realPosition);
				}
			}
		});

		// 右边的数据
		if (holder.rightItem.getVisibility() == View.VISIBLE) {
			ChoiceZhoubianContent rightcontent = (ChoiceZhoubianContent) zhoubian.getContents()
					.get(realPosition + 1);
			holder.rightTitle.setText(rightcontent.getTitle());
			LoadImage.getInstance(mContext).addTask(rightcontent.getImageurl(), holder.rightImage);
			holder.rightItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mChoiceListItemClicklistener != null) {
						mChoiceListItemClicklistener.onChoiceContentClick(11,
								realPosition + 1);
					}
				}
			});
		}
		// Zhoubian rows show only titles, so this also hides both subtitles.
		setSingleLine(holder);
	}

	private void setNiceGameData(int position, int currentType, ViewHolder4towcolum holder) {
	}

	/**
	 * Same two-per-row pairing as the zhoubian binder, but it shows play-count tags and recommend
	 * flags, and it keeps the bottom lines hidden on every row.
	 */
	private void setHotDongManData(int position, int currentType, ViewHolder4towcolum holder) {
		holder.choice_topimg_left_tagll.setVisibility(View.VISIBLE);
		holder.choice_topimg_right_tagll.setVisibility(View.VISIBLE);
		final ChoiceHotDongMan hotdongman = mData.getmHotDongMan();
		if (hotdongman.getContents().size() % 2 != 0) {
			if (position == hotdongman.getStartRowPosition() + (hotdongman.getContents().size() + 1) / 2) {
				holder.rightItem.setVisibility(View.INVISIBLE);
			} else {
				holder.rightItem.setVisibility(View.VISIBLE);
			}

		} else {
			holder.rightItem.setVisibility(View.VISIBLE);
		}

		// 数据偏移量
		final int realPosition = (position - hotdongman.getStartRowPosition() - 1) * 2;
		holder.linealphaleft.setVisibility(View.GONE);
		holder.linealpharight.setVisibility(View.GONE);
		// 左边的数据
		ChoiceHotDongManContent leftcontent = (ChoiceHotDongManContent) hotdongman.getContents().get(realPosition);
		holder.leftTitle.setText(leftcontent.getClassname());
		try {
			// A missing sub-title, including the literal text "null", falls back to an
			// episode-number label followed by the title; otherwise the sub-title and the title
			// are joined with a colon.
			if (TextUtils.isEmpty(leftcontent.getTitlesub()) || leftcontent.getTitlesub().equals("null")) {
				holder.leftSubTitle.setText("第" + leftcontent.getTitlenum() + "集: " + leftcontent.getTitle());
			} else {
				holder.leftSubTitle.setText(leftcontent.getTitlesub() + ": " + leftcontent.getTitle());
			}

		} catch (Exception e) {
		}
		try {
			// Long.parseLong throws on null or non-numeric text, and the catch then shows "0";
			// valid counts go through FileUtils for their display form.
			long playcount = Long.parseLong(leftcontent.getPlaycount());
			String countStr = FileUtils.getShowNumWithFormateYiorWan(playcount);
			holder.choice_topimg_left_tag_playcount.setText(countStr);
		} catch (Exception e) {
			holder.choice_topimg_left_tag_playcount.setText("0");
		}
		LoadImage.getInstance(mContext).addTask(leftcontent.getPicurl(), holder.leftImage);
		// 左边的监听
		holder.leftItem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mChoiceListItemClicklistener != null) {
					mChoiceListItemClicklistener.onChoiceContentClick(4,
							realPosition);
				}
			}
		});

		// 左边的标签
		if (leftcontent.getRecommend_type().equals("1")) {
			holder.choice_topimgtitle_left_flag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hott));
		} else {
			holder.choice_topimgtitle_left_flag.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dut));
		}

		// 右边的数据
		if (holder.rightItem.getVisibility() == View.VISIBLE) {
			ChoiceHotDongManContent rightcontent = (ChoiceHotDongManContent) hotdongman.getContents()
					.get(realPosition + 1);
			holder.rightTitle.setText(rightcontent.getClassname());
			try {
				if (TextUtils.isEmpty(rightcontent.getTitlesub()) || rightcontent.getTitlesub().equals("null")) {
					holder.rightSubTitle.setText("第" + rightcontent.getTitlenum() + "集: " + rightcontent.getTitle());
				} else {
					holder.rightSubTitle.setText(rightcontent.getTitlesub() + ": " + rightcontent.getTitle());
				}

			} catch (Exception e) {
			}

			try {
				long playcount = Long.parseLong(rightcontent.getPlaycount());
				String countStr = FileUtils.getShowNumWithFormateYiorWan(playcount);
				holder.choice_topimg_right_tag_playcount.setText(countStr);
			} catch (Exception e) {
				holder.choice_topimg_right_tag_playcount.setText("0");
			}
			LoadImage.getInstance(mContext).addTask(rightcontent.getPicurl(), holder.rightImage);
			holder.rightItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mChoiceListItemClicklistener != null) {
						mChoiceListItemClicklistener.onChoiceContentClick(4,
								realPosition + 1);
					}
				}
			});

			// 右边的标签
			if (rightcontent.getRecommend_type().equals("1")) {
				holder.choice_topimgtitle_right_flag
						.setImageDrawable(mContext.getResources().getDrawable(R.drawable.hott));
			} else {
				holder.choice_topimgtitle_right_flag
						.setImageDrawable(mContext.getResources().getDrawable(R.drawable.dut));
			}
		}
		// Titles and subtitles are each kept to one line here, and unlike setSingleLine the
		// subtitles stay visible.
		holder.leftTitle.setSingleLine(true);
		holder.rightTitle.setSingleLine(true);
		holder.leftSubTitle.setSingleLine(true);
		holder.rightSubTitle.setSingleLine(true);
	}

	/**
	 * Used by zhoubian rows: it keeps titles to one line and hides both subtitle views.
	 */
	private void setSingleLine(ViewHolder4towcolum holder) {
		holder.leftTitle.setSingleLine(true);
		holder.rightTitle.setSingleLine(true);
		holder.leftSubTitle.setVisibility(View.GONE);
		holder.rightSubTitle.setVisibility(View.GONE);
	}
}

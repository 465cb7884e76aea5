/*
 * Applies or reverts three alternate skins, grouped as six, seven and eight, on views the caller
 * passes in: the main screen's four bottom tabs and bar, the home and jianghu tab strips, the
 * message screen and the "my" screen header. Each public update method takes an index: 1 routes to
 * that group's set method, and any other value routes to its cancel method. The class holds no
 * state; every call reads resources through the given Context and writes them straight into the
 * views, so the last call wins. Cancel methods in groups seven and eight mostly delegate to group
 * six's cancel methods. The fragment-level set methods of group six delegate to their own cancel
 * methods, so for those screens skin six and the default look are the same.
 */
package com.privebex.huajianghu.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.MainCreateView;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutImageView;
import com.privebex.huajianghu.ui.commonview.SlidingTabLayoutTitleSizeCanChange;

/**
 * 修改皮肤方法
 */

public class SkinUtils {
	//value6
	public static void updateMainActivitysix(int index,Context context, RadioButton tabHome, RadioButton tabXuanxiu,
											   RadioButton tabDiscover, RadioButton tabUsercenter,View divider,
											 MainCreateView mainCreateView,RelativeLayout bottomLayout,ImageView bottomBanyuan,ImageView goldPoint1,ImageView goldPoint2){
		// Only exactly 1 applies the skin; 0, 2 or -1 all take the revert branch, so a caller
		// passing a skin number rather than an on/off flag gets the revert.
		if(index==1){
			setMainActivitysix(context,tabHome,tabXuanxiu,tabDiscover,tabUsercenter,divider,mainCreateView,bottomLayout,bottomBanyuan,goldPoint1,goldPoint2);
		}else{
			cancelMainActivitysix(context,tabHome,tabXuanxiu,tabDiscover,tabUsercenter,divider,mainCreateView,bottomLayout,bottomBanyuan,goldPoint1,goldPoint2);
		}
	}

	/**
	 * Both branches end in cancelHomeFragmentsix, because setHomeFragmentsix only calls it, so the
	 * index makes no visible difference here.
	 */
	public static void updateHomeFragmentsix(int index,Context context,SlidingTabLayoutImageView tabLayout,View viewToolbar,RelativeLayout fragmentLayout){
		if(index==1){
			setHomeFragmentsix(context,tabLayout,viewToolbar,fragmentLayout);
		}else{
			cancelHomeFragmentsix(context,tabLayout,viewToolbar,fragmentLayout);
		}
	}

	/**
	 * As with the home tab strip, setJianghuFragmentsix forwards to cancelJianghuFragmentsix, so
	 * either index yields the same white background and home-button colors.
	 */
	public static void updateJianghuFragmentsix(int index,Context context,SlidingTabLayoutTitleSizeCanChange tabLayout, View viewToolbar,RelativeLayout fragmentLayout){
		if(index==1){
			setJianghuFragmentsix(context,tabLayout,viewToolbar,fragmentLayout);
		}else{
			cancelJianghuFragmentsix(context,tabLayout,viewToolbar,fragmentLayout);
		}
	}

	/**
	 * The set and cancel helpers for this screen are private, so this is the only way in for group
	 * six; both branches leave the toolbar and layout white.
	 */
	public static void updateMyMessageFragmentsix(int index,Context context, View viewToolbar,RelativeLayout fragmentLayout){
		if(index==1){
			setMyMessageFragmentsix(context,viewToolbar,fragmentLayout);
		}else{
			cancelMyMessageFragmentsix(context,viewToolbar,fragmentLayout);
		}
	}

	/**
	 * The twelve TextViews and three ImageViews must be passed in this exact order, because each
	 * helper assigns colors by position.
	 */
	public static void updateMyFragmentsix(int index,Context context, TextView textName, TextView textPhone,
										   TextView textPoint1, TextView textPoint2,TextView textPoint3,
										   TextView textMessage, TextView textFriend, TextView textAttention,
										   TextView textFavorite, TextView textLevel,TextView textLevelName,TextView textOther,
										   ImageView bgImage,ImageView skinImage,ImageView settingImage){
		// setMyFragmentsix only calls cancelMyFragmentsix, so index 1 and index 0 paint the header
		// identically.
		if(index==1){
			setMyFragmentsix(context,textName,textPhone,textPoint1,textPoint2,textPoint3,
					textMessage,textFriend,textAttention,textFavorite,textLevel,textLevelName,textOther,
					bgImage,skinImage,settingImage);
		}else{
			cancelMyFragmentsix(context,textName,textPhone,textPoint1,textPoint2,textPoint3,
					textMessage,textFriend,textAttention,textFavorite,textLevel,textLevelName,textOther,
					bgImage,skinImage,settingImage);
		}
	}


	/**
	 * Skin six has no home-tab look of its own: applying it writes the same default colors that
	 * the revert writes.
	 */
	public static void setHomeFragmentsix(Context context,SlidingTabLayoutImageView mTabLayout,View viewToolbar,RelativeLayout fragmentLayout){
		cancelHomeFragmentsix(context,mTabLayout,viewToolbar,fragmentLayout);
	}
	//第六套皮肤
	public static void setMainActivitysix(Context context, RadioButton tabHome, RadioButton tabXuanxiu,
										  RadioButton tabDiscover, RadioButton tabUsercenter,View divider,
										  MainCreateView mainCreateView,RelativeLayout bottomLayout,ImageView bottomBanyuan,ImageView goldPoint1,ImageView goldPoint2){
		// The home icon's intrinsic size is read once and reused as the bounds of all four tab
		// icons, so every tab gets the home icon's width and height even if its own image differs.
		Drawable homeDrawable = context.getResources().getDrawable(R.drawable.selector_tab_home_normal);
		int width = homeDrawable.getIntrinsicWidth() ;// explicitly set image width
		int height = homeDrawable.getIntrinsicHeight();// explicitly set image height
		// setCompoundDrawables draws a drawable only at the bounds already set on it, so each icon
		// needs setBounds first. Without it the icons would have empty bounds and would not show.
		homeDrawable.setBounds(0, 0, width, height);
		tabHome.setCompoundDrawables(null, homeDrawable, null, null);
		// The color is read as a ColorStateList, so the tab text can change color with the
		// button's state instead of staying one fixed color.
		tabHome.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v6));

		Drawable xuanxiuDrawable = context.getResources().getDrawable(R.drawable.selector_tab_xuanxiu_v6);
		// The width and height here come from the home drawable, not from this one.
		xuanxiuDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabXuanxiu.setCompoundDrawables(null, xuanxiuDrawable, null, null);
		tabXuanxiu.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v6));

		Drawable discoverDrawable = context.getResources().getDrawable(R.drawable.selector_tab_discover_v6);
		discoverDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabDiscover.setCompoundDrawables(null, discoverDrawable, null, null);
		tabDiscover.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v6));

		Drawable usercenterDrawable = context.getResources().getDrawable(R.drawable.selector_tab_usercenter_v6);
		usercenterDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabUsercenter.setCompoundDrawables(null, usercenterDrawable, null, null);
		tabUsercenter.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v6));
		// Only the set methods hide the divider; none of the cancel methods change its visibility.
		divider.setVisibility(View.GONE);
		bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.bottom_bg_v6));
		bottomBanyuan.setImageResource(R.drawable.bottom_banyuan_v6);
		// The custom bottom view gets its own skin call. The revert path pairs it with
		// cancelSkinsix.
		mainCreateView.setSkinsix();
		goldPoint1.setImageResource(R.drawable.gold_point_v6);
		goldPoint2.setImageResource(R.drawable.gold_point_v6);
	}

	/**
	 * Revert for the main screen. cancelMainActivityseven and cancelMainActivityeight both forward
	 * here, so a change to this method changes the revert for all three groups.
	 */
	public static void cancelMainActivitysix(Context context, RadioButton tabHome, RadioButton tabXuanxiu,
											 RadioButton tabDiscover, RadioButton tabUsercenter,View divider,
											 MainCreateView mainCreateView,RelativeLayout bottomLayout,ImageView bottomBanyuan,ImageView goldPoint1,ImageView goldPoint2){
		// The default icon selectors (without a suffix) are used, and again the home icon's
		// intrinsic size sets the bounds of all four.
		Drawable homeDrawable = context.getResources().getDrawable(R.drawable.selector_tab_home);
		int width = homeDrawable.getIntrinsicWidth() ;// explicitly set image width
		int height = homeDrawable.getIntrinsicHeight();// explicitly set image height
		homeDrawable.setBounds(0, 0, width, height);
		tabHome.setCompoundDrawables(null, homeDrawable, null, null);
		tabHome.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn));

		Drawable xuanxiuDrawable = context.getResources().getDrawable(R.drawable.selector_tab_xuanxiu);
		xuanxiuDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabXuanxiu.setCompoundDrawables(null, xuanxiuDrawable, null, null);
		tabXuanxiu.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn));

		Drawable discoverDrawable = context.getResources().getDrawable(R.drawable.selector_tab_discover);
		discoverDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabDiscover.setCompoundDrawables(null, discoverDrawable, null, null);
		tabDiscover.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn));

		Drawable usercenterDrawable = context.getResources().getDrawable(R.drawable.selector_tab_usercenter);
		usercenterDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabUsercenter.setCompoundDrawables(null, usercenterDrawable, null, null);
		tabUsercenter.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn));
		// The bottom bar background and bottomBanyuan image are set to the same v6 resources that
		// setMainActivitysix uses, so after a revert these two views still show the v6 images.
		bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.bottom_bg_v6));
		bottomBanyuan.setImageResource(R.drawable.bottom_banyuan_v6);
		mainCreateView.cancelSkinsix();
		// The gold points use the v7 image in the revert, the same image that the seven and eight
		// set methods use.
		goldPoint1.setImageResource(R.drawable.gold_point_v7);
		goldPoint2.setImageResource(R.drawable.gold_point_v7);
	}

	/**
	 * Default colors for the home tab strip. setHomeFragmentsix, cancelHomeFragmentseven and
	 * cancelHomeFragmenteight all end here.
	 */
	public static void cancelHomeFragmentsix(Context context,SlidingTabLayoutImageView mTabLayout,View viewToolbar,RelativeLayout fragmentLayout) {
		// The indicator and the selected tab text share one color, so the underline matches the
		// active title; unselected titles use a gray.
		mTabLayout.setIndicatorColor(context.getResources().getColor(R.color.skin_btn_home));
		mTabLayout.setTextSelectColor(context.getResources().getColor(R.color.skin_btn_home));
		mTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.text_gray_222));
		// The toolbar and the fragment's root layout both turn white, so the area behind the tabs
		// shows no seam.
		viewToolbar.setBackgroundColor(context.getResources().getColor(R.color.white));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
	}

	/**
	 * Like the home strip, skin six for the jianghu strip is the default look, reached by
	 * forwarding to the cancel method.
	 */
	public static void setJianghuFragmentsix(Context context,SlidingTabLayoutTitleSizeCanChange mTabLayout, View viewToolbar,RelativeLayout fragmentLayout){
		cancelJianghuFragmentsix(context,mTabLayout,viewToolbar,fragmentLayout);
	}
	/**
	 * Same colors as cancelHomeFragmentsix, but for the tab strip type that can change title size.
	 * setJianghuFragmentsix and the seven and eight cancels all forward here.
	 */
	public static void cancelJianghuFragmentsix(Context context,SlidingTabLayoutTitleSizeCanChange mTabLayout, View viewToolbar,RelativeLayout fragmentLayout){
		mTabLayout.setIndicatorColor(context.getResources().getColor(R.color.skin_btn_home));
		mTabLayout.setTextSelectColor(context.getResources().getColor(R.color.skin_btn_home));
		mTabLayout.setTextUnselectColor(context.getResources().getColor(R.color.text_gray_222));
		viewToolbar.setBackgroundColor(context.getResources().getColor(R.color.white));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
	}

	/**
	 * Private and reached only through updateMyMessageFragmentsix; it forwards to the revert.
	 */
	private static void setMyMessageFragmentsix(Context context,View viewToolbar,RelativeLayout fragmentLayout){
		cancelMyMessageFragmentsix(context,viewToolbar,fragmentLayout);
	}
	/**
	 * Default for the message screen: toolbar and layout white. The seven and eight cancels set
	 * the same white directly instead of calling this.
	 */
	private static void cancelMyMessageFragmentsix(Context context,View viewToolbar,RelativeLayout fragmentLayout){
		viewToolbar.setBackgroundColor(context.getResources().getColor(R.color.white));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
	}

	/**
	 * Public, but it only forwards to cancelMyFragmentsix, so it has the same effect as the
	 * revert.
	 */
	public static void setMyFragmentsix(Context context, TextView textName, TextView textPhone,
										TextView textPoint1, TextView textPoint2,TextView textPoint3,
										TextView textMessage, TextView textFriend, TextView textAttention,
										TextView textFavorite, TextView textLevel,TextView textLevelName,TextView textOther,
										ImageView bgImage,ImageView skinImage,ImageView settingImage){
		cancelMyFragmentsix(context,textName,textPhone,textPoint1,textPoint2,textPoint3,textMessage,textFriend,textAttention,textFavorite,textLevel,textLevelName,textOther,bgImage,skinImage,settingImage);
	}
	/**
	 * Default header colors for the "my" screen and the base of the whole revert chain:
	 * cancelMyFragmentseven calls this, and cancelMyFragmenteight calls cancelMyFragmentseven.
	 */
	public static void cancelMyFragmentsix(Context context, TextView textName, TextView textPhone,
										   TextView textPoint1, TextView textPoint2,TextView textPoint3,
										   TextView textMessage, TextView textFriend, TextView textAttention,
										   TextView textFavorite, TextView textLevel,TextView textLevelName,TextView textOther,
										   ImageView bgImage,ImageView skinImage,ImageView settingImage){
		// Name, phone, textPoint2, textMessage, textAttention and textOther are white; textPoint1,
		// textPoint3, textFriend, textFavorite and the two level labels use my_header_txt, so the
		// text alternates between the two colors.
		textName.setTextColor(context.getResources().getColor(R.color.white));
		textPhone.setTextColor(context.getResources().getColor(R.color.white));
		textPoint1.setTextColor(context.getResources().getColor(R.color.my_header_txt));
		textPoint2.setTextColor(context.getResources().getColor(R.color.white));
		textPoint3.setTextColor(context.getResources().getColor(R.color.my_header_txt));
		textMessage.setTextColor(context.getResources().getColor(R.color.white));
		textFriend.setTextColor(context.getResources().getColor(R.color.my_header_txt));
		textAttention.setTextColor(context.getResources().getColor(R.color.white));
		textFavorite.setTextColor(context.getResources().getColor(R.color.my_header_txt));
		textLevel.setTextColor(context.getResources().getColor(R.color.my_header_txt));
		textLevelName.setTextColor(context.getResources().getColor(R.color.my_header_txt));
		textOther.setTextColor(context.getResources().getColor(R.color.white));
		// The background, skin and setting images are reset to their default drawables; skins six
		// and seven share the same skin and setting images.
		bgImage.setImageResource(R.drawable.bg_fg_my);
		skinImage.setImageResource(R.drawable.my_fg_skin);
		settingImage.setImageResource(R.drawable.my_fg_setting);
	}



	//value7
	public static void updateMainActivityseven(int index,Context context, RadioButton tabHome, RadioButton tabXuanxiu,
										   RadioButton tabDiscover, RadioButton tabUsercenter,View divider,
											   MainCreateView mainCreateView,RelativeLayout bottomLayout,ImageView bottomBanyuan,ImageView goldPoint1,ImageView goldPoint2){
		// Index 1 gives the v7 icons and bar; any other value falls through to
		// cancelMainActivitysix.
		if(index==1){
			setMainActivityseven(context,tabHome,tabXuanxiu,tabDiscover,tabUsercenter,divider,mainCreateView,bottomLayout,bottomBanyuan,goldPoint1,goldPoint2);
		}else{
			cancelMainActivityseven(context,tabHome,tabXuanxiu,tabDiscover,tabUsercenter,divider,mainCreateView,bottomLayout,bottomBanyuan,goldPoint1,goldPoint2);
		}
	}

	/**
	 * Index 1 applies the v7 tab and toolbar colors; other values write group six's default white
	 * look.
	 */
	public static void updateHomeFragmentseven(int index,Context context,SlidingTabLayoutImageView tabLayout,View titleToolbar,RelativeLayout fragmentLayout){
		if(index==1){
			setHomeFragmentseven(context,tabLayout,titleToolbar,fragmentLayout);
		}else{
			cancelHomeFragmentseven(context,tabLayout,titleToolbar,fragmentLayout);
		}
	}

	/**
	 * Same routing as the home strip, for the jianghu tab strip type.
	 */
	public static void updateJianghuFragmentseven(int index,Context context,SlidingTabLayoutTitleSizeCanChange tabLayout, View titleToolbar,RelativeLayout fragmentLayout){
		if(index==1){
			setJianghuFragmentseven(context,tabLayout,titleToolbar,fragmentLayout);
		}else{
			cancelJianghuFragmentseven(context,tabLayout,titleToolbar,fragmentLayout);
		}
	}

	/**
	 * Index 1 sets the toolbar_bg color on both views; other values set white.
	 */
	public static void updateMyMessageFragmentseven(int index,Context context, View titleToolbar,RelativeLayout fragmentLayout){
		if(index==1){
			setMyMessageFragmentseven(context,titleToolbar,fragmentLayout);
		}else{
			cancelMyMessageFragmentseven(context,titleToolbar,fragmentLayout);
		}
	}

	/**
	 * Index 1 applies v7 text colors and background; other values reach cancelMyFragmentsix
	 * through cancelMyFragmentseven.
	 */
	public static void updateMyFragmentseven(int index,Context context, TextView textName, TextView textPhone,
										   TextView textPoint1, TextView textPoint2,TextView textPoint3,
										   TextView textMessage, TextView textFriend, TextView textAttention,
										   TextView textFavorite, TextView textLevel,TextView textLevelName,TextView textOther,
										   ImageView bgImage,ImageView skinImage,ImageView settingImage){
		if(index==1){
			setMyFragmentseven(context,textName,textPhone,textPoint1,textPoint2,textPoint3,
					textMessage,textFriend,textAttention,textFavorite,textLevel,textLevelName,textOther,
					bgImage,skinImage,settingImage);
		}else{
			cancelMyFragmentseven(context,textName,textPhone,textPoint1,textPoint2,textPoint3,
					textMessage,textFriend,textAttention,textFavorite,textLevel,textLevelName,textOther,
					bgImage,skinImage,settingImage);
		}
	}

	/**
	 * Skin seven has no revert of its own for the main screen; it reuses group six's revert.
	 */
	private static void cancelMainActivityseven(Context context, RadioButton tabHome, RadioButton tabXuanxiu,
			RadioButton tabDiscover, RadioButton tabUsercenter, View divider,
											MainCreateView mainCreateView,RelativeLayout bottomLayout,ImageView bottomBanyuan,ImageView goldPoint1,ImageView goldPoint2) {
		cancelMainActivitysix(context,tabHome,tabXuanxiu,tabDiscover,tabUsercenter,divider,mainCreateView,bottomLayout,bottomBanyuan,goldPoint1,goldPoint2);
	}
	/**
	 * Mirrors setMainActivitysix step for step, but uses the v7 selectors, colors, bar background
	 * and bottomBanyuan image.
	 */
	private static void setMainActivityseven(Context context, RadioButton tabHome, RadioButton tabXuanxiu,
											 RadioButton tabDiscover, RadioButton tabUsercenter,View divider,
											 MainCreateView mainCreateView,RelativeLayout bottomLayout,ImageView bottomBanyuan,ImageView goldPoint1,ImageView goldPoint2) {
		// The v7 home icon sets the shared width and height for all four tabs, so a v7 icon with a
		// different intrinsic size is drawn at the home icon's size.
		Drawable homeDrawable = context.getResources().getDrawable(R.drawable.selector_tab_home_v7);
		int width = homeDrawable.getIntrinsicWidth() ;// explicitly set image width
		int height = homeDrawable.getIntrinsicHeight();// explicitly set image height
		// The bounds must be set before setCompoundDrawables, as in the other skins, or the icon
		// will not be drawn.
		homeDrawable.setBounds(0, 0, width, height);
		tabHome.setCompoundDrawables(null, homeDrawable, null, null);
		tabHome.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v7));

		Drawable xuanxiuDrawable = context.getResources().getDrawable(R.drawable.selector_tab_xuanxiu_v7);
		xuanxiuDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabXuanxiu.setCompoundDrawables(null, xuanxiuDrawable, null, null);
		tabXuanxiu.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v7));

		Drawable discoverDrawable = context.getResources().getDrawable(R.drawable.selector_tab_discover_v7);
		discoverDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabDiscover.setCompoundDrawables(null, discoverDrawable, null, null);
		tabDiscover.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v7));

		Drawable usercenterDrawable = context.getResources().getDrawable(R.drawable.selector_tab_usercenter_v7);
		usercenterDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabUsercenter.setCompoundDrawables(null, usercenterDrawable, null, null);
		tabUsercenter.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v7));
		// Hidden here; the shared revert does not show it again.
		divider.setVisibility(View.GONE);
		bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.bottom_bg_v7));
		bottomBanyuan.setImageResource(R.drawable.bottom_banyuan_v7);
		// Tells the custom bottom view to switch to its seven look; its revert call is
		// cancelSkinsix in the shared revert.
		mainCreateView.setSkinseven();
		// Same gold point image that cancelMainActivitysix writes, so the gold points look the
		// same whether skin seven is on or off.
		goldPoint1.setImageResource(R.drawable.gold_point_v7);
		goldPoint2.setImageResource(R.drawable.gold_point_v7);
	}

	/**
	 * Forwards to the group six default so that all three reverts stay in step.
	 */
	private static void cancelHomeFragmentseven(Context context,SlidingTabLayoutImageView tabLayout,View titleToolbar,RelativeLayout fragmentLayout){
		cancelHomeFragmentsix(context,tabLayout,titleToolbar,fragmentLayout);
	}

	/**
	 * The indicator and the selected title share v7_skin_btm_text, unselected titles use
	 * v7_skin_text, and both backgrounds take toolbar_bg.
	 */
	private static void setHomeFragmentseven(Context context,SlidingTabLayoutImageView tabLayout,View titleToolbar,RelativeLayout fragmentLayout){
		tabLayout.setIndicatorColor(context.getResources().getColor(R.color.v7_skin_btm_text));
		tabLayout.setTextSelectColor(context.getResources().getColor(R.color.v7_skin_btm_text));
		tabLayout.setTextUnselectColor(context.getResources().getColor(R.color.v7_skin_text));
		// The toolbar and the fragment layout get the same color so the header area reads as one
		// block.
		titleToolbar.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
	}

	/**
	 * Reverts the jianghu strip by reusing group six's default colors.
	 */
	private static void cancelJianghuFragmentseven(Context context,SlidingTabLayoutTitleSizeCanChange tabLayout,View titleToolbar,RelativeLayout fragmentLayout){
		cancelJianghuFragmentsix(context,tabLayout,titleToolbar,fragmentLayout);
	}

	/**
	 * The same four colors as setHomeFragmentseven, written to the jianghu tab strip type.
	 */
	private static void setJianghuFragmentseven(Context context,SlidingTabLayoutTitleSizeCanChange tabLayout,View titleToolbar,RelativeLayout fragmentLayout){
		tabLayout.setIndicatorColor(context.getResources().getColor(R.color.v7_skin_btm_text));
		tabLayout.setTextSelectColor(context.getResources().getColor(R.color.v7_skin_btm_text));
		tabLayout.setTextUnselectColor(context.getResources().getColor(R.color.v7_skin_text));
		titleToolbar.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
	}

	/**
	 * Writes white directly rather than calling cancelMyMessageFragmentsix; the result is the same
	 * two white backgrounds.
	 */
	private static void cancelMyMessageFragmentseven(Context context,View titleToolbar,RelativeLayout fragmentLayout){
		titleToolbar.setBackgroundColor(context.getResources().getColor(R.color.white));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
	}

	/**
	 * Uses toolbar_bg, the same color the seven tab strips use for their backgrounds, so the
	 * screens match under this skin.
	 */
	private static void setMyMessageFragmentseven(Context context,View titleToolbar,RelativeLayout fragmentLayout){
		titleToolbar.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbar_bg));
	}

	/**
	 * Public, and also the revert that group eight uses: cancelMyFragmenteight calls this, which
	 * calls cancelMyFragmentsix.
	 */
	public static void cancelMyFragmentseven(Context context, TextView textName, TextView textPhone,
											   TextView textPoint1, TextView textPoint2,TextView textPoint3,
											   TextView textMessage, TextView textFriend, TextView textAttention,
											   TextView textFavorite, TextView textLevel,TextView textLevelName,TextView textOther,
											   ImageView bgImage,ImageView skinImage,ImageView settingImage){
		cancelMyFragmentsix(context,textName,textPhone,textPoint1,textPoint2,textPoint3,
				textMessage,textFriend,textAttention,textFavorite,textLevel,textLevelName,textOther,
				bgImage,skinImage,settingImage);
	}
	/**
	 * Same alternating pattern as the default, but with v7_skin_text and v7_skin_text_btm in place
	 * of white and my_header_txt.
	 */
	public static void setMyFragmentseven(Context context, TextView textName, TextView textPhone,
											 TextView textPoint1, TextView textPoint2,TextView textPoint3,
											 TextView textMessage, TextView textFriend, TextView textAttention,
											 TextView textFavorite, TextView textLevel,TextView textLevelName,TextView textOther,
											 ImageView bgImage,ImageView skinImage,ImageView settingImage){
		textName.setTextColor(context.getResources().getColor(R.color.v7_skin_text));
		textPhone.setTextColor(context.getResources().getColor(R.color.v7_skin_text));
		textPoint1.setTextColor(context.getResources().getColor(R.color.v7_skin_text_btm));
		textPoint2.setTextColor(context.getResources().getColor(R.color.v7_skin_text));
		textPoint3.setTextColor(context.getResources().getColor(R.color.v7_skin_text_btm));
		textMessage.setTextColor(context.getResources().getColor(R.color.v7_skin_text));
		textFriend.setTextColor(context.getResources().getColor(R.color.v7_skin_text_btm));
		textAttention.setTextColor(context.getResources().getColor(R.color.v7_skin_text));
		textFavorite.setTextColor(context.getResources().getColor(R.color.v7_skin_text_btm));
		// Both level labels take my_txt_level rather than the alternating text colors.
		textLevel.setTextColor(context.getResources().getColor(R.color.my_txt_level));
		textLevelName.setTextColor(context.getResources().getColor(R.color.my_txt_level));
		textOther.setTextColor(context.getResources().getColor(R.color.v7_skin_text));
		// Only the background image changes for v7; the skin and setting icons keep their default
		// drawables.
		bgImage.setImageResource(R.drawable.bg_fg_my_v7);
		skinImage.setImageResource(R.drawable.my_fg_skin);
		settingImage.setImageResource(R.drawable.my_fg_setting);
	}

	//value8
	public static void updateMainActivityeight(int index,Context context, RadioButton tabHome, RadioButton tabXuanxiu,
											   RadioButton tabDiscover, RadioButton tabUsercenter,View divider,
											   MainCreateView mainCreateView,RelativeLayout bottomLayout,ImageView bottomBanyuan,ImageView goldPoint1,ImageView goldPoint2){
		// Index 1 applies the v8 main-screen look; other values use group six's revert.
		if(index==1){
			setMainActivityeight(context,tabHome,tabXuanxiu,tabDiscover,tabUsercenter,divider,mainCreateView,bottomLayout,bottomBanyuan,goldPoint1,goldPoint2);
		}else{
			cancelMainActivityeight(context,tabHome,tabXuanxiu,tabDiscover,tabUsercenter,divider,mainCreateView,bottomLayout,bottomBanyuan,goldPoint1,goldPoint2);
		}
	}

	/**
	 * Skin eight reuses group six's main-screen revert, so it restores the same default tabs, the
	 * v6 bar images and the v7 gold points.
	 */
	private static void cancelMainActivityeight(Context context, RadioButton tabHome, RadioButton tabXuanxiu,
											RadioButton tabDiscover, RadioButton tabUsercenter, View divider,
											MainCreateView mainCreateView, RelativeLayout bottomLayout, ImageView bottomBanyuan, ImageView goldPoint1, ImageView goldPoint2) {
		cancelMainActivitysix(context,tabHome,tabXuanxiu,tabDiscover,tabUsercenter,divider,mainCreateView,bottomLayout,bottomBanyuan,goldPoint1,goldPoint2);

	}

	/**
	 * Same steps as setMainActivityseven, with the v8 selectors, colors, bar background and
	 * bottomBanyuan image.
	 */
	private static void setMainActivityeight(Context context, RadioButton tabHome, RadioButton tabXuanxiu,
											 RadioButton tabDiscover, RadioButton tabUsercenter,View divider,
											 MainCreateView mainCreateView,RelativeLayout bottomLayout,ImageView bottomBanyuan,ImageView goldPoint1,ImageView goldPoint2) {
		// The v8 home icon's intrinsic size is applied to all four v8 tab icons.
		Drawable homeDrawable = context.getResources().getDrawable(R.drawable.selector_tab_home_v8);
		int width = homeDrawable.getIntrinsicWidth() ;// explicitly set image width
		int height = homeDrawable.getIntrinsicHeight();// explicitly set image height
		homeDrawable.setBounds(0, 0, width, height);
		tabHome.setCompoundDrawables(null, homeDrawable, null, null);
		tabHome.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v8));

		Drawable xuanxiuDrawable = context.getResources().getDrawable(R.drawable.selector_tab_xuanxiu_v8);
		xuanxiuDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabXuanxiu.setCompoundDrawables(null, xuanxiuDrawable, null, null);
		tabXuanxiu.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v8));

		Drawable discoverDrawable = context.getResources().getDrawable(R.drawable.selector_tab_discover_v8);
		discoverDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabDiscover.setCompoundDrawables(null, discoverDrawable, null, null);
		tabDiscover.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v8));

		Drawable usercenterDrawable = context.getResources().getDrawable(R.drawable.selector_tab_usercenter_v8);
		usercenterDrawable.setBounds(0, 0, width, height);// explicitly set image bounds
		tabUsercenter.setCompoundDrawables(null, usercenterDrawable, null, null);
		tabUsercenter.setTextColor(context.getResources().getColorStateList(R.color.main_tab_btn_v8));
		divider.setVisibility(View.GONE);
		bottomLayout.setBackground(context.getResources().getDrawable(R.drawable.bottom_bg_v8));
		// The bottomBanyuan image and the custom bottom view switch to their eight look.
		bottomBanyuan.setImageResource(R.drawable.bottom_banyuan_v8);
		mainCreateView.setSkineight();
		// The gold points keep the v7 image under skin eight, the same image used by skin seven
		// and by the revert.
		goldPoint1.setImageResource(R.drawable.gold_point_v7);
		goldPoint2.setImageResource(R.drawable.gold_point_v7);
	}

	/**
	 * Index 1 applies the v8 colors; other values fall back to group six's default.
	 */
	public static void updateHomeFragmenteight(int index,Context context,SlidingTabLayoutImageView tabLayout,View titleToolbar,RelativeLayout fragmentLayout){
		if(index==1){
			setHomeFragmenteight(context,tabLayout,titleToolbar,fragmentLayout);
		}else{
			cancelHomeFragmenteight(context,tabLayout,titleToolbar,fragmentLayout);
		}
	}

	/**
	 * Forwards to cancelHomeFragmentsix, the shared default for the home strip.
	 */
	private static void cancelHomeFragmenteight(Context context,SlidingTabLayoutImageView tabLayout,View titleToolbar,RelativeLayout fragmentLayout){
		cancelHomeFragmentsix(context,tabLayout,titleToolbar,fragmentLayout);
	}

	/**
	 * The indicator and selected title use v8_skin_btm_text, unselected titles use v8_tab_text,
	 * and both backgrounds take v8_toolbar_bg.
	 */
	private static void setHomeFragmenteight(Context context,SlidingTabLayoutImageView tabLayout,View titleToolbar,RelativeLayout fragmentLayout){
		tabLayout.setIndicatorColor(context.getResources().getColor(R.color.v8_skin_btm_text));
		tabLayout.setTextSelectColor(context.getResources().getColor(R.color.v8_skin_btm_text));
		tabLayout.setTextUnselectColor(context.getResources().getColor(R.color.v8_tab_text));
		titleToolbar.setBackgroundColor(context.getResources().getColor(R.color.v8_toolbar_bg));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.v8_toolbar_bg));
	}

	/**
	 * Routing matches the home strip: 1 applies v8, anything else restores the default.
	 */
	public static void updateJianghuFragmenteight(int index,Context context,SlidingTabLayoutTitleSizeCanChange tabLayout, View titleToolbar,RelativeLayout fragmentLayout){
		if(index==1){
			setJianghuFragmenteight(context,tabLayout,titleToolbar,fragmentLayout);
		}else{
			cancelJianghuFragmenteight(context,tabLayout,titleToolbar,fragmentLayout);
		}
	}

	/**
	 * Reuses the group six default for the jianghu strip.
	 */
	private static void cancelJianghuFragmenteight(Context context,SlidingTabLayoutTitleSizeCanChange tabLayout,View titleToolbar,RelativeLayout fragmentLayout){
		cancelJianghuFragmentsix(context,tabLayout,titleToolbar,fragmentLayout);
	}

	/**
	 * Identical colors to setHomeFragmenteight, applied to the title-size tab strip.
	 */
	private static void setJianghuFragmenteight(Context context,SlidingTabLayoutTitleSizeCanChange tabLayout,View titleToolbar,RelativeLayout fragmentLayout){
		tabLayout.setIndicatorColor(context.getResources().getColor(R.color.v8_skin_btm_text));
		tabLayout.setTextSelectColor(context.getResources().getColor(R.color.v8_skin_btm_text));
		tabLayout.setTextUnselectColor(context.getResources().getColor(R.color.v8_tab_text));
		titleToolbar.setBackgroundColor(context.getResources().getColor(R.color.v8_toolbar_bg));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.v8_toolbar_bg));
	}

	/**
	 * Index 1 paints both views v8_toolbar_bg; other values paint them white.
	 */
	public static void updateMyMessageFragmenteight(int index,Context context, View titleToolbar,RelativeLayout fragmentLayout){
		if(index==1){
			setMyMessageFragmenteight(context,titleToolbar,fragmentLayout);
		}else{
			cancelMyMessageFragmenteight(context,titleToolbar,fragmentLayout);
		}
	}

	/**
	 * Sets white directly, matching the other two message-screen reverts.
	 */
	private static void cancelMyMessageFragmenteight(Context context,View titleToolbar,RelativeLayout fragmentLayout){
		titleToolbar.setBackgroundColor(context.getResources().getColor(R.color.white));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
	}

	/**
	 * Uses v8_toolbar_bg so the message screen matches the v8 tab screens.
	 */
	private static void setMyMessageFragmenteight(Context context,View titleToolbar,RelativeLayout fragmentLayout){
		titleToolbar.setBackgroundColor(context.getResources().getColor(R.color.v8_toolbar_bg));
		fragmentLayout.setBackgroundColor(context.getResources().getColor(R.color.v8_toolbar_bg));
	}

	public static void updateMyFragmenteight(int index,Context context, TextView textName, TextView textPhone,
											 TextView textPoint1, TextView textPoint2,TextView textPoint3,
											 TextView textMessage, TextView textFriend, TextView textAttention,
											 TextView textFavorite, TextView textLevel,TextView textLevelName,TextView textOther,
											 ImageView bgImage,ImageView skinImage,ImageView settingImage){
		// Index 1 gives v8 colors and images; for example, index 0 runs cancelMyFragmenteight,
		// then cancelMyFragmentseven, then cancelMyFragmentsix, which ends with white and
		// my_header_txt text.
		if(index==1){
			setMyFragmenteight(context,textName,textPhone,textPoint1,textPoint2,textPoint3,
					textMessage,textFriend,textAttention,textFavorite,textLevel,textLevelName,textOther,
					bgImage,skinImage,settingImage);
		}else{
			cancelMyFragmenteight(context,textName,textPhone,textPoint1,textPoint2,textPoint3,
					textMessage,textFriend,textAttention,textFavorite,textLevel,textLevelName,textOther,
					bgImage,skinImage,settingImage);
		}
	}

	/**
	 * Two hops to the default: this forwards to cancelMyFragmentseven, which forwards to
	 * cancelMyFragmentsix.
	 */
	private static void cancelMyFragmenteight(Context context, TextView textName, TextView textPhone,
											  TextView textPoint1, TextView textPoint2,TextView textPoint3,
											  TextView textMessage, TextView textFriend, TextView textAttention,
											  TextView textFavorite, TextView textLevel,TextView textLevelName,TextView textOther,
											  ImageView bgImage,ImageView skinImage,ImageView settingImage){
		cancelMyFragmentseven(context,textName,textPhone,textPoint1,textPoint2,textPoint3,
				textMessage,textFriend,textAttention,textFavorite,textLevel,textLevelName,textOther,
				bgImage,skinImage,settingImage);
	}
	/**
	 * Same alternating layout as the other skins, using v8_skin_text and v8_skin_btm_text.
	 */
	private static void setMyFragmenteight(Context context, TextView textName, TextView textPhone,
											  TextView textPoint1, TextView textPoint2,TextView textPoint3,
											  TextView textMessage, TextView textFriend, TextView textAttention,
											  TextView textFavorite, TextView textLevel,TextView textLevelName,TextView textOther,
											  ImageView bgImage,ImageView skinImage,ImageView settingImage){
		textName.setTextColor(context.getResources().getColor(R.color.v8_skin_text));
		textPhone.setTextColor(context.getResources().getColor(R.color.v8_skin_text));
		textPoint1.setTextColor(context.getResources().getColor(R.color.v8_skin_btm_text));
		textPoint2.setTextColor(context.getResources().getColor(R.color.v8_skin_text));
		textPoint3.setTextColor(context.getResources().getColor(R.color.v8_skin_btm_text));
		textMessage.setTextColor(context.getResources().getColor(R.color.v8_skin_text));
		textFriend.setTextColor(context.getResources().getColor(R.color.v8_skin_btm_text));
		textAttention.setTextColor(context.getResources().getColor(R.color.v8_skin_text));
		textFavorite.setTextColor(context.getResources().getColor(R.color.v8_skin_btm_text));
		// Both level labels use v8_my_txt_level.
		textLevel.setTextColor(context.getResources().getColor(R.color.v8_my_txt_level));
		textLevelName.setTextColor(context.getResources().getColor(R.color.v8_my_txt_level));
		textOther.setTextColor(context.getResources().getColor(R.color.v8_skin_text));
		bgImage.setImageResource(R.drawable.bg_fg_my_v8);
		// Unlike skins six and seven, skin eight also replaces the skin and setting icons with v8
		// drawables.
		skinImage.setImageResource(R.drawable.my_fg_skin_v8);
		settingImage.setImageResource(R.drawable.my_fg_setting_v8);
	}
}

/*
 * Builds danmaku parsers from a JSON string, shows a bottom dialog for typing and sending a
 * danmaku, and sets how each danmaku is drawn through a view-based cache stuffer. The helper is
 * itself the text watcher and editor-action listener of the dialog's input, so its watcher methods
 * read the view fields that initSendView assigns. Per-danmaku drawing data travels in each
 * danmaku's tag map under keys such as r_level, vipdanmucolor, nickname, colorindex, avatar,
 * showkuang and imageWare. For level 7 and up, prepare starts an avatar load into a MyImageWare,
 * whose setImageBitmap redraws the danmaku; onBindViewHolder then draws that bitmap, and
 * releaseResource cancels the load and recycles it.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.danmaku.AcFunDanmakuParser;
import com.privebex.huajianghu.danmaku.DanmakuLoaderFactory;
import com.privebex.huajianghu.danmaku.MyLoader;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDisplayer;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.model.android.ViewCacheStuffer;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.util.SystemClock;

public class DanmakuHelper implements TextWatcher, TextView.OnEditorActionListener {
	/**
	 * Receives the trimmed input text, with isSync set to 1 when the sync checkbox is checked and
	 * 0 otherwise.
	 */
	public interface SendMessageListener {
		public void sendMessage(String message, int isSync);
	}

	private LinearLayout layout4popbottom;
	private EditText responseYPLBottom;
	private TextView tv_count;
	private TextView responseSend;
	private Dialog mCommentEditDialog;
	private CheckBox tbtn_issync;
	private DanmakuContext mDanmakuContext;
	/**
	 * Set once the low-version toast has been shown from measure, so that toast appears at most
	 * once per helper instance.
	 */
	private boolean isShow;

	public DanmakuHelper(DanmakuContext danmakuContext) {
		mDanmakuContext = danmakuContext;
	}

	/**
	 * 创建弹幕解析器
	 */
	public BaseDanmakuParser createParser(String jsonString) {
		// A null string yields a parser whose parse returns an empty Danmakus, so a caller still
		// gets a usable parser with nothing to show.
		if (jsonString == null) {
			return new BaseDanmakuParser() {
				@Override
				protected Danmakus parse() {
					return new Danmakus();
				}
			};
		}
		MyLoader loader = DanmakuLoaderFactory
				.create(DanmakuLoaderFactory.TAG_ACFUN);

		// A load failure is only printed; the AcFun parser is still built from whatever
		// loader.getDataSource() returns.
		try {
			loader.customload(jsonString);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		BaseDanmakuParser parser = new AcFunDanmakuParser();
		parser.load(loader.getDataSource());
		return parser;
	}

	public Dialog initSendView(final Activity activity,
							   DialogInterface.OnDismissListener dismissListener, final SendMessageListener sendMessageListener) {
		// The dialog is shown before its window is made transparent, bottom-aligned and
		// screen-wide, and the layout set here is replaced by the inflated danmaku layout further
		// down.
		mCommentEditDialog = new Dialog(activity, R.style.dialogcommentbottom);
		mCommentEditDialog.setContentView(R.layout.view_dialog_send_bottom);
		mCommentEditDialog.setCancelable(true);
		mCommentEditDialog.setCanceledOnTouchOutside(true);
		mCommentEditDialog.show();
		if (dismissListener != null)
			mCommentEditDialog.setOnDismissListener(dismissListener);
		Window commentBottomwindow = mCommentEditDialog.getWindow();
		commentBottomwindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams lp = commentBottomwindow.getAttributes();
		lp.gravity = Gravity.BOTTOM;
		lp.width = ScreenHelper.getScreenWidth(activity);
		commentBottomwindow.setAttributes(lp);
		layout4popbottom = (LinearLayout) LayoutInflater.from(activity)
				.inflate(R.layout.view_dialog_send_danmaku, null);
		mCommentEditDialog.setContentView(layout4popbottom,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		// These fields must be assigned before the watcher is attached, because onTextChanged and
		// afterTextChanged read tv_count, responseYPLBottom and responseSend.
		tbtn_issync = (CheckBox) layout4popbottom.findViewById(R.id.tbtn_issync);
		tbtn_issync.setVisibility(View.VISIBLE);
		tv_count = (TextView) layout4popbottom.findViewById(R.id.tv_count);
		responseYPLBottom = (EditText) layout4popbottom
				.findViewById(R.id.et_pinglun_bottom);
		responseYPLBottom.setHint("最多可输入25字");
		// The 25-character cap matches the 25 that onTextChanged counts down from: 7 typed
		// characters show 18.
		responseYPLBottom
				.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25)});
		responseYPLBottom.addTextChangedListener(this);
		responseYPLBottom.setTextColor(Color.BLACK);
		responseYPLBottom.requestFocus();
		responseYPLBottom.setFocusableInTouchMode(true);
		responseSend = (TextView) layout4popbottom
				.findViewById(R.id.btn_sure_send_bottom);
		responseYPLBottom.setOnEditorActionListener(this);
		// The click neither clears the field nor closes the dialog; it only forwards the trimmed
		// text and the checkbox state when a listener was given.
		responseSend.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sendMessageListener != null) {
					String message = responseYPLBottom.getText().toString()
							.trim();
					int isSync = tbtn_issync.isChecked() ? 1 : 0;
					sendMessageListener.sendMessage(message, isSync);
				}
			}
		});
		// Starts disabled because the field is empty; afterTextChanged enables it once the trimmed
		// text is non-empty.
		responseSend.setEnabled(false);
		// A one-shot Timer toggles the soft keyboard 100 ms after show(), running on the Timer's
		// own thread.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputMethodManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 100);

		return mCommentEditDialog;
	}

	/**
	 * Configures the shared DanmakuContext: stroke style of width 3, no duplicate merging, scroll
	 * speed factor 2, text scale 1.2, the view cache stuffer below and overlap prevention from
	 * overLapMap. mIconWidth is used as both width and height of the avatar's memory-cache size.
	 */
	public void setDanmakuStyle(final Context context,
								final IDanmakuView mDanmakuView, final int mIconWidth,
								HashMap<Integer, Boolean> overLapMap) {

// setting danmaku style
		mDanmakuContext.setDanmakuStyle(IDisplayer.DANMAKU_STYLE_STROKEN, 3)
				.setDuplicateMergingEnabled(false).setScrollSpeedFactor(2f)
				.setScaleTextSize(1.2f)
				.setCacheStuffer(new ViewCacheStuffer<MyViewHolder>() {
					// Background colours for level 7 and up, chosen by the tag's colorindex, which
					// must lie between 0 and 3 or the array access throws.
					int []textbgcolors={0xfffd93ca,0xff54d7ad,0xff6cc8eb,0xfff4959e};
					@Override
					public MyViewHolder onCreateViewHolder(int viewType) {

						View danmaku = View.inflate(context,
								R.layout.layout_view_cache, null);
						return new MyViewHolder(danmaku);
					}

					@Override
					public void onBindViewHolder(int position,
												 MyViewHolder holder, BaseDanmaku danmaku,
												 AndroidDisplayer.DisplayerConfig displayerConfig, TextPaint textPaint) {
						// Copies the engine's paint so the TextView draws with the same size and
						// stroke it was measured with.
						if (textPaint != null) {
							holder.mText.getPaint().set(textPaint);
						}
						// r_level must be present as an Integer; unboxing a missing value throws,
						// and nothing here catches it.
						int level = (Integer) ((Map) danmaku.tag).get("r_level");
						// set danmaku text color by user's level
						int textcolor = Color.WHITE;
						if (level == 6) {
							textcolor = Color.RED;
						}
						boolean hasVipColor = false;
						// vipdanmucolor is optional: a missing value throws while unboxing, the
						// catch ignores it and the level colour stays. A value of 0 also means no
						// VIP colour.
						try {
							int vip_color = (Integer) ((Map) danmaku.tag)
									.get("vipdanmucolor");
							if (vip_color != 0) {
								textcolor = vip_color;
								hasVipColor = true;
							}
						} catch (Exception e) {

						}
						holder.mText.setTextColor(textcolor);
						holder.mText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
								danmaku.textSize);
						// Level 7 and up shows the avatar, a coloured background and a nickname
						// prefix. For example, colorindex 1 gives 0xff54d7ad, which is replaced by
						// 0xfff9cb8b when a VIP colour was found.
						if (level >= 7) {
							String nickName = (String) ((Map) danmaku.tag)
									.get("nickname");
							int colorIndex = (Integer) ((Map) danmaku.tag).get("colorindex");
							int textbgcolor = textbgcolors[colorIndex];
							if(hasVipColor){
								textbgcolor = 0xfff9cb8b;
							}

							holder.iv_text_bg.setImageDrawable(new ColorDrawable(textbgcolor));
							holder.iv_text_bg.setVisibility(View.VISIBLE);
							holder.mIcon.setVisibility(View.VISIBLE);
							holder.tempview.setVisibility(View.VISIBLE);

							// Until the MyImageWare from prepare has a bitmap, the default icon is
							// drawn; setImageBitmap then invalidates the danmaku so this bind runs
							// again with the bitmap.
							Bitmap bitmap = null;
							MyImageWare iconDrawable= (MyImageWare) ((Map) danmaku.tag).get("imageWare");
							if(iconDrawable!=null){
								bitmap=iconDrawable.bitmap;
							}

							if (bitmap != null) {
								holder.mIcon.setImageBitmap(bitmap);
							} else {
								holder.mIcon
										.setImageResource(R.drawable.default_danmaku_icon);
							}

							// For example, nickname "A" and text "hi" show "A:hi".
							if (!TextUtils.isEmpty(nickName)) {
								holder.mText.setText(nickName + ":" + danmaku.text);
							} else {
								holder.mText.setText(danmaku.text);
							}

						} else {
							holder.mIcon.setVisibility(View.GONE);
							holder.iv_text_bg.setVisibility(View.GONE);
							holder.tempview.setVisibility(View.GONE);
							holder.mText.setText(danmaku.text);
						}
						// showkuang is optional; a missing value throws while unboxing, is caught,
						// and leaves a transparent background.
						boolean isZM=false;
						try {
							isZM = (Boolean)((Map) danmaku.tag).get("showkuang");
						} catch (Exception e) {

						}
						if (isZM) {
							holder.danmaku_kuang
									.setBackgroundResource(R.drawable.danmaku_bg_kuang);
						}else{
							holder.danmaku_kuang.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
						}

					}

					// Cancels any pending avatar load, recycles its bitmap and removes the ware
					// from the tag, so the next prepare creates a fresh MyImageWare and loads
					// again.
					@Override
					public void releaseResource(BaseDanmaku danmaku) {
						MyImageWare iconDrawable= (MyImageWare) ((Map) danmaku.tag).get("imageWare");
						if (iconDrawable != null) {
							try {
								ImageLoader.getInstance().cancelDisplayTask(iconDrawable);
								if(iconDrawable.bitmap!=null&&!iconDrawable.bitmap.isRecycled()){
									iconDrawable.bitmap.recycle();
									iconDrawable.bitmap=null;
								}

							} catch (Exception e) {
							}
						}
						((Map) danmaku.tag).put("imageWare", null);
					}

					// Skips timed-out danmaku. For level 7 and up it reuses the stored ware or
					// creates and stores one, then asks ImageLoader to load into it on every call,
					// ignoring any exception.
					@Override
					public void prepare(BaseDanmaku danmaku,
										boolean fromWorkerThread) {
						if (danmaku.isTimeOut()) {
							return;
						}

						int level = (Integer) ((Map) danmaku.tag).get("r_level");

						if (level >= 7) {
							MyImageWare iconDrawable = (MyImageWare) ((Map) danmaku.tag)
									.get("imageWare");
							if (iconDrawable == null) {
								String avatar = (String) ((Map) danmaku.tag)
										.get("avatar");
								iconDrawable = new MyImageWare(avatar,danmaku,
										mIconWidth, mIconWidth, mDanmakuView);
								((Map) danmaku.tag).put("imageWare",
										iconDrawable);
							}
							try {
								ImageLoader.getInstance().displayImage(iconDrawable.getImageUri(), iconDrawable);
							} catch (Exception e) {

							}
						}
					}

					// Measure failures are caught and printed; on systems below KitKat a toast
					// also reports that danmaku cannot be shown.
					@Override
					public void measure(BaseDanmaku danmaku,
										TextPaint paint, boolean fromWorkerThread) {
						try {
							super.measure(danmaku, paint, fromWorkerThread);
						} catch (Exception e) {
							e.printStackTrace();
							if(!isShow){
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
									ToastHelper.shortshow("系统版本过低，无法显示弹幕");
									isShow = true;
								}
							}
						}
					}

				}, null).preventOverlapping(overLapMap);

	}

	/**
	 * An ImageLoader target with no view that keeps the loaded bitmap for the cache stuffer and
	 * redraws its one danmaku when the bitmap arrives. The view is held weakly, so the ware does
	 * not keep the danmaku view alive.
	 */
	public static class MyImageWare extends NonViewAware {
		public String getImageUri() {
			return imageUri;
		}
		private BaseDanmaku danmaku;
		private int id;
		private long start;
		private WeakReference<IDanmakuView> danmakuViewRef;

		public MyImageWare(String imageUri, BaseDanmaku danmaku,
						   int maxImageWidthForMemoryCache, int maxImageHeightForMemoryCache, IDanmakuView view) {
			this(imageUri, new ImageSize(maxImageWidthForMemoryCache,
					maxImageHeightForMemoryCache), ViewScaleType.FIT_INSIDE);
			// The delegated constructor runs first, so a null danmaku is rejected only after the
			// superclass is built.
			if (danmaku == null) {
				throw new IllegalArgumentException("danmaku may not be null");
			}
			this.danmaku = danmaku;
			// getId returns the danmaku's hashCode, giving each danmaku's ware its own id.
			this.id = danmaku.hashCode();
			this.danmakuViewRef = new WeakReference<IDanmakuView>(view);
			this.start = SystemClock.uptimeMillis();
		}

		@Override
		public int getId() {
			return id;
		}

		private MyImageWare(ImageSize imageSize, ViewScaleType viewScaleType) {
			super(imageSize, viewScaleType);
		}

		private MyImageWare(String imageUri, ImageSize imageSize,
							ViewScaleType viewScaleType) {
			super(imageUri, imageSize, viewScaleType);
		}

		@Override
		public boolean setImageDrawable(Drawable drawable) {
			return super.setImageDrawable(drawable);
		}

		private Bitmap bitmap;

		/**
		 * Keeps the bitmap and, if the view still exists, invalidates just this danmaku. It always
		 * returns true.
		 */
		@Override
		public boolean setImageBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
			IDanmakuView view = this.danmakuViewRef.get();
			if (view != null) {
				view.invalidateDanmaku(danmaku, true);
			}
			return true;
		}

	}

	/**
	 * Holds the views of layout_view_cache that onBindViewHolder fills for one danmaku.
	 */
	public class MyViewHolder extends ViewCacheStuffer.ViewHolder {

		private final ImageView mIcon;
		private final TextView mText;
		private final View tempview;
		private final View danmaku_kuang;
		private final ImageView iv_text_bg;

		public MyViewHolder(View convertView) {
			super(convertView);
			danmaku_kuang=convertView.findViewById(R.id.danmaku_kuang);
			mIcon = (ImageView) convertView.findViewById(R.id.icon);
			iv_text_bg = (ImageView) convertView.findViewById(R.id.iv_text_bg);
			mText = (TextView) convertView.findViewById(R.id.text);
			tempview=convertView.findViewById(R.id.tempview);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	/**
	 * Shows the remaining characters out of 25, for example "25" for an empty field.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		tv_count.setText((25 - responseYPLBottom.getText().toString().length())
				+ "");
	}

	/**
	 * Whitespace-only input such as three spaces trims to empty, so the send button stays
	 * disabled.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(responseYPLBottom.getText().toString().trim())) {
			responseSend.setEnabled(true);
		} else {
			responseSend.setEnabled(false);
		}
	}

	/**
	 * Returns true for every action, marking it handled; sending happens only through the send
	 * button's click.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		v.getId();
		return true;
	}
}

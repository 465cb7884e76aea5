/*
 * Lays out text beside an image and carries whatever does not fit onto a second text view below
 * it. setText puts the whole text into the top view, hides it and requests a layout. onLayout then
 * counts how many lines fit within the image's height, cuts the text at the end of the last
 * fitting line, shows the top part and moves the rest below. bRequestBottomLayout limits this
 * split to once per setText.
 */
package com.privebex.huajianghu.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.LoadImage;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;

public class CustomRichText extends RelativeLayout {
	private TextView mTopText;// 限制在图片旁边的文字
	private TextView mBottomText;
	private String mTextContent;
	/**
	 * Set to true by setText and cleared by the runnable posted after a split. While it is false,
	 * onLayout returns before splitting again.
	 */
	private boolean bRequestBottomLayout;
	private AutoHeightImageView mImage;
	private Context mContext;

	public CustomRichText(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		mContext = context;
		init(context);

	}

	public CustomRichText(Context context, AttributeSet attrs) {

		super(context, attrs);
		mContext = context;
		init(context);

	}

	public CustomRichText(Context context) {
		super(context);
		mContext = context;
		init(context);

	}

	/**
	 * The fields stay null if these ids are not among this view's children at the time of the
	 * call.
	 */
	public void init(Context context) {
		mTopText = (TextView) findViewById(R.id.content_tv_right);
		mBottomText = (TextView) findViewById(R.id.content_tv_bottom);
		mImage = (AutoHeightImageView) findViewById(R.id.icon_image);
	}

	// Children declared in XML are added only after the constructor, so they are looked up again here.
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		init(mContext);
	}

	/**
	 * The bottom text must be cleared because onLayout appends its current content to the
	 * overflow. The top view is made INVISIBLE rather than GONE so it is still laid out and its
	 * lines can be measured.
	 */
	public void setText(String t) {
		mTopText.setText("");
		mBottomText.setText("");
		mTopText.setVisibility(View.INVISIBLE);
		mBottomText.setVisibility(View.GONE);
		bRequestBottomLayout = true;
		// Null becomes "", which onLayout treats as nothing to split.
		mTextContent = (t == null ? "" : t);
		mTopText.setText(mTextContent);
		requestLayout();
	}

	public void setImage(String imageurl) {
		LoadImage.getInstance(mContext).addTask(imageurl, mImage);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!TextUtils.isEmpty(mTextContent)) {
			Rect lineR;
			// The integer division runs before ceil, so this rounds down. For example, a 100px
			// image with 30px lines gives 3.
			int topTextMaxRows = (int) Math.ceil(mImage.getHeight()
					/ mTopText.getLineHeight());
			int textRows = mTopText.getLineCount();
			int realH = 0;
			int fitRows = 0;
			lineR = new Rect();
			// Adds up the bounds of each line. It stops past the text's last line, where the
			// exception is caught, or once the summed height reaches the top view's own height.
			for (int i = 0; i < topTextMaxRows; i++) {
				try {
					mTopText.getLineBounds(i, lineR);
				} catch (IndexOutOfBoundsException e) {
					break;
				}
				realH += lineR.height();
				fitRows++;
				if (realH >= mTopText.getHeight()) {
					break;
				}
			}
			topTextMaxRows = fitRows;
			// Nothing changes if the text needs fewer lines than the space allows, or if the split
			// has already been done.
			if (textRows < topTextMaxRows || !bRequestBottomLayout) {
				return;
			}
			// Split the text: what fits beside the image stays on top, the rest goes below
			int lastindex = mTopText.getLayout().getLineVisibleEnd(
					topTextMaxRows - 1);
			mTopText.setText(mTextContent.substring(0, lastindex));
			mTopText.setVisibility(View.VISIBLE);
			mBottomText.setText(mTextContent.substring(lastindex,
					mTextContent.length())
					+ mBottomText.getText().toString());
			if (mBottomText.getText().length() > 0 && bRequestBottomLayout) {
				mBottomText.setVisibility(View.VISIBLE);
				// Posting delays the bottom relayout and the clearing of the flag until after this
				// layout pass. If the bottom text is empty the flag is never cleared here.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						mBottomText.requestLayout();
						bRequestBottomLayout = false;
					}
				});
			}
		}
	}
}

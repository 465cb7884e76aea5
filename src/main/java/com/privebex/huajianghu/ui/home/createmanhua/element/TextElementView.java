/*
 * A text element: a TextView placed over a background image inside the element. The text's inset
 * from each edge is given as a fraction of the element's size. setContent and setBg update the
 * view and remember the value in public fields. getContent reads back what is actually displayed.
 */
package com.privebex.huajianghu.ui.home.createmanhua.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.createmanhua.base.Constant;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;

public class TextElementView extends ElementView {
    private int windowNum;
    /**
     * 上下左右边缘占比
     */
    public float top, bottom, left, right;
    /**
     * Last values passed to setContent and setBg; they stay null until those are called.
     */
    public String text, urlBg;
    private Context context;
    private ImageView ivBg;
    private TextView tvContent;

    public TextElementView(Context context, int windowNum) {
        super(context);
        this.context = context;
        this.windowNum = windowNum;
        View view = LayoutInflater.from(context).inflate(R.layout.view_element_edittext, null);
        addView(view, 0);
        ivBg = (ImageView) view.findViewById(R.id.ivBg);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
    }

    @Override
    public int windowNum() {
        return windowNum;
    }

    @Override
    public void onMirror(int degree) {
        // Only the background flips; the text is never mirrored.
        ivBg.setRotationY(degree);
    }

    public void setContent(String text) {
        tvContent.setText(text);
        this.text = text;
    }

    public void setBg(String bgUrl) {
        PicassoHelper.load(context, bgUrl, ivBg);
        this.urlBg = bgUrl;
    }

    public void setMarign(float top, float bottom, float left, float right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
        // Width and height both come from ELEMENT_WIDTH, so the element is treated as square.
        int elementWidth = ScreenHelper.dip2px(Constant.ELEMENT_WIDTH);
        int elementHeight = ScreenHelper.dip2px(Constant.ELEMENT_WIDTH);

        RelativeLayout.LayoutParams layoutParams = (LayoutParams) tvContent.getLayoutParams();
        // Each margin is a fraction times the element size, truncated to int; for example, top 0.1
        // with a 300 px element gives a topMargin of 30.
        layoutParams.topMargin = (int) (top * elementHeight);
        layoutParams.bottomMargin = (int) (bottom * elementHeight);
        layoutParams.leftMargin = (int) (left * elementWidth);
        layoutParams.rightMargin = (int) (right * elementWidth);
    }

    public String getContent() {
        // Reads the TextView rather than the text field, and returns "" when the text is empty.
        String text = tvContent.getText().toString();
        return TextUtils.isEmpty(text) ? "" : text;
    }

    @Override
    public int elementType() {
        return Constant.TYPE_TEXT;
    }
}

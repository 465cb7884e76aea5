/*
 * An element that shows one image loaded from a URL. It keeps that URL in back, which stays an
 * empty string until setImage is called.
 */
package com.privebex.huajianghu.ui.home.createmanhua.element;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.createmanhua.base.Constant;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

public class PropertyElementView extends ElementView {
    private int windowNum;
    public String back = "";
    private Context context;
    private ImageView ivContent;

    public PropertyElementView(Context context, int windowNum) {
        super(context);
        this.context = context;
        this.windowNum = windowNum;
        View view = LayoutInflater.from(context).inflate(R.layout.view_element_property, null);
        // Index 0 keeps the content beneath ElementView's option controls.
        addView(view, 0);
        ivContent = (ImageView) view.findViewById(R.id.ivContent);
    }

    @Override
    public int windowNum() {
        return windowNum;
    }

    @Override
    public void onMirror(int degree) {
        // Only the image flips; the option icons keep their orientation.
        ivContent.setRotationY(degree);
    }

    public void setImage(String url) {
        // The image starts loading before back is updated to the new URL.
        PicassoHelper.load(context, url, ivContent);
        back = url;
    }

    @Override
    public int elementType() {
        return Constant.TYPE_PROPERTY;
    }
}

/*
 * An element showing a character built from four image layers: hair, head, body and front hair.
 * Each layer loads a default address when the element is constructed. Each setter reloads one
 * layer and records its address in the matching public field, so the fields always name what was
 * last requested. Mirroring flips all four layers together.
 */
package com.privebex.huajianghu.ui.home.createmanhua.element;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.createmanhua.base.Constant;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

public class RoleElementView extends ElementView {
    /**
     * Public fields hold the current address of each layer, starting with defaults, so other code
     * can read the character's makeup.
     */
    public String urlHead = "http://img1.images.example/community/201905/fd479520819b19131ee387c19a779792.png";
    public String urlBody = "http://img1.images.example/community/201905/9395673c2bba3616e5f5981e139991b6.png";
    public String urlHair = "http://img1.images.example/community/201905/60c8fa61a640737f9b57ec6172f59951.png";
    public String urlHairFront = "http://img1.images.example/community/201905/cb644ad5799b4d95973c06fd1d2a31da.png";
    private Context context;
    private ImageView ivHair, ivHead, ivBody, ivHairFront;
    private int windowNum;

    public RoleElementView(Context context, int windowNum) {
        super(context);
        this.context = context;
        this.windowNum = windowNum;
        View view = LayoutInflater.from(context).inflate(R.layout.view_element_role, null);
        // Index 0 places the layers beneath ElementView's option controls.
        addView(view, 0);
        ivHair = (ImageView) view.findViewById(R.id.ivHair);
        ivHead = (ImageView) view.findViewById(R.id.ivHead);
        ivBody = (ImageView) view.findViewById(R.id.ivBody);
        ivHairFront = (ImageView) view.findViewById(R.id.ivHairFront);
        // All four layers start loading at construction, before any setter runs.
        PicassoHelper.load(context, urlHair, ivHair);
        PicassoHelper.load(context, urlHairFront, ivHairFront);
        PicassoHelper.load(context, urlHead, ivHead);
        PicassoHelper.load(context, urlBody, ivBody);
    }

    @Override
    public int windowNum() {
        return windowNum;
    }

    @Override
    public void onMirror(int degree) {
        // All four layers receive the same degree so they stay aligned when flipped.
        ivHair.setRotationY(degree);
        ivHead.setRotationY(degree);
        ivBody.setRotationY(degree);
        ivHairFront.setRotationY(degree);
    }

    public void setHairFront(String urlHairFront) {
        // Each setter loads the new image first, then stores its address.
        PicassoHelper.load(context, urlHairFront, ivHairFront);
        this.urlHairFront = urlHairFront;
    }

    public void setHair(String urlHair) {
        PicassoHelper.load(context, urlHair, ivHair);
        this.urlHair = urlHair;
    }

    public void setHead(String urlHead) {
        PicassoHelper.load(context, urlHead, ivHead);
        this.urlHead = urlHead;
    }

    public void setBody(String urlBody) {
        PicassoHelper.load(context, urlBody, ivBody);
        this.urlBody = urlBody;
    }


    @Override
    public int elementType() {
        return Constant.TYPE_ROLE;
    }
}

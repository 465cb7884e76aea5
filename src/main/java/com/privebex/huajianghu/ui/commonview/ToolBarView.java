/*
 * Builds the title bar in code: the constructor creates each child and places it with
 * RelativeLayout rules. Only afterwards does it read the styled attributes to fill in texts, icons
 * and visibility. The children are public fields, so screens can change texts, icons, visibility
 * and listeners after construction. The back icon's default listener closes the hosting activity.
 */
package com.privebex.huajianghu.ui.commonview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/**
 * The screens' title bar: a back icon (finishes the activity unless the screen sets its own
 * listener), a centred title, an option text and an option icon on the right, and a second
 * option icon left of that. Attributes: tb_title, tb_option_text, tb_option_icon (each optional;
 * an option without text or icon stays hidden); tb_hidden_option_icon and tb_second_option_icon
 * give the option icon and the second one their image while they stay hidden until the screen
 * shows them.
 */
public class ToolBarView extends RelativeLayout {

    public ImageView ivBack;
    public TextView tvTitle;
    public TextView tvOption;
    public ImageView ivOption;
    public ImageView ivSecondOption;

    public ToolBarView(Context context) {
        this(context, null);
    }

    public ToolBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sizes are given in dp and turned into pixels: at density 2.0 each icon box is 96 px
        // square with 24 px padding on every side, leaving a 48 px image area.
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (48 * density);
        int pad = (int) (12 * density);

        ivBack = new ImageView(context);
        // The ids let screens find the children; for ivOption the id is also what ivSecondOption's
        // LEFT_OF rule points at.
        ivBack.setId(R.id.ivBack);
        ivBack.setPadding(pad, pad, pad, pad);
        ivBack.setImageResource(R.drawable.common_back);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_LEFT);
        lp.addRule(CENTER_VERTICAL);
        addView(ivBack, lp);
        ivBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context can be finished; with any other context the tap does
                // nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });

        tvTitle = new TextView(context);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setSingleLine();
        tvTitle.setGravity(Gravity.CENTER);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Centred in the whole bar rather than between the side icons, so a long title can overlap
        // them; setSingleLine keeps it to one line.
        lp.addRule(CENTER_IN_PARENT);
        addView(tvTitle, lp);

        ivOption = new ImageView(context);
        ivOption.setId(R.id.ivOption);
        ivOption.setPadding(pad, pad, pad, pad);
        lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(ivOption, lp);

        ivSecondOption = new ImageView(context);
        ivSecondOption.setId(R.id.ivSecondOption);
        ivSecondOption.setPadding(pad, pad, pad, pad);
        ivSecondOption.setVisibility(GONE);
        lp = new LayoutParams(size, size);
        lp.addRule(LEFT_OF, R.id.ivOption);
        lp.addRule(CENTER_VERTICAL);
        addView(ivSecondOption, lp);

        tvOption = new TextView(context);
        tvOption.setId(R.id.tvOption);
        tvOption.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvOption.setTextColor(Color.DKGRAY);
        tvOption.setGravity(Gravity.CENTER);
        tvOption.setPadding(pad, 0, pad, 0);
        // tvOption is anchored to the same right edge as ivOption, so showing both puts them on
        // top of each other, and the text, added last, is drawn above the icon.
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(tvOption, lp);

        // Read only after every child exists, because the values go straight into them; with the
        // one-argument constructor attrs is null and every attribute takes its default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ToolBarView);
        tvTitle.setText(a.getString(R.styleable.ToolBarView_tb_title));
        String option = a.getString(R.styleable.ToolBarView_tb_option_text);
        tvOption.setText(option);
        // A missing tb_option_text gives null from getString, which hides the text option.
        tvOption.setVisibility(option == null ? GONE : VISIBLE);
        int icon = a.getResourceId(R.styleable.ToolBarView_tb_option_icon, 0);
        if (icon != 0) {
            ivOption.setImageResource(icon);
        } else {
            // Without tb_option_icon the icon is hidden, yet it still gets the
            // tb_hidden_option_icon image, so a screen only has to make it visible; a missing
            // hidden icon gives resource 0 and no image.
            ivOption.setVisibility(GONE);
            ivOption.setImageResource(a.getResourceId(R.styleable.ToolBarView_tb_hidden_option_icon, 0));
        }
        // The second icon was made GONE above, whatever image it gets here.
        ivSecondOption.setImageResource(a.getResourceId(R.styleable.ToolBarView_tb_second_option_icon, 0));
        // recycle returns the TypedArray to the framework, so nothing may be read from it after
        // this line.
        a.recycle();
    }
}

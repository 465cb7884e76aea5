package com.privebex.huajianghu.ui.my.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Medal;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

/**
 * Dialog announcing a medal that went up a level: its picture, name and description, and a
 * button that hands the medal to ClickGo (the detail page) and closes the dialog.
 */
public class MedalDialog extends Dialog {

    public interface ClickGo {
        void clickGo(Medal medal);
    }

    private MedalDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public static MedalDialog build(Context context, final Medal medal, final ClickGo clickGo) {
        final MedalDialog dialog = new MedalDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view9_dialog_message, null);
        dialog.setContentView(view);
        ImageView image = (ImageView) view.findViewById(R.id.v9_dialog_image);
        image.setVisibility(View.VISIBLE);
        PicassoHelper.load(context, medal.getMedia_img(), image, R.drawable.default_auto_icon);
        ((TextView) view.findViewById(R.id.v9_dialog_title)).setText(medal.getMedal_name());
        ((TextView) view.findViewById(R.id.v9_dialog_content)).setText(medal.getText_desc());
        TextView button = (TextView) view.findViewById(R.id.v9_dialog_button);
        button.setText(R.string.v9_medal_go);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (clickGo != null) {
                    clickGo.clickGo(medal);
                }
            }
        });
        view.findViewById(R.id.v9_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}

package com.privebex.huajianghu.ui.my.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/**
 * "Level up" dialog: the new level as a large badge, its message, and a button that goes to the
 * level centre through the LevelUpCallback; the close mark just closes it.
 */
public class LevelUpDialog extends Dialog {

    public interface LevelUpCallback {
        void onGotoLevelCenter();
    }

    private TextView tvLevel;
    private TextView tvMessage;
    private LevelUpCallback listener;

    private LevelUpDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public static LevelUpDialog build(Context context) {
        final LevelUpDialog dialog = new LevelUpDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view9_dialog_message, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.tvLevel = (TextView) view.findViewById(R.id.v9_dialog_badge);
        dialog.tvLevel.setVisibility(View.VISIBLE);
        dialog.tvMessage = (TextView) view.findViewById(R.id.v9_dialog_content);
        ((TextView) view.findViewById(R.id.v9_dialog_title)).setText(R.string.v9_level_up_title);
        TextView button = (TextView) view.findViewById(R.id.v9_dialog_button);
        button.setText(R.string.v9_level_go);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.listener != null) {
                    dialog.listener.onGotoLevelCenter();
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

    public void setLevelImage(int level) {
        tvLevel.setText("LV" + level);
    }

    public void setLevelMessage(String message) {
        tvMessage.setText(message);
    }

    public void setListener(LevelUpCallback listener) {
        this.listener = listener;
    }
}

/*
 * Builds the activity-rules dialog from the shared message layout: build creates the dialog, fills
 * the title, content and button text from string resources, and wires one dismiss listener to both
 * the button and the close mark. The caller still has to show it.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/**
 * Dialog with the rules of the groups' monthly activity; the button or the close mark closes it.
 */
public class HuodongRuleDialog extends Dialog {

    /**
     * Private so that build, which fills in the content, is the only way to get an instance.
     */
    private HuodongRuleDialog(Context context) {
        super(context, R.style.CommonDialog);
    }

    public static HuodongRuleDialog build(Context context) {
        final HuodongRuleDialog dialog = new HuodongRuleDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view9_dialog_message, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.v9_dialog_title)).setText(R.string.v9_huodong_rule_title);
        ((TextView) view.findViewById(R.id.v9_dialog_content)).setText(R.string.v9_huodong_rule_content);
        TextView button = (TextView) view.findViewById(R.id.v9_dialog_button);
        button.setText(R.string.v9_ok);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        button.setOnClickListener(close);
        view.findViewById(R.id.v9_dialog_close).setOnClickListener(close);
        // Returned unshown; call show() on the result.
        return dialog;
    }
}

/*
 * Screen for editing an author message. The caller passes the starting text through startInstance
 * and the user edits it in the EditText. When the activity is destroyed it posts the current text
 * on the default EventBus as a MofifyAuthorMessageEvent. The text goes out by event rather than as
 * an activity result, so every subscriber to that event receives it on each destroy, whether it
 * comes from the back button or elsewhere.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.discover.event.MofifyAuthorMessageEvent;

import org.greenrobot.eventbus.EventBus;

public class ModifyAuthorMessageActivity extends BaseActivity {
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.et_author_message)
    EditText etAuthorMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_author_message);
        ButterKnife.bind(this);

        textViewTitle.setText("编辑作者消息");
        String defaultContent = getIntent().getStringExtra("defaultContent");
        if (!TextUtils.isEmpty(defaultContent)) {
            etAuthorMessage.setText(defaultContent);
        }

        // Puts the cursor after the last character of whatever the field now holds: the passed
        // default, or the layout's own text when none was given.
        etAuthorMessage.setSelection(etAuthorMessage.getText().toString().length());
    }


    /**
     * defaultContent may be null or empty, and onCreate then leaves the field as inflated.
     */
    public static void startInstance(Context context, String defaultContent) {
        Intent intent = new Intent(context, ModifyAuthorMessageActivity.class);
        intent.putExtra("defaultContent", defaultContent);
        context.startActivity(intent);
    }

    @OnClick(R.id.imageButtonBack)
    public void onViewClicked() {
        finish();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The text is posted even if it is unchanged or empty, so subscribers always get the
        // field's content as it stands at destroy time.
        EventBus.getDefault().post(new MofifyAuthorMessageEvent(etAuthorMessage.getText().toString()));
    }
}

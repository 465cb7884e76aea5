/*
 * Shows a screen with a toolbar and title, then fills its container with a new GuanZhuFragment,
 * and closes when the back button is tapped; other code opens it through startInstance, which
 * needs only a Context.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

public class MyGuanzhuActivity extends BaseActivity {
	@Bind(R.id.textViewTitle)
	TextView textViewTitle;

	@Bind(R.id.id_tool_bar)
	Toolbar toolbar;

    @Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_jianghu);
		// Binding must come after setContentView, because the binder looks up views in the
		// inflated layout; toolbar and textViewTitle stay null until this call.
		ButterKnife.bind(this);
		setSupportActionBar(toolbar);
		textViewTitle.setText("关注");
        GuanZhuFragment fragment = new GuanZhuFragment();
      	FragmentManager fragmentManager = this.getSupportFragmentManager();
      	FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
      	// replace removes any fragment already in R.id.container before adding this one, so the
      	// container holds only this fragment.
      	fragmentTransaction.replace(R.id.container, fragment);
      	fragmentTransaction.commit();
    }


	@OnClick({R.id.imageButtonBack})
	void onClick(View u){
		switch (u.getId()){
			case R.id.imageButtonBack:
				finish();
				break;
		}
	}

    /**
     * The intent is explicit and carries no extras, so callers pass no data to this screen.
     */
    public static void startInstance(Context context) {
        Intent it = new Intent(context, MyGuanzhuActivity.class);
        context.startActivity(it);
    }

}

/*
 * Shows every quanzi in a list. onCreate binds views, sets up the toolbar and attaches a
 * QuanziListAdapter that has no data yet, then calls getData. getData shows the loading view while
 * JianghuBusiness fetches the list, then hands the list to the adapter. Tapping a row opens that
 * quanzi's home screen. A section title's more link opens QuanziListActivity with a flag taken
 * from the row below it, and the toolbar buttons close the screen or open search. The bound views
 * are only usable after ButterKnife.bind in onCreate.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Quanzi;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.QuanziListAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;

import java.util.List;

public class AllQuanziListActivity extends BaseActivity implements AdapterView.OnItemClickListener, QuanziListAdapter.ClickListener {
    @Bind(R.id.imageButtonOption)
    ImageButton imageButtonOption;
    @Bind(R.id.id_tool_bar)
    Toolbar toolbar;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.listView)
    ListView listView;

    private JianghuBusiness business;
    private QuanziListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_quanzi_list);
        // Must run right after setContentView and before any bound field is touched, because it
        // fills those fields from the inflated layout.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        textViewTitle.setText("全部盟会");
        imageButtonOption.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.image_toolbar_search));
        imageButtonOption.setVisibility(View.VISIBLE);

        business = new JianghuBusiness();

        // Starts with null data, so the list stays empty until getData's success callback calls
        // setData.
        adapter = new QuanziListAdapter(this, null);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        getData();
    }

    private void getData() {
        loadingView.show();
        business.getAllQuanzi(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                // Both callbacks hide the loader first, so it never stays up after the request
                // ends.
                loadingView.hide();
                List<Quanzi> quanzis = (List<Quanzi>) response;
                adapter.setData(quanzis);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                loadingView.hide();
                // On failure the adapter keeps whatever it held, here still the initial null, and
                // the server's message is shown.
                Toast.makeText(AllQuanziListActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @OnClick({R.id.imageButtonBack, R.id.imageButtonOption})
    void onClick(View view) {
        if (view.getId() == R.id.imageButtonBack) {
            finish();
        } else if (view.getId() == R.id.imageButtonOption) {
            QuanziSearchActivity.startInstance(this);
        }
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, AllQuanziListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 标题项（is_official == 2）不响应点击
        if (adapter.getItem(position).getIs_official() == 2) {
        } else {
            // Only non-title rows reach this branch; group_id is converted to its string form
            // before being passed to QuanziHomeActivity.
            Quanzi quanzi = adapter.getItem(position);
            QuanziHomeActivity.startInstance(this, quanzi.getGroup_id() + "");
        }
    }

    @Override
    public void onTitleMoreClick(int position) {
        // Reads the row just after the title, which is the first entry of that section. If that
        // row is official (is_official 1), the list opens with 1; otherwise, or when getItem
        // returns null, it opens with 0. Example: a title at position 3 whose row 4 has
        // is_official 1 opens QuanziListActivity with 1.
        Quanzi quanzi = adapter.getItem(position + 1);
        if (quanzi != null && quanzi.getIs_official() == 1) {
            QuanziListActivity.startInstance(this, 1);
        } else {
            QuanziListActivity.startInstance(this, 0);
        }
    }
}

/*
 * Shows a two-pane screen of groups: the left list holds group type names and the right list holds
 * the groups of the type picked on the left. One request fills a list of type names and a
 * name-to-groups map, then shows the first type's groups. Tapping a type moves the highlight and
 * swaps the right list's data; tapping a group opens that group's home screen. A failed load shows
 * an error panel, and tapping that panel hides it and repeats the request.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.net.response.QuanziTypeList;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both list views share one onItemClick, and the activity is also the click listener for the error
 * panel.
 */
public class QuanziListMoreActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @Bind(R.id.lvType)
    ListView lvType;
    @Bind(R.id.lvContent)
    ListView lvContent;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.tv_toptittle)
    TextView tvToptittle;
    @Bind(R.id.loadnotsuccess)
    View loadnotsuccess;
    @Bind(R.id.static_loading)
    ImageView staticLoading;
    @Bind(R.id.tips_1)
    TextView tips1;
    @Bind(R.id.tips_2)
    TextView tips2;

    private ListAdapter adapter;
    private JianghuBusiness business;
    /**
     * Holds type names in the order the server returns them, and indexes into it come from row
     * positions in lvType.
     */
    private List<String> types = new ArrayList<>();
    /**
     * Keyed by type name, so two types with the same name leave one map entry holding the later
     * group list, while types keeps both names.
     */
    private Map<String, List<Quanzi>> map = new HashMap<>();
    /**
     * Index of the highlighted type; ListTypeAdapter reads it on every row draw to choose that
     * row's colours.
     */
    private int selectPosition;
    private ListTypeAdapter typeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quanzi_list_more);
        // Must run before the bound fields below are used, since they are null until bind.
        ButterKnife.bind(this);
        tvToptittle.setText("更多盟会");
        typeAdapter = new ListTypeAdapter();
        lvType.setAdapter(typeAdapter);
        lvType.setOnItemClickListener(this);

        adapter = new ListAdapter();
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(this);

        // Only the error panel is registered with this listener, so onClick always means a retry.
        loadnotsuccess.setOnClickListener(this);
        business = new JianghuBusiness();
        getData();
    }

    private void getData() {
        // The spinner is hidden only on success; the failure path shows the error panel instead.
        loadingView.show();
        business.getTypeQuanziList(new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                loadingView.hide();
                // The handler delivers an untyped Object, so it is cast to the expected list of
                // type entries.
                List<QuanziTypeList> list = (List<QuanziTypeList>) obj;
                // A null or empty reply leaves both adapters as they were, so the screen stays
                // blank with no error panel.
                if (list != null && !list.isEmpty()) {
                    selectPosition = 0;
                    for (QuanziTypeList quanziType : list) {
                        types.add(quanziType.getTypename());
                        map.put(quanziType.getTypename(), quanziType.getGroups());
                    }
                    typeAdapter.setData(types);
                    // Selects the first type's groups, e.g. types ["A","B"] gives map.get("A")
                    // with selectPosition 0.
                    adapter.setData(map.get(types.get(selectPosition)));
                }
            }

            @Override
            public void onFailure(Throwable error, String message, long statusCode) {
                // A no-connection status shows the no-network panel, any other status the generic
                // failure panel, and the server message is toasted in both cases.
                if (ErrorCode.NO_CONNECT == statusCode) {
                    doNoNetwork();
                } else {
                    doLoadfailed();
                }
                ToastHelper.shortshow(message);
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent is compared with lvType to tell which list fired; any other parent is taken
        // as lvContent.
        if (parent.equals(lvType)) {
            selectPosition = position;
            // Redrawing the type rows is what moves the highlight, because getView recolours by
            // comparing each position to selectPosition.
            typeAdapter.notifyDataSetChanged();
            adapter.setData(map.get(types.get(selectPosition)));
        } else {
            // The numeric group id is concatenated with an empty string to pass it as a String.
            QuanziHomeActivity.startInstance(this, adapter.getItem(position).getGroup_id() + "");
        }
    }

    private class ListAdapter extends CommonAdapter<Quanzi> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(QuanziListMoreActivity.this, R.layout.view_quanzi_more_list_item, null);
            }
            Quanzi quanzi = getItem(position);
            ImageView ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            TextView tvPower = (TextView) convertView.findViewById(R.id.tvPower);
            TextView tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);

            PicassoHelper.load(QuanziListMoreActivity.this, quanzi.getGroup_icon(),
                    ivAvatar, R.drawable.default_little_icon);
            tvName.setText(quanzi.getGroup_name());
            tvPower.setText(quanzi.getGroup_intro());
            // Produces text like "12盟友    3英雄帖" for 12 members and 3 topics.
            tvDetail.setText(quanzi.getMembers_count() + "盟友    " +
                    quanzi.getTopics_count() + "英雄帖");
            return convertView;
        }
    }

    private class ListTypeAdapter extends CommonAdapter<String> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = View.inflate(QuanziListMoreActivity.this, R.layout.view_quanzi_type_item, null);
            }
            TextView tvType = (TextView) convertView.findViewById(R.id.tvType);
            // Colours are ARGB ints: the selected row gets a white background and gold text, the
            // others light grey with dark text.
            if (position == selectPosition) {
                tvType.setBackgroundColor(0xffffffff);
                tvType.setTextColor(0xffab834b);
            } else {
                tvType.setBackgroundColor(0xfff8f8f8);
                tvType.setTextColor(0xff222222);
            }
            tvType.setText(getItem(position));
            return convertView;
        }
    }

    public static void startInstance(Context context) {
        context.startActivity(new Intent(context, QuanziListMoreActivity.class));
    }

    @Override
    public void onClick(View v) {
        // The panel is hidden first so the loading spinner shown by getData is visible during the
        // retry.
        loadnotsuccess.setVisibility(View.GONE);
        getData();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Shows the no-network variant of the error panel; tapping the panel retries through onClick.
     */
    private void doNoNetwork() {
        staticLoading.setBackgroundResource(R.drawable.selector_no_net);
        tips1.setText("网络未连接，请检查网络");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Same panel as doNoNetwork with a no-content image and message.
     */
    private void doLoadfailed() {
        staticLoading.setBackgroundResource(R.drawable.selector_no_content);
        tips1.setText("未获取到内容");
        tips2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }
}

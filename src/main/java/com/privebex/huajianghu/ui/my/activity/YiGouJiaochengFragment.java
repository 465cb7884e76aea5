/*
 * Lists the user's purchased courses in a RecyclerView. onCreateView inflates the layout and calls
 * initData, which attaches an empty adapter and then requests the data once, but only when the
 * network is connected. The response bean is handed to the adapter, which renders one row for each
 * entry in its list, and each row opens the course screen with that course's id and name. With no
 * network, or after a failed request, the list stays empty.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.model.YiGouJiaochengBean;
import com.privebex.huajianghu.ui.commonview.RoundedImageView;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengMoreActivity;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.library.LogUtil;

/**
 * 教程   已购全本课程
 */

public class YiGouJiaochengFragment extends Fragment {

    public static Fragment newInstance() {
        return new YiGouJiaochengFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private RecyclerView recyclerView;
    private EduBusiness business;
    private myAdapter adapter;
    private YiGouJiaochengBean mModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yi_gou_jiaocheng, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        initData();
        return view;
    }


    private void initData() {
        business = new EduBusiness();
        // The adapter is attached before the network check, so the list is set up even when no
        // request is made; it shows zero rows until data arrives.
        adapter = new myAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        if (!NetUtils.isConnected(getActivity())) {
            return;
        }
        business.getEduYiGou("1", new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                // The whole response bean replaces any earlier one, and setData redraws every row.
                mModel = (YiGouJiaochengBean) data;
                adapter.setData(mModel);
            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                super.onFailure(e, message, code);
            }
        });
    }

    private class myAdapter extends RecyclerView.Adapter<myViewHoldeer> {
        /**
         * 储存数据模型
         */
        private YiGouJiaochengBean bean;

        private Context context;

        public myAdapter(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public myViewHoldeer onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.jiaocheng_common_info_item, null);
            return new myViewHoldeer(view);
        }

        @Override
        public void onBindViewHolder(@NonNull myViewHoldeer holdeer, final int position) {
            // These four views from the shared item layout are hidden in every row of this list.
            holdeer.JC_angle.setVisibility(View.GONE);
            holdeer.Jc_mian.setVisibility(View.GONE);
            holdeer.JC_bg.setVisibility(View.GONE);
            holdeer.JC_times.setVisibility(View.GONE);

            //加载数据
            PicassoHelper.load(context, bean.getList().get(position).getThumburl(), holdeer.JC_logo, R.drawable.default_auto_icon);
            holdeer.JC_title.setText(bean.getList().get(position).getName());
            // A price_type of 1 shows the trial-chapters label, and any other value shows the
            // all-chapters label.
            holdeer.JC_options.setText(bean.getList().get(position).getPrice_type() == 1 ? "试看章节" : "全部章节");
            // The amount is shown as returned, with the yuan sign and a space in front; for
            // example, 99 is shown as "￥ 99".
            holdeer.JC_course.setText("￥ " + bean.getList().get(position).getMoney());
            //设置监听
            holdeer.JC_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the row is bound, so the click reads the entry at
                    // that position from the current bean.
                    String name = bean.getList().get(position).getCourse_id();
                    LogUtil.d("当前点击的下标：" + position + "/章ID：" + name);
                    JiaoChengMoreActivity.startInstance(getActivity(), name, bean.getList().get(position).getName());
                }
            });


        }

        @Override
        public int getItemCount() {
            // Reports zero rows until setData has supplied a bean.
            return bean == null ? 0 : bean.getList().size();
        }

        public void setData(YiGouJiaochengBean bean) {
            this.bean = bean;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds a row's views, looked up once per inflated row and reused on each bind.
     */
    private class myViewHoldeer extends RecyclerView.ViewHolder {

        /**
         * 布局
         */
        private ImageView JC_angle;
        private TextView Jc_mian;
        private ImageView JC_bg;
        private TextView JC_times;
        private RoundedImageView JC_logo;
        private TextView JC_title;
        private TextView JC_options;
        private TextView JC_course;
        private RelativeLayout JC_item;

        public myViewHoldeer(@NonNull View v) {
            super(v);
            JC_angle = v.findViewById(R.id.JC_angle);
            Jc_mian = v.findViewById(R.id.Jc_mian);
            JC_bg = v.findViewById(R.id.JC_bg);
            JC_times = v.findViewById(R.id.JC_times);
            JC_title = v.findViewById(R.id.JC_title);
            JC_options = v.findViewById(R.id.JC_options);
            JC_course = v.findViewById(R.id.JC_course);
            JC_logo = v.findViewById(R.id.JC_logo);
            JC_item = v.findViewById(R.id.JC_item);
        }
    }
}

/*
 * Fragment page that lists the user's comics still waiting for review. newInstance stores a
 * WaitingBean in a new arguments bundle under "data". onCreateView inflates the layout, reads the
 * bean back and builds a vertically scrolling list. It then passes the bean to the list adapter,
 * and builds the view again each time it is created.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ComicMyBean;
import com.privebex.huajianghu.ui.discover.adapter.MyComicAuditingFragmentAdapter;

public class MyComicAuditingFragment extends Fragment {
    private RecyclerView recyclerView;
    private MyComicAuditingFragmentAdapter adapter;
    /**
     * Read from the arguments in every onCreateView call, not kept across instances.
     */
    private ComicMyBean.WaitingBean mModel;

    /**
     * Static field not used by newInstance, which returns a new object on every call.
     */
    private static MyComicAuditingFragment instance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_comic_auditing,container,false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        Bundle bundle = getArguments();
        // Expects the arguments set by newInstance; the cast requires the value under "data" to be
        // a WaitingBean.
        mModel = (ComicMyBean.WaitingBean) bundle.getSerializable("data");
        // initView must run before initData, because initData calls setData on the adapter that
        // initView creates.
        initView();
        initData();
        return view;
    }
    private void initData(){
        // The whole bean goes to the adapter in one call; the fragment does no filtering itself.
        adapter.setData(mModel);
    }
    private void initView(){
        adapter = new MyComicAuditingFragmentAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }
    /**
     * Creates a new instance on each call, with arguments set to a new bundle holding bean.
     */
    public static Fragment newInstance(ComicMyBean.WaitingBean bean) {
        MyComicAuditingFragment instance = new MyComicAuditingFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",bean);
        instance.setArguments(bundle);
        return instance;
    }
}

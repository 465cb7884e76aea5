/*
 * Fragment page that lists the user's comics that failed review. newInstance stores a NopassBean
 * in a new arguments bundle under "data". onCreateView inflates the layout, reads the bean back
 * and sets up a vertically scrolling list. It then passes the bean to the list adapter, so each
 * new view shows the same data.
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
import com.privebex.huajianghu.ui.discover.adapter.MyComicAuditnoFragmentAdapter;

public class MyComicAuditnoFragment extends Fragment {
    private RecyclerView recyclerView;
    private MyComicAuditnoFragmentAdapter adapter;
    /**
     * Taken from the arguments in each onCreateView call.
     */
    private ComicMyBean.NopassBean mModel;

    /**
     * Not used by newInstance, which returns a new object on every call.
     */
    private static MyComicAuditnoFragment instance;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_comic_auditno,container,false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        Bundle bundle = getArguments();
        // The cast requires the arguments written by newInstance, where "data" holds a NopassBean.
        mModel = (ComicMyBean.NopassBean) bundle.getSerializable("data");
        // The order matters: initView creates the adapter, and initData then hands it the bean;
        // reversing the calls would use an adapter not yet created.
        initView();
        initData();
        return view;
    }
    private void initData(){
        // The fragment passes the bean whole to the adapter, which builds the rows from it.
        adapter.setData(mModel);
    }
    private void initView(){
        adapter = new MyComicAuditnoFragmentAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Creates a new instance on each call, with arguments holding nopass in a new bundle.
     */
    public static Fragment newInstance(ComicMyBean.NopassBean nopass) {
        MyComicAuditnoFragment fragment = new MyComicAuditnoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data",nopass);
        fragment.setArguments(bundle);
        return fragment;
    }
}

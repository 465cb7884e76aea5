/*
 * newInstance stores the approved-comics bean in the arguments bundle. onCreateView reads it back
 * and fills a vertical RecyclerView through MyComicAuditedFragmentAdapter.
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
import com.privebex.huajianghu.ui.discover.adapter.MyComicAuditedFragmentAdapter;

/**
 * The "审核通过" page of MyComicActivity: the approved comics handed in through newInstance.
 */
public class MyComicAuditedFragment extends Fragment {

    public static Fragment newInstance(ComicMyBean.ApproveBean bean) {
        MyComicAuditedFragment fragment = new MyComicAuditedFragment();
        Bundle bundle = new Bundle();
        // Arguments survive the system re-creating the fragment, unlike a field on the instance;
        // this is why the bean must stay Serializable.
        bundle.putSerializable("data", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_comic_audited, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // A new adapter on every onCreateView, so a view rebuilt from the back stack is refilled
        // from the stored bean.
        MyComicAuditedFragmentAdapter adapter = new MyComicAuditedFragmentAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        adapter.setData((ComicMyBean.ApproveBean) getArguments().getSerializable("data"));
        return view;
    }
}

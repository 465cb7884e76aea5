/*
 * Shows the member list of one group and lets the current user act on members according to their
 * role. onCreateView reads groupId and memberRole from the arguments that newInstance sets, wires
 * the refresh and load-more listeners and the adapter, then shows the empty text for role "-1" or
 * fetches the first page. Pull-to-refresh, load-more and setMemberRole all go through getData,
 * whose callbacks stop both indicators and hand the result to the adapter. Tapping a member's
 * option button remembers that person in selectPerson and opens a popup whose labels depend on
 * memberRole; onCommonPopItemClick then matches the chosen label and sends the request for that
 * person.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.newworkspace.business.JianghuBusiness;
import com.privebex.huajianghu.newworkspace.model.Person;
import com.privebex.huajianghu.newworkspace.ui.commonview.CommonPopupWindow;
import com.privebex.huajianghu.newworkspace.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.newworkspace.ui.commonview.RefreshLayout;
import com.privebex.huajianghu.newworkspace.ui.jianghu.adapter.QuanziMemberRecycleAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.UserHelper;

import java.util.ArrayList;
import java.util.List;

public class QuanziMemberFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, RefreshLayout.OnLoadListener, QuanziMemberRecycleAdapter.MemberAdapterCallback ,CommonPopupWindow.PopupCallBack{

    @Bind(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @Bind(R.id.recycleView)
    RecyclerView recycleView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.textViewNull)
    TextView textViewNull;

    private QuanziMemberRecycleAdapter adapter;
    private JianghuBusiness business;

    private String groupId;//圈子id
    private String memberRole;//当前用户在圈子中的角色：-1：非圈子成员  0：普通成员  1：护法  2：可设置护法

    /**
     * Member whose option button was last tapped. onCommonPopItemClick and its response callbacks
     * read and change this person, so onOptionClick must have set it first.
     */
    private Person selectPerson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_quanzi_member,container,false);
        ButterKnife.bind(this,view);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setColorSchemeResources(R.color.orange);
        // Posted so the indicator is switched on once the view is attached to its message queue,
        // not during inflation.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        business=new JianghuBusiness();

        // Arguments come from newInstance. memberRole must be present, because it is compared
        // below without a null check.
        if(getArguments()!=null){
            groupId=getArguments().getString("groupId");
            memberRole=getArguments().getString("memberRole");
        }

        // The adapter starts with no rows and gets the role up front; the rows arrive later
        // through setData.
        adapter=new QuanziMemberRecycleAdapter(getActivity(),null,memberRole);
        adapter.setListener(this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.setAdapter(adapter);
        // A non-member ("-1") only sees the empty text, and no request is sent.
        if(memberRole.equals("-1")){
            textViewNull.setVisibility(View.VISIBLE);
        }
        else{
            getData(false);
        }

        return view;
    }

    /**
     * The fragment keeps no page number. It passes only isLoadMore (false for the first page, true
     * for the next), and both outcomes reset the refresh, load and footer state.
     */
    private void getData(boolean isLoadMore){
        business.getQuanziMemberList(isLoadMore, groupId, new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                // Removes the footer row that onLoad may have added.
                adapter.setFooterCount(0);
                List<Person> persons=(List<Person>)response;
                adapter.setData(persons);
            }

            @Override
            public void onFailure(Throwable error, String message, long code) {
                refreshLayout.setRefreshing(false);
                refreshLayout.setLoading(false);
                adapter.setFooterCount(0);
                // LOAD_COMMPLETE turns load-more off until onRefresh turns it back on. The message
                // is still toasted below, as for every other failure.
                if(code==ErrorCode.LOAD_COMMPLETE){
                    refreshLayout.setLoadEnable(false);
                }
                Toast.makeText(HuajianghuApplication.getContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Re-enables load-more, which a previous LOAD_COMMPLETE may have switched off.
        refreshLayout.setLoadEnable(true);
        getData(false);
    }

    @Override
    public void onLoad() {
        // The footer row is added only when the layout is not already loading. getData runs either
        // way, and both of its callbacks set the footer count back to 0.
        if(!refreshLayout.isLoading()) {
            adapter.setFooterCount(1);
        }
        getData(true);
    }

    /**
     * Called when the user's role in the group changes. The branches compare the new role with the
     * previous memberRole, which is only overwritten at the end. Becoming "-1" empties the list.
     * Going from "-1" to any other role fetches the list. Any member role is passed to the
     * adapter.
     */
    public void setMemberRole(String role){
        if(role.equals("-1")){
            textViewNull.setVisibility(View.VISIBLE);
            adapter.setData(null);
        }
        else{
            if(memberRole.equals("-1")){
                textViewNull.setVisibility(View.GONE);
                getData(false);
            }
            adapter.setMemberRole(role);
        }

        memberRole=role;
    }

    /**
     * Example: newInstance("12", "0") creates a fragment for group "12" whose user is an ordinary
     * member, so onCreateView fetches the list.
     */
    public static QuanziMemberFragment newInstance(String groupId,String memberRole){
        QuanziMemberFragment fragment=new QuanziMemberFragment();
        Bundle bundle=new Bundle();
        bundle.putString("groupId",groupId);
        bundle.putString("memberRole",memberRole);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onOptionClick(Person person) {
        selectPerson=person;
        List<String> strings=new ArrayList<>();
        if(memberRole.equals("1")){
            strings.add("踢出盟会");
        }
        else if(memberRole.equals("2")){
            if(person.getMember_role().equals("1")){
                strings.add("取消护法身份");
            }
            else {
                strings.add("设置为护法");
            }
            strings.add("踢出盟会");
        }
        // Copies the labels in order into the array that setItems takes.
        String[] items=new String[strings.size()];
        for(int i=0;i<strings.size();i++){
            items[i]=strings.get(i);
        }

        CommonPopupWindow.build(getActivity()).setOnItemClickListener(this).setItems(items).show(getView());
    }

    @Override
    public void onMumberItemClickListener(Person person) {
        if(getActivity()!=null) {
            HisDetailActivity.startInstance(getActivity(), person.getMember_uid(), person.getUsername());
        }
    }

    /**
     * Dispatches on the label text, not on the position, so these case strings must match the
     * labels added in onOptionClick exactly.
     */
    @Override
    public void onCommonPopItemClick(String item, int position) {
        switch (item){
            case "踢出盟会":{
               loadingView.showWidthNoBackground();
                business.kickOutQuanzi(groupId, selectPerson.getMember_uid(), new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        loadingView.hide();
                        // On success the person is removed from the list locally; the list is not
                        // fetched again.
                        adapter.removeData(selectPerson);
                        Toast.makeText(HuajianghuApplication.getContext(),"踢出盟会成功",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long code) {
                        loadingView.hide();
                        Toast.makeText(HuajianghuApplication.getContext(),message,Toast.LENGTH_LONG).show();
                        if(code == ErrorCode.LOGIN_OUTDATE)
                            doLogout();
                    }
                });
                break;
            }
            case "取消护法身份":{
                loadingView.showWidthNoBackground();
                // 2 asks the server to remove guardian status and 1 (in the next case) grants it.
                // The local member_role is then set to "0" or "1", so the next popup for that
                // person offers the opposite action.
                business.setToManager(groupId, selectPerson.getMember_uid(), 2, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        loadingView.hide();
                        selectPerson.setMember_role("0");
                        adapter.changeData(selectPerson);
                        Toast.makeText(HuajianghuApplication.getContext(),"取消护法身份成功",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long code) {
                        loadingView.hide();
                        Toast.makeText(HuajianghuApplication.getContext(),message,Toast.LENGTH_LONG).show();
                        // An expired login sends the user to the login screen after the toast.
                        if(code == ErrorCode.LOGIN_OUTDATE)
                            doLogout();
                    }
                });
                break;
            }
            case "设置为护法":{
                loadingView.showWidthNoBackground();
                business.setToManager(groupId, selectPerson.getMember_uid(), 1, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object response) {
                        loadingView.hide();
                        selectPerson.setMember_role("1");
                        adapter.changeData(selectPerson);
                        Toast.makeText(HuajianghuApplication.getContext(),"设置为护法成功",Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long code) {
                        loadingView.hide();
                        Toast.makeText(HuajianghuApplication.getContext(),message,Toast.LENGTH_LONG).show();
                        if(code == ErrorCode.LOGIN_OUTDATE)
                            doLogout();
                    }
                });
                break;
            }
        }
    }

    /**
     * Opens LoginActivity, then clears the stored user data. Nothing happens if the fragment is no
     * longer attached, because both calls need the activity.
     */
    private void doLogout(){
        if(getActivity()!=null){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            UserHelper.clear(getActivity());
        }
    }
}

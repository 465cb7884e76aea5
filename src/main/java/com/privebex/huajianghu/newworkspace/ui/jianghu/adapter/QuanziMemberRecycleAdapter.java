/*
 * Backs a RecyclerView that lists a group's members from its own list, in the given order,
 * followed by footerCount extra rows. A member row shows a role label when its role differs from
 * the row above, so the list is expected to arrive grouped by role. Each row also has an option
 * button whose visibility depends on the viewer role held in memberRole. changeData moves a person
 * to just before the first member with role 0, and the setters call notifyDataSetChanged so rows
 * rebind. Option and row taps go to the optional MemberAdapterCallback with the bound Person.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.model.Person;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class QuanziMemberRecycleAdapter extends RecyclerView.Adapter{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter; setData copies entries into it, so later changes to the caller's list
     * do not show here.
     */
    private List<Person> persons = new ArrayList<>();
    /**
     * Number of extra rows after the members; only the first of them gets the footer view type.
     */
    private int footerCount;
    private MemberAdapterCallback callback;
    /**
     * Compared with each person's role in onBindViewHolder to decide who gets the option button;
     * setMemberRole rebinds all rows.
     */
    private String memberRole;  //2:盟主 1：护法 0：盟友

    public QuanziMemberRecycleAdapter(Context context, List<Person> data, String memberRole) {
        this.context = context;
        this.memberRole = memberRole;
        this.inflater = LayoutInflater.from(context);
        setData(data);
    }

    public void setData(List<Person> data){
        this.persons.clear();

        if (data != null){
            this.persons.addAll(data);
        }

        notifyDataSetChanged();
    }

    public void removeData(Person data){
        // Matching uses Person.equals; a person not in the list leaves it unchanged and triggers
        // no refresh.
        if (this.persons.contains(data)){
            this.persons.remove(data);
            notifyDataSetChanged();
        }
    }

    public void changeData(Person data) {
        // Removes any existing entry first, so the person appears once after reinsertion.
        if (this.persons.contains(data)){
            this.persons.remove(data);
        }

        // Inserts before the first member with role 0, e.g. roles 2,1,0,0 put the person at index
        // 2; with no role 0 member the index stays 0 and the person goes first.
        int index = 0;
        for (int i=0 ; i<persons.size(); i++){
            if (persons.get(i).getMember_role().equals("0")){
                index = i;
                break;
            }
        }
        persons.add(index,data);
        notifyDataSetChanged();
    }

    public void setListener(MemberAdapterCallback callback){
        this.callback = callback;
    }

    public void setFooterCount(int footerCount){
        this.footerCount = footerCount;
        notifyDataSetChanged();
    }

    public void setMemberRole(String memberRole){
        this.memberRole = memberRole;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 gets the footer layout; every other type gets a member item holder.
        return viewType == 1 ? new FooterViewHolder(inflater.inflate(R.layout.view_list_footer, null))
                : new ItemViewHolder(inflater.inflate(R.layout.view_member_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions at or past persons.size() are footer rows and are not bound.
        if (position < persons.size()){
            final ItemViewHolder viewHolder = (ItemViewHolder) holder;
            boolean isTypeFirst = false;

            // With roles 2,1,1,0, rows 0, 1 and 3 show a label and row 2 hides it.
            if (position == 0){
                isTypeFirst = true;
            }else {
                Person personCurrent = persons.get(position);
                Person personBefore = persons.get(position-1);
                if (!personCurrent.getMember_role().equals(personBefore.getMember_role())){
                    isTypeFirst = true;
                }
            }

            final Person person = persons.get(position);
            if (isTypeFirst){
                // Visibility is set in both branches because holders are recycled between labelled
                // and unlabelled rows.
                viewHolder.textViewType.setVisibility(View.VISIBLE);
                viewHolder.textViewType.setBackgroundResource(R.color.white);
                if (person.getMember_role() != null){
                    switch (person.getMember_role()) {
                        case "2":
                            viewHolder.textViewType.setText("盟主");
                            break;
                        case "1":
                            viewHolder.textViewType.setText("护法");
                            break;
                        case "0":
                            viewHolder.textViewType.setText("盟友");
                            break;
                    }
                }
            }else {
                viewHolder.textViewType.setVisibility(View.GONE);
            }

            PicassoHelper.load(context, person.getAvatar(), viewHolder.imageView, R.drawable.default_little_icon);
            viewHolder.textViewName.setText(person.getUsername());
            PicassoHelper.load(context, person.getR_img(), viewHolder.imageViewLevel);
            // A null or unrecognised sex value falls back to the baomi_little icon, the same as 0.
            if (person.getSex() != null){
                switch (person.getSex()){
                    case "0":
                        viewHolder.imageViewGender.setImageResource(R.drawable.baomi_little);
                        break;
                    case "1":
                        viewHolder.imageViewGender.setImageResource(R.drawable.boy_little);
                        break;
                    case "2":
                        viewHolder.imageViewGender.setImageResource(R.drawable.girl_little);
                        break;
                    default:
                        viewHolder.imageViewGender.setImageResource(R.drawable.baomi_little);
                        break;
                }
            }else {
                viewHolder.imageViewGender.setImageResource(R.drawable.baomi_little);
            }

            viewHolder.textViewOnlineTime.setText(person.getLast_login_time());
            if (person.getMember_role() != null){
                // && binds tighter than ||, so a viewer with role 2 gets the button on every
                // member whose role is not 2, a viewer with role 1 only on role 0 members, and any
                // other viewer role on no one.
                if (memberRole.equals("2") && !person.getMember_role().equals("2")
                        || memberRole.equals("1") && person.getMember_role().equals("0")){
                    viewHolder.imageViewOption.setVisibility(View.VISIBLE);
                    viewHolder.imageViewOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (callback != null){
                                callback.onOptionClick(person);
                            }
                        }
                    });
                }else {
                    viewHolder.imageViewOption.setVisibility(View.GONE);
                }
            }

            // Row taps report the same Person object the row was bound with.
            viewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null){
                        callback.onMumberItemClickListener(person);
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the position right after the last member is type 1; with footerCount 2, the final
        // position gets type 2, is created as a member holder and is left unbound.
        return position == persons.size() ? 1 : 2;
    }

    @Override
    public int getItemCount() {
        return persons.size() + footerCount;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView textViewType;
        ImageView imageView;
        TextView textViewName;
        ImageView imageViewGender;
        ImageView imageViewLevel;
        TextView textViewOnlineTime;
        ImageView imageViewOption;
        LinearLayout viewContent;


        public ItemViewHolder(View itemView) {
            super(itemView);
            textViewType = (TextView) itemView.findViewById(R.id.textViewType);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            imageViewGender = (ImageView) itemView.findViewById(R.id.imageViewGender);
            imageViewLevel = (ImageView) itemView.findViewById(R.id.imageViewLevel);
            textViewOnlineTime = (TextView) itemView.findViewById(R.id.textViewOnlineTime);
            imageViewOption = (ImageView) itemView.findViewById(R.id.imageViewOption);
            viewContent = (LinearLayout) itemView.findViewById(R.id.viewContent);
        }
    }

    /**
     * Keeps no view references; the footer layout is shown as inflated.
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface MemberAdapterCallback{
        void onOptionClick(Person person);
        void onMumberItemClickListener(Person person);
    }
}

/*
 * Shows circle members in a RecyclerView: a search header at position 0, one row per member from
 * position 1, then footer rows. setData, removeData and changeData rebuild the adapter's own
 * member list and redraw everything. Each member row compares its role with the row above to
 * decide whether to show a role section title. It compares the member's role with mMemberRole, the
 * role it is checked against, to decide whether the option button shows. Search input, row clicks
 * and option clicks go out through MemberAdapterCallback. In search mode section titles are hidden
 * and setMemberRole has no effect.
 */
package com.privebex.huajianghu.ui.jianghu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Person;
import com.privebex.huajianghu.ui.commonadapter.RefreshRecycleViewAdapter;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class QuanziMemberRecycleAdapter extends RefreshRecycleViewAdapter {


    /**
     * Owned by the adapter: callers' lists are copied into it, so later changes to their list do
     * not show here until setData is called again.
     */
    private List<Person> mPersons = new ArrayList<>();
    private MemberAdapterCallback mCallback;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Role string ("0", "1" or "2") compared with each member's role to decide whether that row
     * shows the option button.
     */
    private String mMemberRole;
    /**
     * When true, rows show no role section titles and setMemberRole is ignored.
     */
    private boolean mSearch;

    /**
     * 设置圈子成员列表信息
     */
    public void setData(List<Person> list, boolean search) {
        // The search flag is set before the redraw so the bind uses the new mode; a null list
        // leaves the adapter empty, showing only header and footers.
        mSearch = search;
        mPersons.clear();
        if (list != null) {
            mPersons.addAll(list);
        }
        notifyDataSetChanged();
    }

    public boolean isSearch() {
        return mSearch;
    }

    public void setSearch(boolean search) {
        // Does not redraw; the new mode shows only after the next bind or notify.
        mSearch = search;
    }

    public void removeData(Person person) {
        // Matching uses Person.equals; a person not in the list causes no change and no redraw.
        if (mPersons.contains(person)) {
            mPersons.remove(person);
            notifyDataSetChanged();
        }
    }

    public void changeData(Person person) {
        if (mPersons.contains(person)) {
            // The person is removed first so a changed role is not listed twice.
            mPersons.remove(person);
        }
        //插入到第一个普通成员之前，找不到时插入到开头
        int i = 0;
        // Example: roles [2, 1, 0, 0] give i = 2, so the person goes before the first "0"; with no
        // "0" entry i stays 0 and the person goes first.
        for (int index = 0; index < mPersons.size(); index++) {
            if (mPersons.get(index).getMember_role().equals("0")) {
                i = index;
                break;
            }
        }
        mPersons.add(i, person);
        notifyDataSetChanged();
    }


    public QuanziMemberRecycleAdapter(Context context, List<Person> list, String memberRole) {
        super();
        mContext = context;
        mMemberRole = memberRole;
        mInflater = LayoutInflater.from(context);
        // Always starts outside search mode.
        setData(list, false);
    }

    /**
     * 设置监听器
     */
    public void setListener(MemberAdapterCallback listener) {
        mCallback = listener;
    }

    public void setFooterCount(int count) {
        // footCount is inherited from RefreshRecycleViewAdapter and adds to getItemCount.
        footCount = count;
        notifyDataSetChanged();
    }

    public void setMemberRole(String memberRole) {
        // While searching the role change is dropped, not stored for later.
        if (mSearch) {
            //搜索状态
            return;
        }
        mMemberRole = memberRole;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //0：搜索头部，1：底部，其余为成员
        if (viewType == 0) {
            // Type 0 is returned by getItemViewType only for position 0.
            return new HeaderHolder(mInflater.inflate(R.layout.view_list_headersearch, null));
        } else if (viewType == 1) {
            // All footer holders wrap the one shared footView inherited from the base adapter.
            return new FooterViewHolder(footView);
        }
        return new ItemViewHolder(mInflater.inflate(R.layout.view_member_list_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Position 0 is the header, so member rows read mPersons at position - 1.
        if (position == 0) {
            //设置搜索布局
            final HeaderHolder headerHolder = (HeaderHolder) holder;
            headerHolder.iv_search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        String searchKey = headerHolder.edit_search.getText().toString().trim();
                        mCallback.onMumberSearchBtnClick(searchKey);
                    }
                }
            });

            final TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mCallback != null) {
                        String searchKey = headerHolder.edit_search.getText().toString().trim();
                        mCallback.onMumberSearchTextChanged(searchKey);
                    }
                }
            };
            // The previous watcher is removed before the new one is added; otherwise each rebind
            // would stack another watcher and one edit would fire the callback several times.
            if (headerHolder.textWatcher != null) {
                headerHolder.edit_search.removeTextChangedListener(headerHolder.textWatcher);
            }
            // The holder keeps the watcher so the next bind can remove it.
            headerHolder.textWatcher = textWatcher;
            headerHolder.edit_search.addTextChangedListener(textWatcher);


        } else if (position - 1 < mPersons.size()) {
            final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            final Person person = mPersons.get(position - 1);

            if (!mSearch) {
                final boolean isFirst;
                // Example: roles [2, 1, 1, 0] show titles at list indexes 0, 1 and 3; this gives
                // one title per role only while equal roles are next to each other.
                if ((position - 1) == 0) {
                    isFirst = true;
                } else {
                    //如果本条信息 和上一条不一样 则显示标题，如果一样则隐藏标题
                    if (mPersons.get(position - 1).getMember_role().equals(mPersons.get(position - 2).getMember_role())) {
                        isFirst = false;
                    } else {
                        isFirst = true;
                    }
                }

                if (!isFirst) {
                    // Visibility is set in both branches because holders are reused and may still
                    // show a title from an earlier row.
                    itemViewHolder.textViewType.setVisibility(View.GONE);
                } else {
                    itemViewHolder.textViewType.setVisibility(View.VISIBLE);
                    itemViewHolder.textViewType.setBackgroundResource(R.color.white);

                    if (person.getMember_role() != null) {
                        switch (person.getMember_role()) {
                            case "0":
                                itemViewHolder.textViewType.setText("盟友");
                                break;
                            case "1":
                                itemViewHolder.textViewType.setText("护法");
                                break;
                            case "2":
                                itemViewHolder.textViewType.setText("盟主");
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else {
                // Search results never show section titles.
                itemViewHolder.textViewType.setVisibility(View.GONE);
            }


            PicassoHelper.load(mContext, person.getAvatar(), itemViewHolder.imageView, R.drawable.default_little_icon);
            itemViewHolder.textViewName.setText(person.getUsername());

            //徽章
            if (TextUtils.isEmpty(person.getBadge_img())) {
                itemViewHolder.ivBadge.setVisibility(View.GONE);
            } else {
                itemViewHolder.ivBadge.setVisibility(View.VISIBLE);
                PicassoHelper.load(mContext, person.getBadge_img(), itemViewHolder.ivBadge);
            }

            String winnerIconUrl = person.getWinner_icon();
            //获胜图标
            if (!TextUtils.isEmpty(winnerIconUrl)) {
                itemViewHolder.iv_winner.setVisibility(View.VISIBLE);
                PicassoHelper.load(mContext, winnerIconUrl, itemViewHolder.iv_winner);
            } else {
                itemViewHolder.iv_winner.setVisibility(View.GONE);
            }


            // Official accounts hide the gender and level icons; other accounts always show both.
            if (person.getIs_official() == 1) {
                //官方
                itemViewHolder.imageViewGender.setVisibility(View.GONE);
                itemViewHolder.imageViewLevel.setVisibility(View.GONE);
            } else {
                itemViewHolder.imageViewGender.setVisibility(View.VISIBLE);
                itemViewHolder.imageViewLevel.setVisibility(View.VISIBLE);

                if (person.getSex() != null) {
                    switch (person.getSex()) {
                        // Role "0" and any unknown or null sex use the same undisclosed icon.
                        case "0":
                            itemViewHolder.imageViewGender.setImageResource(R.drawable.baomi_little);
                            break;
                        case "1":
                            itemViewHolder.imageViewGender.setImageResource(R.drawable.boy_little);
                            break;
                        case "2":
                            itemViewHolder.imageViewGender.setImageResource(R.drawable.girl_little);
                            break;
                        default:
                            itemViewHolder.imageViewGender.setImageResource(R.drawable.baomi_little);
                            break;
                    }
                } else {
                    itemViewHolder.imageViewGender.setImageResource(R.drawable.baomi_little);
                }
                PicassoHelper.load(mContext, person.getR_img(), itemViewHolder.imageViewLevel);
            }


            itemViewHolder.textViewOnlineTime.setText(person.getLast_login_time());

            if (person.getMember_role() != null) {
                //当前用户角色
                //如果成员角色小于我的角色的时候 显示操作按钮。
                if ((mMemberRole.equals("2") && !person.getMember_role().equals("2")) || (mMemberRole.equals("1") && person.getMember_role().equals("0"))) {
                    itemViewHolder.imageViewOption.setVisibility(View.VISIBLE);
                    // A new listener is set on each bind so a reused row reports its current
                    // person.
                    itemViewHolder.imageViewOption.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mCallback != null) {
                                mCallback.onOptionClick(person);
                            }
                        }
                    });
                } else {
                    itemViewHolder.imageViewOption.setVisibility(View.GONE);
                }

            }
            itemViewHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        mCallback.onMumberItemClickListener(person);
                    }
                }
            });

        }

    }

    @Override
    public int getItemViewType(int position) {

        // Only position size + 1 gets the footer type. With footCount 0 that index is past the end
        // and is never asked for.
        if (position == 0) {
            return 0;
        } else if (position == mPersons.size() + 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // Example: 5 members and footCount 1 give 7 items: header 0, members 1–5, footer 6.
        return mPersons.size() + footCount + 1;
    }


    /**
     * The header holder also keeps the watcher attached to its search field.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        EditText edit_search;
        ImageButton iv_search;
        TextWatcher textWatcher;

        public HeaderHolder(View itemView) {
            super(itemView);
            iv_search = (ImageButton) itemView.findViewById(R.id.iv_search);
            edit_search = (EditText) itemView.findViewById(R.id.edit_search);
        }
    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView textViewType;
        ImageView imageView;
        TextView textViewName;
        ImageView imageViewGender;
        ImageView imageViewLevel;
        TextView textViewOnlineTime;
        ImageView imageViewOption;
        LinearLayout viewContent;
        ImageView iv_winner;
        ImageView ivBadge;

        public ItemViewHolder(View itemView) {
            super(itemView);
            textViewType = (TextView) itemView.findViewById(R.id.textViewType);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            textViewName = (TextView) itemView.findViewById(R.id.textViewName);
            imageViewGender = (ImageView) itemView.findViewById(R.id.imageViewGender);
            imageViewLevel = (ImageView) itemView.findViewById(R.id.imageViewLevel);
            ivBadge = (ImageView) itemView.findViewById(R.id.ivBadge);
            textViewOnlineTime = (TextView) itemView.findViewById(R.id.textViewOnlineTime);
            imageViewOption = (ImageView) itemView.findViewById(R.id.imageViewOption);
            iv_winner = (ImageView) itemView.findViewById(R.id.iv_winner);
            viewContent = (LinearLayout) itemView.findViewById(R.id.viewContent);
        }
    }


    /**
     * Receives user actions from the list; every call is skipped while no listener is set.
     */
    public interface MemberAdapterCallback {
        void onMumberItemClickListener(Person person);

        void onMumberSearchBtnClick(String key);

        void onMumberSearchTextChanged(String key);

        void onOptionClick(Person person);
    }
}

/*
 * Shows the task center: onCreate binds the views, sets up a RecyclerView with the inner adapter
 * and requests the task list. The result's new-user and daily task lists go to the adapter, which
 * lays them out as titled sections. A finished but unclaimed task offers a claim button that calls
 * getPower. getPower marks the task claimed locally, redraws the list and toasts the server
 * message; when the response reports an upgrade, it also shows a level-up dialog and updates the
 * cached user's level. A failed list load shows a retry panel whose tap reloads.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.UserTask;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.response.GetPowerResponse;
import com.privebex.huajianghu.net.response.TaskListResponse;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.view.LevelUpDialog;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 「任务」列表页
 */
public class GrowCenterActivity extends BaseActivity {
    @Bind(R.id.id_tool_bar)
    Toolbar               toolbar;
    @Bind(R.id.textViewTitle)
    TextView              textViewTitle;
    @Bind(R.id.loadingView)
    CustomLoadingView     loadingView;
    @Bind(R.id.listView)
    RecyclerView listView;

    @Bind(R.id.loadnotsuccess)
    View                  loadnotsuccess;
    @Bind(R.id.tips_1)
    TextView              tip1;
    @Bind(R.id.tips_2)
    TextView              tip2;
    @Bind(R.id.static_loading)
    ImageView             static_loading;
    /**
     * Created in onCreate before the first request, because getData's success callback writes into
     * it.
     */
    private GrowCenterAdapter    adapter;
    /**
     * One instance is reused for both list loads and reward claims.
     */
    private MyBusiness            business;

    /**
     * Serves only the back button and the retry panel; any id other than the back button is
     * treated as a retry.
     */
    @OnClick({R.id.imageButtonBack, R.id.loadnotsuccess})
    void onClick(View view) {
        if (view.getId() == R.id.imageButtonBack) {
            finish();
        } else {
            getData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grow_center);
        // Binding must come before any field use; the title and list setup below dereference the
        // bound views.
        ButterKnife.bind(this);
        textViewTitle.setText("任务中心");
        adapter = new GrowCenterAdapter(GrowCenterActivity.this);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        business = new MyBusiness();
        getData();
    }


    /**
     * Hides the retry panel and shows the loading view before each request, so a retry starts from
     * the loading state. A null data object on success leaves the previous list unchanged.
     */
    private void getData() {
        loadnotsuccess.setVisibility(View.GONE);
        loadingView.show();
        business.getTaskList(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                TaskListResponse.Data taskListData = (TaskListResponse.Data) object;
                if (taskListData != null) {
                    adapter.setData(taskListData.getNew_user_tasks(), taskListData.getDay_tasks());
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorNo) {
                loadingView.hide();
                ToastHelper.longshow(errorMsg);
                doLoadfailed();

            }
        });
    }

    /**
     * Fills the shared empty-state panel with the no-content image and texts, then makes it
     * visible.
     */
    private void doLoadfailed() {
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }


    /**
     * Uses the loading view's no-background mode, so the list stays visible while a reward is
     * claimed.
     */
    private void getPower(final UserTask task) {
        loadingView.showWidthNoBackground();
        business.getTaskPower(task.getId(), new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                // The claimed flag is set on the same UserTask object the adapter holds. The
                // refresh therefore redraws that row as completed without reloading the list.
                task.setGet_power(1);
                adapter.notifyDataSetChanged();
                //判断是否升级，弹出升级框
                GetPowerResponse getPowerResponse = (GetPowerResponse) object;
                GetPowerResponse.Data data = getPowerResponse.getData();
                // The server message is toasted whether or not an upgrade follows; a null data
                // object skips the upgrade check.
                ToastHelper.longshow(getPowerResponse.getMessage());
                if (data != null) {
                    // Only an upgrade value of exactly 1 opens the dialog.
                    if (data.getUpgrade() == 1) {
                        GetPowerResponse.Degree degree = data.getDegree();
                        showLevelUp(degree);
                    }
                }
            }

            @Override
            public void onFailure(Throwable e, String errorMsg, long errorNo) {
                loadingView.hide();
                ToastHelper.longshow(errorMsg);

            }
        });

    }

    /**
     * Does nothing for a null degree. Otherwise it shows a dialog with the new level's image and
     * text; the dialog's callback closes it and opens PowerActivity with argument 1. It then
     * writes the level into the cached user in string form, so later SpCache reads see the new
     * value.
     */
    private void showLevelUp(GetPowerResponse.Degree degree) {
        if (degree != null) {
            final LevelUpDialog dialog = LevelUpDialog.build(this);
            dialog.setLevelImage(degree.getR_val());
            dialog.setLevelMessage(degree.getR_val_str());
            dialog.setListener(new LevelUpDialog.LevelUpCallback() {
                @Override
                public void onGotoLevelCenter() {
                    dialog.dismiss();
                    PowerActivity.startInstance(GrowCenterActivity.this, 1);
                }

            });
            dialog.show();
            XLUser xlUser = SpCache.getUserInfo();
            xlUser.setR_val(degree.getR_val() + "");
            SpCache.setUserInfo(xlUser);

        }
    }

    public static void startInstance(Context context) {
        Intent intent = new Intent(context, GrowCenterActivity.class);
        context.startActivity(intent);
    }


    /**
     * Flattens the two task lists into rows with section titles. Positions depend on isNewComplete
     * and isOpen, so getItemCount, getItemViewType, onBindViewHolder and collapsedCount must all
     * use the same arithmetic; changing one means changing the rest.
     */
    private class GrowCenterAdapter extends RecyclerView.Adapter {
        private Context         context;
        private LayoutInflater inflater;

        public GrowCenterAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * True hides the new-user section entirely; setData recomputes it on every load.
         */
        private boolean isNewComplete = true;//默认为true
        /**
         * Expanded state of the new-user section, toggled from the daily title's show-all control.
         * setData leaves it untouched, so it carries over reloads.
         */
        private boolean isOpen;//默认为false
        private   List<UserTask> newTask      = new ArrayList<>();
        private   List<UserTask> dayTask      = new ArrayList<>();
        // 1 newcompleteTitle 2 allTitle 3 item
        final int NEW_COMPLETETITLE = 1;
        final int ALLTITLE         = 2;
        final int ITEM             = 3;

        /**
         * Rebuilds both lists from a fresh load. New-user tasks are kept only if at least one has
         * get_power other than 1. For example, four new tasks with one unclaimed keeps all four,
         * claimed ones included. Four tasks all claimed, an empty list or null all hide the
         * section. A null daily list leaves the daily list empty.
         */
        public void setData(List<UserTask> newTask1, List<UserTask> dayTask1) {
            newTask.clear();
            if (newTask1 != null && newTask1.size() > 0) {
                int count = 0;
                for (UserTask userTask : newTask1) {
                    int getPower = userTask.getGet_power();
                    if (getPower != 1) {
                        count++;
                    }
                }
                if (count == 0) {
                    isNewComplete = true;
                } else {
                    isNewComplete = false;
                    newTask.addAll(newTask1);
                }
            } else {
                isNewComplete = true;
            }

            dayTask.clear();
            if (dayTask1 != null) {
                dayTask.addAll(dayTask1);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both title types share one layout, and the holder records at creation whether it
            // carries the show-all control. RecyclerView reuses holders only within a view type,
            // so that flag stays correct across recycling.
            if (viewType == NEW_COMPLETETITLE || viewType == ALLTITLE) {
                TitleHolder holder = new TitleHolder(inflater.inflate(R.layout.view_task_list_title_item, null));
                holder.isShowAll = viewType == ALLTITLE;
                return holder;
            }

            RecyclerView.ViewHolder holder = new ItemHolder(inflater.inflate(R.layout.view_grow_center_list_item, null));
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ItemHolder) {
                ItemHolder itemHolder = (ItemHolder) holder;
                UserTask task;
                // With the new-user section hidden, row 0 is the only title, so daily task i sits
                // at row i+1.
                if (isNewComplete) {
                    task = dayTask.get(position - 1);

                } else {
                    // Expanded with n new tasks: rows 1..n are new tasks, row n+1 is the daily
                    // title, and daily task i is at row n+2+i. For n = 4, row 6 maps to
                    // dayTask[0].
                    if (isOpen) {
                        if(position<=newTask.size()){
                            task = newTask.get(position - 1);
                        }else{
                            task = dayTask.get(position - newTask.size() - 2);
                        }
                    } else {
                        // Collapsed with three or more new tasks: rows 1-3 are newTask[0..2], row 4
                        // is the daily title (never bound here), and row 5 is dayTask[0]. Fewer new
                        // tasks shift these rows up.
                        if (position <= collapsedCount()) {
                            task = newTask.get(position - 1);
                        } else {
                            task = dayTask.get(position - collapsedCount() - 2);
                        }

                    }
                }
                // Three states in priority order: claimed (greyed, labelled done), finished but
                // unclaimed (filled button that claims the reward), and in progress (outlined
                // button showing done/total, e.g. 2/5).
                if (task.getGet_power() == 1) {
                    itemHolder.viewPoint.setBackgroundColor(0xffcccccc);
                    itemHolder.tvTaskTitle.setTextColor(0xff999999);
                    itemHolder.tvGet.setBackgroundResource(R.drawable.common_orange_btn_bg_disabled);
                    itemHolder.tvGet.setText("已完成");
                    itemHolder.tvGet.setTextColor(0xffffffff);
                } else if (task.getFinish() == 1) {
                    itemHolder.viewPoint.setBackgroundColor(0xffffa133);
                    itemHolder.tvTaskTitle.setTextColor(0xff000000);
                    itemHolder.tvGet.setBackgroundResource(R.drawable.common_orange_btn_bg);
                    itemHolder.tvGet.setText("领取奖励");
                    itemHolder.tvGet.setTextColor(0xffffffff);
                    // Copied into a final local because the anonymous listener needs it; the click
                    // claims this exact task object.
                    final UserTask finalTask = task;
                    itemHolder.tvGet.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getPower(finalTask);
                        }
                    });
                } else {
                    itemHolder.viewPoint.setBackgroundColor(0xffffa133);
                    itemHolder.tvTaskTitle.setTextColor(0xff000000);
                    itemHolder.tvGet.setBackgroundResource(R.drawable.common_orange_stroke_btn_bg);
                    itemHolder.tvGet.setText(task.getFinish_touch_count()+"/"+task.getTouch_count());
                    itemHolder.tvGet.setTextColor(0xffffa133);
                }
                itemHolder.tvTaskTitle.setText(task.getTask_name());
                itemHolder.tvContent.setText(task.getTask_power_name());
                final UserTask finalTask1 = task;
                // Tapping the row body opens the task's description page in the in-app browser,
                // whatever the task's state.
                itemHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebviewBrowserActivity.startInstance(GrowCenterActivity.this, finalTask1.getDes_url(), "任务介绍");
                    }
                });

            } else {
                TitleHolder titleHolder = ((TitleHolder) holder);

                // Only a title created as ALLTITLE shows the toggle, and its icon reflects isOpen.
                if (titleHolder.isShowAll) {
                    titleHolder.viewShowAll.setVisibility(View.VISIBLE);
                    if (isOpen) {
                        titleHolder.ivShowAll.setImageResource(R.drawable.btn_task_close_all);
                    } else {
                        titleHolder.ivShowAll.setImageResource(R.drawable.btn_task_show_all);
                    }
                } else {
                    titleHolder.viewShowAll.setVisibility(View.GONE);
                }
                // Row 0 reads as the new-user title only while that section is shown. With the
                // section hidden, the single title at row 0 is the daily one.
                if (position == 0 && !isNewComplete) {
                    titleHolder.tvTitle.setText("新手任务");
                } else {
                    titleHolder.tvTitle.setText("日常任务");
                }
                // The toggle flips isOpen and redraws every row, because the row count and every
                // position after the new-user section change.
                titleHolder.viewShowAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isOpen) {
                            isOpen = false;
                            GrowCenterAdapter.this.notifyDataSetChanged();
                        } else {
                            isOpen = true;
                            GrowCenterAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        /**
         * Row 0 is always a title of the first kind. When the new-user section is hidden, every
         * other row is an item. Otherwise the daily title sits right after the visible new-user
         * rows: at n+1 when expanded, or at collapsedCount()+1 when collapsed (row 3 with two new
         * tasks).
         */
        @Override
        public int getItemViewType(int position) {
            if (isNewComplete) {
                if (position == 0) {
                    return NEW_COMPLETETITLE;
                } else {
                    return ITEM;
                }
            } else {
                if (isOpen) {
                    if (position == 0) {
                        return NEW_COMPLETETITLE;
                    } else if (position == newTask.size() + 1) {
                        return ALLTITLE;
                    } else {
                        return ITEM;
                    }
                } else {

                    if (position == 0) {
                        return NEW_COMPLETETITLE;
                    } else if (position == collapsedCount() + 1) {
                        return ALLTITLE;
                    } else {
                        return ITEM;
                    }
                }
            }
        }

        /**
         * Hidden section: daily + 1 title. Expanded: new + daily + 2 titles. Collapsed: daily + 2
         * titles plus at most three new-user rows.
         */
        @Override
        public int getItemCount() {
            if (isNewComplete) {
                return dayTask.size() + 1;
            } else {
                if (isOpen) {
                    return  newTask.size() + dayTask.size() + 2;
                } else {
                    return  dayTask.size() + collapsedCount() + 2;
                }
            }
        }

        /**
         * Number of new-user rows shown while collapsed: at most three, fewer when the list is
         * shorter.
         */
        private int collapsedCount() {
            return Math.min(3, newTask.size());
        }

        private class TitleHolder extends RecyclerView.ViewHolder {
            TextView  tvTitle;
            View      viewShowAll;
            ImageView   ivShowAll;
            boolean isShowAll;

            public TitleHolder(View itemView) {
                super(itemView);
                tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                viewShowAll = itemView.findViewById(R.id.viewShowAll);
                ivShowAll = ((ImageView) itemView.findViewById(R.id.ivShowAll));
            }
        }

        /**
         * Task row views; the task title goes into the view with the layout id tvTitle.
         */
        private class ItemHolder extends RecyclerView.ViewHolder {
            TextView  tvGet;
            View      viewPoint;
            TextView  tvTaskTitle;
            TextView  tvContent;
            View      viewContent;

            public ItemHolder(View itemView) {
                super(itemView);
                tvGet = ((TextView) itemView.findViewById(R.id.tvGet));
                viewPoint = itemView.findViewById(R.id.viewPoint);
                tvTaskTitle = (TextView) itemView.findViewById(R.id.tvTitle);
                tvContent = (TextView) itemView.findViewById(R.id.tvContent);
                viewContent = itemView.findViewById(R.id.viewContent);
            }
        }


    }
}

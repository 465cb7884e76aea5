/*
 * Shows a course list: a header view at position 0, followed by one row per chapter item taken
 * from an EduHomeBean model. setData stores the model and passes it to the header. setItemDataList
 * then flattens the per-chapter item arrays into one list and records where each chapter starts
 * and ends. onBindViewHolder uses those offsets to show a course block (tabs, introduction,
 * prices, download link) on a chapter's first row and a "more" link on its last row. The price
 * buttons open the video screen for bought content, send logged-out users to login, or open a pay
 * popup that hands off to EduBusiness by channel. After a payment result of 9000 on channel 1, the
 * home data is fetched again and fed back through setData.
 */
package com.privebex.huajianghu.ui.jiaocheng.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.EduBusiness;
import com.privebex.huajianghu.model.EduHomeBean;
import com.privebex.huajianghu.model.EduHomeItemBean;
import com.privebex.huajianghu.model.OrderInfo4Wx;
import com.privebex.huajianghu.model.PayResult;
import com.privebex.huajianghu.model.TabEntity;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CommonTabLayout4GameDetail;
import com.privebex.huajianghu.ui.commonview.RoundedImageView;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengBuActivity;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengMoreActivity;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengVideoActivity;
import com.privebex.huajianghu.ui.jiaocheng.view.JiaoChengChoiceHeaderView;
import com.privebex.huajianghu.ui.my.view.JiaoChengPayPopupWindow;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.library.LogUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row positions are one more than indexes into itemDataList: position 0 is the header and position
 * p shows itemDataList.get(p - 1). Every lookup in the bind code subtracts 1 for this reason,
 * except isLastThere, which takes the raw position.
 */
public class JiaoChengAdapter extends RecyclerView.Adapter{
    private IGameItemClickListener gameItemClickListener;

    private EduHomeBean mModel;

    private Context mContext;

    /**
     * Scratch lists for tab titles and tab entries. Both are cleared and refilled on every item
     * bind, so they only hold the tabs of the row bound last.
     */
    private List<String> titles = new ArrayList<>();

    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * One flag for the whole adapter, not one per row: a tap on any row's introduction block reads
     * it to pick the next state and then flips it.
     */
    private boolean isOpen = false;

    private EduBusiness business = new EduBusiness();

    /**
     * Anchor view that the pay popup is shown against.
     */
    private View view;

    private EduHomeItemBean eduHomeItemBean;
    /**
     * Total number of chapter items across all chapters; getItemCount adds 1 to it for the header.
     */
    private int dataSize;
    private List<EduHomeItemBean> itemDataList;
    /**
     * Flat-list index where each chapter's items begin, one entry per chapter in chapter order;
     * isThere and getNameIndex search it.
     */
    private List<Integer> indexList;
    /**
     * Flat-list index just past each chapter's last item, which is the running item count.
     * isLastThere compares the raw adapter position with it, and the two are equal on the row that
     * shows a chapter's last item.
     */
    private List<Integer> indexLasetList;
    /**
     * Lets setData push a new model into the header. It stays null until the header row is first
     * created.
     */
    private JiaoChengChoiceHeaderView jiaoChengChoiceHeaderView;

    /**
     * The chapters re-read as a JSON object keyed by chapter number; rebuilt on each
     * setItemDataList call.
     */
    private JSONObject object;

    public JiaoChengAdapter(Context context,IGameItemClickListener gameItemClickListener,View view) {
        this.mContext = context;
        this.gameItemClickListener = gameItemClickListener;
        this.view = view;
    }

    public interface IGameItemClickListener {

        void onGameClicked();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the header and 1 is a chapter item, matching getItemViewType; any other
        // value returns null.
        if (viewType==0){
            jiaoChengChoiceHeaderView = new JiaoChengChoiceHeaderView(mContext);
            // The header receives the model when it is created; setData passes on later ones.
            jiaoChengChoiceHeaderView.setData(mModel);

            return new JiaoChengHeaderViewHolder(jiaoChengChoiceHeaderView);
        }else if (viewType==1){
            // Inflated with a null parent, so the layout params of the layout's root are not
            // resolved against the RecyclerView.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_jiaocheng_fragment_list_item,null);
            return new JiaoChengViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
       // Only item rows are bound here; the header gets its data through its own setData and needs
       // nothing per position.
       if (viewHolder instanceof JiaoChengViewHolder){
           final JiaoChengViewHolder holder = (JiaoChengViewHolder)viewHolder;
           // Name, lesson count (suffix 节课) and play count (suffix 次播放) all come from the flat
           // item list at position - 1.
           holder.JC_title.setText(itemDataList.get((position-1)).getName());
           holder.JC_course.setText(itemDataList.get((position-1)).getSection_count()+"节课");
           holder.JC_times.setText(itemDataList.get((position-1)).getPlay_count()+"次播放");

           // The background, corner badge and Jc_mian views are hidden on every row, as is
           // JC_options further down.
           holder.JC_bg.setVisibility(View.GONE);
           holder.Jc_mian.setVisibility(View.GONE);
           holder.JC_angle.setVisibility(View.GONE);
           PicassoHelper.load(mContext, itemDataList.get((position - 1)).getThumburl(), holder.JC_logo, R.drawable.default_little_icon);
           // The divider, course header and tab block show only on a chapter's first item. The
           // divider is then forced off again for flat index 0, even though that item starts a
           // chapter.
           holder.JC_line.setVisibility(isThere((position-1))?View.VISIBLE:View.GONE);
           if (position-1==0) holder.JC_line.setVisibility(View.GONE);
           holder.JC_header.setVisibility(isThere((position-1))?View.VISIBLE:View.GONE);

           holder.JC_intlinear.setVisibility(isThere((position-1))?View.VISIBLE:View.GONE);

           // Example with chapters of 3 and 2 items: indexLasetList is [3, 5], so positions 3 and
           // 5 (flat indexes 2 and 4) show the more link.
           holder.JC_more.setVisibility(isLastThere(position)?View.VISIBLE:View.GONE);

           // getNameIndex turns the chapter's start index into its chapter number, which is also
           // used as the index into getCourse, so courses are read in chapter order. A bought
           // state shows 立即观看 instead of the price. Otherwise the price goes through
           // convertDoubleToString, so 19.90 shows as ￥19.9  抢购.
           if (isThere((position-1))){
               holder.JC_type.setText(mModel.getCourse().get(getNameIndex((position-1))).getName());
               holder.JC_introduce.setText(mModel.getCourse().get(getNameIndex((position-1))).getIntroduce());

               holder.JC_shikan_text.setText(mModel.getCourse().get(getNameIndex((position-1))).getTry_look_text());
               holder.JC_bu_text.setText(mModel.getCourse().get(getNameIndex((position-1))).getBuy_text());
               holder.JC_shikan_price.setText(mModel.getCourse().get(getNameIndex((position-1))).isIsbuy_try_look()?"立即观看":"￥"+convertDoubleToString(mModel.getCourse().get(getNameIndex((position-1))).getTry_look_price())+"  抢购");
               holder.JC_bu_price.setText(mModel.getCourse().get(getNameIndex((position-1))).isIsbuy_course()?"立即观看":"￥"+convertDoubleToString(mModel.getCourse().get(getNameIndex((position-1))).getPrice())+"  抢购");

           }

           holder.JC_options.setVisibility(View.GONE);
           // Tapping the item body opens the course screen for this item's course_id.
           holder.JC_item.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   LogUtil.d("章ID="+itemDataList.get((position-1)).getCourse_id());
                   JiaoChengBuActivity.startInstance(mContext, itemDataList.get((position-1)).getCourse_id());
               }
           });
           // The listener checks isLastThere again, then opens the list for this item's parent,
           // titled by getTitle.
           holder.JC_more.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (isLastThere(position)){
                       JiaoChengMoreActivity.startInstance(mContext,itemDataList.get((position-1)).getParent(),getTitle(position));
                   }

               }
           });

           // Tabs are rebuilt on every bind, and 资源下载 is added as a third tab only when the course
           // is bought. On rows that do not start a chapter, getNameIndex returns 0, so those rows
           // read the bought state and download fields of the first course.
           titles.clear();
           mTabEntities.clear();
           titles.add("学习方式");
           titles.add("课程介绍");
           if (mModel.getCourse().get(getNameIndex((position-1))).isIsbuy_course()){
               titles.add("资源下载");

           }

           for (int i = 0; i < titles.size(); i++) {
               mTabEntities.add(new TabEntity(titles.get(i), R.drawable.gametabselected,
                       R.drawable.gametabnormal));
           }

           holder.JC_tablayout.setTabData(mTabEntities);

           final String str = mModel.getCourse().get(getNameIndex((position-1))).getDownload().getLink();
           holder.JC_link_link.setText(str);
           // TYPE_NULL stops the field from being edited through the soft keyboard. A tap opens
           // the link in the web view instead.
           holder.JC_link_link.setInputType(InputType.TYPE_NULL);
           holder.JC_link_link.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   WebviewBrowserActivity.startInstance(mContext,str);
               }
           });
           holder.JC_link_code.setText("提取码: "+mModel.getCourse().get(getNameIndex((position-1))).getDownload().getCode());
           holder.JC_link_des.setText(mModel.getCourse().get(getNameIndex((position-1))).getDownload().getText());

           // Tab 0 shows the learning-options block, tab 1 the introduction and tab 2 the download
           // block.
           holder.JC_tablayout.setOnTabSelectListener(new OnTabSelectListener() {
               @Override
               public void onTabSelect(int selectPosition) {
                   holder.JC_way.setVisibility(selectPosition == 0 ? View.VISIBLE : View.GONE);
                   holder.JC_des.setVisibility(selectPosition == 1 ? View.VISIBLE : View.GONE);
                   holder.JC_link.setVisibility(selectPosition == 2 ? View.VISIBLE : View.GONE);

               }

               @Override
               public void onTabReselect(int selectPosition) {

               }
           });

           // Toggles the introduction between 2 lines and up to 100 lines, and swaps the arrow
           // icon to match.
           holder.JC_des.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                   if (isOpen){
                       holder.JC_introduce.setMaxLines(2);
                       holder.JC_image.setImageResource(R.drawable.jc_home_down);
                   }else {
                       holder.JC_introduce.setMaxLines(100);
                       holder.JC_image.setImageResource(R.drawable.jc_home_up);
                   }
                   isOpen = !isOpen;
               }
           });
           // The trial block opens the course's play_course section directly, with no purchase
           // check.
           holder.JC_shikan_tz.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   JiaoChengVideoActivity.startInstance(mContext, mModel.getCourse().get(getNameIndex((position-1))).getPlay_course().getCourse_id()
                           ,mModel.getCourse().get(getNameIndex((position-1))).getPlay_course().getSection_id());
               }
           });
           // If the trial is bought, this opens the video. Otherwise a user whose guid or uid is
           // empty is sent to login, and a logged-in user goes to pay with price type 1 and the
           // trial price.
           holder.JC_shikan_price.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   LogUtil.d("试看购买"+mModel.getCourse().get(getNameIndex((position-1))).getCourse_id());
                   if (mModel.getCourse().get(getNameIndex((position-1))).isIsbuy_try_look()){
                       JiaoChengVideoActivity.startInstance(mContext, mModel.getCourse().get(getNameIndex((position-1))).getPlay_course().getCourse_id()
                               ,mModel.getCourse().get(getNameIndex((position-1))).getPlay_course().getSection_id());
                   }else {
                       XLUser user = SpCache.getUserInfo();
                       if (TextUtils.isEmpty(user.getGuid())
                               || TextUtils.isEmpty(user.getUid()))
                       {
                           LoginActivity.startInstance(mContext);
                       }else {
                           pay("1",String.valueOf(convertDoubleToString(mModel.getCourse().get(getNameIndex((position-1))).getTry_look_price())),mModel.getCourse().get(getNameIndex((position-1))).getCourse_id(),holder.JC_shikan_price,holder.JC_bu_price);
                       }
                   }

               }
           });
           // Same flow as the trial button but for the whole course: the bought state comes from
           // isIsbuy_course, and pay gets price type 2 and the full price.
           holder.JC_bu_price.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   LogUtil.d("全部购买"+mModel.getCourse().get(getNameIndex((position-1))).getCourse_id());
                   if (mModel.getCourse().get(getNameIndex((position-1))).isIsbuy_course()){
                       JiaoChengVideoActivity.startInstance(mContext, mModel.getCourse().get(getNameIndex((position-1))).getPlay_course().getCourse_id()
                               ,mModel.getCourse().get(getNameIndex((position-1))).getPlay_course().getSection_id());
                   }else {
                       XLUser user = SpCache.getUserInfo();
                       if (TextUtils.isEmpty(user.getGuid())
                               || TextUtils.isEmpty(user.getUid()))
                       {
                           LoginActivity.startInstance(mContext);
                       }else {
                           pay("2",String.valueOf(convertDoubleToString(mModel.getCourse().get(getNameIndex((position-1))).getPrice())),mModel.getCourse().get(getNameIndex((position-1))).getCourse_id(),holder.JC_shikan_price,holder.JC_bu_price);
                       }
                   }

               }
           });
           // Copies the download link to the clipboard. A null or empty link shows the failure
           // toast and leaves the clipboard unchanged.
           holder.JC_link_copy.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   //获取剪贴板管理器：
                   ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                   String content = mModel.getCourse().get(getNameIndex((position-1))).getDownload().getLink();
                   if (content!=null&&!content.equals("")){
                       ToastHelper.shortshow("复制成功");
                       cm.setText(content);
                   }
                   else {
                       ToastHelper.shortshow("复制出现问题，请长按内容复制");
                   }
               }
           });
       }
    }

    /**
     * Only position 0 is the header; every later position is an item row.
     */
    @Override
    public int getItemViewType(int position) {
        return position ==0 ? 0 : 1;
    }


    @Override
    public int getItemCount() {
        // With no model yet the list is empty, header included, so the header view is only created
        // after the first setData.
        return  mModel == null ? 0 : dataSize+1 ;
    }

    /**
     * Holds every view of one item row. Each is looked up once in the constructor and reused on
     * each bind.
     */
    private class JiaoChengViewHolder extends RecyclerView.ViewHolder {

        private TextView JC_title;
        private TextView JC_course;
        private TextView JC_times;
        private TextView JC_options;
        private TextView Jc_mian;

        private CommonTabLayout4GameDetail JC_tablayout;

        private LinearLayout JC_item;
        private TextView JC_more;
        private RoundedImageView JC_logo;

        private RelativeLayout JC_header;
        private TextView JC_type;
        private View JC_line;

        private LinearLayout JC_intlinear;

        private LinearLayout JC_way;

        private LinearLayout JC_des;
        private TextView JC_introduce;
        private ImageView JC_image;
        private TextView JC_shikan_text;
        private TextView JC_bu_text;
        private TextView JC_shikan_price;
        private TextView JC_bu_price;
        private LinearLayout JC_shikan_tz;

        private LinearLayout JC_link;
        private TextView JC_link_des;
        private Button JC_link_copy;
        private TextView JC_link_code;
        private EditText JC_link_link;


        private ImageView JC_bg;
        private ImageView JC_angle;



        public JiaoChengViewHolder(@NonNull View itemView) {
            super(itemView);
            JC_line = itemView.findViewById(R.id.JC_line);

            JC_header = itemView.findViewById(R.id.JC_header);
            JC_type = itemView.findViewById(R.id.JC_type);
            JC_more = itemView.findViewById(R.id.JC_more);

            JC_title = itemView.findViewById(R.id.JC_title);
            JC_course = itemView.findViewById(R.id.JC_course);
            JC_times = itemView.findViewById(R.id.JC_times);
            JC_item = itemView.findViewById(R.id.JC_item);
            JC_logo = itemView.findViewById(R.id.JC_logo);


            JC_angle = itemView.findViewById(R.id.JC_angle);
            JC_options = itemView.findViewById(R.id.JC_options);
            JC_bg = itemView.findViewById(R.id.JC_bg);
            Jc_mian = itemView.findViewById(R.id.Jc_mian);
            JC_intlinear = itemView.findViewById(R.id.JC_intlinear);
            JC_tablayout = itemView.findViewById(R.id.JC_tablayout);
            JC_way = itemView.findViewById(R.id.JC_way);

            JC_des = itemView.findViewById(R.id.JC_des);
            JC_introduce = itemView.findViewById(R.id.JC_introduce);
            JC_image = itemView.findViewById(R.id.JC_image);
            JC_shikan_text = itemView.findViewById(R.id.JC_shikan_text);
            JC_bu_text = itemView.findViewById(R.id.JC_bu_text);
            JC_shikan_price = itemView.findViewById(R.id.JC_shikan_price);
            JC_bu_price = itemView.findViewById(R.id.JC_bu_price);
            JC_shikan_tz = itemView.findViewById(R.id.JC_shikan_tz);

            JC_link = itemView.findViewById(R.id.JC_link);
            JC_link_des = itemView.findViewById(R.id.JC_link_des);
            JC_link_copy = itemView.findViewById(R.id.JC_link_copy);
            JC_link_code = itemView.findViewById(R.id.JC_link_code);
            JC_link_link = itemView.findViewById(R.id.JC_link_link);

        }
    }
    /**
     * Holder for the header row, whose view carries its own data.
     */
    private class JiaoChengHeaderViewHolder extends RecyclerView.ViewHolder{

        public JiaoChengHeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Order matters. The model is stored first because setItemDataList reads mModel, and
     * notifyDataSetChanged runs last so binds see the rebuilt offsets. A null model throws inside
     * setItemDataList.
     */
    public void setData(EduHomeBean model){
        mModel = model ;
        if (jiaoChengChoiceHeaderView != null) jiaoChengChoiceHeaderView.setData(model);
        setItemDataList();
        notifyDataSetChanged();
    }
    private void setItemDataList(){
        // All three lists and dataSize are rebuilt from scratch on every call.
        itemDataList = new ArrayList<>();
        indexList = new ArrayList<>();
        indexLasetList = new ArrayList<>();
        itemDataList.clear();
        indexList.clear();
        dataSize = 0;
        Gson gson = new Gson();
        // The chapters are serialized back to JSON so that each chapter's items can be read as a
        // JSONArray under the keys "1", "2" and so on up to the chapter count.
        String jsonString = gson.toJson(mModel.getChapter());
        try {
            object = new JSONObject(jsonString);
            JSONArray array = null;
            for (int i=0;i<mModel.getChapter().size();i++){
                // A missing key throws JSONException, which is caught below; the lists then keep
                // only the chapters read so far.
                array = (JSONArray)object.get(String.valueOf((i+1)));
                // Example for chapter sizes 3 and 2: the first pass records start 0 and end 3, the
                // second start 3 and end 5. This gives indexList [0, 3], indexLasetList [3, 5] and
                // dataSize 5.
                indexList.add(dataSize);
                dataSize = dataSize + array.length();
                indexLasetList.add(dataSize);
                for (int j=0;j<array.length();j++){
                    // Each element is mapped to EduHomeItemBean by Gson and appended, so the flat
                    // list keeps chapter order.
                    eduHomeItemBean = gson.fromJson(array.getJSONObject(j).toString(),EduHomeItemBean.class);
                    itemDataList.add(eduHomeItemBean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * True when index is the first flat index of some chapter; the loop scans every entry and does
     * not stop early.
     */
    private boolean isThere(int index){
        boolean flag =false;
        for (int i=0;i<indexList.size();i++){
            if (indexList.get(i)==index){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Takes a raw adapter position, not a flat index. Returns true when the position equals a
     * chapter's running end, which is the row showing that chapter's last item.
     */
    private boolean isLastThere(int index){
        boolean flag = false;
        for (int i=0;i<indexLasetList.size();i++){
            if (indexLasetList.get(i)==index){
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns the chapter number whose start index equals index, or 0 when none does. Example:
     * with indexList [0, 3], index 3 gives 1 and index 4 gives 0.
     */
    private int getNameIndex(int index){
        int name=0;
        for (int i=0;i<indexList.size();i++){
            if (indexList.get(i)==index){
                name = i;
                break;
            }
        }
        return name;
    }

    /**
     * Takes a raw position. Returns the name of the first course whose course_id equals that
     * item's parent, or an empty string when none matches.
     */
    private String getTitle(int position){
        String title ="";
        for (int i=0;i<mModel.getCourse().size();i++){
            if (mModel.getCourse().get(i).getCourse_id().equals(itemDataList.get((position-1)).getParent())){
                title = mModel.getCourse().get(i).getName();
                break;
            }
        }
        return title;
    }
    /**
     * Shows the pay popup with the price text. Either choice closes the popup and calls channelPay
     * with the same price type and course, using channel 1 for the Ali option and 2 for WeChat.
     */
    private void pay(final String pricetype, final String price, final String course_id , final TextView JC_shikan_price, final TextView JC_bu_price) {
        final JiaoChengPayPopupWindow window = JiaoChengPayPopupWindow.build(mContext, price);
        window.setPayCallback(new JiaoChengPayPopupWindow.PayPopCallback() {
            @Override
            public void onAliPayClick(int price) {
                window.dismiss();
                channelPay("1",pricetype,course_id,JC_shikan_price,JC_bu_price);
            }

            @Override
            public void onWxPayClick(int price) {
                window.dismiss();
                channelPay("2",pricetype,course_id,JC_shikan_price,JC_bu_price);

            }
        });
        window.show(view);
    }
    private void channelPay( final String pay_type, final String priceType, final String course_id , final TextView JC_shikan_price, final TextView JC_bu_price) {
        // mContext is cast to Activity, so the adapter needs an Activity context whenever a
        // payment starts. The request sends "0", the course id, the price type and the channel.
        business.getEduPay((Activity) mContext, "0",course_id, priceType,
                String.valueOf(pay_type), new ResponseHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        // Channel 1 returns a PayResult whose status picks the toast: 9000 counts
                        // as paid and reloads the home data, 8000 as pending, 6001 as cancelled,
                        // and anything else as failed.
                        if (pay_type.equals("1")) {
                            PayResult result = (PayResult) data;
                            String resultStatus = result.getResultStatus();
                            if (TextUtils.equals(resultStatus, "9000")) {
                                ToastHelper.shortshow("支付成功");
                                setRefresh();

                            } else {
                                if (TextUtils.equals(resultStatus, "8000")) {
                                    ToastHelper.shortshow("支付结果确认中");

                                } else if (TextUtils.equals(resultStatus, "6001")) {
                                    // "6001"代表用户中途取消
                                    ToastHelper.shortshow("支付已取消");

                                } else {
                                    ToastHelper.shortshow("支付失败");
                                }
                            }
                        } else {
                            // Any other channel is handled as WeChat. The OrderInfo4Wx fields are
                            // copied one to one into a PayReq, which is sent through the WeChat
                            // API after registering its app id.
                            PayReq req = new PayReq();
                            OrderInfo4Wx payinfo = (OrderInfo4Wx) data;
                            req.appId = payinfo.getAppid();
                            req.partnerId = payinfo.getPartnerid();
                            req.prepayId = payinfo.getPrepayid();
                            req.nonceStr = payinfo.getNoncestr();
                            req.timeStamp = payinfo.getTimestamp();
                            req.packageValue = payinfo.getPackage_val();
                            req.sign = payinfo.getSign();
                            req.extData = "APP"; // optional
                            // The transaction tag carries the current time in milliseconds, so
                            // requests made in different milliseconds get different tags.
                            req.transaction = "jiaocheng_" + System.currentTimeMillis();

                            IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, null);
                            msgApi.registerApp(payinfo.getAppid());

                            // Const.payType is set to 5 before sendReq; this adapter never reads
                            // it back.
                            Const.payType = 5;//设置标识
                            msgApi.sendReq(req);
                        }

                    }
                    @Override
                    public void onFailure(Throwable error, String content, long requestId) {
                        super.onFailure(error, content, requestId);
                        // On failure, the content string given to the handler is shown as the
                        // toast.
                        ToastHelper.shortshow(content);
                    }
                });

    }
    /**
     * Reloads the home data and passes it through setData, which rebuilds the offsets and redraws,
     * so bought states and prices change. A failed reload leaves the list as it was.
     */
    private void setRefresh(){
        business.getEduHomeData(new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                EduHomeBean model = (EduHomeBean) data ;
                setData(model);

            }
            @Override
            public void onFailure(Throwable error, String content, long requestId) {
                super.onFailure(error, content, requestId);

            }
        });
    }

    /**
     * Returns the text between the first full-width colon and the first carriage return and shows
     * the success toast; for example, 提取码：abcd\r\n gives abcd. With no colon, the text starts at
     * index 0. With no \r, or a \r before the colon, substring throws; the catch then shows the
     * failure toast and returns an empty string.
     */
    private String subString(String str){
        try {
            String what = "：";
            int first = str.indexOf(what);
            String what1 = "\r";
            int last = str.indexOf(what1);
            String code = str.substring(first + 1,last);
            ToastHelper.shortshow("复制成功");
            return code;

        }catch (Exception e){
            ToastHelper.shortshow("复制出现问题，请直接复制文字");
            return "";
        }

    }

    //自动换行，并获取自动换行后的字符串
    private  String autoSplitText(final TextView tv) {

        // Rewraps the TextView's text with explicit line breaks at the width the view can draw,
        // measured with its own Paint. The view must already be laid out, because getWidth returns
        // 0 before layout.
        final String rawText = tv.getText().toString(); //原始文本
        final Paint tvPaint = tv.getPaint(); //paint，包含字体等信息
        final float tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度

        //将原始文本按行拆分
        String [] rawTextLines = rawText.replaceAll("\r", "").split("\n");
        StringBuilder sbNewText = new StringBuilder();
        for (String rawTextLine : rawTextLines) {
            if (tvPaint.measureText(rawTextLine) <= tvWidth) {
                //如果整行宽度在控件可用宽度之内，就不处理了
                sbNewText.append(rawTextLine);
            } else {
                //如果整行宽度超过控件可用宽度，则按字符测量，在超过可用宽度的前一个字符处手动换行
                float lineWidth = 0;
                // A character that overflows is not used up: a newline is written, the width is
                // reset and cnt steps back so the same character starts the next line. Example
                // with width 100 and 30 per character: abcd gives abc\nd.
                for (int cnt = 0; cnt != rawTextLine.length(); ++cnt) {
                    char ch = rawTextLine.charAt(cnt);
                    lineWidth += tvPaint.measureText(String.valueOf(ch));
                    if (lineWidth <= tvWidth) {
                        sbNewText.append(ch);
                    } else {
                        sbNewText.append("\n");
                        lineWidth = 0;
                        --cnt;
                    }
                }
            }
            // Every line gets a trailing newline; the last one is removed below unless the raw
            // text itself ended with one.
            sbNewText.append("\n");
        }

        //把结尾多余的\n去掉
        if (!rawText.endsWith("\n")) {
            sbNewText.deleteCharAt(sbNewText.length() - 1);
        }

        return sbNewText.toString();
    }

    //解决科学计数法
    private String convertDoubleToString(double input){
        // Going through String.valueOf and BigDecimal keeps the short decimal form, and
        // toPlainString drops exponent notation. So 1.0E7 becomes 10000000, 19.90 becomes 19.9 and
        // 20.0 becomes 20.
        BigDecimal db = new BigDecimal(String.valueOf(input));
        return db.stripTrailingZeros().toPlainString();
    }
}

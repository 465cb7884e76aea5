/*
 * Feeds a RecyclerView with one header row followed by a flat list of comic entries grouped into
 * sections: one section per column of the NewComicBean, then a final section of original entries.
 * setData stores the model, rebuilds two index lists marking where each section starts and ends,
 * flattens all entries into itemDataList in that same order, and refreshes the view.
 * onBindViewHolder maps an adapter position to itemDataList by subtracting one for the header, and
 * uses the index lists to decide which rows show a section title, a divider and a more button.
 * Taps open an introduction page, load a chapter for the reader, open a more page, or send a like
 * through ComicBusiness and tell the listener.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ComicBusiness;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.NewComicBean;
import com.privebex.huajianghu.model.NewComicItemBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.home.view.NewComicChoiceHeaderView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class NewComicChoiceAdapter extends RecyclerView.Adapter {
    private Context context;
    private ProgressDialog mpDialog;
    private NewComicChoiceHeaderView newComicChoiceHeaderView;
    /**
     * Scratch reference reused while copying column entries in setitemDataList; it has no meaning
     * outside that loop, and originalBean plays the same role for original entries.
     */
    private NewComicBean.ColumnBean.ColumnBean1 columnBean1;
    private NewComicBean.OriginalBean originalBean;
    /**
     * Created in setData; the like handler uses it, which works because item rows only exist after
     * setData has supplied a model.
     */
    private ComicBusiness business;
    /**
     * firstIndexList holds zero-based itemDataList indexes where a section begins, while
     * lastIndexList holds adapter positions, with the header counted, of each section's last row;
     * getFirstIndexList has a worked example.
     */
    private List<Integer> firstIndexList = new ArrayList<>();//首位坐标
    private List<Integer> lastIndexList = new ArrayList<>();//末端坐标
    private List<NewComicItemBean> itemDataList = new ArrayList<>();

    private NewComicBean mModel;

    /**
     * Running total of column entries, used only while getFirstIndexList builds the lists and
     * reset at the start of each rebuild.
     */
    private int firstIndex = 0;

    private IGameItemClickListener listener;

    public NewComicChoiceAdapter(Context context, IGameItemClickListener listener) {
        this.listener = listener;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Stays 0 until setData supplies a model, so no row is bound before business and the index
        // lists exist.
        return mModel == null ? 0 : getItemNumber();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header view receives the model when it is created; setData passes on later ones.
        if (viewType == 0) {
            // Kept so that setData can forward later models to the header that is already on
            // screen.
            newComicChoiceHeaderView = new NewComicChoiceHeaderView(context);
            newComicChoiceHeaderView.setData(mModel);
            return new HeaerViewHolder(newComicChoiceHeaderView);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.newview_comic_fragment_list_item, null);
            return new ItemViewHoler(view);
        }
        // getItemViewType returns only 0 or 1, so the adapter's own view types never reach this
        // line.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // y is the offset of the single header row: adapter position p shows itemDataList entry p
        // - 1.
        int y = 1;
        if (holder instanceof ItemViewHoler) {
            ItemViewHoler holer = ((ItemViewHoler) holder);
            // With column sizes 3 and 2 and four originals, firstIndexList is [0, 3, 5], so the
            // section title, header and line appear at positions 1, 4 and 6.
            holer.MH_type.setVisibility(isThereFristIndexList(position - 1) ? View.VISIBLE : View.GONE);
            holer.MH_header.setVisibility(isThereFristIndexList(position - 1) ? View.VISIBLE : View.GONE);
            holer.MH_line.setVisibility(isThereFristIndexList(position - 1) ? View.VISIBLE : View.GONE);
            // In the same example lastIndexList is [3, 5, 9], so the divider is hidden under
            // positions 3, 5 and 9, the last row of each section.
            holer.divider.setVisibility(isThereLastInexList(position) ? View.GONE : View.VISIBLE);
            holer.MH_more.setVisibility(View.GONE);
            holer.JC_more.setVisibility(isShowMore(position) ? View.VISIBLE : View.GONE);
            holer.MH_type.setText(getTypeName(position - y));
            // Column entries are built with empty avatar and nickname, so these views stay hidden
            // on column rows and only original rows can show them.
            holer.MH_ivAvatar.setVisibility(itemDataList.get(position - y).getAvatar().equals("") ? View.GONE : View.VISIBLE);
            holer.MH_nicknamee.setVisibility(itemDataList.get(position - y).getNickname().equals("") ? View.GONE : View.VISIBLE);
            // Positions 1 through the column entry count are column rows, where the comment count
            // is hidden for type 0 entries; original rows always show it.
            if (position < (getAllColumDataLen() + y)) {
                holer.MH_read.setVisibility(itemDataList.get(position - y).getType() == 0 ? View.GONE:View.VISIBLE);
                holer.MH_read_img.setVisibility(itemDataList.get(position - y).getType() == 0 ? View.GONE : View.VISIBLE);
            } else {
                holer.MH_read.setVisibility(View.VISIBLE);
                holer.MH_read_img.setVisibility(View.VISIBLE);
            }
            PicassoHelper.load(context, itemDataList.get(position - y).getUrl(), holer.MH_cover, R.drawable.default_auto_icon);
            PicassoHelper.load(context, itemDataList.get(position - y).getAvatar(), holer.MH_ivAvatar, R.drawable.default_auto_icon);
            holer.MH_title.setText(itemDataList.get(position - y).getTitle());
            holer.MH_nicknamee.setText(itemDataList.get(position - y).getNickname());
            holer.MH_datetime.setText(itemDataList.get(position - y).getDatetime());
            holer.MH_zan.setText(itemDataList.get(position - y).getPraise());
            holer.MH_read.setText(itemDataList.get(position - y).getComment_count());

            // The listeners capture the position from bind time. A type 0 entry opens the
            // introduction page by cartoon id; any other type loads chapter details by article id
            // and then opens the reader.
            holer.MH_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemDataList.get(position - 1).getType() == 0) {
                        ComicIntroduceActivity.startInstance(context, String.valueOf(itemDataList.get(position - 1).getCartoon_id()));
                    } else {
                        doGoComicRead(position);
                    }

                }
            });

            holer.JC_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The final lastIndexList entry ends the original section, which gets its own
                    // more page; a column section passes its column's type and type_id instead.
                    if (position == lastIndexList.get(lastIndexList.size() - 1)) {
                        ComicMyMoreActivity.startInstance(context, getTypeNameLast(position));
                    } else {
                        int index = getTypeindex(position);
                        // 99 is what getTypeindex returns when the position is not the end of any
                        // section.
                        if (index != 99) {
                            ComicMoreActivity.startInstance(context, getTypeNameLast(position), mModel.getColumn().get(index).getType(), mModel.getColumn().get(index).getType_id());
                        }
                    }

                }
            });

            holer.MH_zan_onclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int type = itemDataList.get(position - 1).getType();
                    // Type 0 entries are liked by cartoon id, all others by article id, and the
                    // type is sent along with the id.
                    String id = type == 0 ? itemDataList.get(position - 1).getCartoon_id() : itemDataList.get(position - 1).getArticle_id();
                    business.setLikeData(id, type, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object data) {
                            super.onSuccess(data);
                            // On success the response data is treated as a String message and
                            // shown, and the listener is told so the host can react.
                            ToastHelper.shortshow((String) data);
                            listener.onGameClicked();
                        }

                        @Override
                        public void onFailure(Throwable error, String msg, long code) {
                            super.onFailure(error, msg, code);
                            ToastHelper.shortshow(msg);
                        }
                    });

                }
            });
        }
    }

    /**
     * The model must be non-null, because getFirstIndexList reads its columns without a check. The
     * index lists have to be rebuilt before notifyDataSetChanged, since binding reads them
     * together with itemDataList.
     */
    public void setData(NewComicBean model) {
        business = new ComicBusiness();
        this.mModel = null;
        this.mModel = model;
        if (newComicChoiceHeaderView != null) newComicChoiceHeaderView.setData(model);
        getFirstIndexList();
        setitemDataList();
        notifyDataSetChanged();

    }

    //   判断该位置需不需要有类型名称的头
    private boolean isThereFristIndexList(int position) {
        for (int i = 0; i < firstIndexList.size(); i++) {
            if (firstIndexList.get(i) == position) {
                return true;
            }
        }
        return false;
    }

    //   判断该位置是否为某个分类的末端
    private boolean isThereLastInexList(int position) {
        for (int i = 0; i < lastIndexList.size(); i++) {
            if (lastIndexList.get(i) == position) {
                return true;
            }
        }
        return false;
    }

    /**
     * The check against the final entry runs on every pass, so the end of the originals returns
     * true on the first iteration; a column's end returns true only when that column's show flag
     * is 1.
     */
    private boolean isShowMore(int position) {
        for (int i = 0; i < lastIndexList.size(); i++) {
            if (position == lastIndexList.get(lastIndexList.size() - 1)) {
                return true;
            } else if (position == lastIndexList.get(i)) {
                return mModel.getColumn().get(i).getShow() == 1 ? true : false;
            }
        }
        return false;
    }

    /**
     * Example: column sizes 3 and 2 with four originals. It starts with [0], then adds 3 and 5 to
     * firstIndexList and 3 and 5 to lastIndexList, and finally adds 5 + 4 = 9 to lastIndexList.
     * The 0 start entry and the +1 header offset of the adapter explain why one list holds data
     * indexes and the other holds adapter positions.
     */
    private void getFirstIndexList() {
        firstIndex = 0;
        firstIndexList.clear();
        lastIndexList.clear();
        firstIndexList.add(firstIndex);
        for (int i = 0; i < mModel.getColumn().size(); i++) {
            firstIndexList.add(mModel.getColumn().get(i).getColumn().size() + firstIndex);
            firstIndex += (mModel.getColumn().get(i).getColumn().size());
            lastIndexList.add(firstIndex);
        }
        // This last entry closes the original section, so lastIndexList always has one entry per
        // column plus one.
        lastIndexList.add(firstIndex + (mModel.getOriginal().size()));
    }

    private int getAllColumDataLen() {
        if (mModel == null) {
            return 0;
        }
        int number = 0;
        for (int i = 0; i < mModel.getColumn().size(); i++) {
            number += mModel.getColumn().get(i).getColumn().size();
        }
        return number;
    }

    /**
     * Takes a data index. A match on the last firstIndexList entry is the original section, so it
     * gets the fixed label; entry i otherwise names column i. It returns an empty title when the
     * index starts no section.
     */
    private String getTypeName(int position) {
        for (int i = 0; i < firstIndexList.size(); i++) {
            if (position == firstIndexList.get(i)) {
                if (i == firstIndexList.size() - 1) {
                    return "自创漫画";
                } else {
                    return mModel.getColumn().get(i).getType_name();
                }
            }
        }
        return "";
    }

    /**
     * Same lookup as getTypeName but keyed by section-end adapter positions in lastIndexList, for
     * the more pages.
     */
    private String getTypeNameLast(int position) {
        for (int i = 0; i < lastIndexList.size(); i++) {
            if (position == lastIndexList.get(i)) {
                if (i == lastIndexList.size() - 1) {
                    return "自创漫画";
                } else {
                    return mModel.getColumn().get(i).getType_name();
                }
            }
        }
        return "";
    }

    /**
     * Returns the section number i, which equals the column index for column sections.
     */
    private int getTypeindex(int position) {
        for (int i = 0; i < lastIndexList.size(); i++) {
            if (position == lastIndexList.get(i)) {
                return i;
            }
        }
        return 99;
    }

    /**
     * The extra one is the header row at position 0.
     */
    private int getItemNumber() {
        return getAllColumDataLen() + mModel.getOriginal().size() + 1;
    }

    /**
     * The copy order, all columns in order followed by the originals, must match
     * getFirstIndexList, otherwise rows would pair with the wrong section title and more button.
     */
    private void setitemDataList() {
        if (mModel == null) {
            return;
        }
        itemDataList.clear();
        for (int i = 0; i < mModel.getColumn().size(); i++) {
            for (int j = 0; j < mModel.getColumn().get(i).getColumn().size(); j++) {
                columnBean1 = mModel.getColumn().get(i).getColumn().get(j);
                // Column entries get empty avatar and nickname, their type is parsed from a string
                // (a non-numeric value throws NumberFormatException), and the cartoon id is turned
                // into a string.
                itemDataList.add(new NewComicItemBean(
                        columnBean1.getTitle(),
                        columnBean1.getUrl(),
                        "",
                        "",
                        columnBean1.getDatetime(),
                        columnBean1.getPraise(),
                        columnBean1.getComment_count(),
                        Integer.parseInt(columnBean1.getType()),
                        columnBean1.getArticle_id(),
                        columnBean1.getCartoon_id().toString()));
            }
        }
        for (int i = 0; i < mModel.getOriginal().size(); i++) {
            originalBean = mModel.getOriginal().get(i);
            itemDataList.add(new NewComicItemBean(
                    originalBean.getTitle(),
                    originalBean.getUrl(),
                    originalBean.getAvatar(),
                    originalBean.getNickname(),
                    originalBean.getDatetime(),
                    originalBean.getPraise(),
                    originalBean.getComment_count(),
                    originalBean.getType(),
                    originalBean.getArticle_id(),
                    originalBean.getCartoon_id()));
        }
    }

    /**
     * The dialog is shown before the request, and both callbacks close it before navigating or
     * reporting.
     */
    private void doGoComicRead(int position) {
        showProgressDialog("正在加载章节");
        HomeBusiness business = new HomeBusiness();
        business.getComicChapterDetail(itemDataList.get(position - 1).getArticle_id(), new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                closeProgressDialog();
                ComicChapterDetailBean chapterDetailBean = (ComicChapterDetailBean) data;
                ComicReadActivity.startInstance(context, chapterDetailBean);
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                super.onFailure(error, msg, code);
                closeProgressDialog();
                // A failure code of -1 sends the user to the login screen; any other failure shows
                // the message as a toast.
                if (code == -1) {
                    LoginActivity.startInstance(context);
                } else {
                    ToastHelper.shortshow(msg);
                }
            }
        });
    }

    private void showProgressDialog(String msg) {
        mpDialog = new ProgressDialog(context);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(msg);
        mpDialog.setIndeterminate(false);
        // Not cancelable, so the spinner stays until a callback dismisses it.
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    /**
     * Dismisses only the most recently created dialog, since showProgressDialog replaces mpDialog
     * on each call.
     */
    private void closeProgressDialog() {
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is an entry row.
        return position == 0 ? 0 : 1;
    }

    private class HeaerViewHolder extends RecyclerView.ViewHolder {
        public HeaerViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    /**
     * Caches the entry row's views once per inflated layout so that binding does not look them up
     * again.
     */
    private class ItemViewHoler extends RecyclerView.ViewHolder {

        private TextView MH_type;
        private RelativeLayout MH_header;
        private TextView MH_more;
        private LinearLayout JC_more;
        private TextView MH_title;
        private TextView MH_datetime;
        private TextView MH_zan;
        private TextView MH_read;
        private ImageView MH_cover;
        private View divider;
        private View MH_line;
        private CircleImageView MH_ivAvatar;
        private TextView MH_nicknamee;
        private LinearLayout MH_item;
        private ImageView MH_read_img;
        private ImageView MH_zan_img;
        private LinearLayout MH_zan_onclick;

        public ItemViewHoler(@NonNull View itemView) {
            super(itemView);

            MH_line = itemView.findViewById(R.id.MH_line);
            MH_type = itemView.findViewById(R.id.MH_type);
            MH_header = itemView.findViewById(R.id.MH_header);
            MH_more = itemView.findViewById(R.id.MH_more);
            JC_more = itemView.findViewById(R.id.JC_more);
            MH_title = itemView.findViewById(R.id.MH_title);
            MH_datetime = itemView.findViewById(R.id.MH_datetime);
            MH_zan = itemView.findViewById(R.id.MH_zan);
            MH_read = itemView.findViewById(R.id.MH_read);
            MH_cover = itemView.findViewById(R.id.MH_cover);
            divider = itemView.findViewById(R.id.divider);
            MH_ivAvatar = itemView.findViewById(R.id.MH_ivAvatar);
            MH_nicknamee = itemView.findViewById(R.id.MH_nicknamee);
            MH_item = itemView.findViewById(R.id.MH_item);
            MH_read_img = itemView.findViewById(R.id.MH_read_img);
            MH_zan_img = itemView.findViewById(R.id.MH_zan_img);
            MH_zan_onclick = itemView.findViewById(R.id.MH_zan_onclick);
        }
    }

    /**
     * Called by the adapter after a like request succeeds.
     */
    public interface IGameItemClickListener {
        void onGameClicked();
    }
}

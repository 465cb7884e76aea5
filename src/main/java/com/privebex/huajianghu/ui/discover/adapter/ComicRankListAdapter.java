/*
 * Renders a ranking list of ComicRankBean items with a 1-based rank number, cover, title and date,
 * and opens an item when its row is tapped. Rows of type 0 hide the avatar and author and open the
 * comic introduction screen. Other rows show both and, on tap, fetch chapter detail through
 * HomeBusiness behind a blocking progress dialog before opening the reader. setData supplies the
 * list and redraws it; until then the list counts as empty.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.ComicRankBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.home.activity.ComicIntroduceActivity;
import com.privebex.huajianghu.ui.home.activity.ComicReadActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class ComicRankListAdapter extends BaseAdapter{
    private Context context;
    /**
     * Items in rank order; null until setData is called, which getCount treats as zero rows.
     */
    private List<ComicRankBean> mModel;
    /**
     * Dialog from the most recent showProgressDialog call; each call replaces it with a new one.
     */
    private ProgressDialog mpDialog;

    public ComicRankListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        if (mModel==null){
            return 0;
        }else {
            return mModel.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_comic_rank_list_item, null);
            holder = new ViewHolder();
            holder.MH_fiction = (ImageView) convertView
                    .findViewById(R.id.MH_fiction);
            holder.MH_fiction_title = (TextView) convertView
                    .findViewById(R.id.MH_fiction_title);
            holder.MH_fiction_auther = (TextView) convertView
                    .findViewById(R.id.MH_fiction_auther);
            holder.MH_fiction_summary = (TextView) convertView
                    .findViewById(R.id.MH_fiction_summary);
            holder.MH_rank_num = (TextView) convertView
                    .findViewById(R.id.MH_rank_num);
            holder.MH_ivAvatar = (CircleImageView) convertView
                    .findViewById(R.id.MH_ivAvatar);
            holder.MH_fiction_auther = (TextView) convertView
                    .findViewById(R.id.MH_fiction_auther);
            holder.MH_item = (LinearLayout) convertView
                    .findViewById(R.id.MH_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both views depend on type: type 0 hides the avatar and the author, and any other value
        // shows both.
        holder.MH_ivAvatar.setVisibility(mModel.get(position).getType() == 0 ? View.GONE : View.VISIBLE);
        holder.MH_fiction_auther.setVisibility(mModel.get(position).getType() != 0 ? View.VISIBLE : View.GONE);
        PicassoHelper.load(context, mModel.get(position).getUrl(), holder.MH_fiction, R.drawable
                .default_auto_icon);
        PicassoHelper.load(context, mModel.get(position).getAvatar(), holder.MH_ivAvatar, R.drawable
                .default_auto_icon);
        holder.MH_fiction_title.setText(mModel.get(position).getTitle());
        holder.MH_fiction_auther.setText(mModel.get(position).getNickname());
        holder.MH_fiction_summary.setText(mModel.get(position).getDatetime());
        // Rank is position plus one, so the top row shows 1.
        holder.MH_rank_num.setText(""+(position+1));
        // Rows 0, 1 and 2 each get their own badge background and every later row shares a plain
        // one; for example, position 2 shows 3 on img_rank_bg3. Setting the background on every
        // bind also resets recycled rows.
        if (position<1){
            holder.MH_rank_num.setBackgroundResource(R.drawable.img_rank_bg1);
        }else if (position<2){
            holder.MH_rank_num.setBackgroundResource(R.drawable.img_rank_bg2);
        }else if (position<3){
            holder.MH_rank_num.setBackgroundResource(R.drawable.img_rank_bg3);
        }else {
            holder.MH_rank_num.setBackgroundResource(R.drawable.img_rank_bg);
        }

        // A new listener is set on every bind because the row view may be recycled; the final
        // position it captures is the row being drawn now.
        holder.MH_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel.get(position).getType()==0){
                    //漫画
                    ComicIntroduceActivity.startInstance(context,mModel.get(position).getCartoon_id());
                }else{
                    doGoComicRead(position);
                }

            }
        });
        return convertView;
    }

    public void setData(List<ComicRankBean> newData) {
        mModel = newData;
        notifyDataSetChanged();
    }
    private class ViewHolder {
        /**布局控件*/
        LinearLayout MH_item;
        ImageView MH_fiction;
        TextView MH_fiction_title,MH_fiction_auther, MH_fiction_summary,MH_rank_num;
        CircleImageView MH_ivAvatar;
    }

    /**
     * Blocks input with a non-cancelable dialog while the chapter detail for the item's article id
     * is fetched. The dialog is closed on both success and failure before navigating or reporting.
     */
    private void doGoComicRead(final int mGroupPosition) {
        showProgressDialog("正在加载章节");

        HomeBusiness business = new HomeBusiness();
        business.getComicChapterDetail(String.valueOf(mModel.get(mGroupPosition).getArticle_id()), new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                closeProgressDialog();
                ComicChapterDetailBean bean = (ComicChapterDetailBean) obj;
                ComicReadActivity.startInstance(context, bean);
            }

            @Override
            public void onFailure(Throwable error, String content, long errorcode) {
                super.onFailure(error, content, errorcode);
                closeProgressDialog();
                // Error code -1 sends the user to the login screen; any other failure shows the
                // returned message as a toast.
                if (errorcode==-1){
                    LoginActivity.startInstance(context);
                }else {
                    ToastHelper.shortshow(content);
                }

            }
        });
    }
    /**
     * 显示等待条
     */
    private void showProgressDialog(String message) {
        mpDialog = new ProgressDialog(context);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(message);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    /**
     * 关闭等待条
     */
    private void closeProgressDialog() {
        // Null until the first showProgressDialog call.
        if (null != mpDialog) {
            mpDialog.dismiss();
        }

    }
}

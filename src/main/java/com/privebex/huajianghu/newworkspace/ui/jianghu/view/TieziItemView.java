/*
 * Renders one post as a list row. The constructor inflates the item layout, and setData binds the
 * widgets, fills in the author, text, time and group, and picks one content block by the post's
 * community type: a vote list, a video frame, an image grid or a single image. Two inner adapters
 * feed the vote ListView and the image GridView, while setContentImage sizes the single image or
 * video frame from the screen width. The click handlers created in setData, along with the
 * binder-driven onClick and onItemClick, all read the tiezi, context, pageType and tieziType
 * fields that setData stores, so setData must run before any click. The vote adapter and the vote
 * button share voteIds, which collects the ticked options.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ijkplayer.widget.media.VideoActivity;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonactivity.SeePicGalleryActivity;
import com.privebex.huajianghu.model.Thumbnail;
import com.privebex.huajianghu.newworkspace.model.Tiezi;
import com.privebex.huajianghu.newworkspace.model.VoteField;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.newworkspace.ui.jianghu.activity.TieziDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.DensityUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class TieziItemView extends LinearLayout implements AdapterView.OnItemClickListener{

    /**
     * Set by setData, not by the constructor. The click handlers, the adapters and setContentImage
     * cast it to Activity, so a non-Activity context throws ClassCastException there.
     */
    private Context context;
    @Bind(R.id.imageViewAvatar) ImageView imageViewAvatar;
    @Bind(R.id.textViewName) TextView textViewName;
    @Bind(R.id.imageViewLevel) ImageView imageViewLevel;
    @Bind(R.id.textViewTime) TextView textViewTime;
    @Bind(R.id.imageViewOption) ImageView imageOption;
    @Bind(R.id.textViewContent) TextView textViewContent;
    @Bind(R.id.textViewPingLunNum) TextView textViewPingLunNum;
    @Bind(R.id.viewImageContent) View viewImageContent;
    @Bind(R.id.imageViewContent) ImageView imageViewContent;
    @Bind(R.id.imageViewPlay) ImageView imageViewPlay;
    @Bind(R.id.gridViewImages) GridView gridViewImages;
    @Bind(R.id.viewVote) View viewVote;
    @Bind(R.id.listViewVote) ListView listViewVote;
    @Bind(R.id.textViewVote) TextView textViewVote;

    @Bind(R.id.textViewQuanziName) TextView textViewQuanziName;
    @Bind(R.id.viewQuanziInfo) View viewQuanziInfo;
    @Bind(R.id.imageViewQuanAvatar) ImageView imageViewQuanAvatar;
    @Bind(R.id.textViewQuanziInfoName) TextView textViewQuanziInfoName;

    /**
     * position is the value passed to setData, handed back unchanged when the options icon is
     * tapped.
     */
    public interface TieziItemCallBack {
        void onOptionClick(Tiezi tiezi, int position);
    }

    /**
     * voteIds is passed as the live shared list, so the receiver sees any later ticks or unticks.
     */
    public interface TieziVoteCallBack {
        void onVoteClick(Tiezi tiezi, List<String> voteIds, int position);
    }

    private TieziItemCallBack callBack;
    private TieziVoteCallBack voteCallBack;

    /**
     * Ids of the options ticked on the detail page. ListViewAdapter adds and removes entries, and
     * the vote button hands the list to voteCallBack; setData does not reset it.
     */
    private List<String> voteIds = new ArrayList<>();

    public TieziItemView(Context context) {
        this(context, null);
    }

    public TieziItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated with a null parent and then added as a child. The inflater therefore
     * does not apply the inflated root's layout_ attributes, and widget binding waits until
     * setData.
     */
    public TieziItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = LayoutInflater.from(context).inflate(R.layout.view_tiezi_item, null);
        this.addView(view);
    }

    /**
     * Values from the last setData call, read later by click handlers and adapters.
     */
    private Tiezi tiezi;
    private int pageType;
    private int tieziType;
    private int position;
    public void setData(final Context context, final Tiezi tiezi, int pageType, final int position)
    {
        // A null post returns before any view changes, so the row keeps whatever the previous call
        // showed.
        if(tiezi == null)
        {
            return;
        }
        // Binding runs on every call. It re-finds the views and reinstalls the binder's click
        // listeners before the code below replaces any of them.
        ButterKnife.bind(this);
        this.context = context;
        this.tiezi = tiezi;
        this.pageType = pageType;
        this.tieziType = tiezi.getCommunity_type();

        // A null or empty avatar URL skips the loader and shows the default icon directly.
        if(tiezi.getAvatar() != null && tiezi.getAvatar().length() > 0)
        {
            int width = imageViewAvatar.getLayoutParams().width;
            int height = imageViewAvatar.getLayoutParams().height;
            PicassoHelper.load(context, tiezi.getAvatar(), imageViewAvatar, width, height, R.drawable.default_little_icon);
        }
        else
        {
            imageViewAvatar.setImageResource(R.drawable.default_little_icon);
        }
        imageViewAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast requires the context given to setData to be an Activity.
                HisDetailActivity.startInstance((Activity) context, tiezi.getUid(), tiezi.getUsername());
            }
        });
        textViewName.setText(tiezi.getUsername());

        // page type 4 is the post detail page
        if(pageType != 4) {
            // Off the detail page, long text is cut to five lines with a trailing ellipsis.
            textViewContent.setMaxLines(5);
            textViewContent.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Null content becomes an empty string and other content is trimmed, so leading or
        // trailing blank lines add no height.
        String content = tiezi.getContent();
        if(content != null)
        {
            content = content.trim();
        }
        else
        {
            content = "";
        }
        textViewContent.setText(content);
        textViewPingLunNum.setText(tiezi.getCommunity_allcount());

        PicassoHelper.load(context, tiezi.getR_img(), imageViewLevel);
        // The datetime value is turned into a string by concatenation before DatetimeUtil formats
        // it.
        textViewTime.setText(DatetimeUtil.getShowTime(tiezi.getDatetime()+""));

        textViewQuanziName.setText(tiezi.getGroup_name());
        textViewQuanziInfoName.setText(tiezi.getGroup_name());
        // The group avatar is loaded as a square, using the layout width for both sides.
        int width = imageViewQuanAvatar.getLayoutParams().width;
        PicassoHelper.load(context, tiezi.getGroup_icon(), imageViewQuanAvatar, width, width, R.drawable.default_little_icon);

        imageOption.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onOptionClick(tiezi, position);
                }
            }
        });

        // Every content block is hidden first, so a reused row shows only the block chosen below.
        viewImageContent.setVisibility(GONE);
        imageViewPlay.setVisibility(GONE);
        imageViewContent.setVisibility(GONE);
        gridViewImages.setVisibility(GONE);
        viewVote.setVisibility(GONE);
        // content type 1 is a vote, 2 is a video
        if(tieziType == 1)
        {
            viewVote.setVisibility(VISIBLE);
            if(tiezi.getCommunity_vote_field() != null)
            {
                List<VoteField> fields = tiezi.getCommunity_vote_field();
                // Off the detail page, only the first two options are kept; with fewer than two,
                // the full list is used. For example, five options on a list page become options 0
                // and 1.
                if(pageType != 4 && tiezi.getCommunity_vote_field().size() >= 2)
                {
                    fields = new ArrayList<>();
                    for(int i = 0;i < 2;i ++)
                    {
                        fields.add(tiezi.getCommunity_vote_field().get(i));
                    }
                }
                listViewVote.setAdapter(new ListViewAdapter(fields, tiezi.getMaxchoice()));
                // The list is sized to fit its rows instead of scrolling: the option count times
                // 31dp, minus 1dp. Two options give 61dp, converted to pixels.
                listViewVote.getLayoutParams().height = DensityUtils.dp2px(context, fields.size() * 31 - 1);
            }
        }
        else if(tieziType == 2)
        {
            viewImageContent.setVisibility(VISIBLE);
            imageViewContent.setVisibility(VISIBLE);
            imageViewPlay.setVisibility(VISIBLE);
            // Video posts show the frame with the play overlay, sized to 16:9 in setContentImage.
            setContentImage(tiezi, true, pageType == 4);
        }
        else
        {
            // Two or more thumbnails use the grid; zero or one falls back to the single content
            // image.
            if(tiezi.getThumbimg() != null && tiezi.getThumbimg().size() > 1) {
                gridViewImages.setVisibility(VISIBLE);
                gridViewImages.setAdapter(new GridViewAdapter(tiezi.getThumbimg()));
                // Each cell is a third of the screen width after 100dp is taken off. For example,
                // a 1080px screen at density 3 gives (1080 - 300) / 3 = 260px.
                int imageHeight = (ScreenHelper.getScreenWidth((Activity) context) - DensityUtils.dp2px(context, 100)) / 3;
                // The row count is the thumbnail count divided by three, rounded up. Five
                // thumbnails give 1 + 1 = 2 rows, so the grid is 520px high in the example above.
                int lineNum = tiezi.getThumbimg().size() / 3;
                if(tiezi.getThumbimg().size() % 3 > 0)
                {
                    lineNum += 1;
                }
                int totalHeight = imageHeight * lineNum;
                gridViewImages.getLayoutParams().height = totalHeight;

                // Grid taps go to onItemClick, which opens the gallery at the tapped index.
                gridViewImages.setOnItemClickListener(this);
            }
            else {
                viewImageContent.setVisibility(VISIBLE);
                imageViewContent.setVisibility(VISIBLE);
                setContentImage(tiezi, false, pageType == 4);
            }
        }

        if(pageType != 4)
        {
            textViewVote.setText("立即参加");
        }
        else
        {
            // On the detail page, the button is hidden once the user has voted or the vote has
            // expired. Otherwise it gets a listener that replaces the one ButterKnife.bind
            // installed above, so onClick is not reached for this view.
            if(tiezi.is_vote() || tiezi.is_expire())
            {
                textViewVote.setVisibility(GONE);
            }
            else
            {
                textViewVote.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(voteCallBack != null)
                        {
                            voteCallBack.onVoteClick(tiezi, voteIds, position);
                        }
                    }
                });
            }
        }

        // Only page type 1 toggles the group block, showing it when the post has a group id other
        // than "0". Other page types leave its visibility as the layout or an earlier call set it.
        if(this.pageType == 1)
        {
            if(tiezi.getGroup_id() != null && !tiezi.getGroup_id().equals("0"))
            {
                viewQuanziInfo.setVisibility(VISIBLE);
            }
            else
            {
                viewQuanziInfo.setVisibility(GONE);
            }
        }
        else if(this.pageType == 3)
        {
            textViewTime.setVisibility(GONE);
            textViewQuanziName.setVisibility(VISIBLE);
        }
        else if(this.pageType == 4 || this.pageType == 5)
        {
            imageOption.setVisibility(GONE);
        }
    }

    public void setCallBack(TieziItemCallBack callBack) {
        this.callBack = callBack;
    }

    public void setVoteCallBack(TieziVoteCallBack callBack)
    {
        this.voteCallBack = callBack;
    }

    /**
     * Reached through the binder's debounced listeners, and relies on setData having stored tiezi
     * and context first.
     */
    @OnClick({R.id.imageViewContent, R.id.textViewVote, R.id.viewQuanziInfo})
    void onClick(View v)
    {
        switch (v.getId()){
            case R.id.imageViewContent:
                // Video posts need a non-empty video URL. Any other post opens the gallery at
                // index 0 with the full image list.
                if(tieziType == 2)
                {
                    String videoUrl = tiezi.getVideourl();
                    if(videoUrl != null && videoUrl.length() > 0)
                    {
                        VideoActivity.newInstance(context, videoUrl);
                    }
                    else
                    {
                        Toast.makeText(context, "视频地址错误", Toast.LENGTH_LONG).show();
                    }
                }
                else
                {
                    SeePicGalleryActivity.startInstance(context, 0, (ArrayList) tiezi.getImages());
                }
                break;
            case R.id.textViewVote:
                // Off the detail page, the vote button opens the post's detail screen.
                if(pageType != 4)
                {
                    TieziDetailActivity.startInstance(context, tiezi.getCommunity_id());
                }
                else
                {
                    Toast.makeText(context, "等待投票接口", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.viewQuanziInfo:
                QuanziHomeActivity.startInstance(context, tiezi.getGroup_id());
                break;
        }
    }

    /**
     * One color per option index. Past 10 options the colors repeat from the start.
     */
    private int[] colors = {0xff95c9ff, 0xffb395ff, 0xffffca63, 0xff9df4a5, 0xffffb6fc
            , 0xffc8eb8c, 0xffed687b, 0xff9ef6e2, 0xffff9595, 0xfffff5b5};
    /**
     * Shows vote options either as selectable rows or, on the detail page after voting or expiry,
     * as result rows with a count and a progress bar. totalVoteNum sums only the list passed in,
     * which off the detail page may be just the first two options.
     */
    private class ListViewAdapter extends BaseAdapter
    {
        private List<VoteField> votes;
        private int totalVoteNum = 0;
        private int maxNum;
        public ListViewAdapter(List<VoteField> votes, int maxNum)
        {
            this.maxNum = maxNum;
            // A null list is replaced by an empty one, giving zero rows.
            if(votes == null)
            {
                votes = new ArrayList<>();
            }
            this.votes = votes;
            for(VoteField voteField : votes)
            {
                totalVoteNum += voteField.getVote_num();
            }
        }

        @Override
        public int getCount() {
            return votes.size();
        }

        @Override
        public VoteField getItem(int position) {
            return votes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if(convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_vote_item, null);
            }
            View viewContent = convertView.findViewById(R.id.viewContent);
            final CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkBox);
            // On the detail page the checkbox cannot toggle itself. Its state changes only through
            // the row click below, which keeps it in step with voteIds.
            if(pageType == 4) {
                checkbox.setEnabled(false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.textViewContent);
            View viewVoteNum = convertView.findViewById(R.id.viewVoteNum);
            TextView textViewVoteNum = (TextView) convertView.findViewById(R.id.textViewVoteNum);
            VoteProgressView viewVoteProgress = (VoteProgressView) convertView.findViewById(R.id.viewVoteProgress);
            if(pageType == 4 && (tiezi.is_vote()
                    || tiezi.is_expire()))
            {
                viewContent.setVisibility(GONE);
                viewVoteNum.setVisibility(VISIBLE);
                final VoteField voteField = getItem(position);
                textViewVoteNum.setText(voteField.getMessage() + " " + voteField.getVote_num() + "票");
                // The bar ratio is this option's share of the total, and the color follows the row
                // index. With counts 3 and 1, the rows get 0.75 and 0.25 and colors 0 and 1.
                viewVoteProgress.setRadioAndColor((float) voteField.getVote_num() / totalVoteNum, colors[position % colors.length]);
            }
            else {
                viewContent.setVisibility(VISIBLE);
                viewVoteNum.setVisibility(GONE);
                final VoteField voteField = getItem(position);
                textView.setText(voteField.getMessage());
                // The checked state is recomputed from voteIds on every bind, so a recycled row
                // does not keep a stale tick.
                if(voteIds.contains(voteField.getId())) {
                    checkbox.setChecked(true);
                }
                else {
                    checkbox.setChecked(false);
                }
                viewContent.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Off the detail page, tapping an option opens the post's detail screen
                        // instead of selecting it.
                        if(pageType != 4)
                        {
                            TieziDetailActivity.startInstance(context, tiezi.getCommunity_id());
                        }
                        else
                        {
                            // Single choice: ticking an option clears voteIds first, and
                            // notifyDataSetChanged then redraws the other rows unticked.
                            if (maxNum <= 1) {
                                if(checkbox.isChecked()) {
                                    checkbox.setChecked(false);
                                    voteIds.remove(voteField.getId());
                                }
                                else
                                {
                                    checkbox.setChecked(true);
                                    voteIds.clear();
                                    voteIds.add(voteField.getId());
                                }
                            }
                            else {
                                if(checkbox.isChecked()) {
                                    checkbox.setChecked(false);
                                    voteIds.remove(voteField.getId());
                                }
                                else {
                                    // Multiple choice adds options until maxNum ids are held. With
                                    // maxNum 3 and three already ticked, a fourth tap only shows a
                                    // toast naming the limit.
                                    if(voteIds.size() < maxNum) {
                                        checkbox.setChecked(true);
                                        voteIds.add(voteField.getId());
                                    }
                                    else {
                                        Toast.makeText(context, "最多可以选" + maxNum + "项", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                            // Redraw so every row's checkbox matches voteIds again.
                            notifyDataSetChanged();
                        }
                    }
                });
            }
            return convertView;
        }
    }

    /**
     * 九宫格显示
     */
    private class GridViewAdapter extends BaseAdapter
    {
        /**
         * One thumbnail URL per cell; a null list becomes an empty one.
         */
        private List<String> thumbnailList;

        public GridViewAdapter(List<String> thumbnailList)
        {
            if(thumbnailList == null)
            {
                thumbnailList = new ArrayList<>();
            }
            this.thumbnailList = thumbnailList;
        }

        @Override
        public int getCount() {
            return thumbnailList.size();
        }

        @Override
        public String getItem(int position) {
            return thumbnailList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView == null)
            {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_tiezi_grid_image_item, null);
            }
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            String imageUrl = getItem(position);
            // Cells are requested square, at the same size setData used to compute the grid
            // height, so the rows fill that height.
            int width = (ScreenHelper.getScreenWidth((Activity) context) - DensityUtils.dp2px(context, 100)) / 3;
            int height = width;
            PicassoHelper.load(context, imageUrl, imageView, width, height, R.drawable.default_little_icon);
            return convertView;
        }
    }

    /**
     * Starts from the screen width minus 100dp. A video keeps that width, and its height is 9/16
     * of it: 780px gives 438px. Off the detail page, an image shrinks to 70% of the width, and its
     * height cap is 1.5 times that value. The width is then limited to the thumbnail's own width,
     * and the height keeps the thumbnail's aspect ratio. Example: 780 becomes 546 with a cap of
     * 819, and a 400x900 thumbnail gives 400 wide and 900 high, capped to 819.
     */
    private void setContentImage(Tiezi tiezi, boolean isVideo, boolean isDetail)
    {
        Thumbnail thumbnail = tiezi.getThumburlsrc();
        if(thumbnail != null && !TextUtils.isEmpty(thumbnail.getImages())) {
            int width = ScreenHelper.getScreenWidth((Activity) context) - DensityUtils.dp2px(context, 100);
            int height;
            if(isVideo)
            {
                height = width * 9 / 16;
            }
            else
            {
                if (!isDetail) {
                    // The compound assignment truncates back to int, so 780 becomes 546.
                    width *= 0.7;
                }
                int maxHeight = (int) (width * 1.5);
                if(thumbnail.getWidth() > width)
                {
                    ;
                }
                else
                {
                    width = thumbnail.getWidth();
                }
                height = thumbnail.getHeight()  * width / thumbnail.getWidth();
                if(!isDetail) {
                    if (height > maxHeight) {
                        height = maxHeight;
                    }
                }
            }

            imageViewContent.getLayoutParams().width = width;
            imageViewContent.getLayoutParams().height = height;
            PicassoHelper.load(context, thumbnail.getImages(), imageViewContent, width, height, R.drawable.default_auto_icon);
        }
        else
        {
            // Without a thumbnail URL, a fixed 200dp by 100dp placeholder is used. It stays
            // visible with the play icon only for videos; for image posts the content image is
            // hidden.
            imageViewContent.getLayoutParams().width = DensityUtils.dp2px(context, 200);
            imageViewContent.getLayoutParams().height = DensityUtils.dp2px(context, 100);
            imageViewContent.setImageResource(R.drawable.default_auto_icon);

            if(tieziType == 2)
            {
                imageViewContent.setVisibility(VISIBLE);
                imageViewPlay.setVisibility(VISIBLE);
            }
            else
            {
                imageViewContent.setVisibility(GONE);
                imageViewPlay.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The gallery opens at the tapped cell's index, but it uses tiezi.getImages() rather than
        // the thumbnail list shown in the grid.
        SeePicGalleryActivity.startInstance(context, position, (ArrayList) tiezi.getImages());
    }
}

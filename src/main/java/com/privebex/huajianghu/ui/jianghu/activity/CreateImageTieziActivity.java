/*
 * Screen for composing an image post: the user types content and an optional title, picks up to
 * nine images in a drag-sortable grid, and sends them through JianghuBusiness.createTiezi. The
 * picked images live in the static list Bimp.tempSelectBitmap. The grid adapter reads that list
 * for its cell count and thumbnails, drags and delete buttons edit it in place, onResume redraws
 * from it, and onDestroy empties it. On send, each image is compressed into a temp JPEG and the
 * inputs are checked. The server callback then deletes the temp files and either posts a success
 * event and finishes, or shows the error.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ErrorCode;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.ChoicePicActivity;
import com.privebex.huajianghu.ui.commonactivity.GalleryActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonadapter.DragAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.DragSortGridView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.jianghu.event.CreateTieziSuccessEvent;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.ImageLoaderHH;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SoftInputUtils;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements its own click, item-click and layout-change listeners, so onClick must tell the
 * toolbar option view apart from tvQuanziName by id.
 */
public class CreateImageTieziActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnLayoutChangeListener, View.OnClickListener {

    @Bind(R.id.viewRoot)
    View viewRoot;
    @Bind(R.id.toolbar)
    ToolBarView toolbar;
    @Bind(R.id.etContent)
    EditText etContent;
    @Bind(R.id.tvContentLength)
    TextView tvContentLength;
    @Bind(R.id.etTitle)
    EditText etTitle;
    @Bind(R.id.gridView)
    DragSortGridView gridview;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.viewBottom)
    View viewBottom;
    @Bind(R.id.tvQuanziName)
    TextView tvQuanziName;
    /**
     * Last root height seen by the global layout listener; it starts at the screen height and is
     * updated only when the height changes.
     */
    private int rootViewHeight;
    private JianghuBusiness business;
    private DragAdapter adapter;
    /**
     * Target group, taken from the intent or replaced by the result in onActivityResult; send
     * needs either it or topicId.
     */
    private String groupId;
    /**
     * Non-null switches the screen to topic mode: a different title and a hidden title field.
     */
    private String topicId;
    /**
     * Only consulted in topic mode, where the value "3" makes at least one image required.
     */
    private String publish_type;

    public static void startInstance(Context origin, String groupId, String topicId) {
        // Overload that passes no publish_type.
        startInstance(origin, groupId, topicId, null);
    }

    public static void startInstance(Context origin, String groupId, String topicId, String publish_type) {
        XLUser user = SpCache.getUserInfo();
        // With no cached user, or an empty guid, login opens instead; otherwise all three values
        // go as string extras, null ones included.
        if (user == null || TextUtils.isEmpty(user.getGuid())) {
            LoginActivity.startInstance(origin);
        } else {
            Intent intent = new Intent(origin, CreateImageTieziActivity.class);
            intent.putExtra("groupId", groupId);
            intent.putExtra("topicId", topicId);
            intent.putExtra("publish_type", publish_type);
            origin.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_image_tiezi);
        ButterKnife.bind(this);
        toolbar.tvOption.setOnClickListener(this);
        groupId = getIntent().getStringExtra("groupId");
        topicId = getIntent().getStringExtra("topicId");
        publish_type = getIntent().getStringExtra("publish_type");
        business = new JianghuBusiness();
        // Topic mode leaves viewBottom as the layout sets it; otherwise viewBottom shows only when
        // no groupId was passed.
        if (topicId != null) {
            toolbar.tvTitle.setText("发话题英雄帖");
            etTitle.setVisibility(View.GONE);
        } else {
            toolbar.tvTitle.setText("发图文帖");
            if (groupId == null) {
                viewBottom.setVisibility(View.VISIBLE);
            } else {
                viewBottom.setVisibility(View.GONE);
            }
        }
        adapter = new GridAdapter(this);
        // Drag model 1 with one fixed trailing item keeps the add cell out of reordering; getCount
        // changes this count to 0 once nine images fill the grid.
        gridview.setDragModel(1);
        gridview.setFootNoPositionChangeItemCount(1);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(this);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 1000, e.g. 12 characters gives "12/1000"; this
                // watcher applies no limit itself.
                tvContentLength.setText(s.length() + "/1000");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each layout pass compares the root height with the last one: equal heights return early,
        // a shrink makes viewBottom grey, and growth makes it white.
        rootViewHeight = ScreenHelper.getScreenHeight(this);
        viewRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int currentHeight = viewRoot.getHeight();
                if (rootViewHeight == currentHeight) {
                    return;
                } else if (currentHeight < rootViewHeight) {
                    viewBottom.setBackgroundColor(0xfff5f5f5);
                } else {
                    viewBottom.setBackgroundColor(0xffffffff);
                }
                rootViewHeight = currentHeight;
            }
        });
    }

    private void doLogout() {
        // Login starts before the cached user is cleared and this screen finishes.
        LoginActivity.startInstance(this);
        SpCache.clearUser();
        finish();
    }

    @OnClick(R.id.tvQuanziName)
    @Override
    public void onClick(View v) {
        // Any id other than tvOption is treated as the group chooser.
        if (v.getId() == R.id.tvOption) {
            final String title = etTitle.getText().toString().trim();
            final String content = etContent.getText().toString().trim();
            try {
                final List<File> files = new ArrayList<>();
                // Each image is decoded from its path and skipped if that gives null; the rest go
                // to TEMP_FILE_UPLOAD/image<i>.jpeg, with i the list index, so a skipped index 1
                // leaves image0 and image2.
                for (int i = 0; i < Bimp.tempSelectBitmap.size(); i++) {
                    Bitmap bitmap = Bimp.getOrigionBitmap(Bimp.tempSelectBitmap.get(i).getImagePath());
                    if (bitmap == null) {
                        continue;
                    }

                    String path = HttpConstant.TEMP_FILE_UPLOAD + "image" + i + ".jpeg";
                    File file = new File(path);
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    this.compressBmpToFile(bitmap, file);
                    files.add(file);
                }
                // Checks run in order: content is required, then a group unless in topic mode,
                // then at least one image when in topic mode with publish_type "3".
                if (TextUtils.isEmpty(content)) {
                    ToastHelper.shortshow("内容不能为空");
                    return;
                }
                if (topicId == null && groupId == null) {
                    ToastHelper.shortshow("请选择盟会");
                    return;
                }
                if (topicId != null && publish_type != null && publish_type.equals("3") && files.size() == 0) {
                    ToastHelper.shortshow("请选择图片");
                    return;
                }
                loadingView.showWidthNoBackground();
                // Empty title and content are sent as null, with fixed zeros and nulls for the
                // other arguments. Both callbacks delete the temp files and hide the loader.
                // Success posts CreateTieziSuccessEvent and finishes; failure shows the server
                // message and logs out on LOGIN_OUTDATE.
                business.createTiezi(files, null, null, null, TextUtils.isEmpty(title) ? null : title, TextUtils.isEmpty(content) ? null : content, groupId, topicId, 0, 0, 0, null, 0, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object result) {
                        for (File file : files) {
                            file.delete();
                        }
                        loadingView.hide();
                        EventBus.getDefault().post(new CreateTieziSuccessEvent());
                        Toast.makeText(CreateImageTieziActivity.this, "发帖成功", Toast.LENGTH_LONG).show();
                        CreateImageTieziActivity.this.finish();
                    }

                    @Override
                    public void onFailure(Throwable throwable, String errorMessage, long errorCode) {
                        for (File file : files) {
                            file.delete();
                        }
                        loadingView.hide();
                        Toast.makeText(CreateImageTieziActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                        if (errorCode == ErrorCode.LOGIN_OUTDATE) {
                            doLogout();
                        }
                    }
                });
            } catch (IOException e) {
                // The IOException can only come from getOrigionBitmap; the send then stops with
                // just a printed stack trace.
                e.printStackTrace();
            }
        } else {
            // Users who already have a group pick from SelectQuanziActivity; the others go to
            // AllQuanziListActivity with true.
            if (SpCache.getUserInfo().is_have_group()) {
                SelectQuanziActivity.startInstance(this);
            } else {
                AllQuanziListActivity.startInstance(this, true);
            }
        }
    }

    /**
     * Compresses at JPEG quality 90, then lowers it by 10 until the output is at most 300 KB in
     * whole kilobytes. E.g. 350 KB at 90 retries at 80, and 300.9 KB stops, since integer division
     * floors it to 300. The final bytes are written to file in one go; write errors are only
     * printed.
     */
    private void compressBmpToFile(Bitmap bmp, File file) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 90;

        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);        //质量压缩方法，先以90的质量压缩，把压缩后的数据存放到baos中
        while (baos.toByteArray().length / 1024 > 300) {  //循环判断如果压缩后图片是否大于300kb,大于继续压缩
            baos.reset();//重置baos即让下一次的写入覆盖之前的内容
            options -= 10;//图片质量每次减小10
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);//将压缩后的图片保存到baos中

        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(baos.toByteArray());
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the grid from Bimp.tempSelectBitmap each time the screen comes back to the
        // front.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change of bottom matters. A smaller bottom sets viewBottom's top margin to 42dp
        // above it with grey, otherwise 50dp with white. E.g. bottom 1000px at density 2 gives a
        // margin of 916. The params object is edited in place.
        if (bottom == oldBottom) {
            return;
        }
        boolean isUp = bottom < oldBottom;
        Log.d("createTiezi", "isUp:" + isUp);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewBottom.getLayoutParams();
        if (isUp) {
            params.setMargins(0, bottom - ScreenHelper.dip2px(42), 0, 0);
            viewBottom.setBackgroundColor(0xfff5f5f5);
        } else {
            params.setMargins(0, bottom - ScreenHelper.dip2px(50), 0, 0);
            viewBottom.setBackgroundColor(0xffffffff);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the static selection, so the next compose screen starts with no images.
        Bimp.tempSelectBitmap.clear();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the list size is the add cell, which opens the picker and closes the
        // keyboard; any lower position opens the gallery at that index.
        if (position == Bimp.tempSelectBitmap.size()) {
            ChoicePicActivity.startInstance(this);
            SoftInputUtils.closeSoftInput(this);
        } else { //预览

            GalleryActivity.startInstance(this, position);


        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 11 brings back groupId and groupName: the id replaces the one send uses,
        // and the name shows in black. resultCode is not checked, and null data is ignored.
        if (requestCode == 11 && data != null) {
            groupId = data.getStringExtra("groupId");
            String groupName = data.getStringExtra("groupName");
            tvQuanziName.setText(groupName);
            tvQuanziName.setTextColor(ContextCompat.getColor(this, R.color.black));
        }

    }

    /**
     * Adapter over Bimp.tempSelectBitmap with one trailing add cell while fewer than nine images
     * are picked.
     */
    private class GridAdapter extends DragAdapter {

        private LayoutInflater inflater;
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            // At nine images the add cell is dropped and the fixed-footer count set to 0;
            // otherwise there are size+1 cells, e.g. 4 images give 5 cells. Setting the count on
            // every call keeps it in step with the list.
            if (Bimp.tempSelectBitmap.size() == 9) {
                gridview.setFootNoPositionChangeItemCount(0);
                return 9;
            }
            gridview.setFootNoPositionChangeItemCount(1);
            return (Bimp.tempSelectBitmap.size() + 1);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.item_published_grida,
                        parent, false);
                holder.image = (ImageView) convertView
                        .findViewById(R.id.item_grida_image);
                holder.iv_del = (ImageView) convertView.findViewById(R.id.iv_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            if (position == Bimp.tempSelectBitmap.size()) {

                ImageLoaderHH.getInstance(6, ImageLoaderHH.TypeHH.LIFO).loadImage(CreateImageTieziActivity.this, R.drawable.icon_addpic_unfocused, holder.image);
                holder.iv_del.setVisibility(View.GONE);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                } else { //小于9，显示加
                    holder.image.setVisibility(View.VISIBLE);
                }
            } else {
                try {
                    // Set the placeholder first, so a recycled view does not show its old image
                    // while the resized one loads.
                    holder.image.setImageResource(R.drawable.default_auto_icon);
                    ImageLoaderHH.getInstance(6, ImageLoaderHH.TypeHH.LIFO).loadImageResize(Bimp.tempSelectBitmap.get(position).getImagePath(), holder.image);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                holder.iv_del.setVisibility(View.VISIBLE);

                holder.iv_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by the position captured at bind time; notifyDataSetChanged
                        // rebinds every cell, so the captured positions match the list again.
                        Bimp.tempSelectBitmap.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }

            return convertView;
        }

        @Override
        public void onDataModelMove(int oldPosition, int newPosition) {
            // Keeps the list order in step with a drag by removing and then inserting, e.g. moving
            // 0 to 2 in [a,b,c] gives [b,c,a].
            ImageItem item = Bimp.tempSelectBitmap.remove(oldPosition);
            Bimp.tempSelectBitmap.add(newPosition, item);
        }

        private class ViewHolder {
            public ImageView image;
            public ImageView iv_del;
        }
    }


}

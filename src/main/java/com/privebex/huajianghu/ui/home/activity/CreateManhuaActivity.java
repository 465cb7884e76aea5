/*
 * Builds a comic on a canvas that is a vertical LinearLayout of panels; the activity is the
 * ActionListener for every panel and element, so onSelect and onClose keep selectedWindow pointing
 * at the panel new text goes into, or at null. Submitting first snapshots the canvas as a JPEG in
 * the cache folder, then hands it to HomeBusiness: publishing sends picture and title only, while
 * saving a draft also sends texts(). An opened draft's id travels with either request, and a new
 * comic sends null. The callback toasts the outcome and closes the screen only on success.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ManhuaDraft;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.home.createmanhua.base.ActionListener;
import com.privebex.huajianghu.ui.home.createmanhua.base.WindowView;
import com.privebex.huajianghu.ui.home.createmanhua.element.ElementView;
import com.privebex.huajianghu.ui.home.createmanhua.element.TextElementView;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ToastHelper;

import org.json.JSONArray;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Makes a comic, new or from a draft ("draft" extra, whose picture and title it starts from):
 * panels (WindowView) are added one under another, text bubbles (TextElementView) go into the
 * selected panel and can be moved and sized there. "Save draft" sends the drawn comic as a
 * picture with the panels' texts (a JSON array, one array of texts per panel) to
 * cartoon/preserve_draft; "publish" sends the picture to cartoon/add_original_acticle. Both need
 * a title and close the screen when the server takes them.
 */
public class CreateManhuaActivity extends BaseActivity implements ActionListener {

    private LinearLayout canvasView;
    private EditText etTitle;
    private WindowView selectedWindow;
    private ManhuaDraft draft;
    private final HomeBusiness business = new HomeBusiness();

    /**
     * draft may be null for a new comic; it travels as a Serializable extra, and onCreate reads it
     * back under the same key.
     */
    public static void startInstance(Context context, ManhuaDraft draft) {
        Intent intent = new Intent(context, CreateManhuaActivity.class);
        intent.putExtra("draft", draft);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_v9_create_manhua);
        ToolBarView toolbar = (ToolBarView) findViewById(R.id.v9_toolbar);
        canvasView = (LinearLayout) findViewById(R.id.v9_manhua_canvas);
        etTitle = (EditText) findViewById(R.id.v9_manhua_title);
        draft = (ManhuaDraft) getIntent().getSerializableExtra("draft");
        // A draft opens with its saved picture and title but no panels; a new comic starts with
        // one empty panel.
        if (draft != null) {
            etTitle.setText(draft.getTitle());
            ImageView ivDraft = (ImageView) findViewById(R.id.v9_manhua_draft_image);
            ivDraft.setVisibility(View.VISIBLE);
            PicassoHelper.load(this, draft.getUpright_url(), ivDraft);
        } else {
            addWindow();
        }
        findViewById(R.id.v9_manhua_add_window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addWindow();
            }
        });
        findViewById(R.id.v9_manhua_add_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addText();
            }
        });
        // The bottom save button stores a draft; the toolbar's option text publishes.
        findViewById(R.id.v9_manhua_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(false);
            }
        });
        toolbar.tvOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(true);
            }
        });
    }

    private void addWindow() {
        // The panel's number is the count of canvas children when it is added, so the first panel
        // gets 0.
        WindowView window = new WindowView(this, canvasView.getChildCount());
        window.setListaner(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenHelper.dip2px(240));
        lp.topMargin = ScreenHelper.dip2px(8);
        canvasView.addView(window, lp);
        // Runs the new panel's click handling as if the user had tapped it.
        window.performClick();
    }

    private void addText() {
        if (selectedWindow == null) {
            ToastHelper.shortshow("请先选择一个格子");
            return;
        }
        final EditText input = new EditText(this);
        new AlertDialog.Builder(this).setView(input)
                .setPositiveButton(R.string.v9_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // selectedWindow is checked again because the panel may be closed while
                        // the dialog is open, which sets it to null; empty input adds nothing.
                        if (TextUtils.isEmpty(input.getText()) || selectedWindow == null) {
                            return;
                        }
                        TextElementView text = new TextElementView(CreateManhuaActivity.this, selectedWindow.windowNum());
                        text.setContent(input.getText().toString());
                        selectedWindow.addElement(text);
                    }
                })
                .setNegativeButton(R.string.v9_cancel, null).show();
    }

    @Override
    public void onSelect(View view) {
        // A tap on a panel selects it, a tap on an element directly inside a panel selects that
        // panel, and any other view leaves the selection as it was.
        if (view instanceof WindowView) {
            selectedWindow = (WindowView) view;
        } else if (view.getParent() instanceof WindowView) {
            selectedWindow = (WindowView) view.getParent();
        }
    }

    @Override
    public void onClose(View view) {
        canvasView.removeView(view);
        // Clearing the selection keeps addText from adding into a panel that is no longer on the
        // canvas.
        if (view == selectedWindow) {
            selectedWindow = null;
        }
    }

    private void submit(final boolean publish) {
        // The title is trimmed first, so a title of spaces only counts as empty.
        final String title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastHelper.shortshow("请输入标题");
            return;
        }
        // The picture is drawn on the UI thread before any request; nothing is sent if drawing
        // fails.
        File file = drawToFile();
        if (file == null) {
            ToastHelper.shortshow("保存图片失败");
            return;
        }
        String id = draft == null ? null : draft.getId();
        ResponseHandler handler = new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                ToastHelper.shortshow(publish ? "发布成功" : "已存草稿");
                // The screen closes only on success; on failure it stays open with the server's
                // message so the user can try again.
                finish();
            }

            @Override
            public void onFailure(Throwable e, String message, long code) {
                ToastHelper.shortshow(message);
            }
        };
        // Only the draft request carries the texts; publishing sends the picture and title alone.
        if (publish) {
            business.uploadManhua(title, id, file, "0", handler);
        } else {
            business.editManhuaDraft(file, texts(), title, id, "0", handler);
        }
    }

    /** The panels drawn as one picture, without the selection marks, in the cache folder. */
    private File drawToFile() {
        // Clears each panel's selected state so selection marks are not drawn into the picture;
        // they stay cleared afterwards.
        for (int i = 0; i < canvasView.getChildCount(); i++) {
            canvasView.getChildAt(i).setSelected(false);
        }
        // Width or height is 0 before the canvas has been laid out, and createBitmap would throw
        // on that.
        if (canvasView.getWidth() <= 0 || canvasView.getHeight() <= 0) {
            return null;
        }
        // The bitmap is as large as the whole canvas; it is then compressed to JPEG at quality 90,
        // which drops transparency.
        Bitmap bitmap = Bitmap.createBitmap(canvasView.getWidth(), canvasView.getHeight(), Bitmap.Config.ARGB_8888);
        canvasView.draw(new Canvas(bitmap));
        // A timestamp in the name gives each submit its own file.
        File file = new File(getCacheDir(), "manhua_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file;
        } catch (Exception e) {
            return null;
        } finally {
            // Recycled in every case; by then the JPEG has already been written or the attempt has
            // failed.
            bitmap.recycle();
        }
    }

    private String texts() {
        // Example: two panels, the first with bubbles "a" and "b" and the second with none, give
        // [["a","b"],[]]. Panels keep their top-to-bottom order and bubbles their order in
        // elementViews; children that are not panels are skipped.
        JSONArray windows = new JSONArray();
        for (int i = 0; i < canvasView.getChildCount(); i++) {
            if (canvasView.getChildAt(i) instanceof WindowView) {
                JSONArray texts = new JSONArray();
                for (ElementView element : ((WindowView) canvasView.getChildAt(i)).elementViews) {
                    if (element instanceof TextElementView) {
                        texts.put(((TextElementView) element).text);
                    }
                }
                windows.put(texts);
            }
        }
        return windows.toString();
    }
}

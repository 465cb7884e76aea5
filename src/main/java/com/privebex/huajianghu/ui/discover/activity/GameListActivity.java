/*
 * Shows a list of downloadable games followed by an optional ad banner, and drives each game's
 * download and install from its own row. onCreate binds the views, registers with EventBus, and
 * fetches the list through DiscoverBusiness, which hands the games and the ad to the inner
 * adapter. On every bind, each row looks up its download record in the shared DownloadManager4Game
 * by game id to choose between download, pause, resume and install actions. Each GameDownloadEvent
 * redraws all rows and, when the saved file exists, checks its MD5 to either open the package
 * installer or discard the record and the file. The isFromAd extra, set through startInstance,
 * makes leaving this screen open MainActivity instead of simply finishing.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lidroid.xutils.http.HttpHandler;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.download.DownloadManager4Game;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.event.GameDownloadEvent;
import com.privebex.huajianghu.model.Game;
import com.privebex.huajianghu.model.GameAd;
import com.privebex.huajianghu.model.GameDownloadInfo;
import com.privebex.huajianghu.net.response.GameResponse;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.utils.MD5Util;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameListActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate, which is why they are not private;
     * they are null before that call.
     */
    @Bind(R.id.recycleView)
    RecyclerView recyclerView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;

    private DiscoverBusiness business;

    private GameListAdapter adapter;

    /**
     * This shared manager is queried by the adapter for every row, and onEvent uses it to drop
     * records whose file failed the MD5 check.
     */
    private DownloadManager4Game downloadManager;

    /**
     * Read once from the intent in onCreate; both the back button and the system back key consult
     * it.
     */
    private boolean isFromAd; // 是否从广告进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        ButterKnife.bind(this);
        // The registration is paired with unregister in onDestroy, so events reach onEvent only
        // while the activity exists.
        EventBus.getDefault().register(this);

        business = new DiscoverBusiness();
        downloadManager = DownloadService.getDownloadManager4Game(this);

        textViewTitle.setText("游戏");
        // The adapter must be created and attached before getData runs, because the response
        // callback writes straight into it.
        adapter = new GameListAdapter(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        isFromAd = getIntent().getBooleanExtra("isFromAd", false); // 从广告进入时，从本页返回时要返回主页

        getData();
    }

    private void getData() {
        loadingView.show();
        // Both outcomes hide the loading view. Success replaces the rows with the response list
        // and ad, while failure only shows the message as a toast and keeps any previous rows.
        business.getGameList(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                // The callback receives a plain Object, so any other response type would fail this
                // cast.
                GameResponse response = (GameResponse) object;
                adapter.setData(response.getList(), response.getAd());
            }

            @Override
            public void onFailure(Throwable t, String strMsg, long errorNo) {
                loadingView.hide();
                ToastHelper.longshow(strMsg);
            }
        });
    }

    @OnClick({R.id.imageButtonBack})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                // The same routing as onBackPressed: an ad entry returns to MainActivity rather
                // than to whatever screen lies underneath.
                if (isFromAd) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    // 这个方法用来处理下载更新事件
    @Subscribe(threadMode = ThreadMode.MAIN)//这里需要主线程更新UI
    public void onEvent(GameDownloadEvent event) {
        // Every event redraws all rows so that progress bars and button labels follow the
        // manager's current state, even when the event carries no info.
        adapter.notifyDataSetChanged();
        GameDownloadInfo info = event.getInfo();
        if (info != null) {
            // The verification runs whenever a file already exists at the saved path; if the file
            // is missing, the redraw is the only effect.
            File file = new File(event.getInfo().getFileSavePath());
            if (file.exists()) {
                // A matching digest logs a "success" analytics event and opens the system
                // installer. A mismatch logs "failed", warns the user, and removes both the
                // manager's record and the file.
                if (info.getMd5().equals(MD5Util.getFileMD5(file))) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("state", "success");
                    MobclickAgent.onEvent(this, "game_list_download", map);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                        Uri apkUri = FileProvider.getUriForFile(this, "com.privebex.huajianghu.fileprovider", file);
                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivity(intent);
                } else {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("state", "failed");
                    MobclickAgent.onEvent(this, "game_list_download", map);
                    ToastHelper.longshow("下载的文件不完整，请稍后重试！");
                    downloadManager.deleteDownload(info);
                    file.delete();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Mirrors the back button so that both ways of leaving behave the same for ad entries.
        if (isFromAd) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This runs after super.onDestroy; without it the bus would keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    public static void startInstance(Context context) {
        // This is the normal entry point, so leaving the screen simply finishes it.
        startInstance(context, false);
    }

    public static void startInstance(Context context, boolean isFromAd) {
        Intent intent = new Intent(context, GameListActivity.class);
        // The flag travels as the "isFromAd" extra, which onCreate reads with a default of false.
        intent.putExtra("isFromAd", isFromAd);
        context.startActivity(intent);
    }

    /**
     * The adapter has two row types: type 1 is a game row backed by data, and type 2 is a single
     * ad image placed after the last game. It owns its own list, which setData refills, and ad may
     * be null.
     */
    private class GameListAdapter extends RecyclerView.Adapter {

        private Context context;
        private LayoutInflater inflater;
        private List<Game> data = new ArrayList<>();
        private GameAd ad;

        public GameListAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        public void setData(List<Game> data, GameAd ad) {
            // A null list keeps the current rows, but ad is always replaced, even by null. The
            // full refresh that follows recomputes both the row count and the row types.
            if (data != null) {
                this.data.clear();
                this.data.addAll(data);
            }
            this.ad = ad;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view type comes from getItemViewType: 1 means a game row, and anything else
            // means the ad row.
            if (viewType == 1) {
                return new ItemViewHolder(inflater.inflate(R.layout.view_game_list_item, null));
            } else {
                return new ImageViewHolder(inflater.inflate(R.layout.view_game_image_item, null));
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // An ImageViewHolder only ever appears at position data.size(), so every
            // ItemViewHolder position indexes safely into data.
            if (holder instanceof ItemViewHolder) {
                ItemViewHolder itemHolder = (ItemViewHolder) holder;
                final Game game = data.get(position);

                PicassoHelper.load(context, game.getGames_logo(), itemHolder.ivLogo, R.drawable.default_auto_icon);
                // The progress area is hidden first because holders are recycled; only the active
                // and paused branches make it visible again.
                itemHolder.viewProgress.setVisibility(View.GONE);
                itemHolder.tvName.setText(game.getGames_name());
                itemHolder.tvVersion.setText("版本：V" + game.getGames_ver());
                itemHolder.tvSize.setText("大小：" + game.getGames_size());
                itemHolder.tvDate.setText("更新日期:" + game.getGames_update());
                itemHolder.tvContent.setText(game.getGames_intro());
                // Listeners are rebound on every bind and capture this row's game, so a recycled
                // holder never acts on the game it showed before.
                itemHolder.tvGetGift.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebviewBrowserActivity.startInstance(GameListActivity.this, game.getGames_card(), "领取礼包");
                    }
                });
                itemHolder.viewContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebviewBrowserActivity.startInstance(GameListActivity.this, game.getGames_official(), game.getGames_name());
                    }
                });

                // The record is fetched on every bind, so the redraw triggered by onEvent picks up
                // the latest state and progress.
                final GameDownloadInfo info = downloadManager.getInfoById(game.getGid());
                if (info == null) {
                    // 未下载
                    itemHolder.tvDownload.setText("下载游戏");
                    itemHolder.tvDownload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            File downloadDir = new File(Environment.getExternalStorageDirectory() + "/huajianghu/download/");
                            // Wrapping the name in a File and taking getName keeps only the part
                            // after the last separator; for example, name "A/B" with gid 7 gives
                            // "A/B7.apk", which becomes "B7.apk".
                            String fileName = new File(game.getGames_name() + game.getGid() + ".apk").getName();
                            File file = new File(downloadDir, fileName);
                            if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
                            // Any existing file of that name is deleted before the network check,
                            // so it is removed even when the download is then refused.
                            if (file.exists()) file.delete();

                            // Downloading is allowed on Wi-Fi, or off Wi-Fi only when
                            // SpCache.getIsDownloadIn3g returns true.
                            if (!NetUtils.isWifi(GameListActivity.this) && !SpCache.getIsDownloadIn3g()) {
                                ToastHelper.longshow("亲，您设置了非Wifi状态，不允许下载哦！");
                            } else {
                                downloadManager.addNewDownload(game.getGid(), game.getFile_md5(), game.getFile_size(), game.getGames_download(), file.getAbsolutePath(), true, false);
                                HashMap<String, String> map = new HashMap<>();
                                map.put("state", "begin");
                                // The "begin" event opens the same analytics key that onEvent
                                // later completes with "success" or "failed".
                                MobclickAgent.onEvent(GameListActivity.this, "game_list_download", map);
                            }
                        }
                    });
                } else {
                    // STARTED, LOADING and WAITING all count as active. The record stores the
                    // state as an enum ordinal, so the comparison uses ordinal().
                    if (info.getState() == HttpHandler.State.STARTED.ordinal() || info.getState() == HttpHandler.State.LOADING.ordinal() || info.getState() == HttpHandler.State.WAITING.ordinal()) {
                        // 正在下载
                        itemHolder.tvDownload.setText("暂停下载");
                        itemHolder.viewProgress.setVisibility(View.VISIBLE);
                        // The percentage is bytes received divided by file length, times 100; for
                        // example, 512 of 2048 gives 25. Clamping keeps it within 0 to 100. A zero
                        // length yields Infinity, which is clamped to 100, or NaN, which passes
                        // both checks and casts to 0.
                        float progress = ((float) info.getProgress()) / (float) info.getFileLength() * 100;
                        if (progress < 0) {
                            progress = 0;
                        }
                        if (progress > 100) {
                            progress = 100;
                        }

                        itemHolder.pb_progress.setProgress((int) progress);
                        itemHolder.tvProgress.setText((int) progress + "%");
                        itemHolder.tvDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row is not changed here; its label switches only when a
                                // later event triggers a redraw.
                                downloadManager.stopDownload(info);
                            }
                        });
                    } else if (info.getState() == HttpHandler.State.CANCELLED.ordinal() || info.getState() == HttpHandler.State.FAILURE.ordinal()) {
                        //已暂停或下载失败
                        itemHolder.viewProgress.setVisibility(View.VISIBLE);
                        // Same percentage rule as the active branch, so a paused row keeps showing
                        // how far it got.
                        float progress = ((float) info.getProgress()) / (float) info.getFileLength() * 100;
                        if (progress < 0) {
                            progress = 0;
                        }
                        if (progress > 100) {
                            progress = 100;
                        }
                        itemHolder.pb_progress.setProgress((int) progress);
                        itemHolder.tvProgress.setText((int) progress + "%");
                        itemHolder.tvDownload.setText("继续下载");
                        itemHolder.tvDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The same network rule as for a fresh download applies to
                                // resuming.
                                if (!NetUtils.isWifi(GameListActivity.this) && !SpCache.getIsDownloadIn3g()) {
                                    ToastHelper.longshow("亲，您设置了非Wifi状态，不允许下载哦！");
                                } else {
                                    info.setFileLength(game.getFile_size()); // 使用最新的文件大小
                                    downloadManager.resumeDownload(info);
                                }
                            }
                        });
                    } else {
                        // Any other state is treated as finished. Install is offered from the
                        // saved path without a new MD5 check, and a missing file drops the record
                        // instead.
                        itemHolder.tvDownload.setText("点击安装");
                        itemHolder.tvDownload.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                File file = new File(info.getFileSavePath());
                                if (file.exists()) {
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
                                        Uri apkUri = FileProvider.getUriForFile(GameListActivity.this, "com.privebex.huajianghu.fileprovider", file);
                                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                    } else {
                                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    startActivity(intent);
                                } else {
                                    ToastHelper.longshow("文件不存在，请重新下载！");
                                    downloadManager.deleteDownload(info);
                                }
                            }
                        });
                    }
                }
            } else {
                ImageViewHolder imageHolder = (ImageViewHolder) holder;
                // ad is non-null here, because getItemCount adds the ad row only when ad exists.
                PicassoHelper.load(context, ad.getPicurl(), imageHolder.ivGame, R.drawable.default_auto_icon);
                imageHolder.ivGame.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty link leaves the banner visible but makes a tap do nothing.
                        if (!TextUtils.isEmpty(ad.getLinkurl())) {
                            WebviewBrowserActivity.startInstance(GameListActivity.this, ad.getLinkurl());
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // 广告只显示在游戏列表末尾，列表为空时不显示
            if (ad == null || data.isEmpty()) return data.size();
            else return data.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // position equals data.size() only for the extra ad row. The non-zero check keeps an
            // empty list from ever producing type 2.
            if (position == data.size() && position != 0) {
                return 2;
            } else
                return 1;
        }

        /**
         * Child views are looked up once in the constructor, so view_game_list_item must contain
         * every id used below.
         */
        private class ItemViewHolder extends RecyclerView.ViewHolder {
            View viewContent;
            View viewProgress;
            ImageView ivLogo;
            TextView tvName;
            TextView tvVersion;
            TextView tvSize;
            TextView tvDate;
            TextView tvContent;
            TextView tvGetGift;
            TextView tvDownload;
            ProgressBar pb_progress;
            TextView tvProgress;

            public ItemViewHolder(View view) {
                super(view);
                viewContent = view.findViewById(R.id.viewContent);
                viewProgress = view.findViewById(R.id.viewProgress);
                ivLogo = (ImageView) view.findViewById(R.id.ivLogo);
                tvName = (TextView) view.findViewById(R.id.tvName);
                tvVersion = (TextView) view.findViewById(R.id.tvVersion);
                tvSize = (TextView) view.findViewById(R.id.tvSize);
                tvDate = (TextView) view.findViewById(R.id.tvDate);
                tvContent = (TextView) view.findViewById(R.id.tvContent);
                tvGetGift = (TextView) view.findViewById(R.id.tvGetGift);
                tvDownload = (TextView) view.findViewById(R.id.tvDownload);
                pb_progress = (ProgressBar) view.findViewById(R.id.pb_progress);
                tvProgress = (TextView) view.findViewById(R.id.tvProgress);
            }
        }

        /**
         * This holder holds the single image used for the trailing ad row.
         */
        private class ImageViewHolder extends RecyclerView.ViewHolder {

            ImageView ivGame;

            public ImageViewHolder(View view) {
                super(view);
                ivGame = (ImageView) view.findViewById(R.id.ivGame);
            }
        }
    }

}

/*
 * Feeds a RecyclerView in which position 0 is a header showing the whole model and every later
 * position shows one game from the model's games list, shifted by one. Each game row shows its
 * details, an optional inline video that plays when its cover is tapped, and one action button
 * whose label comes from the reservation flag, the installed version and the stored download
 * record. Button taps are dispatched on that label text. Download events arrive through EventBus,
 * rebind the whole list and, when the saved file exists, check its MD5 before opening the
 * installer. curPlayClickPosition and cmd decide which row builds the single shared video view on
 * the next bind, and the constructor's EventBus registration stays until destroyEventBuss is
 * called.
 */
package com.privebex.huajianghu.ui.game.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.cloud.media.player.IMediaPlayer;
import com.lidroid.xutils.http.HttpHandler;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.GameBusiness;
import com.privebex.huajianghu.download.DownloadManager4Game2;
import com.privebex.huajianghu.download.DownloadService;
import com.privebex.huajianghu.download.event.GameDownloadEvent2;
import com.privebex.huajianghu.model.GameDownloadInfo2;
import com.privebex.huajianghu.model.GameHomeFragmentModel;
import com.privebex.huajianghu.model.GameModel;
import com.privebex.huajianghu.net.response.BaseResponse;
import com.privebex.huajianghu.ui.HuajianghuApplication;
import com.privebex.huajianghu.ui.MainActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.ui.commonview.FlikerProgressBar;
import com.privebex.huajianghu.ui.commonview.RoundedImageView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.BDCloudVideoView;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.CenterLayout;
import com.privebex.huajianghu.ui.commonview.baiduvideowidget.MediaController;
import com.privebex.huajianghu.ui.game.view.GameChoiceHeaderView;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.MD5Util;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameHomeAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Null until setData is called; getItemCount returns 0 while it is null, so no bind reads it
     * before then.
     */
    private GameHomeFragmentModel mModel;
    /**
     * Created lazily on the first reservation request in doYuYue.
     */
    private GameBusiness business;
    private DownloadManager4Game2 downloadManager;
    /**
     * The header from the most recent viewType 0 creation; setData, onPause and onResume forward
     * to it only when it is not null.
     */
    private GameChoiceHeaderView gameChoiceHeaderView;
    private IGameItemClickListener gameItemClickListener;

    /**
     * Registers on the default EventBus so onEvent receives GameDownloadEvent2; destroyEventBuss
     * is the only place that unregisters it.
     */
    public GameHomeAdapter(Context context, IGameItemClickListener gameItemClickListener) {
        this.mContext = context;
        this.gameItemClickListener = gameItemClickListener;
        downloadManager = DownloadService.getDownloadManager4Game2(mContext);
        EventBus.getDefault().register(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 0 for position 0 and 1 for every other position.
        if (viewType == 0) {
            gameChoiceHeaderView = new GameChoiceHeaderView(mContext);
            // The header gets the model current at creation time; later models reach it through
            // setData.
            gameChoiceHeaderView.setData(mModel);
            return new GameHeaderViewHolder(gameChoiceHeaderView);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_game_list_item_gameinfo, null);
            return new GameViewHolder(view);
        }
        return null;
    }

    /**
     * cmd and curPlayClickPosition form a one-shot request: a cover tap sets the position and
     * CMD_PLAY, the next bind of that row builds the player and sets cmd back to CMD_IDLE, so
     * later binds of the same row keep the cover hidden without restarting playback.
     */
    private static int CMD_IDLE = -1;
    private static int CMD_PLAY = 1;
    /**
     * Holds an adapter position, which counts the header, not a games list index; -1 means no row
     * is playing.
     */
    private int curPlayClickPosition = -1;
    /**
     * One player shared by all rows; each new play replaces it with a fresh instance.
     */
    private BDCloudVideoView mVideoView;
    private int cmd = CMD_IDLE;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GameViewHolder) {
            final GameViewHolder gameViewHolder = (GameViewHolder) holder;
            // The header occupies position 0, so adapter position 3 shows games list index 2.
            final int gamePosition = position - 1;
            final GameModel model = mModel.getGames_list().get(gamePosition);
            PicassoHelper.load(mContext, model.getGames_icon(), gameViewHolder.ivLogo, R.drawable.default_auto_icon);
            gameViewHolder.tvGameName.setText(model.getGname());
            gameViewHolder.tvGameSize.setText(model.getFilesize());
            gameViewHolder.tvGameType.setText(model.getGames_type());
            gameViewHolder.tvGameSummary.setText(model.getGames_propaganda());
            gameViewHolder.ll_game_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (gameItemClickListener != null) {
                        // Reads the list again at click time, so the callback gets the entry from
                        // whatever model is current when the row is tapped.
                        gameItemClickListener.onGameClicked(mModel.getGames_list().get(gamePosition));
                    }
                }
            });
            // Only the first game in the list shows the new and hot markers.
            if (gamePosition == 0) {
                gameViewHolder.iv_new_game.setVisibility(View.VISIBLE);
                gameViewHolder.ll_hot.setVisibility(View.VISIBLE);
            } else {
                gameViewHolder.iv_new_game.setVisibility(View.GONE);
                gameViewHolder.ll_hot.setVisibility(View.GONE);
            }
            //视频
            if (TextUtils.isEmpty(model.getGames_video_url())) {
                gameViewHolder.rl_vedio.setVisibility(View.GONE);
            } else {
                gameViewHolder.rl_vedio.setVisibility(View.VISIBLE);
                PicassoHelper.load(mContext, model.getGames_video_screenshot(), gameViewHolder.iv_vedio_cover, R.drawable.default_auto_icon);
                gameViewHolder.iv_vedio_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stores the adapter position, not gamePosition, because the check below
                        // compares against the bind position; the full rebind is what actually
                        // runs the play branch.
                        curPlayClickPosition = position;
                        cmd = CMD_PLAY;
                        notifyDataSetChanged();
                    }
                });
                if (curPlayClickPosition == position) {
                    // CMD_IDLE with a matching position means this row is already playing, so
                    // rebinding only keeps the cover and play icon hidden and the cover
                    // untappable.
                    if (cmd == CMD_IDLE) {
                        gameViewHolder.iv_vedio_cover.setVisibility(View.INVISIBLE);
                        gameViewHolder.playview.setVisibility(View.INVISIBLE);
                        gameViewHolder.iv_vedio_cover.setClickable(false);
                    } else if (cmd == CMD_PLAY) {
                        gameViewHolder.iv_vedio_cover.setVisibility(View.INVISIBLE);
                        gameViewHolder.playview.setVisibility(View.INVISIBLE);
                        gameViewHolder.iv_vedio_cover.setClickable(false);
                        //开始播放
                        if (mVideoView != null) {
                            try {
                                mVideoView.stopPlayback();
                            } catch (Exception e) {
                            }
                        }
                        mVideoView = new BDCloudVideoView(mContext);
                        // Clearing the container leaves the new video view as its only child.
                        gameViewHolder.vedio_container.removeAllViews();
                        gameViewHolder.vedio_container.addView(mVideoView);
                        // Playback starts only once the source is prepared; the full-screen button
                        // detaches the video view from this row and hands it, with this holder, to
                        // MainActivity, which can return it through back2portrait.
                        mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(IMediaPlayer iMediaPlayer) {
                                mVideoView.start();
                                gameViewHolder.controller.setVisibility(View.VISIBLE);
                                gameViewHolder.controller.findViewById(R.id.mediacontroller_changefullscreen).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        gameViewHolder.vedio_container.removeView(mVideoView);
                                        ((MainActivity) mContext).fullScreenPlay(mVideoView, gameViewHolder);
                                    }
                                });
                                // The row's controller is attached to the player only after
                                // preparation.
                                mVideoView.setMediaController(gameViewHolder.controller);
                            }
                        });
                        mVideoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(IMediaPlayer iMediaPlayer) {
                                // stopPlay resets the request and rebinds, which brings the cover
                                // back, before MainActivity is told the full-screen play ended.
                                stopPlay();
                                ((MainActivity) mContext).notifyFullScreenPlayComplete();
                            }
                        });
                        mVideoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                                ToastHelper.shortshow("播放失败,请检查网络连接！");
                                stopPlay();
                                ((MainActivity) mContext).notifyFullScreenPlayError();
                                // Removing the listener after the first error keeps later errors
                                // from this view from repeating the toast and the reset.
                                mVideoView.setOnErrorListener(null);
                                return true;
                            }
                        });
                        // The URL is read from the current model by gamePosition when the player
                        // is built.
                        mVideoView.setVideoPath(mModel.getGames_list().get(gamePosition).getGames_video_url());
                        // Consumes the play request so the next rebind of this row does not build
                        // another player.
                        cmd = CMD_IDLE;
                    }
                } else {
                    // Rows that are not playing show the cover and play icon and accept a tap to
                    // start.
                    gameViewHolder.iv_vedio_cover.setVisibility(View.VISIBLE);
                    gameViewHolder.playview.setVisibility(View.VISIBLE);
                    gameViewHolder.iv_vedio_cover.setClickable(true);
                }
            }
            // A state of "1" means the game can only be reserved: the button reads "预约" (reserve)
            // and the progress bar and cancel link are hidden.
            if (model.getGames_down_state().equals("1")) {
                gameViewHolder.btnDo.setText("预约");
                gameViewHolder.tv_cancel_download.setVisibility(View.GONE);
                gameViewHolder.roundFlikerbar.setVisibility(View.GONE);
                gameViewHolder.btnDo.setVisibility(View.VISIBLE);
            } else {
                // Compares the model's internal version with the installed version code: for
                // example 12 against 10 goes to initControls with hasInstalled true, while 10 or
                // more installed shows "打开" (open).
                if (FileUtils.isAppInstalled(model.getGames_package_name())) {
                    int versionCode = FileUtils.getVersionCode(model.getGames_package_name());
                    if (model.getGames_internal_ver() > versionCode) {
                        //已安装，有更新
                        initControls(model, gameViewHolder, true);
                    } else {
                        //已安装，没更新
                        gameViewHolder.btnDo.setText("打开");
                        gameViewHolder.tv_cancel_download.setVisibility(View.GONE);
                        gameViewHolder.roundFlikerbar.setVisibility(View.GONE);
                        gameViewHolder.btnDo.setVisibility(View.VISIBLE);
                    }
                } else {
                    initControls(model, gameViewHolder, false);
                }

            }

            // A new listener on each bind captures the model and holder of this bind.
            gameViewHolder.btnDo.setOnClickListener(new BtnDoClickListener(model, gameViewHolder));

        }
    }

    //处理点击事件
    class BtnDoClickListener implements View.OnClickListener {

        /**
         * The listener decides what to do from the button's current label, so every label set in
         * onBindViewHolder, initControls, doYuYue and the cancel listener must match a branch
         * here.
         */
        private GameViewHolder holder;
        private GameModel game;

        public BtnDoClickListener(GameModel game, GameViewHolder holder) {
            this.game = game;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // After a successful reservation the label is "已预约" and further taps do nothing.
            if (holder.btnDo.getText().toString().equals("已预约")) {
                return;
            }
            //需要预约
            if (game.getGames_down_state().equals("1")) {

                // An empty guid is handled as not logged in: the login screen opens and the cached
                // user is cleared.
                String tokenId = SpCache.getUserInfo().getGuid();
                if (TextUtils.isEmpty(tokenId)) {
                    LoginActivity.startInstance(mContext);
                    SpCache.clearUser();
                } else {
                    // A game with an appointment URL is reserved through a web page; otherwise the
                    // reservation API is called through doYuYue.
                    if (!TextUtils.isEmpty(game.getGames_appointment_url())) {
                        WebviewBrowserActivity.startInstance(mContext, game.getGames_appointment_url());
                    } else {
                        doYuYue(game.getGid() + "", holder.btnDo);
                    }
                }
            } else {
                //不需要预约
                //判断是否存在文件，如存在，则调起安装程序，如果不存在则下载
                String status = holder.btnDo.getText().toString();
                // The three labels that mean download, re-download and upgrade all start a fresh
                // download.
                if (status.equals("下载") || status.equals("重新下载") || status.equals("升级")) {
                    //开始下载
                    File file = new File(Environment.getExternalStorageDirectory() + "/huajianghu/download/" + game.getGname() + "_"
                            + game.getGid() + ".apk");
                    // The target path is built from name and gid as <name>_<gid>.apk under
                    // huajianghu/download on external storage; the install branch rebuilds the
                    // same path, so both must stay in step.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    // Any earlier file at the path is removed so the download starts from nothing.
                    if (file.exists()) {
                        file.delete();
                    }
                    // Downloading is allowed on Wi-Fi, or on mobile data only when the stored
                    // setting permits it; otherwise a toast explains the refusal.
                    if (NetUtils.isWifi(mContext) || SpCache.getIsDownloadIn3g()) {
                        // The expected MD5 and size go into the download record, and onEvent later
                        // checks the saved file against that MD5.
                        downloadManager.addNewDownload(game.getGid(), game.getFile_md5(), game.getFilesize2(), game.getDown_url(),
                                file.getAbsolutePath(), game.getGames_internal_ver(), true, false);
                        //友盟 点击下载
                        HashMap<String, String> map = new HashMap<String, String>();
                        // Logs an analytics event carrying the game id.
                        map.put("gameId", "" + game.getGid());
                        MobclickAgent.onEvent(mContext, "main_game_click", map);
                    } else {
                        ToastHelper.longshow("亲，您设置了非Wifi状态，不允许下载哦！");
                    }

                } else if (status.equals("安装")) {
                    //安装
                    GameDownloadInfo2 infoByIdAndVer = downloadManager.getInfoByIdAndVer(game.getGid(), game.getGames_internal_ver());
                    // Rebuilds the same path used when the download started and looks up the
                    // matching download record by gid and version.
                    File file = new File(Environment.getExternalStorageDirectory() + "/huajianghu/download/" + game.getGname() + "_"
                            + game.getGid() + ".apk");
                    if (file.exists()) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // From Android N, file URIs cannot be passed to another app, so a
                        // FileProvider content URI with a read grant is used; the authority must
                        // match the provider declared for the app.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Uri contentUri = FileProvider.getUriForFile(mContext, "com.privebex.huajianghu.fileprovider", file);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                        } else {
                            // Older versions pass the file URI directly and start the installer in
                            // a new task.
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(intent);
                    } else {
                        // When the file has gone, the record is deleted and the row is reset to
                        // "重新下载" (re-download), so the next tap goes to the download branch.
                        ToastHelper.longshow("文件不存在，请重新下载！");
                        downloadManager.deleteDownload(infoByIdAndVer);
                        holder.btnDo.setText("重新下载");
                        holder.roundFlikerbar.reset2();
                        holder.roundFlikerbar.setVisibility(View.GONE);
                        holder.tv_cancel_download.setVisibility(View.GONE);
                        holder.btnDo.setVisibility(View.VISIBLE);
                    }
                } else if (status.equals("打开")) {
                    // Any exception while launching the installed game is swallowed, so the tap
                    // then does nothing.
                    try {
                        Intent intent = HuajianghuApplication.getContext().getPackageManager().getLaunchIntentForPackage(game.getGames_package_name());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            }
        }
    }

    /**
     * Deletes the download record and restores the button to "升级" or "下载" using the same
     * installed-version comparison as onBindViewHolder, updating the views directly without a
     * rebind.
     */
    class BtnCancelDownloadClickListener implements View.OnClickListener {

        private GameViewHolder holder;
        private GameModel game;
        private GameDownloadInfo2 info;

        public BtnCancelDownloadClickListener(GameViewHolder holder, GameModel game, GameDownloadInfo2 info) {
            this.info = info;
            this.game = game;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // With no game there is no version to compare, so the tap is ignored.
            if (game == null) {
                return;
            }
            String upgradeStr;
            //判断是否已经安装
            if (FileUtils.isAppInstalled(game.getGames_package_name())) {
                int versionCode = FileUtils.getVersionCode(game.getGames_package_name());
                if (game.getGames_internal_ver() > versionCode) {
                    upgradeStr = "升级";
                } else {
                    upgradeStr = "下载";
                }
            } else {
                upgradeStr = "下载";
            }

            downloadManager.deleteDownload(info);
            holder.btnDo.setText(upgradeStr);
            holder.btnDo.setVisibility(View.VISIBLE);
            holder.roundFlikerbar.reset2();
            holder.roundFlikerbar.setVisibility(View.GONE);
            holder.tv_cancel_download.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses one of four looks from the download record matched by gid and internal version: no
     * record gives the download or upgrade button; started, loading or waiting gives a running bar
     * with cancel; cancelled or failure gives a stopped bar that resumes on tap; any other state
     * gives "安装" (install). States are compared with HttpHandler.State ordinals.
     */
    private void initControls(final GameModel game, GameViewHolder holder, boolean hasInstalled) {
        final GameDownloadInfo2 info = downloadManager.getInfoByIdAndVer(game.getGid(), game.getGames_internal_ver());
        if (info == null) {
            if (hasInstalled) {
                holder.btnDo.setText("升级");
            } else {
                holder.btnDo.setText("下载");
            }
            holder.tv_cancel_download.setVisibility(View.GONE);
            holder.roundFlikerbar.reset2();
            holder.roundFlikerbar.setVisibility(View.GONE);
            holder.btnDo.setVisibility(View.VISIBLE);
        } else if (info.getState() == HttpHandler.State.STARTED.ordinal()
                || info.getState() == HttpHandler.State.LOADING.ordinal()
                || info.getState() == HttpHandler.State.WAITING.ordinal()) {
            holder.tv_cancel_download.setVisibility(View.VISIBLE);
            holder.roundFlikerbar.setVisibility(View.VISIBLE);
            holder.roundFlikerbar.setStop(false);
            holder.btnDo.setVisibility(View.GONE);
            // Percentage done, for example 30 of 120 units gives 25; the result is clamped to
            // 0..100 before the bar is set.
            float jinDu = (float) info.getProgress() / info.getFilesize2() * 100;
            if (jinDu < 0) {
                jinDu = 0;
            }
            if (jinDu > 100) {
                jinDu = 100;
            }
            holder.roundFlikerbar.setProgress((int) jinDu);
            holder.roundFlikerbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a running bar pauses the download through the manager.
                    downloadManager.stopDownload(info);
                }
            });
            holder.tv_cancel_download.setOnClickListener(new BtnCancelDownloadClickListener(holder, game, info));
        } else if (info.getState() == HttpHandler.State.CANCELLED.ordinal()
                || info.getState() == HttpHandler.State.FAILURE.ordinal()) {
            holder.tv_cancel_download.setVisibility(View.VISIBLE);
            holder.roundFlikerbar.setVisibility(View.VISIBLE);
            holder.btnDo.setVisibility(View.GONE);
            float jinDu = (float) info.getProgress() / info.getFilesize2() * 100;
            if (jinDu < 0) {
                jinDu = 0;
            }
            if (jinDu > 100) {
                jinDu = 100;
            }
            holder.roundFlikerbar.setProgress((int) jinDu);
            // The bar shows the saved progress but in its stopped look.
            holder.roundFlikerbar.setStop(true);
            holder.roundFlikerbar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (NetUtils.isWifi(mContext) || SpCache.getIsDownloadIn3g()) {
                        // The size is refreshed from the model before resuming.
                        info.setFilesize2(game.getFilesize2());
                        downloadManager.resumeDownload(info);
                    } else {
                        ToastHelper.longshow("亲，您设置了非Wifi状态，不允许下载哦！");
                    }

                }
            });
            holder.tv_cancel_download.setOnClickListener(new BtnCancelDownloadClickListener(holder, game, info));
        } else {
            // Any state not handled above, such as a finished download, offers install.
            holder.btnDo.setText("安装");
            holder.tv_cancel_download.setVisibility(View.GONE);
            holder.roundFlikerbar.reset2();
            holder.roundFlikerbar.setVisibility(View.GONE);
            holder.btnDo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on the main thread for every download event: the whole list is rebound first, then,
     * whenever the event's info points at an existing file, the file's MD5 is checked, whatever
     * kind of event it is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GameDownloadEvent2 event) {
        //刷新列表，下载完成的文件校验md5
        notifyDataSetChanged();
        GameDownloadInfo2 info = event.getInfo();
        if (info != null) {
            File file = new File(event.getInfo().getFileSavePath());
            if (file.exists()) {
                String file_md5 = info.getFile_md5();
                String file2Md5 = MD5Util.getFileMD5(file);
                // A match logs success and opens the installer with the same version-dependent URI
                // handling as the install button.
                if (file_md5.equals(file2Md5)) {
                    //下载成功并且md5正确，唤起安装界面 ，并统计

                    //友盟 下载成功
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("gameId", "" + info.getGid());
                    MobclickAgent.onEvent(mContext, "main_game_success", map);

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(mContext, "com.privebex.huajianghu.fileprovider", file);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    mContext.startActivity(intent);
                } else {
                    //下载的文件不是正确的，删除...
                    //统计
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("gameId", "" + info.getGid());
                    MobclickAgent.onEvent(mContext, "main_game_fail", map);

                    ToastHelper.longshow("下载的文件不完整，请稍后重试！");
                    // On a mismatch both the record and the file are removed, so the row shows the
                    // download button again after the next rebind.
                    downloadManager.deleteDownload(info);
                    file.delete();
                }
            }
        }
    }

    /**
     * 销毁eventbuss
     */
    public void destroyEventBuss() {
        // Must be called when the adapter is no longer used, since the constructor registered it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * On success the server message is shown and the label becomes "已预约", which BtnDoClickListener
     * then ignores; a failure with code -9 takes the same path as an empty token, and any other
     * failure shows its message.
     */
    private void doYuYue(String gameId, final Button btnDo) {
        if (business == null) {
            business = new GameBusiness();
        }
        business.gamesYuyue(gameId, new ResponseHandler() {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                // The response is cast to BaseResponse to read its message.
                BaseResponse baseResponse = (BaseResponse) o;
                Toast.makeText(HuajianghuApplication.getContext(), baseResponse.getMessage(), Toast.LENGTH_SHORT).show();
                btnDo.setText("已预约");
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                super.onFailure(error, msg, code);
                if (code == -9) {
                    LoginActivity.startInstance(mContext);
                    SpCache.clearUser();
                } else {
                    Toast.makeText(HuajianghuApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * One header row plus one row per game, so 5 games give 6 items; a null model gives 0, not
     * even the header.
     */
    @Override
    public int getItemCount() {
        if (mModel == null) return 0;
        else return mModel.getGames_list().size() + 1;
    }

    /**
     * Replaces the model, pushes it to the header and stops any playback, so a row from the old
     * data cannot keep playing, then rebinds everything.
     */
    public void setData(GameHomeFragmentModel model) {
        this.mModel = model;
        if (gameChoiceHeaderView != null && model != null) {
            gameChoiceHeaderView.setData(model);
        }
        //停止播放
        cmd = CMD_IDLE;
        curPlayClickPosition = -1;
        if (mVideoView != null) {
            try {
                // The prepared listener is cleared first so a pending preparation cannot start the
                // player after it is stopped.
                mVideoView.setOnPreparedListener(null);
                mVideoView.stopPlayback();
            } catch (Exception e) {
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return 0;
        return 1;
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        cmd = CMD_IDLE;
        curPlayClickPosition = -1;
        if (mVideoView != null) {
            try {
                mVideoView.setOnPreparedListener(null);
                mVideoView.stopPlayback();
            } catch (Exception e) {
            }
        }
        notifyDataSetChanged();
    }

    /**
     * RecycleView滚动监听
     */
    public void onRecycleViewScrolled(RecyclerView rv, RecyclerView.LayoutManager layoutManager) {
        int[] rv_location = new int[2];
        rv.getLocationOnScreen(rv_location);
        if (curPlayClickPosition == -1) return;
        View cur_play_item = layoutManager.findViewByPosition(curPlayClickPosition);
        if (cur_play_item == null) {
            stopPlay();
            return;
        }
        View vedio_container = cur_play_item.findViewById(R.id.vedio_container);
        if (vedio_container == null) {
            stopPlay();
            return;
        }
        int[] vedio_location = new int[2];
        vedio_container.getLocationOnScreen(vedio_location);
        if (vedio_location[1] > (rv_location[1] + rv.getHeight())) {
            //停止播放
            stopPlay();
        } else if ((vedio_location[1] + vedio_container.getHeight()) < rv_location[1]) {
            //停止播放
            stopPlay();
        }
    }


    /**
     * Holds the row views and acts as MainActivity's Back2portraitListener, so the video can be
     * returned to this row after full screen.
     */
    private class GameViewHolder extends RecyclerView.ViewHolder implements MainActivity.Back2portraitListener {
        private RoundedImageView ivLogo;
        private TextView tvGameName;
        private TextView tvGameType;
        private TextView tvGameSize;
        private TextView tvGameSummary;
        private FlikerProgressBar roundFlikerbar;
        private Button btnDo;
        private TextView tv_cancel_download;
        private LinearLayout ll_game_item;
        //视频播放
        private View rl_vedio;
        private AutoHeightImageView iv_vedio_cover;
        private CenterLayout vedio_container;
        private ImageView playview;
        private MediaController controller;
        private ImageView iv_new_game;
        private View ll_hot;

        public GameViewHolder(View itemView) {
            super(itemView);
            ll_game_item = (LinearLayout) itemView.findViewById(R.id.ll_game_item);
            ivLogo = (RoundedImageView) itemView.findViewById(R.id.ivLogo);
            tvGameName = (TextView) itemView.findViewById(R.id.tv_game_name);
            tvGameType = (TextView) itemView.findViewById(R.id.tv_game_type);
            tvGameSize = (TextView) itemView.findViewById(R.id.tv_game_size);
            tvGameSummary = (TextView) itemView.findViewById(R.id.tv_game_summary);
            roundFlikerbar = (FlikerProgressBar) itemView.findViewById(R.id.round_flikerbar);
            btnDo = (Button) itemView.findViewById(R.id.btn_do);

            rl_vedio = itemView.findViewById(R.id.rl_vedio);
            vedio_container = (CenterLayout) itemView.findViewById(R.id.vedio_container);
            iv_vedio_cover = (AutoHeightImageView) itemView.findViewById(R.id.iv_vedio_cover);
            playview = (ImageView) itemView.findViewById(R.id.iv_play);
            controller = (MediaController) itemView.findViewById(R.id.mediacontroller);
            tv_cancel_download = (TextView) itemView.findViewById(R.id.tv_cancel_download);
            iv_new_game = (ImageView) itemView.findViewById(R.id.iv_new_game);
            ll_hot = itemView.findViewById(R.id.ll_hot);
        }

        @Override
        public void back2portrait() {
            //还原视频播放
            if (curPlayClickPosition != -1) {
                // Reattaches the shared video view only while a play is still recorded; this
                // relies on the full-screen handler having already removed it from the container.
                vedio_container.addView(mVideoView);
                mVideoView.setMediaController(controller);
            }
        }
    }

    /**
     * Wraps the header view; it has no bind logic of its own.
     */
    private class GameHeaderViewHolder extends RecyclerView.ViewHolder {


        public GameHeaderViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * Forwards the pause to the header only if one has been created.
     */
    public void onPause() {
        if (gameChoiceHeaderView != null) {
            gameChoiceHeaderView.onPause();
        }
    }

    /**
     * Forwards the resume to the header only if one has been created.
     */
    public void onResume() {
        if (gameChoiceHeaderView != null) {
            gameChoiceHeaderView.onResume();
        }
    }

    /**
     * 点击游戏回调接口
     */
    public interface IGameItemClickListener {
        /**
         * Receives the game entry read from the current model at the moment the row is tapped.
         */
        void onGameClicked(GameModel item);
    }
}

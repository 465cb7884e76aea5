/*
 * Lets the user pick a start second on a seek bar, previews that frame and range, then cuts the
 * piece on a background thread with MediaExtractor and MediaMuxer. ExtractVideoInfoUtil, opened on
 * the source path in onCreate and released in onDestroy, supplies the length and the preview
 * frames. startSec is the one value shared between the seek bar and the clip. The result comes
 * back to the UI thread, which either returns the output path or enables the button again.
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.ToastHelper;
import com.privebex.huajianghu.utils.videoutil.ExtractVideoInfoUtil;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Cuts a piece shorter than 10 s out of the video at "path". The seek bar picks the start second.
 * The piece is copied without re-encoding and its path is returned as the result data, in the
 * same plain-path form as EditVideoActivity's.
 */
public class VideoClipActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * 10 s in microseconds, the unit of MediaExtractor timestamps.
     */
    private static final long CLIP_US = 10 * 1000 * 1000L;
    private ImageView imagevideo;
    private TextView tvRange;
    private Button btnComplete;
    private String videopath;
    private ExtractVideoInfoUtil mExtractVideoInfoUtil;
    private int startSec;

    public static void startInstance(Activity context, String path, int requestCode) {
        Intent intent = new Intent(context, VideoClipActivity.class);
        intent.putExtra("path", path);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_clip);
        imagevideo = (ImageView) findViewById(R.id.imagevideo);
        tvRange = (TextView) findViewById(R.id.tv_clip_range);
        btnComplete = (Button) findViewById(R.id.btn_complete);
        SeekBar seekBar = (SeekBar) findViewById(R.id.seekbar_clip);
        findViewById(R.id.btn_back).setOnClickListener(this);
        btnComplete.setOnClickListener(this);
        videopath = getIntent().getStringExtra("path");
        mExtractVideoInfoUtil = new ExtractVideoInfoUtil(videopath);
        // The length arrives as text and is treated as milliseconds, the scale from which the next
        // line subtracts CLIP_US / 1000 = 10000.
        long length = Long.valueOf(mExtractVideoInfoUtil.getVideoLength());
        // Last start second that leaves 10 s: a 25300 ms video gives (25300 - 10000) / 1000 = 15,
        // and a video shorter than 10 s gives 0.
        seekBar.setMax((int) Math.max(0, (length - CLIP_US / 1000) / 1000));
        seekBar.setOnSeekBarChangeListener(this);
        // Called by hand so the range and the first frame show before any drag.
        onProgressChanged(seekBar, 0, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mExtractVideoInfoUtil.release();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        startSec = progress;
        // For startSec 75 this shows "01:15 - 01:25".
        tvRange.setText(format(startSec) + " - " + format(startSec + CLIP_US / 1000000));
        // startSec * 1000 is on the same millisecond scale as the length.
        imagevideo.setImageBitmap(mExtractVideoInfoUtil.extractFrame(startSec * 1000L));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    private static String format(long sec) {
        // Minutes are not wrapped into hours: 3600 s prints as "60:00".
        return String.format("%02d:%02d", sec / 60, sec % 60);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_complete:
                // Disabled so a second tap cannot start another clip while one runs; it is enabled
                // again only on failure.
                btnComplete.setEnabled(false);
                // Every clip is written to this same path.
                final String outPath = HttpConstant.TEMP_FILE_UPLOADABC + "clipVideo.mp4";
                ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
                    @Override
                    public void run() {
                        boolean ok;
                        try {
                            clip(videopath, outPath, startSec * 1000000L);
                            ok = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            ok = false;
                        }
                        // Copied into a final local so the UI-thread runnable can read it.
                        final boolean done = ok;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (done) {
                                    // The result data is the bare file path parsed as a Uri, with
                                    // no file scheme.
                                    setResult(RESULT_OK, new Intent().setData(Uri.parse(outPath)));
                                    finish();
                                } else {
                                    btnComplete.setEnabled(true);
                                    ToastHelper.shortshow("视频剪辑失败");
                                }
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Copies the samples of every track from the sync frame at or before startUs, for less than
     * 10 s, into a new MP4 file.
     */
    private static void clip(String src, String dst, long startUs) throws Exception {
        // The folder is made first because the muxer opens the output file as soon as it is
        // created.
        new File(dst).getParentFile().mkdirs();
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(src);
        MediaMuxer muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(src);
        String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        if (rotation != null) {
            // Carries the source's rotation over, since the copied samples hold none of their own.
            muxer.setOrientationHint(Integer.parseInt(rotation));
        }
        int[] tracks = new int[extractor.getTrackCount()];
        int bufferSize = 1024 * 1024;
        for (int i = 0; i < tracks.length; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            // Every track is selected, so readSampleData returns samples of all tracks
            // interleaved; tracks maps each extractor index to its muxer index.
            extractor.selectTrack(i);
            tracks[i] = muxer.addTrack(format);
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                // The buffer must hold the largest sample: it is at least 1 MiB and grows to any
                // larger maximum a track declares.
                bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Seeking to the previous sync frame makes the piece start on a keyframe, so it decodes
        // without earlier frames; it can therefore begin a little before startUs.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        // Every addTrack call must come before start.
        muxer.start();
        long firstUs = -1;
        while ((info.size = extractor.readSampleData(buffer, 0)) >= 0) {
            long timeUs = extractor.getSampleTime();
            if (firstUs < 0) {
                firstUs = timeUs;
            }
            // Stops at the first sample 10 s or more after the first one: with the first at 4.8 s,
            // a sample at 14.8 s ends the copy.
            if (timeUs - firstUs >= CLIP_US) {
                break;
            }
            info.offset = 0;
            // Times are shifted so the piece starts at 0; a sample of another track timed just
            // before the first one is clamped to 0.
            info.presentationTimeUs = Math.max(0, timeUs - firstUs);
            info.flags = extractor.getSampleFlags();
            muxer.writeSampleData(tracks[extractor.getSampleTrackIndex()], buffer, info);
            extractor.advance();
        }
        muxer.stop();
        muxer.release();
        extractor.release();
        retriever.release();
    }
}

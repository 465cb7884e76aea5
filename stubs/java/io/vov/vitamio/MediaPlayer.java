// Stand-in for the Vitamio SDK's MediaPlayer, which no registry serves: wraps the android.media.MediaPlayer that the
// stand-in VideoView prepared, and names the callbacks and info codes.
package io.vov.vitamio;

public class MediaPlayer {
    public static final int MEDIA_INFO_BUFFERING_START = 701;
    public static final int MEDIA_INFO_BUFFERING_END = 702;
    /**
     * The platform player uses 901 for an unsupported subtitle, so here it never carries a
     * download rate as it does in Vitamio.
     */
    public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

    private final android.media.MediaPlayer mp;

    public MediaPlayer(android.media.MediaPlayer mp) {
        this.mp = mp;
    }

    public void start() {
        mp.start();
    }

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }
}

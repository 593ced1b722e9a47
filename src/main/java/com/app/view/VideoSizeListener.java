/*
 * Resizes PlayerView's surface on each video size change so the video keeps its aspect ratio
 * inside the view, centred by equal margins on the spare sides. Non-positive sizes are only
 * logged.
 */
package com.app.view;

import android.media.MediaPlayer;
import android.util.Log;
import android.widget.LinearLayout;

class VideoSizeListener implements MediaPlayer.OnVideoSizeChangedListener {

    final PlayerView playerView;

    VideoSizeListener(PlayerView playerView)
    {
        this.playerView = playerView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.d("PlayerView", "===onVideoSizeChanged===");
        if (width > 0 && height>0){
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            // keep the video's aspect ratio by padding the shorter side with margins
            float vw = width, vh = height;
            float r = vw/vh;
            // When the view is wider than the video, the height is filled and side margins centre
            // it. For example, a 1920x1080 view with 4:3 video gives width 1440 and insets of 240.
            if (((float)playerView.viewWidth/playerView.viewHeight)>r)
            {
                float fw = r * playerView.viewHeight;
                int inset = (int)(playerView.viewWidth - fw)/2;
                params.setMargins(inset,0,inset,0);
            }
            else
            {
                // Otherwise the width is filled. For example, a 1080x1920 view with 16:9 video
                // gives height 607.5. The int cast happens before halving, so each inset is 1312/2
                // = 656.
                float fh = vh/vw * playerView.viewWidth;
                int inset = (int)(playerView.viewHeight - fh)/2;
                params.setMargins(0,inset,0,inset);
            }

            playerView.surfaceView.setLayoutParams(params);
        }else{
            Log.e("PlayerView","invalid video width(" + width + ") or height(" + height + ")");
        }
    }
}

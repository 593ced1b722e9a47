package com.jalvotec.dkwg.activity;

/**
 * Plays one short video. Callers hand the video address under "url", its cover under
 * "thumbnail" and its content id under "id"; the player screen is VideoActivity, which reads the
 * same extras.
 */
public class ShortVideoActivity extends VideoActivity {
}

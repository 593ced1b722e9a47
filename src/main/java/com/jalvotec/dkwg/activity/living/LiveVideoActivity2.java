package com.jalvotec.dkwg.activity.living;

/**
 * Video live room opened by the live tab and by dkwg://liveVideo. It is the room screen of
 * LiveVideoActivity: without a room id that screen asks the server for the current room and
 * forwards to the word or audio room when the current room is of that kind.
 */
public class LiveVideoActivity2 extends LiveVideoActivity {
}

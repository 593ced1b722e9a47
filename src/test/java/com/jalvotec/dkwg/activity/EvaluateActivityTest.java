/*
 * A Robolectric test runs the risk questionnaire against a LocalServer answering the question list
 * and the result call. It signs in, starts the screen and moves from the start page through both
 * questions by checking radio buttons. It then submits, checks the option ids sent and reads the
 * level description from the dialog that appears.
 */
package com.jalvotec.dkwg.activity;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The risk questionnaire asks each question with its options, sends the chosen options and shows the level. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {

    /**
     * Two questions with two options each; option ids 11 and 12 belong to question 1, and 21 and
     * 22 to question 2.
     */
    private static final String QUESTIONS = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
            + "{\"question\":{\"question\":\"您的年龄是？\",\"questionId\":\"1\"},\"list\":[{\"answer\":\"30岁以下\",\"optionId\":\"11\"},{\"answer\":\"30岁及以上\",\"optionId\":\"12\"}]},"
            + "{\"question\":{\"question\":\"您的投资经验？\",\"questionId\":\"2\"},\"list\":[{\"answer\":\"没有\",\"optionId\":\"21\"},{\"answer\":\"三年以上\",\"optionId\":\"22\"}]}]}";

    @Test
    public void questionnaireSendsTheAnswersAndShowsTheLevel() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/answer/all.do", QUESTIONS);
            s.answer("/api/answer/result.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"level\":\"C3\",\"description\":\"您的风险承受能力为稳健型\"}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\"}");
            Screens.init();
            Activity test = Screens.start(new Intent(RuntimeEnvironment.getApplication(), EvaluateActivity.class));
            // The counter shows the current question over the total, so "1/2（共2题）" means both
            // questions loaded.
            Screens.until("questions", () -> Screens.texts(test).contains("1/2（共2题）"));
            String texts = draw(test, "risk-test-start");
            assertTrue(texts, texts.contains("风险测试") && texts.contains("Start the test"));
            test.findViewById(R.id.evaluate_btn).performClick();
            Screens.until("first question", () -> Screens.texts(test).contains("Q1.您的年龄是？"));
            texts = draw(test, "risk-test-question");
            for (String shown : new String[] {"测试中", "1/2（共2题）", "Q1.您的年龄是？", "30岁以下", "30岁及以上"}) {
                assertTrue(texts, texts.contains(shown));
            }

            ((RadioButton) Screens.find(test, "30岁以下")).setChecked(true);
            Screens.until("second question", () -> Screens.texts(test).contains("Q2.您的投资经验？"));
            ((RadioButton) Screens.find(test, "三年以上")).setChecked(true);
            // The submit button is only waited for after the last question is answered.
            Screens.until("submit", () -> test.findViewById(R.id.submit).isShown());
            test.findViewById(R.id.submit).performClick();
            Screens.until("result", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && ShadowDialog.getLatestDialog().findViewById(R.id.tips) != null);
            // The chosen ids 11 and 22 are sent comma-joined, and the comma is URL-encoded as %2C.
            assertTrue(Screens.sent(s, "/api/answer/result.do").contains("optionIdList=11%2C22"));
            assertEquals("您的风险承受能力为稳健型",
                    ((android.widget.TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tips)).getText().toString());
        }
    }
}

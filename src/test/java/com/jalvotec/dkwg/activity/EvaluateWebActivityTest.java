/*
 * Robolectric tests run the risk questionnaire shown before paying, with a LocalServer serving the
 * questions and the result. All questions are listed on one screen and answered by tapping their
 * options. Submit checks the questions in order and names the first unanswered one in a toast
 * without sending anything; otherwise it sends every chosen option id. The tests cover a partial
 * answer, the hundredth question left open, and a question list that failed to load.
 */
package com.jalvotec.dkwg.activity;

import static com.jalvotec.dkwg.activity.ScreenTestSupport.draw;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.jalvotec.dkwg.activity.setting.Screens;
import com.jalvotec.dkwg.http.LocalServer;
import com.jalvotec.notes.R;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The risk test asked for before paying lists the questions; submitting stops at the first unanswered one,
 * then sends the chosen options.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
@RunWith(RobolectricTestRunner.class)
public class EvaluateWebActivityTest {

    /**
     * Question 1 is type 1 and question 2 is type 2. The test taps both options of question 2 and
     * expects both ids to be sent.
     */
    private static final String QUESTIONS = "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":["
            + "{\"question\":{\"question\":\"您的年龄是？\",\"type\":1},\"list\":[{\"answer\":\"30岁以下\",\"optionId\":\"11\"},{\"answer\":\"30岁及以上\",\"optionId\":\"12\"}]},"
            + "{\"question\":{\"question\":\"您投资过哪些产品？\",\"type\":2},\"list\":[{\"answer\":\"股票\",\"optionId\":\"21\"},{\"answer\":\"基金\",\"optionId\":\"22\"}]}]}";

    @Test
    public void submitNeedsEveryAnswerThenSendsTheOptions() throws Exception {
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/answer/all.do", QUESTIONS);
            s.answer("/api/answer/result.do", "{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":{\"low\":\"0\",\"popHtml\":\"<html><head></head><body>稳健型</body></html>\"}}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"isRegistration\":\"1\"}");
            Screens.init();
            // Starts the screen with the WORKER extra set to AUTO_PAY.
            Activity test = Screens.start(new Intent(RuntimeEnvironment.getApplication(), EvaluateWebActivity.class)
                    .putExtra(EvaluateWebActivity.WORKER, EvaluateWebActivity.AUTO_PAY));
            Screens.until("questions", () -> Screens.texts(test).contains("您投资过哪些产品？"));
            String texts = draw(test, "risk-questionnaire");
            for (String shown : new String[] {"风险评测", "本问卷共2道题", "您的年龄是？", "30岁以下", "30岁及以上", "您投资过哪些产品？", "股票", "基金", "Submit"}) {
                assertTrue(texts, texts.contains(shown));
            }

            // Only question 1 is answered, so submit must stop at question 2. The toast names it
            // with a Chinese numeral, and no result request is sent.
            Screens.tap(test, "30岁以下");
            test.findViewById(R.id.submit).performClick();
            assertEquals("第二题还没有填写完毕!", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.sent(s, "/api/answer/result.do"));

            Screens.tap(test, "股票");
            Screens.tap(test, "基金");
            test.findViewById(R.id.submit).performClick();
            Screens.until("result", () -> Screens.sent(s, "/api/answer/result.do") != null);
            // The body is decoded so the comma-joined ids can be compared directly: 11 from
            // question 1, then 21 and 22 from question 2.
            String sent = java.net.URLDecoder.decode(Screens.sent(s, "/api/answer/result.do"), "UTF-8");
            assertTrue(sent, sent.contains("optionIdList=11,21,22"));
        }
    }

    @Test
    public void theHundredthQuestionUnansweredIsNamedPlainly() throws Exception {
        StringBuilder questions = new StringBuilder("{\"errcode\":\"0\",\"status\":\"1\",\"errmessage\":\"\",\"data\":[");
        // 100 questions, each with a single option whose optionId and answer text carry its
        // number.
        for (int i = 1; i <= 100; i++) {
            questions.append(i > 1 ? "," : "").append("{\"question\":{\"question\":\"问题").append(i).append("\",\"type\":1},\"list\":[{\"answer\":\"答案")
                    .append(i).append("\",\"optionId\":\"").append(i).append("\"}]}");
        }
        questions.append("]}");
        try (LocalServer s = new LocalServer()) {
            s.answer("/api/answer/all.do", questions.toString());
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"isRegistration\":\"1\"}");
            Screens.init();
            Activity test = Screens.start(new Intent(RuntimeEnvironment.getApplication(), EvaluateWebActivity.class));
            Screens.until("questions", () -> Screens.texts(test).contains("答案100"));
            // Answers questions 1 to 99 and leaves the last one open, so the toast must name it as
            // "第一百题".
            for (int i = 1; i < 100; i++) {
                Screens.tap(test, "答案" + i);
            }
            test.findViewById(R.id.submit).performClick();
            assertEquals("第一百题还没有填写完毕!", ShadowToast.getTextOfLatestToast());
            assertNull(Screens.sent(s, "/api/answer/result.do"));
        }
    }

    @Test
    public void submitAfterTheQuestionsFailedToLoadSendsNothing() throws Exception {
        try (LocalServer s = new LocalServer()) {
            // An error body for the question list; its errmessage is shown on screen.
            s.answer("/api/answer/all.do", "{\"errcode\":\"1\",\"status\":\"0\",\"errmessage\":\"服务繁忙\",\"data\":\"\"}");
            Screens.signIn("{\"userid\":\"2031\",\"userName\":\"张三\",\"isRegistration\":\"1\"}");
            Screens.init();
            Activity test = Screens.start(new Intent(RuntimeEnvironment.getApplication(), EvaluateWebActivity.class));
            Screens.until("failure", () -> Screens.texts(test).contains("服务繁忙"));
            // With no questions loaded, submit must send no result request.
            test.findViewById(R.id.submit).performClick();
            assertNull(Screens.sent(s, "/api/answer/result.do"));
        }
    }
}

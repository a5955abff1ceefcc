/*
 * Opens the learning screens one at a time, either with an intent extra or as a fragment inside a
 * bare FragmentActivity, and checks what they show and where they lead. The screens covered are
 * favourites, the study plan, the kana grid, quizzes and cards, quick words, content and lesson
 * modes, articles, the word challenge, and the reading, magazine, academy and tools fragments.
 * Each test starts from empty storage, so counts such as one learned word or the empty review
 * state follow only from the actions inside that test. Assertions find visible texts and buttons
 * by their exact labels, so the screens' labels must match the strings written here.
 */
package com.oblefen.translation;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.oblefen.translation.features.LanguageAcademyFragment;
import com.oblefen.translation.features.LearningActivity;
import com.oblefen.translation.features.LearningStore;
import com.oblefen.translation.features.ProductArticleActivity;
import com.oblefen.translation.features.ProductContentActivity;
import com.oblefen.translation.features.ProductFragmentHost;
import com.oblefen.translation.features.ProductLessonsActivity;
import com.oblefen.translation.features.ProductStudyActivity;
import com.oblefen.translation.features.QuickWordActivity;
import com.oblefen.translation.features.ReadingLibraryFragment;
import com.oblefen.translation.features.RecordingToolsFragment;
import com.oblefen.translation.features.SpanishMagazineFragment;
import com.oblefen.translation.features.StudyProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LearningTest {
    /**
     * Builds the Activity with an optional string extra under key, runs setup and an idle, and
     * returns the decor view so every view in the window can be searched; a null key sends the
     * intent without extras.
     */
    private static View open(Class<? extends android.app.Activity> type, String key, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (key != null) intent.putExtra(key, value);
        android.app.Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        Ui.idle();
        return activity.getWindow().getDecorView();
    }

    /**
     * commitNow attaches the fragment before the method returns, so its views are already inside
     * android.R.id.content when that container is handed back.
     */
    private static View host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host.findViewById(android.R.id.content);
    }

    /** J16: favourites searched and filtered by category. */
    @Test
    public void favouritesSearchAndCategories() {
        LearningStore store = new LearningStore(RuntimeEnvironment.getApplication());
        // Both favourites go from English to Chinese; the test expects the one-word entry and the
        // long sentence to fall in different categories, so the sentence filter hides cat.
        store.toggleFavorite("cat", "猫", "en", "zh", "");
        store.toggleFavorite("where is the station, please tell me", "请告诉我车站在哪里", "en", "zh", "");
        View root = open(LearningActivity.class, "screen", "favorites");
        assertTrue(Ui.texts(root).contains("cat"));
        Ui.button(root, "句子").performClick();
        assertFalse(Ui.texts(root).contains("cat"));
        assertTrue(Ui.texts(root).contains("where is the station, please tell me"));
        Ui.button(root, "全部").performClick();
        // The search matches the Chinese translation, so only the entry translated as 猫 remains.
        Ui.find(root, EditText.class, null).setText("猫");
        assertTrue(Ui.texts(root).contains("cat"));
        assertFalse(Ui.texts(root).contains("where is the station, please tell me"));
    }

    /** J16: a 30-day plan, a check-in whose minutes are clamped, pause and resume. */
    @Test
    public void studyPlanCheckInPauseAndResume() {
        View root = open(LearningActivity.class, "screen", "plan");
        Ui.button(root, "选择这个计划").performClick();
        assertTrue(Ui.texts(root).contains("30天学习计划"));
        Ui.button(root, "记录今天的学习").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View form = dialog.getWindow().getDecorView();
        ((EditText) Ui.described(form, "今日学习分钟")).setText("5000");
        ((EditText) Ui.described(form, "今日学习词汇数")).setText("12");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
        assertTrue(Ui.texts(root).contains("✓ 今日已打卡"));
        org.json.JSONObject stats = new LearningStore(RuntimeEnvironment.getApplication()).stats();
        assertEquals(1440, stats.optInt("minutes"));
        assertEquals(12, stats.optInt("words"));
        // Pause and resume swap the status line between paused and in progress; each button is
        // looked up by its own label, so it must be showing after the previous click.
        Ui.button(root, "暂停计划").performClick();
        assertTrue(String.join("\n", Ui.texts(root)).contains("状态：已暂停"));
        Ui.button(root, "恢复计划").performClick();
        assertTrue(String.join("\n", Ui.texts(root)).contains("状态：进行中"));
    }

    /** J16: the kana grid. */
    @Test
    public void kanaGrid() {
        View root = open(LearningActivity.class, "screen", "kana");
        // Each kana cell holds the hiragana and katakana together, a newline, then the
        // romanisation.
        assertTrue(Ui.texts(root).contains("あア\na"));
        assertTrue(Ui.texts(root).contains("しシ\nshi"));
    }

    /** J17: a quiz question has four options; a right answer is recorded in StudyProgress. */
    @Test
    public void studyQuizAndCards() {
        View quiz = open(ProductStudyActivity.class, "mode", "quiz");
        Ui.waitForQuietly(() -> Ui.texts(quiz).contains("apple") || Ui.texts(quiz).contains("station"));
        // The eight words are the candidate pool, and exactly four of them must be showing as
        // options on one question.
        long options = Ui.texts(quiz).stream().filter(t -> List.of("apple", "station", "weather", "friend", "study", "coffee", "ticket", "quiet").contains(t)).count();
        assertEquals(4, options);
        View cards = open(ProductStudyActivity.class, "mode", "cards");
        Ui.waitForQuietly(() -> Ui.texts(cards).contains("已经掌握"));
        Ui.button(cards, "已经掌握").performClick();
        // A new StudyProgress reads the same storage the cards screen wrote, so one mastered card
        // counts as one learned word.
        assertEquals(1, new StudyProgress(RuntimeEnvironment.getApplication()).learned());
        View phonetics = open(ProductStudyActivity.class, "mode", "phonetics");
        Ui.waitForQuietly(() -> Ui.texts(phonetics).contains("/θ/"));
        // The phonetics mode must list both a vowel and a consonant section with a symbol under
        // each.
        assertTrue(Ui.texts(phonetics).containsAll(List.of("元音", "/iː/", "辅音", "/θ/")));
    }

    /** J18: quick words in each mode: the bundled list's first word, or the empty review state. */
    @Test
    public void quickWordModes() {
        for (String mode : new String[]{"all", "new", "review", "marked", "daily"}) {
            View root = open(QuickWordActivity.class, "mode", mode);
            // Nothing has been studied in a fresh test, so the review and marked modes show the
            // empty review text while the others start on apple.
            boolean due = mode.equals("review") || mode.equals("marked");
            String shown = due ? "当前没有待复习单词" : "apple";
            Ui.waitForQuietly(() -> Ui.texts(root).contains(shown));
            assertTrue(mode, Ui.texts(root).contains(shown));
            // The counter shows position 1 of 8 and then the part of speech, separated by exactly
            // five spaces.
            if (!due) assertTrue(mode, Ui.texts(root).contains("1 / 8     名词"));
        }
    }

    /** J19: each content mode, and the hand-off to ProductLessonsActivity. */
    @Test
    public void contentModes() {
        assertTrue(Ui.texts(open(ProductContentActivity.class, "mode", "story")).contains("The Lost Key"));
        assertTrue(Ui.texts(open(ProductContentActivity.class, "mode", "phrases")).contains("Can I see the menu, please?"));
        assertTrue(Ui.texts(open(ProductContentActivity.class, "mode", "daily")).contains("今日一句"));
        assertTrue(Ui.texts(open(ProductContentActivity.class, "mode", "spanish_story")).contains("El mercado"));
        // spanish_daily renders no content itself: setup starts ProductLessonsActivity, and that
        // same intent is then used to build the lesson screen.
        Intent lessons = new Intent(RuntimeEnvironment.getApplication(), ProductContentActivity.class).putExtra("mode", "spanish_daily");
        ProductContentActivity content = Robolectric.buildActivity(ProductContentActivity.class, lessons).setup().get();
        Intent next = shadowOf(content).getNextStartedActivity();
        assertEquals(ProductLessonsActivity.class.getName(), next.getComponent().getClassName());
        View lesson = Robolectric.buildActivity(ProductLessonsActivity.class, next).setup().get().getWindow().getDecorView();
        assertTrue(Ui.texts(lesson).contains("每日一句"));
        assertTrue(Ui.texts(lesson).contains("Practice makes perfect."));
    }

    /** J20: the article list, search and the Chinese translation. */
    @Test
    public void articles() {
        View root = open(ProductArticleActivity.class, null, null);
        assertTrue(Ui.texts(root).contains("The Lost Key"));
        Ui.find(root, android.widget.EditText.class, null).setText("lost");
        Ui.click(root, "阅读故事");
        Ui.button(root, "中文译文").performClick();
        assertTrue(String.join("\n", Ui.texts(root)).contains("汤姆找不到钥匙"));
        // Going back to the list keeps lost in the search field and the matching story listed.
        Ui.click(root, "返回故事列表");
        assertEquals("lost", Ui.find(root, android.widget.EditText.class, "lost").getText().toString());
        assertTrue(Ui.texts(root).contains("The Lost Key"));
    }

    /** J21: the challenge home starts a round; a question is answered and a wrong one times out. */
    @Test
    public void wordChallengeRound() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.oblefen.translation.features.WordChallengeFragment()).commitNow();
        View challenge = home.findViewById(android.R.id.content);
        // Choosing the advanced difficulty must put 2 in the difficulty extra of the round it
        // starts.
        Ui.described(challenge, "选择进阶难度").performClick();
        Ui.button(challenge, "开始挑战").performClick();
        Intent round = shadowOf(home).getNextStartedActivity();
        assertEquals(2, round.getIntExtra("difficulty", 0));
        android.app.Activity play = Robolectric.buildActivity(com.oblefen.translation.features.WordChallengeActivity.class, round).setup().get();
        View root = play.getWindow().getDecorView();
        assertTrue(Ui.texts(root).contains("第 1 题 · 已答对 0 题"));
        // The question word is found among the four possible words and its Chinese meaning is
        // taken from the map; the option whose label ends with three spaces and that meaning is
        // the one pressed.
        String word = Ui.texts(root).stream().filter(t -> List.of("station", "weather", "library", "kitchen").contains(t)).findFirst().get();
        String answer = java.util.Map.of("station", "车站", "weather", "天气", "library", "图书馆", "kitchen", "厨房").get(word);
        // ifPresent means a missing label presses nothing, and then the answered count below stays
        // at 0 and the assertion fails.
        Ui.texts(root).stream().filter(t -> t.endsWith("   " + answer)).findFirst().ifPresent(label -> Ui.button(root, label).performClick());
        Ui.button(root, "下一题").performClick();
        assertTrue(Ui.texts(root).contains("第 2 题 · 已答对 1 题"));
        // Leaving the second question unanswered for 31 seconds of main-looper time must bring up
        // the next button without any click.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(31, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(Ui.texts(root).contains("下一题"));
    }

    /** J22: reading library, Spanish magazine with load more, the academy's legacy entries and the audio tools page. */
    @Test
    public void readingMagazineAcademyAndTools() {
        View library = host(new ReadingLibraryFragment());
        // The library header counts 11 bilingual stories, and a story shows both its English and
        // Chinese titles.
        assertTrue(Ui.texts(library).containsAll(List.of("全部 · 11 篇双语故事", "The Lost Key", "丢失的钥匙")));
        View magazine = host(new SpanishMagazineFragment());
        // One load-more press brings the shown count to 11; the advanced filter then lists La
        // ciudad de noche and drops El mercado.
        Ui.button(magazine, "加载更多文章").performClick();
        assertTrue(Ui.texts(magazine).contains("已显示 11 篇文章"));
        Ui.button(magazine, "高级").performClick();
        assertTrue(Ui.texts(magazine).contains("La ciudad de noche"));
        assertFalse(Ui.texts(magazine).contains("El mercado"));
        FragmentActivity academyHost = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        academyHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LanguageAcademyFragment()).commitNow();
        // The education news entry is one of the academy's legacy entries and must open
        // ProductFragmentHost.
        Ui.click(academyHost.findViewById(android.R.id.content), "教育资讯");
        Intent legacy = shadowOf(academyHost).getNextStartedActivity();
        assertEquals(ProductFragmentHost.class.getName(), legacy.getComponent().getClassName());
        assertTrue(Ui.texts(host(new RecordingToolsFragment())).containsAll(List.of("分贝检测", "音频剪辑")));
    }
}

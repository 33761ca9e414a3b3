/*
 * Checks the DialogView factories on a plain Activity. Each factory fills the title, an optional
 * temp_title and the button texts, from strings or from resource ids. The sure and cancel buttons
 * run their own listener and then dismiss the dialog.
 */
package com.galvofen.horoscope.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.galvofen.horoscope.Launcher;
import com.galvofen.horoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DialogViewTest {
    /**
     * Created for each test instance, since JUnit makes a new instance for every test method.
     */
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void everyFactoryOpensWithItsTexts() {
        DialogView sure = DialogView.createSureDialog(activity, "已保存");
        sure.show();
        assertTrue(sure.isShowing());
        assertEquals("已保存", text(sure, R.id.title));

        // The byId and buttons dialogs are never shown, so the factories set their texts when the
        // dialog is created, not on show().
        DialogView byId = DialogView.createSureCancelDialogById(activity, R.string.rate_tip);
        assertEquals("为我们评个分，即可解锁全部物语", text(byId, R.id.title));
        assertEquals("确定", DialogView.createSureCancelDialog(activity, "确定").titleView.getText().toString());

        // The cancel text comes before the sure text: com_cancel lands on the cancel button and
        // rate_sure on sure.
        DialogView buttons = DialogView.createSureCancelDialogWithButtons(activity, R.string.rate_tip, R.string.com_cancel, R.string.rate_sure);
        assertEquals("去评分", text(buttons, R.id.sure));
        assertEquals("取消", text(buttons, R.id.cancel));

        DialogView titled = DialogView.createDialogWithTitleAndButtons(activity, "物语", R.string.rate_tip, R.string.com_cancel, R.string.rate_sure);
        assertEquals("物语", text(titled, R.id.temp_title));

        // Arguments go in the order temp title, title, cancel, sure, so 不了 ends up on cancel and
        // 好的 on sure.
        DialogView texts = DialogView.createDialogWithTexts(activity, "牌阵", "下载", "不了", "好的");
        texts.show();
        assertEquals("牌阵", text(texts, R.id.temp_title));
        assertEquals("下载", text(texts, R.id.title));
        assertEquals("好的", text(texts, R.id.sure));
        assertEquals("不了", text(texts, R.id.cancel));
    }

    @Test
    public void sureAndCancelCallTheirListenersAndClose() {
        ArrayList<String> calls = new ArrayList<>();
        DialogView sure = DialogView.createSureDialog(activity, "已保存");
        sure.setConfirmListener(() -> calls.add("sure"));
        sure.show();
        Launcher.click(sure.findViewById(R.id.sure));
        // The sure click runs its listener and also dismisses the dialog.
        assertFalse(sure.isShowing());

        DialogView both = DialogView.createSureCancelDialog(activity, "删除？");
        both.setConfirmListener(() -> calls.add("confirm"));
        both.setCancelListener(() -> calls.add("cancel"));
        both.show();
        // Cancel runs the cancel listener and dismisses, and the same dialog can be shown again.
        Launcher.click(both.findViewById(R.id.cancel));
        assertFalse(both.isShowing());
        both.show();
        Launcher.click(both.findViewById(R.id.sure));
        // The order shows that each click ran only its own listener, once, in click order.
        assertEquals("[sure, cancel, confirm]", calls.toString());
    }

    private static String text(DialogView dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

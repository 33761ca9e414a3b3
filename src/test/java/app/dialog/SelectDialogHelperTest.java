/*
 * Robolectric tests of SelectDialogHelper's dialogs. A tapped row reaches the listener as its
 * index and text, and the dialog closes. The last row is coloured MainApplication.redTextColor
 * unless a no-cancel variant is used. The shared listener records each pick as "index:value", so
 * the whole tap sequence is checked as one string.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.galvofen.horoscope.Launcher;
import com.galvofen.horoscope.MainApplication;
import com.galvofen.horoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SelectDialogHelperTest {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * The colour expected on every row that is not a red last row.
     */
    int defaultColor = activity.getResources().getColor(R.color.text_defalt_color);
    ArrayList<String> picked = new ArrayList<>();
    SelectDialogHelper.OnItemSelectedListener listener = (index, value) -> picked.add(index + ":" + value);

    @Test
    public void aRowClickHandsIndexAndTextOverAndCloses() {
        AlertDialog array = new SelectDialogHelper().showArrayDialog(activity, "颜色", new String[] {"红", "蓝", "取消"}, listener);
        Launcher.clickRow(list(array), 1);
        // Only this first dialog's closing is asserted; the other two are checked through their
        // picks.
        assertFalse(array.isShowing());

        AlertDialog resource = new SelectDialogHelper().showResourceDialog(activity, "星座", R.array.horoscope_man_peidui, listener);
        assertEquals("星座", ((TextView) resource.findViewById(R.id.title)).getText().toString());
        // Row 11 is the twelfth and last entry of horoscope_man_peidui, whose text the final
        // assertion expects.
        Launcher.clickRow(list(resource), 11);

        AlertDialog noCancel = new SelectDialogHelper().showListDialogNoCancel(activity, "提示", new ArrayList<>(Arrays.asList("好")), listener);
        Launcher.clickRow(list(noCancel), 0);
        // One entry per tap across the three dialogs, in tap order.
        assertEquals("[1:蓝, 11:双鱼座, 0:好]", picked.toString());
    }

    @Test
    public void theLastRowIsRedUnlessTheNoCancelVariantTurnedThatOff() {
        AlertDialog dialog = new SelectDialogHelper().showListDialog(activity, "选择", new ArrayList<>(Arrays.asList("白羊座", "取消")), listener);
        assertEquals(defaultColor, rowColor(dialog, 0));
        assertEquals(MainApplication.redTextColor, rowColor(dialog, 1));

        AlertDialog noCancel = new SelectDialogHelper().showResourceDialogNoCancel(activity, "选择", R.array.horoscope_man_peidui, listener);
        // The adapter holds exactly twelve rows, and the last one, row 11, keeps the default
        // colour.
        assertEquals(12, list(noCancel).getAdapter().getCount());
        assertEquals(defaultColor, rowColor(noCancel, 11));
    }

    private static ListView list(AlertDialog dialog) {
        return (ListView) dialog.findViewById(R.id.list);
    }

    private static int rowColor(AlertDialog dialog, int row) {
        ListView list = list(dialog);
        // The row view is built fresh from the adapter instead of read from a laid-out child, so
        // no layout pass is needed.
        return ((TextView) list.getAdapter().getView(row, null, list)).getCurrentTextColor();
    }
}

/*
 * Uses Robolectric to check how DialogUtil's factory dialogs and QbbDialog behave once shown. The
 * install and confirm dialogs are built by factory methods. Each test drives them through button
 * clicks, a back press or gravity changes. It then reads the window attributes, the shadow's
 * cancel-on-touch flag, the texts and the listener callbacks. The placed, choice and text checks
 * build QbbDialog directly and attach plain views or listeners in different orders.
 */
package com.jalmerio.storyh5.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmerio.storyh5.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {
    /**
     * Built through setup() so the activity has passed through its lifecycle before any dialog is
     * created on it; JUnit makes a fresh instance, and so a fresh activity, for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void installDialogClosesAndInstallsOnce() {
        // Single-element array used as a counter, because the lambda may only capture an
        // effectively final local.
        int[] installs = {0};
        DialogUtil.QbbDialog dialog = DialogUtil.createInstallDialog(activity, () -> installs[0]++);
        dialog.show();
        assertEquals(Gravity.CENTER, dialog.getWindow().getAttributes().gravity);
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        // Closing through the close icon must dismiss the dialog without running the install
        // callback.
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(0, installs[0]);

        // The same dialog is shown again so the commit button can be checked to dismiss it and run
        // the callback exactly once.
        dialog.show();
        dialog.findViewById(R.id.bt_commit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, installs[0]);
    }

    @Test
    public void confirmDialogShowsTextAndRunsCallersListeners() {
        // Empty title and empty ok text: the title is expected to be hidden and the ok button to
        // fall back to the platform "OK" string.
        DialogUtil.QbbDialog dialog = DialogUtil.createConfirmDialog(activity, "", "Delete?", "", "Keep");
        dialog.show();
        // A back press must leave the dialog showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.confirm_title).getVisibility());
        assertEquals("Delete?", ((TextView) dialog.findViewById(R.id.confirm_msg)).getText().toString());
        assertEquals(activity.getString(android.R.string.ok), dialog.getOkButton().getText().toString());
        assertEquals("Keep", dialog.getOtherButton().getText().toString());

        List<Integer> taps = new ArrayList<>();
        View.OnClickListener recorder = v -> taps.add(v.getId());
        dialog.setOkClickListener(recorder);
        dialog.setOtherClickListener(recorder);
        // Passing null after the recorder is expected to keep the recorder, since the ok tap is
        // still recorded below.
        dialog.setOkClickListener(null);
        dialog.getOkButton().performClick();
        dialog.getOtherButton().performClick();
        // Ids arrive in click order, ok first and then the other button, each recorded once.
        assertEquals(Arrays.asList(R.id.btnConfirm, R.id.btnCancelConfirm), taps);

        // This is the mirror case: with a title and no message, the message view is hidden and the
        // other button falls back to the platform "Cancel" string.
        DialogUtil.QbbDialog titled = DialogUtil.createConfirmDialog(activity, "Title", "", "Yes", "");
        assertEquals("Title", ((TextView) titled.findViewById(R.id.confirm_title)).getText().toString());
        assertEquals(View.GONE, titled.findViewById(R.id.confirm_msg).getVisibility());
        assertEquals("Yes", titled.getOkButton().getText().toString());
        assertEquals(activity.getString(android.R.string.cancel), titled.getOtherButton().getText().toString());
    }

    @Test
    public void placedDialogOpensAtGravityAndClosesOnTouchOutside() {
        // The gravity and the true flag are expected to reach the window and the
        // cancel-on-touch-outside setting once shown.
        DialogUtil.QbbDialog dialog = new DialogUtil.QbbDialog(activity, R.style.CustomConfirmDialog, Gravity.BOTTOM, true);
        dialog.show();
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);
        assertTrue(shadowOf(dialog).isCancelableOnTouchOutside());
        // Changing gravity while the dialog is showing must update the window attributes at once.
        dialog.setGravity(Gravity.TOP);
        assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity);
    }

    @Test
    public void itemTapsReachTheChoiceListener() {
        List<Integer> positions = new ArrayList<>();
        AdapterView.OnItemClickListener listener = (parent, view, position, id) -> positions.add(position);
        DialogUtil.QbbDialog dialog = new DialogUtil.QbbDialog(activity, R.style.CustomConfirmDialog);
        // Listeners are set both before and after the views are attached, then set to null. Each
        // view must still report its tap exactly once.
        dialog.setLvItemClickListener(listener);
        dialog.setGvItemClickListener(listener);
        ListView list = new ListView(activity);
        GridView grid = new GridView(activity);
        dialog.setListView(list);
        dialog.setGridView(grid);
        dialog.setLvItemClickListener(listener);
        dialog.setGvItemClickListener(listener);
        dialog.setLvItemClickListener(null);
        dialog.setGvItemClickListener(null);
        // Taps are simulated with no item view, each with the same position and id.
        list.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        assertEquals(Arrays.asList(1, 2), positions);
    }

    @Test
    public void textDialogShowsCallersText() {
        DialogUtil.QbbDialog dialog = new DialogUtil.QbbDialog(activity, R.style.CustomConfirmDialog);
        // This call comes before any text view is attached; the assertion only checks that the
        // view attached later shows the text set afterwards.
        dialog.setContextText("ignored");
        TextView text = new TextView(activity);
        dialog.setContextTextView(text);
        dialog.setContextText("Hello");
        assertEquals("Hello", text.getText().toString());
    }
}

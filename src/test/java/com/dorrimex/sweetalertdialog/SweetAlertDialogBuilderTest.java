/*
 * Robolectric tests for SweetAlertDialogBuilder.Builder: each test sets up a builder, shows it,
 * then reads the shown dialog's views by resource id. The show helper takes whatever dialog
 * ShadowDialog last recorded, so each assertion checks the dialog that the latest show call
 * opened. Since the Lottie view's background carries the loaded animation's colour, colour checks
 * reveal which raw animation an alert type chose. Several tests call setters after show to pin
 * that changes reach a live dialog, and that after dismissal they wait for the next show.
 */
package com.dorrimex.sweetalertdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorrimex.sweetalertdialog.SweetAlertDialogBuilder.Builder;
import com.psk.sweetalertdialog.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SweetAlertDialogBuilderTest {

    // The solid colours of the raw animations.
    private static final int ERROR = 0xFFE53935;
    private static final int WARNING = 0xFFFFB300;
    private static final int SUCCESS = 0xFF43A047;
    private static final int UPLOADING = 0xFF1E88E5;

    private Activity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs built on it can
        // attach a window and report isShowing.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Dialog show(Builder builder) {
        builder.show();
        // Builder.show is expected to open a new dialog on each call, which getLatestDialog then
        // returns, even when one test method shows several in a row.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int okVisibility(Dialog dialog) {
        return dialog.findViewById(R.id.btn_ok).getVisibility();
    }

    private static LottieAnimationView animation(Dialog dialog) {
        return dialog.findViewById(R.id.animation_view);
    }

    private static int colour(Dialog dialog) {
        // The cast holds only once an animation has been set, because
        // LottieAnimationView.setAnimation sets a ColorDrawable background.
        return ((ColorDrawable) animation(dialog).getBackground()).getColor();
    }

    @Test
    public void showOpensUntitledSuccessDialogThatBackDoesNotCancel() {
        Dialog dialog = show(new Builder(activity));

        assertTrue(dialog.isShowing());
        assertTrue(dialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertEquals(activity.getString(R.string.default_message), text(dialog, R.id.tv_message));
        assertEquals("OK", text(dialog, R.id.btn_ok));
        assertEquals(View.VISIBLE, okVisibility(dialog));
        assertEquals(SUCCESS, colour(dialog));
        assertTrue(animation(dialog).isAnimating());
        // A builder with no cancelable call gives a dialog that back does not close, so the
        // default is not cancelable.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void messageComesFromResourceOrStringAndStringWins() {
        assertEquals("OK", text(show(new Builder(activity).message(R.string.ok)), R.id.tv_message));
        // The string wins even though the resource was set after it, so precedence, not call
        // order, picks the message.
        assertEquals("Saved", text(show(new Builder(activity).message("Saved").message(R.string.ok)),
                R.id.tv_message));
        // A null string falls back to default_message instead of showing empty text.
        assertEquals(activity.getString(R.string.default_message),
                text(show(new Builder(activity).message((String) null)), R.id.tv_message));
    }

    @Test
    public void buttonNameComesFromStringOrResource() {
        assertEquals("Retry", text(show(new Builder(activity).buttonName("Retry")), R.id.btn_ok));
        assertEquals(activity.getString(R.string.default_message),
                text(show(new Builder(activity).buttonName(R.string.default_message)), R.id.btn_ok));
    }

    @Test
    public void alertTypePicksAnimationAndOnlyUploadingLoops() {
        // Each row is {alert type, expected colour, expected repeat count}; only type 4 repeats
        // forever, and OK stays visible in every row because cancelable is never set.
        int[][] cases = {{1, ERROR, 0}, {2, WARNING, 0}, {3, SUCCESS, 0}, {4, UPLOADING, ValueAnimator.INFINITE}};
        for (int[] c : cases) {
            Dialog dialog = show(new Builder(activity).alertType(c[0]));
            assertEquals(c[1], colour(dialog));
            assertEquals(c[2], animation(dialog).getRepeatCount());
            assertEquals(View.VISIBLE, okVisibility(dialog));
        }
    }

    @Test
    public void uploadingHidesOkOnlyWhenCancelable() {
        // Uploading hides OK only together with cancelable(true); without it the row for type 4
        // above keeps OK visible.
        assertEquals(View.GONE, okVisibility(show(new Builder(activity).alertType(4).cancelable(true))));
    }

    @Test
    public void cancelableSetWhileShowingStillHidesOkAtNextUploadingType() {
        Builder builder = new Builder(activity).alertType(4);
        Dialog dialog = show(builder);
        // alertType(4) is applied again after cancelable(true), so the test pins only that this
        // pair, in this order, hides OK on the live dialog.
        builder.cancelable(true).alertType(4);
        assertEquals(View.GONE, okVisibility(dialog));
    }

    @Test
    public void unknownAlertTypeKeepsCurrentAnimation() {
        Builder builder = new Builder(activity).alertType(1);
        Dialog dialog = show(builder);
        // An alert type outside 1 to 4 changes nothing: the error colour and a repeat count of 0
        // remain.
        builder.alertType(7);
        assertEquals(ERROR, colour(dialog));
        assertEquals(0, animation(dialog).getRepeatCount());
    }

    @Test
    public void cancelableDialogIsCancelledByBack() {
        Dialog dialog = show(new Builder(activity).cancelable(true));
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void okDismissesThenCallsListenerAndWithoutOneOnlyDismisses() {
        final List<Boolean> showingWhenCalled = new ArrayList<>();
        // The listener cannot capture dialog, since a lambda may not read a variable inside that
        // variable's own initializer, so it looks the dialog up again; a recorded false proves OK
        // dismisses before it calls the listener.
        final Dialog dialog = show(new Builder(activity).OnPositiveButtonClickListener(
                () -> showingWhenCalled.add(ShadowDialog.getLatestDialog().isShowing())));
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, showingWhenCalled.size());
        assertFalse(showingWhenCalled.get(0));

        Dialog plain = show(new Builder(activity));
        plain.findViewById(R.id.btn_ok).performClick();
        assertFalse(plain.isShowing());
    }

    @Test
    public void updatesReachShowingDialogAndAfterDismissWaitForNextShow() {
        Builder builder = new Builder(activity);
        Dialog dialog = show(builder);
        builder.message("Uploading").buttonName(R.string.default_message).alertType(4).cancelable(true);
        assertEquals("Uploading", text(dialog, R.id.tv_message));
        assertEquals(activity.getString(R.string.default_message), text(dialog, R.id.btn_ok));
        assertEquals(UPLOADING, colour(dialog));
        assertEquals(View.GONE, okVisibility(dialog));
        builder.message(R.string.ok).buttonName("Stop");
        assertEquals("OK", text(dialog, R.id.tv_message));
        assertEquals("Stop", text(dialog, R.id.btn_ok));
        // Back now closes the dialog, because the cancelable(true) set during the update reached
        // the live dialog.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());

        // After dismissal these setters leave the old dialog alone: it keeps "OK" and the
        // uploading colour.
        builder.message("Done").alertType(1).cancelable(false);
        assertEquals("OK", text(dialog, R.id.tv_message));
        assertEquals(UPLOADING, colour(dialog));
        // The next show applies everything stored since, including cancelable(false), so back no
        // longer closes it.
        Dialog next = show(builder);
        assertEquals("Done", text(next, R.id.tv_message));
        assertEquals(ERROR, colour(next));
        next.onBackPressed();
        assertTrue(next.isShowing());
    }
}

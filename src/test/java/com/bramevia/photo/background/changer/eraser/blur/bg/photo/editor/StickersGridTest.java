/*
 * Tests Stickers_grid, which lists a category's stickers and returns the chosen sticker's index as
 * "frames_position". Online it uses a RecyclerView with an ad row at position 9 of every ten;
 * offline it uses a GridView backed by FrameAdapter. Some categories are locked behind a rewarded
 * video. setUp replaces the static MainActivity.rewardedAd and captures its listener, so the tests
 * can play through video outcomes. open() and tapSticker() idle the main looper so that adapters
 * are bound before rows are read.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StickersGridTest {

    /**
     * Captured when Stickers_grid registers its listener. The tests call it directly to close or
     * reward a video.
     */
    private RewardedVideoAdListener videoListener;

    @Before
    public void setUp() {
        // As MainActivity's onCreate does; the stand-in never loads a video. The listener is kept
        // so a test can play the part of a watched video.
        MainActivity.rewardedAd = new RewardedVideoAd() {
            @Override
            public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
                videoListener = listener;
            }
        };
    }

    /**
     * The "stick" extra picks the category. Idling runs posted work so that the list is laid out
     * before any assertions.
     */
    private Stickers_grid open(int stick) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Stickers_grid.class).putExtra("stick", stick);
        Stickers_grid grid = Robolectric.buildActivity(Stickers_grid.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position is first scrolled into view and the looper idled.
     */
    private void tapSticker(Stickers_grid grid, int adapterPosition) {
        RecyclerView rv = grid.findViewById(R.id.recyclerView);
        rv.scrollToPosition(adapterPosition);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(adapterPosition).itemView.findViewById(R.id.imageee).performClick();
    }

    private int returnedPosition(Stickers_grid grid) {
        assertTrue(grid.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        // Yields -1 if the result intent has no "frames_position" extra.
        return shadowOf(grid).getResultIntent().getIntExtra("frames_position", -1);
    }

    @Test
    public void onlineFreeCategoryListsStickersWithAnEmptyAdRowAndReturnsTheTappedOne() {
        Stickers_grid grid = open(0);
        RecyclerView rv = grid.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.gridview_frames).getVisibility());
        // One entry more than the sticker count: the ad row at position 9.
        assertEquals(Assets.animalStickers.length + 1, rv.getAdapter().getItemCount());
        View adRow = rv.findViewHolderForAdapterPosition(9).itemView;
        // The ad row shows its lltt container while the native ad card stays gone.
        assertEquals(View.VISIBLE, adRow.findViewById(R.id.lltt).getVisibility());
        assertEquals(View.GONE, adRow.findViewById(R.id.native_content_view_card).getVisibility());

        tapSticker(grid, 10);
        // Position 10 follows the ad row, so it maps back to sticker index 10 - 1 = 9.
        assertEquals(9, returnedPosition(grid));
    }

    @Test
    public void lockedCategoryAsksForAVideoThatNeverComes() {
        // Category 5 is locked online. Tapping a sticker opens the unlock dialog, and with no
        // video loaded its positive button only shows a toast and dismisses the dialog.
        Stickers_grid grid = open(5);
        tapSticker(grid, 2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.positive_button).performClick();
        assertEquals("No video to watch, try after sometime.", ShadowToast.getTextOfLatestToast());
        assertTrue(!dialog.isShowing() && !grid.isFinishing());

        // A video closed before its end unlocks nothing; a watched one returns the sticker and
        // keeps the category unlocked.
        videoListener.onRewardedVideoAdClosed();
        assertEquals("Watch Full video to unlock Stickers", ShadowToast.getTextOfLatestToast());
        videoListener.onRewarded(null);
        videoListener.onRewardedVideoAdClosed();
        assertEquals(2, returnedPosition(grid));
        // Reopening category 5 returns position 3 with no dialog, so the unlock outlives the
        // activity. Position 3 comes before the first ad slot, so it is not shifted.
        Stickers_grid again = open(5);
        tapSticker(again, 3);
        assertEquals(3, returnedPosition(again));

        // Offline as well, the unlocked category returns its sticker with no video.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        Stickers_grid offline = open(5);
        GridView gridView = offline.findViewById(R.id.gridview_frames);
        // GridView.performItemClick takes the child view, its position and its id, and here the
        // position and id are the same.
        gridView.performItemClick(gridView.getChildAt(4), 4, 4);
        assertEquals(4, returnedPosition(offline));
    }

    @Test
    public void offlineGridReturnsFreeStickersAndLocksFromCategoryFour() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        Stickers_grid grid = open(3);
        GridView gridView = grid.findViewById(R.id.gridview_frames);
        assertEquals(View.VISIBLE, gridView.getVisibility());
        assertTrue(gridView.getAdapter() instanceof FrameAdapter);
        // Offline there is no ad row, so the count equals the sticker array length.
        assertEquals(Assets.volcanoStickers.length, gridView.getAdapter().getCount());
        gridView.performItemClick(gridView.getChildAt(1), 1, 1);
        assertEquals(1, returnedPosition(grid));

        // Offline, category 4 is locked. The first dialog's positive button opens a no-video
        // dialog, and confirming that one finishes with RESULT_CANCELED.
        Stickers_grid locked = open(4);
        gridView = locked.findViewById(R.id.gridview_frames);
        gridView.performItemClick(gridView.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
        Dialog noVideo = ShadowDialog.getLatestDialog();
        assertTrue(noVideo.isShowing());
        noVideo.findViewById(R.id.positive_button).performClick();
        assertTrue(locked.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(locked).getResultCode());
    }

    @Test
    public void lastStickerStaysAStickerWhenTheListEndsOnAnAdSlot() {
        int[] saved = Assets.animalStickers;
        // 28 stickers: slots at 9 and 19 leave 30 entries, and getItemViewType treats the last
        // of a multiple of ten as an ad row.
        Assets.animalStickers = Arrays.copyOf(saved, 28);
        Arrays.fill(Assets.animalStickers, saved[0]);
        try {
            Stickers_grid grid = open(0);
            RecyclerView rv = grid.findViewById(R.id.recyclerView);
            // The last position is 29, and two ad slots come before it, so the sticker index is 29
            // - 2 = 27.
            tapSticker(grid, rv.getAdapter().getItemCount() - 1);
            assertEquals(27, returnedPosition(grid));
        } finally {
            // Restores the shared static array, even on failure, so that other tests see the full
            // list.
            Assets.animalStickers = saved;
        }
    }
}

/*
 * Drives the emoji panel through KeyboardHost. The emoji key hides the key grid and shows a pager
 * of eight pages, each titled by an emoji. Taps on a FACES cell and a TRAVEL cell commit both
 * emoji into the field, and the abc button swaps back. page finds a page's grid among the pager's
 * current children by its first emoji.
 */
package com.lantavel.keyboardspider.hd;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;

import com.lantavel.keyboardspider.hd.custom.MyKeyboardView;
import com.lantavel.keyboardspider.hd.until.EmojiData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EmojiTest {
    /**
     * ViewPager keeps only the shown page and its neighbours as children, so the wanted page must
     * be at or next to the current item before this is called.
     */
    private static GridView page(ViewPager pager, int[] set) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // getItem returns a boxed Integer, and set[0] is boxed for equals, so the two values
            // compare.
            if (child instanceof GridView && ((GridView) child).getAdapter().getItem(0).equals(set[0]))
                return (GridView) child;
        }
        throw new AssertionError("page not shown");
    }

    @Test
    public void emojiKeyShowsTitledPagesWhoseEmojiType() {
        KeyboardHost host = new KeyboardHost(KeyboardTest.TEXT, EditorInfo.IME_NULL);
        host.type(MyKeyboardView.KEYCODE_EMOJI);
        assertEquals(View.VISIBLE, host.input.findViewById(R.id.ll_emoji).getVisibility());
        assertEquals(View.GONE, host.view.getVisibility());

        ViewPager pager = (ViewPager) host.input.findViewById(R.id.vp_emoji);
        PagerAdapter adapter = pager.getAdapter();
        assertEquals(8, adapter.getCount());
        assertEquals("\uD83D\uDE00", adapter.getPageTitle(0));
        assertEquals("\uD83D\uDE80", adapter.getPageTitle(1));

        // Position 1 is the second face; the first travel emoji follows it, giving the two-emoji
        // text asserted below.
        page(pager, EmojiData.FACES).performItemClick(null, 1, 1);
        pager.setCurrentItem(1);
        page(pager, EmojiData.TRAVEL).performItemClick(null, 0, 0);
        assertEquals("\uD83D\uDE01\uD83D\uDE80", host.text());

        host.input.findViewById(R.id.bt_abc).performClick();
        assertEquals(View.VISIBLE, host.view.getVisibility());
        assertEquals(View.GONE, host.input.findViewById(R.id.ll_emoji).getVisibility());
    }
}

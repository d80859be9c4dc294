/*
 * Draws a themed soft keyboard on top of the stock KeyboardView. Each key gets a background bitmap
 * chosen by key kind and press state, then its label or icon, and the top row gets small digit
 * hints. Until setTheme has loaded bitmaps, backgrounds and icons are skipped and only the text is
 * painted. onPress records the pressed code for highlighting. Touch moves beyond a threshold,
 * lifts and cancels clear that highlight and notify a KeyResult listener, which also hears long
 * presses.
 */
package com.lantavel.keyboardspider.hd.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodSubtype;

import com.lantavel.keyboardspider.hd.R;
import com.lantavel.keyboardspider.hd.theme.ThemeKeyBoard;

import java.util.List;

public class MyKeyboardView extends KeyboardView {
	/**
	 * A custom key code, compared against each key's first code to draw the emoji bitmap.
	 */
	public static final int KEYCODE_EMOJI = -19;

	public void setKeyResult(KeyResult keyResult) {
		this.keyResult = keyResult;
	}

	public interface KeyResult {
		void onLong(Keyboard.Key key);
		void onDown();
		void onUp();
		void onMove();
	}

	private Paint paint, paintText;
	private Rect rect;
	private Bitmap bmDel, bmEmoji, bmShift, bmSearch, bmEnter, bmKey,
			bmKeyPress, bmKeyShift, bmKeyShiftPress, bmKeySpace,
			bmKeySpacePress;
	private KeyResult keyResult;
	/**
	 * x and y hold the touch-down point for the move threshold. code is the key drawn in its
	 * pressed state.
	 */
	private int x, y, code;

	public MyKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MyKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// The key preview popup is turned off.
		this.setPreviewEnabled(false);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(28);
		paint.setColor(Color.LTGRAY);

		paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintText.setColor(Color.WHITE);
		paintText.setTextAlign(Paint.Align.CENTER);
		paintText.setTextSize(getResources().getDimension(R.dimen.key_size));
		rect = new Rect();
	}

	/**
	 * The subtype is ignored; the call only forces every key to redraw.
	 */
	public void setSubtypeOnSpaceKey(final InputMethodSubtype subtype) {
		invalidateAllKeys();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch events are tracked only while a listener is set, but they always reach the
		// superclass below.
		if (keyResult != null)
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					this.x = (int) event.getX();
					this.y = (int) event.getY();
					keyResult.onDown();
					break;
				case MotionEvent.ACTION_MOVE:
					// A drift of more than 40 px on either axis from the down point counts as a
					// move. For example, a down at (100, 50) and a move to (145, 60) qualifies,
					// since 45 > 40.
					if (Math.abs(event.getX() - x) > 40
							|| Math.abs(event.getY() - y) > 40) {
						keyResult.onMove();
						// -1000 is written over the pressed code so the highlight is dropped on
						// the next draw, unless some key uses that code.
						code = -1000;
						invalidate();
					}
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					keyResult.onUp();
					code = -1000;
					invalidate();
					break;
			}
		return super.onTouchEvent(event);
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Assumes a keyboard has been set; getKeyboard returning null would throw here.
		List<Keyboard.Key> keys = getKeyboard().getKeys();
		for (Keyboard.Key key : keys) {
			rect.set(key.x, key.y, key.x + key.width, key.y + key.height);
			// The pressed key uses press bitmaps. Shift, mode change, delete and code 10 (newline)
			// share the wide shift style, and code 32 (space) uses the space style.
			if (code == key.codes[0]) {
				if (bmKeyPress != null)
					switch (code) {
						case Keyboard.KEYCODE_SHIFT:
						case Keyboard.KEYCODE_MODE_CHANGE:
						case Keyboard.KEYCODE_DELETE:
						case 10:
							canvas.drawBitmap(bmKeyShiftPress, null, rect, null);
							break;
						case 32:
							canvas.drawBitmap(bmKeySpacePress, null, rect, null);
							break;
						default:
							canvas.drawBitmap(bmKeyPress, null, rect, null);
							break;
					}
			} else {
				if (bmKey != null)
					switch (key.codes[0]) {
						case Keyboard.KEYCODE_SHIFT:
						case Keyboard.KEYCODE_MODE_CHANGE:
						case Keyboard.KEYCODE_DELETE:
						case 10:
							canvas.drawBitmap(bmKeyShift, null, rect, null);
							break;
						case 32:
							canvas.drawBitmap(bmKeySpace, null, rect, null);
							break;
						default:
							canvas.drawBitmap(bmKey, null, rect, null);
							break;
					}
			}

			// Keys q through p get the digits 0 to 9 in their top-right corner. For a 90 by 120
			// key at (0, 0), the hint sits at x = 90 - 90 * 2 / 9 = 70 and y = 120 * 2 / 9 = 26.
			if (key.label != null) {
				if (key.label.equals("q")) {
					canvas.drawText("0", key.x + key.width - key.width * 2 / 9,
							key.y + key.height * 2 / 9, paint);
				} else if (key.label.equals("w")) {
					canvas.drawText("1", key.x + key.width - key.width * 2 / 9,
							key.y + key.height * 2 / 9, paint);
				} else if (key.label.equals("e")) {
					canvas.drawText("2", key.x + key.width - key.width * 2 / 9,
							key.y + key.height * 2 / 9, paint);
				} else if (key.label.equals("r")) {
					canvas.drawText("3", key.x + key.width - key.width * 2 / 9,
							key.y + key.height * 2 / 9, paint);
				} else if (key.label.equals("t")) {
					canvas.drawText("4", key.x + key.width - key.width * 2 / 9,
							key.y + key.height * 2 / 9, paint);
				} else if (key.label.equals("y")) {
					canvas.drawText("5", key.x + key.width - key.width * 2 / 9,
							key.y + key.height * 2 / 9, paint);
				} else if (key.label.equals("u")) {
					canvas.drawText("6", key.x + key.width - key.width * 2 / 9,
							key.y + key.height * 2 / 9, paint);
				} else if (key.label.equals("i")) {
					canvas.drawText("7", key.x + key.width - key.width * 2 / 9,
							key.y + key.height * 2 / 9, paint);
				} else if (key.label.equals("o")) {
					canvas.drawText("8", key.x + key.width - key.width * 2 / 9,
							key.y + key.height * 2 / 9, paint);
				} else if (key.label.equals("p")) {
					canvas.drawText("9", key.x + key.width - key.width * 2 / 9,
							key.y + key.height * 2 / 9, paint);
				}
				// paintText is shared across keys, so its size is reset on every key; otherwise
				// the smaller size would leak into later labels.
				if (key.label.equals("123") || key.label.equals("ABC") || key.label.equals("SPACE"))
					paintText.setTextSize(getResources().getDimension(R.dimen.key_size_space));
				else
					paintText.setTextSize(getResources().getDimension(R.dimen.key_size));

				String textPaint = String.valueOf(key.label);
				if (isShifted()) textPaint = textPaint.toUpperCase();
				// ascent is negative, so subtracting a quarter of it moves the baseline below the
				// key's midpoint to roughly center the glyphs.
				canvas.drawText(textPaint, key.x + key.width / 2, key.y + key.height / 2
						- paintText.ascent() / 4, paintText);
			}

			// Icons are drawn only once a theme is loaded, using bmShift as the marker. They are
			// drawn over the full key rect.
			if (key.icon != null && bmShift != null) {
				switch (key.codes[0]) {
					case KEYCODE_EMOJI:
						canvas.drawBitmap(bmEmoji, null, rect, null);
						break;
					case Keyboard.KEYCODE_DELETE:
						canvas.drawBitmap(bmDel, null, rect, null);
						break;
					case Keyboard.KEYCODE_SHIFT:
						canvas.drawBitmap(bmShift, null, rect, null);
						break;
					case 10:
						MyKeyBoard myKeyBoard = ((MyKeyBoard) getKeyboard());
						// An enter status of 0 draws the enter icon and 2 draws the search icon;
						// any other status draws no icon. The cast needs the keyboard to be a
						// MyKeyBoard.
						if (myKeyBoard.getStatusKeyEnter() == 0)
							canvas.drawBitmap(bmEnter, null, rect, null);
						else if (myKeyBoard.getStatusKeyEnter() == 2)
							canvas.drawBitmap(bmSearch, null, rect, null);
						break;
				}
			}
		}
	}

	/**
	 * Records the key code to highlight and triggers a redraw.
	 */
	public void onPress(int keyCode) {
		code = keyCode;
		invalidate();
	}

	/**
	 * pahtTheme is joined directly to each file name, so it must end with a path separator.
	 * BitmapFactory.decodeFile returns null for a missing or unreadable file, which the draw
	 * guards check only for bmKey, bmKeyPress and bmShift. Color.parseColor throws on a malformed
	 * color string.
	 */
	public void setTheme(String pahtTheme, ThemeKeyBoard themeKeyBoard) {
		paintText.setColor(Color.parseColor(themeKeyBoard.color_key));
		paint.setColor(Color.parseColor(themeKeyBoard.color_key_small));

		paintText.setTypeface(Typeface.createFromFile(pahtTheme + themeKeyBoard.font_key));
		paint.setTypeface(Typeface.createFromFile(pahtTheme + themeKeyBoard.font_key));

		bmShift = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.im_shift);
		bmDel = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.im_del);
		bmEmoji = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.im_emoji);
		bmSearch = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.im_search);
		bmEnter = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.im_enter);

		bmKey = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.bg_key);
		bmKeyPress = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.bg_key_press);
		bmKeyShift = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.bg_key_shift);
		bmKeyShiftPress = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.bg_key_shift_press);
		bmKeySpace = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.bg_key_space);
		bmKeySpacePress = BitmapFactory.decodeFile(pahtTheme + themeKeyBoard.bg_key_space_press);
		invalidate();
	}

	@Override
	protected boolean onLongPress(Keyboard.Key popupKey) {
		// Forwards the long-pressed key to the listener before the default handling.
		keyResult.onLong(popupKey);
		return super.onLongPress(popupKey);
	}
}

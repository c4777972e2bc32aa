/*
 * Builds a modal, non-cancelable dialog from a custom layout. The dialog has a title, a message
 * that can hold HTML, an optional icon, a checkbox row and a spinner, plus either one centered
 * button or a left and right pair. Callers use the callback constructor, then call the setters to
 * fill and style the views before showing the dialog. Button clicks are reported through
 * SimpleCallback's callback1 and callback2. Nested enums supply the fixed button and title colors
 * and the icon drawables.
 */
package com.calrilor.videoclient.controls;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.calrilor.videoclient.R;
import com.calrilor.videoclient.controls.callback.SimpleCallback;
import com.calrilor.videoclient.controls.listener.STouchListener;
import com.calrilor.videoclient.utils.ButtonUtil;

import java.util.List;

public class EmDialog extends Dialog {
	private TextView tvTitle;

	private TextView tvMessage;

	private TextView tvBtnCenter;

	private TextView tvBtnLeft;

	private TextView tvBtnRight;

	private ImageView ivIcon;

	private LinearLayout llCheckbox;

	private CheckBox checkbox;

	private TextView checkboxMessage;

	private Spinner spinner;

	private Context context;

	private SimpleCallback callback;

	private RelativeLayout rlDialog;

	/**
	 * Only styles the window: a half-transparent black background, no title, and no cancel. It
	 * inflates no layout and looks up no views, unlike the callback constructor.
	 */
	public EmDialog(Context ctx) {
		super(ctx, android.R.style.Theme_Black);

		getWindow().setBackgroundDrawable(new ColorDrawable(0x80000000));
		setCancelable(false);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public void setMessage(Spanned message) {
		tvMessage.setText(message);
	}

	public EmDialog(Context context, SimpleCallback callback) {
		super(context);

		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);

		this.context = context;
		this.callback = callback;

		// The layout must be set before the findViewById calls below, because they search the
		// views inflated here.
		setContentView(R.layout.dialog_em_custom);
		rlDialog = findViewById(R.id.rl);

		// Draws a white card with rounded corners behind the layout root. The 3 dp radius is
		// converted to pixels for the screen density.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(0xFFFFFFFF);
		gd.setCornerRadius(ButtonUtil.dpToPixel(context, 3));
		rlDialog.setBackgroundDrawable(gd);

		tvTitle = findViewById(R.id.title);
		tvMessage = findViewById(R.id.text);
		tvBtnCenter = findViewById(R.id.btn_center);
		tvBtnLeft = findViewById(R.id.btn_left);
		tvBtnRight = findViewById(R.id.btn_right);
		ivIcon = findViewById(R.id.icon);
		llCheckbox = findViewById(R.id.ll_checkbox);
		checkbox = findViewById(R.id.checkbox);
		checkboxMessage = findViewById(R.id.tv_checkbox_message);
		spinner = findViewById(R.id.spinner);
	}

	/**
	 * PLAIN style paints the text color on a flat background and swaps in the pressed color on
	 * touch. BUTTON style uses a generated button drawable and tints it with the pressed color
	 * through SRC_ATOP while touched.
	 */
	private void setupButton(TextView btn, String text, ButtonConfig config) {
		btn.setVisibility(View.VISIBLE);
		btn.setText(text);

		if (config.getButtonStyle() == ButtonStyle.PLAIN) {
			btn.setTextColor(config.getTextColor());
			btn.setBackgroundColor(config.getBgColor());
			STouchListener.setBackground(btn, config.getBgClickColor(), config.getBgColor());
		} else {
			btn.setBackgroundDrawable(ButtonUtil.getButton(context, config.getBgColor(), config.getBgColor()));
			STouchListener.setColorFilter(btn, config.getBgClickColor(), PorterDuff.Mode.SRC_ATOP);
		}
	}

	/**
	 * The position counts the prompt that setSpinner inserts at index 0, so real item i sits at i
	 * + 1. For example, with items A and B and prompt Pick, choosing B returns 2.
	 */
	public int getSpinnerPosition() {
		return spinner.getSelectedItemPosition();
	}

	/**
	 * Hides the pair buttons. The center button calls callback1 and then always dismisses the
	 * dialog.
	 */
	public void setButton(String text, ButtonConfig config) {
		tvBtnLeft.setVisibility(View.GONE);
		tvBtnRight.setVisibility(View.GONE);
		tvBtnCenter.setOnClickListener(v -> {
			if (callback != null)
				callback.callback1();
			EmDialog.this.dismiss();
		});
		setupButton(tvBtnCenter, text, config);
	}

	/**
	 * The left button maps to callback1 and the right button to callback2.
	 */
	public void setButtons(String text1, ButtonConfig config1, String text2, ButtonConfig config2) {
		tvBtnCenter.setVisibility(View.GONE);
		tvBtnLeft.setOnClickListener(v -> {
			if (callback != null)
				callback.callback1();
			// The dialog closes itself only while no spinner adapter is set. Once setSpinner has
			// run, the callback decides when to dismiss, for example after reading
			// getSpinnerPosition.
			if ((spinner.getAdapter() == null)) {
				EmDialog.this.dismiss();
			}
		});
		tvBtnRight.setOnClickListener(v -> {
			if (callback != null)
				callback.callback2();
			if ((spinner.getAdapter() == null)) {
				EmDialog.this.dismiss();
			}
		});
		setupButton(tvBtnLeft, text1, config1);
		setupButton(tvBtnRight, text2, config2);
	}

	/**
	 * Sets only the checked state and the label. Showing or hiding the row is done by
	 * setCheckboxVisibility.
	 */
	public void setCheckbox(String message, boolean initialValue) {
		checkbox.setChecked(initialValue);
		checkboxMessage.setText(message);
	}

	public void setCheckboxChangedListener(CompoundButton.OnCheckedChangeListener listener) {
		checkbox.setOnCheckedChangeListener(listener);
	}

	public void setCheckboxVisibility(boolean visible) {
		llCheckbox.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * The drawable is set as the view's background, not its image source.
	 */
	public void setIcon(Icon icon) {
		ivIcon.setBackgroundDrawable(context.getResources().getDrawable(icon.getIcon()));
		ivIcon.setVisibility(View.VISIBLE);
	}

	public void setSpinner(Context context, String prompt, List<String> items) {
		// Adds the prompt to the caller's own list, so the list must support add and the caller
		// sees the change. The prompt becomes the first selectable entry.
		items.add(0, prompt);

		spinner.setPrompt(prompt);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.spinner, items);
		adapter.setDropDownViewResource(R.layout.spinner);

		spinner.setAdapter(adapter);

		spinner.setVisibility(View.VISIBLE);
	}

	public void setTitle(String text, TitleStyle style) {
		tvTitle.setText(text);
		tvTitle.setBackgroundColor(style.getColor());
	}

	/**
	 * Plain strings are parsed as HTML by default.
	 */
	public void setMessage(String text) {
		setMessage(text, true);
	}

	public void setMessage(String text, boolean fromHtml) {
		if (fromHtml)
			tvMessage.setText(Html.fromHtml(text));
		else
			tvMessage.setText(text);
		// Lets links in the message, such as HTML anchors, respond to taps.
		tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
	}

	/**
	 * Each constant holds a style plus text, background and pressed colors as ARGB ints.
	 * PLAIN_TEXT_BLUE has a fully transparent background that turns half-transparent black while
	 * pressed.
	 */
	public static enum ButtonConfig {
		PLAIN_TEXT_BLUE(ButtonStyle.PLAIN, 0xFF0074C8, 0x00FFFFFF, 0x80000000),
		BUTTON_BLUE(ButtonStyle.BUTTON, 0xFFFFFFFF, 0xFF0074C8, 0xFF972BC2),
		BUTTON_LIGHT_RED(ButtonStyle.BUTTON, 0xFFFFFFFF, 0xFFD85C27, 0xFFC45424),
		BUTTON_DARK_RED(ButtonStyle.BUTTON, 0xFFFFFFFF, 0xFFB34334, 0xFFC45424),
		BUTTON_GREEN(ButtonStyle.BUTTON, 0xFFFFFFFF, 0xFF5EAB40, 0xFF3BA326);

		private ButtonStyle buttonStyle;

		private int textColor;

		private int bgColor;

		private int bgClickColor;

		private ButtonConfig(ButtonStyle buttonStyle, int textColor, int bgColor, int bgClickColor) {
			this.buttonStyle = buttonStyle;
			this.textColor = textColor;
			this.bgColor = bgColor;
			this.bgClickColor = bgClickColor;
		}

		public int getBgClickColor() {
			return bgClickColor;
		}

		public int getBgColor() {
			return bgColor;
		}

		public ButtonStyle getButtonStyle() {
			return buttonStyle;
		}

		public int getTextColor() {
			return textColor;
		}
	}

	public static enum ButtonStyle {
		PLAIN, BUTTON;
	}

	public static enum Icon {
		THUMBS_UP(R.drawable.thumbsup);

		private int icon;

		private Icon(int icon) {
			this.icon = icon;
		}

		public int getIcon() {
			return icon;
		}
	}

	/**
	 * These colors fill the title bar background in setTitle.
	 */
	public static enum TitleStyle {
		BLUE(0xFF0074C8), RED(0xFFB34334);

		private int color;

		private TitleStyle(int color) {
			this.color = color;
		}

		public int getColor() {
			return color;
		}
	}
}

/*
 * Paints and measures form widgets on a DrawContext: plain labels, buttons, check boxes, radio
 * buttons, combo boxes, multi-line text and single text fields. Label-like widgets are painted
 * through paintContent, which fills the background, works out a text origin from the alignment and
 * text position, places the icon and hands each string to drawText for clipping, scrolling or an
 * ellipsis. The measure methods follow the same layout through measureContent, then add room for
 * the box, circle or arrow button. paintTextField and paintCursor both mask text with maskedText
 * and shift left by the same rule, so the caret lands on the drawn character. Scroll state lives
 * on the Label: scrollIfOverflow starts it, drawText wraps its offset while painting, and
 * resetScroll stops it.
 */
package unnamed;

import javax.microedition.lcdui.TextField;

/**
 * A skin that paints and measures labels, buttons, check boxes, radio buttons,
 * combo boxes and text fields.
 */
public final class WidgetPainter  extends Skin {
		private Icon[] icons = null;
		private Icon fallbackIcon = null;
		private Icon[] altIcons = null;
		
		//scroll delay handed to labels whose text overflows
		private long delayMillis = 50;
		
		/**
		 * Gates accept: while false, labels are not handed this painter.
		 */
		private boolean acceptsVisitors = true;

		/**
		 * Lets labels visit this painter.
		 */
		public final void accept(LayoutItem item) {
			// Only Label items are visited; any other LayoutItem is ignored.
			if (acceptsVisitors && item instanceof Label) {
				((Label)item).accept(this);
			}
		}
		
		/**
		 * Same routine as paint label, but the icon depends on the button state.
		 */
		public final void paintButton(DrawContext context, Button button) {
				// An offset of 0 starts the content right after the left padding, because a button
				// reserves no room for a box or circle.
				paintContent(context, button, iconFor(button), null, 0);
		}

		/**
		 * Paints the label content followed by a box with an optional check mark.
		 */
		public final void paintCheckBox(DrawContext context, CheckBoxField checkBox) {
				// The box is a square whose side is the widget's full height. That side is passed
				// as the text offset, so the text begins to the right of the box, which is drawn
				// afterwards at the left padding.
				Padding padding = checkBox.getPadding();
				
				final int iconSize = checkBox.getHeight();
				paintContent(context, checkBox, iconFor(checkBox), null, iconSize);
				
				// The current colour becomes the outline and check-mark colour, while fg keeps the
				// matching background colour for the box fill; a selected widget uses the selected
				// pair.
				int fg;
				if (checkBox.isSelected()) {
						context.setRgb(padding.getSelectedForeground());
						fg = padding.getSelectedBackground();
				}
				else {
						context.setRgb(padding.getForeground());
						fg = padding.getBackground();
				}
				
				//vertically centered box inside the padding
				int cx = checkBox.getX() + padding.getPadding(1);
				// Centres the box in the inner height. Example: y 10, top and bottom padding 2,
				// height 20 gives cy = 10 + 2 + 16 / 2 - 10 = 10.
				int cy = checkBox.getY() + padding.getPadding(0)
								+ (checkBox.getHeight() - padding.getPadding(0) - padding.getPadding(2)) / 2 - iconSize / 2;
				
				context.translate(cx, cy);
				// The box shape is laid out on a 16-unit grid and scaled to iconSize. Example with
				// iconSize 32: rim 2, x 8, boxWidth 22 (21.9 rounds up) and boxHeight 20.
				final int rim = scale(1.04F, 16, iconSize);
				final int x = scale(4F, 16, iconSize);
				final int boxWidth = scale(10.9515F, 16, iconSize);
				final int boxHeight = scale(10F, 16, iconSize);
				
				int border = shade(fg);
				
				// The fill is inset one pixel inside the rounded outline and drawn first, so the
				// outline lands on top of it.
				context.drawShadedRect(fg, border, 1 + rim, 1 + x, boxWidth - 2, boxHeight - 1, false);
				context.drawRoundRect(rim, x, boxWidth, boxHeight, 5, 5);

				// The mark is drawn twice: once one pixel lower in near-black as a shadow, then in
				// the saved colour. The two translates cancel, so the origin is still (cx, cy)
				// when the box is finished.
				if (checkBox.isChecked()) {
						//dark shadow one pixel lower, then the mark itself
						int oldRgb = context.getRgb();
						context.setRgb(0x111111);
						context.translate(0, 1);
						paintCheckMark(context, iconSize, iconSize);

						context.setRgb(oldRgb);
						context.translate(0, -1);
						paintCheckMark(context, iconSize, iconSize);
				}
				// Undoes the translation to the box corner; without it everything painted later in
				// this context would be shifted.
				context.translate(-cx, -cy);
		}
		
		/**
		 * Coordinates are relative to the current translation. Both triangles share the corners
		 * (bx, by) and (bx, cy); the first reaches down-left to a, and the second reuses those
		 * corners with a moved to the upper right, giving the long stroke.
		 */
		private static void paintCheckMark(DrawContext context, int width, int height) {
				//the check mark is made of two triangles sharing two corners
				int ax = scale(2.0450494F, 16, width), bx = scale(5.8675723F, 16, width), cx = bx;
				int ay = scale(9.422772F, 16, height), by = scale(13.921746F, 16, height), cy = scale(11F, 16, height);
				context.drawTriangle(ax, ay, bx, by, cx, cy);
				
				ax = scale(14.38995F, 16, width);
				ay = scale(0.887668F, 16, height);
				context.drawTriangle(ax, ay, bx, by, cx, cy);
		}
		
		/**
		 * Scales value/max to the given size, rounding up above one half.
		 */
		private static int scale(float value, float max, int div) {
				// Rounds up only when the fraction is strictly above one half, so exactly .5
				// rounds down. Example: scale(8, 16, 5) = 2.5 gives 2, while scale(10.9515F, 16,
				// 32) = 21.9 gives 22.
				float result = value / max * div;
				if (result - (int)result > 0.5F) {
						return 1 + (int)result;
				} else {
						return (int)result;
				}
		}
		
		/**
		 * The main Label routine for all label widgets.
		 */
		public final void paintLabel(DrawContext context, Label label) {
				// Uses the label's own icon with no state lookup and reserves no offset.
				paintContent(context, label, label.getIcon(), null, 0);
		}
		
		/**
		 * Paints the label content followed by a circle with an optional inner dot.
		 */
		public final void paintRadio(DrawContext context, Radio radio) {
				// Unlike the check box, the text offset here is the height plus the gap.
				Padding padding = radio.getPadding();
				final int iconSize = radio.getHeight();
				paintContent(context, radio, iconFor(radio), null, iconSize + radio.getGap());
				
				if (radio.isSelected()) {
						context.setRgb(padding.getSelectedForeground());
				}
				else {
						context.setRgb(padding.getForeground());
				}
				
				// The circle's diameter is the height minus the top and bottom padding, and its
				// top-left corner sits inside the left and top padding. Example: height 20 with
				// padding 2 and 2 gives a 16-pixel circle.
				int w = iconSize - (padding.getPadding(0) + padding.getPadding(2));
				int cx = radio.getX() + padding.getPadding(1);
				int cy = radio.getY() + padding.getPadding(0);
				// A 0 to 360 degree sweep fills the whole circle inside its w by w bounding box.
				context.fillCircle(cx, cy, w, w, 0, 360);

				if (radio.isChecked()) {
					int fg = context.getRgb();
					int border = shade(fg);
					// The checked dot is inset 3 pixels and is 5 pixels smaller than the circle,
					// filled as a gradient from the current colour to its shade. Example: w 16
					// gives an 11 by 11 dot.
					context.drawGradient(fg, border, cx + 3, cy + 3, w - 5, w - 5);
				}
		}

		/**
		 * A combination of listing and {@link Label} painting.
		 * Fill the background color.
		 * Render the selected item.
		 * Render the down arrow.
		 */
		public final void paintComboBox(DrawContext context, ComboBox comboBox) {
				// The background is filled first, then the selected item and the arrow button are
				// painted over it.
				Padding padding = comboBox.getPadding();
				final int padLeft = padding.getPadding(1);
				final int padRight = padding.getPadding(3);
				paintBackground(context, comboBox);
				
				//paint the selected item first
				ListModel model = comboBox.getModel();
				ItemSource itemSource = comboBox.getItemSource();
				Object entry = model.getItem(model.getSelectedIndex());
				// The font height doubles as the width of the arrow area, both here and in
				// measureListing.
				int iw = padding.getFont().getHeight();
				if (model.size() > 0) {
						// The selected entry is rendered by an item from the ItemSource. It is
						// narrowed by iw plus twice the right padding plus the left padding, so it
						// never runs under the button.
						LayoutItem child = itemSource.createItem(entry, model.getSelectedIndex(), comboBox.isSelected());
						child.setX(comboBox.getX() + padLeft);
						child.setY(comboBox.getY() + padding.getPadding(0));
						child.setWidth(comboBox.getWidth() - iw - padRight * 2 - padLeft);
						child.setHeight(comboBox.getHeight() - padding.getPadding(0) - padding.getPadding(2));
						child.paint(context);
				}
				
				//draw the drop-down button at the right edge
				context.setRgb(padding.getBackground());
				// bx holds the top y of the combo box and bw its height; the button is ch = iw + 2
				// pixels wide and sits against the right padding.
				final int bx = comboBox.getY();
				int bw = comboBox.getHeight();
				int ch = iw + 2;
				final int cx = comboBox.getX() + comboBox.getWidth() - iw - padRight - 2;

				int oldRgb = context.getRgb();
				int border = shade(oldRgb);
				// The button face is shaded from the background colour toward its contrasting
				// shade, then outlined one pixel shorter than the full height.
				context.drawShadedRect(context.getRgb(), border, cx, bx, ch, bw, false);
				
				context.setRgb(oldRgb);
				context.drawRect(cx, bx, ch, bw - 1);
				// Shrinks the grid size by one so the arrow scales inside the outline instead of
				// across it.
				ch--;
				bw--;
				
				//paint the arrow's dark shadow, then the arrow one pixel up and left
				context.translate(cx + 1, bx + 1);
				context.setRgb(0x111111);
				// The arrow points down: its two upper corners share the y ay, and its tip at by
				// lies lower on the 16-unit grid, scaled by button width and height.
				final int ax = scale(2.5652082F, 16, ch);
				final int ay = scale(4.4753666F, 16, bw);
				final int bx1 = scale(8.287269F, 16, ch);
				final int by = scale(10F, 16, bw);
				final int cx1 = scale(13.516078F, 16, ch);
				final int cy = ay;
				context.drawTriangle(ax, ay, bx1, by, cx1, cy);
				
				// Drawing one pixel up and left of the shadow leaves a dark edge below and right.
				// The +1 and -1 cancel, so translating by (-cx, -bx) restores the origin.
				context.translate(-1, -1);
				if (comboBox.isSelected()) {
						context.setRgb(padding.getSelectedForeground());
				} else {
						context.setRgb(padding.getForeground());
				}
				context.drawTriangle(ax, ay, bx1, by, cx1, cy);
				context.translate(-cx, -bx);
		}
		
		/**
		 * Halves light colors and doubles dark ones to get a contrasting border color.
		 */
		private static int shade(int rgb) {
				// Splits the colour into its red, green and blue bytes.
				final int a = (0xff0000 & rgb) >> 16;
				final int b = (0xff00 & rgb) >> 8;
				final int c = (0xff & rgb);
				int border;
				int alt;
				int blue;
				int green;
				int red;
				// A light colour, with all three channels above 128, is halved: 0xC0C0C0 becomes
				// 0x606060. Pure black returns 0x222222. Any other colour is doubled and capped at
				// 0xFF: 0x204080 becomes 0x4080FF, and 0x808080 becomes 0xFFFFFF because 128 is
				// not above 128.
				if (a > 128 && b > 128 && c > 128) {
						red = Math.max(a >> 1, 0);
						green = Math.max(b >> 1, 0);
						blue = Math.max(c >> 1, 0);
				} else if (rgb == 0) {
						//prevent black on black from being our shadow value
						return 0x222222;
				} else {
						red = Math.min(a << 1, 0xff);
						green = Math.min(b << 1, 0xff);
						blue = Math.min(c << 1, 0xff);
				}
				// Packs the three channels back into a 0xRRGGBB value.
				border = (red << 16) & 0xff0000;
				alt = (green << 8) & 0xff00;
				alt |= blue & 0xff;
				border |= alt;
				return border;
		}

		/**
		 * Paints the visible lines, masking them when the password flag is set.
		 */
		public final void paintTextLines(DrawContext context, TextLines textLines) {
				// The clip is read once and used to skip lines that do not intersect it, so only
				// visible lines are drawn.
				paintBackground(context, textLines);
				int n = textLines.getLineCount();
				int clipX = context.getClipX();
				int clipY = context.getClipY();
				int clipWidth = context.getClipWidth();
				int clipHeight = context.getClipHeight();
				int ch;
				
				Font font = textLines.getPadding().getFont();
				ch = font.getHeight();
				for (int i = 0; i < n; i++) {
						int lx = textLines.getX() + textLines.getPadding().getPadding(1);
						int ly = textLines.getY() + textLines.getPadding().getPadding(0) + (textLines.getLineSpacing() + ch) * i;
						if (Rectangle.intersects(lx, ly, textLines.getWidth(), ch, clipX, clipY, clipWidth, clipHeight)) {
								String s = textLines.getLine(i);
								String shown = "";
								// With the MIDP PASSWORD constraint, each character becomes one
								// asterisk; this path never reveals the last character the way
								// maskedText can.
								if ((textLines.getConstraints() & TextField.PASSWORD) != 0) {
										for (int ix = 0; ix < s.length (); ix++) {
												shown = shown + "*";
										}
								}
								else {
										shown = s;
								}
								context.drawString(shown, lx, ly);
						}
				}
		}

		/**
		 * Consider the icon sizes for the Button states single options.
		 */
		public final Dimension measureButton(Button button) {
				// All three state icons are measured so the size fits whichever one gets painted.
				final Icon[] options = new Icon [] {button.getIcon(), button.getFocusedIcon(), button.getPressedIcon()};
				return measureContent(button, options, null);
		}
		
		/**
		 * Variant of the label measurement that adds room for the square box.
		 */
		public final Dimension measureCheckBox(CheckBoxField checkBox) {
				final Icon[] options = new Icon [] {checkBox.getIcon(), checkBox.getFocusedIcon(), checkBox.getPressedIcon()};
				Dimension result = measureContent(checkBox, options, null);
				// The height is at least 8. The width then grows by the height, which matches the
				// square box side in paintCheckBox, plus the gap. Example: 40 by 12 with gap 4
				// becomes 56 by 12.
				result.setHeight(Math.max(8, result.getHeight()));
				result.setWidth(result.getWidth() + result.getHeight() + checkBox.getGap());
				return result;
		}
		
		public final Dimension measureLabel(Label label) {
				return measureContent(label, new Icon[] {label.getIcon()}, null);
		}
		
		/**
		 * Measures text and the largest of the given icons. The trailing icon pads the right edge.
		 */
		private static Dimension measureContent(Label label, Icon[] options, Icon trailingIcon) {
				// Starts from the widest and tallest non-null icon among the options, so a null
				// entry is simply skipped.
				int width = 0;
				int height = 0;
				Padding padding = label.getPadding();
				int gap = label.getGap();
				for (int i = 0; i < options.length; i++) {
						Icon option;
						if ((option = options [i]) != null) {
								width = Math.max(width, option.getWidth());
								height = Math.max(height, option.getHeight());
						}
				}
				
				String s = label.getText();
				Font font;
				// A missing font falls back to the default font after logging the label, so
				// measuring still gives a size.
				if ((font = padding.getFont()) == null) {
						System.out.println("Missing font for " + label);
						font = Font.getDefault ();
				}
				//text position: 0 text above icon, 1 text left of icon, 2 text below icon, 3 text right of icon
				if (s != null && s.length () > 0) {
						// Positions 0 and 2 stack text and icon, taking the larger width and
						// adding the heights; positions 1 and 3 put them side by side, adding the
						// widths and taking the larger height.
						switch (label.getTextPosition()) {
								case 0:
								case 2:
										width = Math.max(width, font.stringWidth(s));
										height += font.getHeight();
										break;
								case 1:
								case 3:
										width += font.stringWidth(s);
										height = Math.max(height, font.getHeight());
										break;
								default:
										break;
						}
				}
				if (trailingIcon != null) {
						width += trailingIcon.getWidth() + gap;
						height = Math.max(height, trailingIcon.getHeight());
				}
				// The gap is added only when the first option, the normal icon, exists and there
				// is text; a focused or pressed icon alone adds no gap.
				if (options [0] != null && s != null && s.length () > 0) {
						//gap between icon and text
						switch (label.getTextPosition ()) {
								case 0:
								case 2:
										height += gap;
										break;
								case 1:
								case 3:
										width += gap;
										break;
								default:
										break;
						}
				}
				//include the padding
				if (height != 0) {
						height += padding.getPadding(0) + padding.getPadding(2);
				}
				if (width != 0) {
						width += padding.getPadding(3) + padding.getPadding(1);
				}
				return new Dimension(width, height);
		}

		/**
		 * Measures up to the first five items, plus the first item in its selected form.
		 */
		public final Dimension measureListing(Listing listing) {
				int maxWidth = 0;
				int maxHeight = 0;
				ListModel model = listing.getModel();
				int size = model.size();
				Object prototype = null;
				int width;
				int height;
				if (prototype != null) {
						ItemSource itemSource = listing.getItemSource();
						LayoutItem item = itemSource.createItem(prototype, 0, false);
						maxHeight = item.getPreferredHeight();
						int prototypeWidth = item.getPreferredWidth();
						item = itemSource.createItem(prototype, 0, true);
						height = Math.max(maxHeight, item.getPreferredHeight());
						width = Math.max(prototypeWidth, item.getPreferredWidth());
				}
				else {
						// Samples at most five items in their normal form to keep measuring cheap
						// on long lists.
						int max = Math.min(5, size);
						ItemSource itemSource = listing.getItemSource();
						for (int i = 0; i < max; i++) {
								LayoutItem item = itemSource.createItem(model.getItem(i), i, false);
								maxHeight = Math.max(maxHeight, item.getPreferredHeight());
								maxWidth = Math.max(maxWidth, item.getPreferredWidth());
						}
						height = maxHeight;
						width = maxWidth;
						// The first item is measured again in its selected form, because a
						// selected rendering may be larger than the normal one.
						if (size > 0) {
								LayoutItem item = itemSource.createItem(model.getItem(0), 0, true);
								height = Math.max(maxHeight, item.getPreferredHeight());
								width = Math.max(maxWidth, item.getPreferredWidth());
						}
				}
				int padY = listing.getPadding().getPadding(0) + listing.getPadding().getPadding(2);
				int padX = listing.getPadding().getPadding(3) + listing.getPadding().getPadding(1);
				// An empty list measures as padding only.
				if (size == 0) {
						return new Dimension(padX, padY);
				}
				// A combo box shows one row plus the arrow button, which is font height + 2 wide,
				// as in paintComboBox.
				if (listing instanceof ComboBox) {
						//a combo box shows one item plus the arrow button
						int h = listing.getPadding().getFont().getHeight() + 2;
						return new Dimension(h + width + padX, height + padY);
				}
				// The first row uses the selected-aware height; each of the remaining size - 1
				// rows uses the normal maximum plus the spacing. Example: 3 items, height 14,
				// maxHeight 12, spacing 2, vertical padding 4 gives 14 + 28 + 4 = 46.
				return new Dimension(width + padX, height + (maxHeight + listing.getSpacing()) * (size - 1) + padY);
		}
		
		/**
		 * Measured like checkbox, but the extra width is the font height.
		 */
		public final Dimension measureRadio(Radio radio) {
				final Icon[] options = new Icon [] {radio.getIcon(), radio.getFocusedIcon(), radio.getPressedIcon()};
				Dimension result = measureContent(radio, options, null);
				result.setHeight(Math.max(8, result.getHeight()));
				// Adds the font height as room for the circle, with no gap and no change to the
				// height.
				result.setWidth(result.getWidth() + radio.getPadding().getFont().getHeight());
				return result;
		}

		/**
		 * Measure the total width needed for the given number of characters and lines.
		 */
		public final Dimension measureTextLines(TextLines textLines) {
				Font font = textLines.getPadding().getFont();
				int width;
				// A single row uses the actual text width; more rows use the width of "W" times
				// the number of columns.
				if (textLines.getRows () == 1)
						width = font.stringWidth(textLines.getText ());
				else
						width = font.stringWidth("W") * textLines.getColumns ();
				int lineHeight = font.getHeight() + 2;
				int height = lineHeight * textLines.getRows ();
				String s = "";
				// The width is never below a string of columns "W" characters. Example: 10 columns
				// with a "W" 8 pixels wide gives at least 80.
				for (int i =0 ; i < textLines.getColumns (); i++) {
						s = s + 'W';
				}
				width = Math.max(width, font.stringWidth(s));
				height = Math.max(height, textLines.getRows () * font.getHeight());
				
				return new Dimension(width + textLines.getPadding().getPadding(3) + textLines.getPadding().getPadding(1), height + textLines.getPadding().getPadding(0) + textLines.getPadding().getPadding(2));
		}
		
		/**
		 * The icon for the button state, falling back to the normal icon.
		 */
		private static Icon iconFor(Button button) {
				Icon icon = null;
				
				// State 0 prefers the focused icon, state 1 the pressed icon, and each falls back
				// to the normal icon when it is missing; state 2 uses the normal icon, and any
				// other state gets null.
				switch (button.getState()) {
					case 0:
							if ((icon = button.getFocusedIcon()) == null) {
									icon = button.getIcon();
							}
							break;
					case 1:
							if ((icon = button.getPressedIcon()) == null) {
									icon = button.getIcon();
							}
							break;
					case 2:
							icon = button.getIcon();
							break;
					default:
						break;
				}
				return icon;
		}

		public final Dimension measureComboBox(ComboBox comboBox) {
				// measureListing recognises the ComboBox by type and adds the arrow button width.
				return measureListing(comboBox);
		}
		
		/**
		 * Asterisks generator when the flags need it.
		 */
		private static String maskedText(ParentScreen field) {
					final String text = field.getText();
					String s;
					// Example for "abc": with last-char reveal it gives "**c", otherwise "***";
					// empty text gives "" either way, and text without the PASSWORD flag is
					// returned unchanged.
					if ((field.getConstraints() & TextField.PASSWORD) != 0) {
							if (field.isRevealingLastChar()) { //show the last character
									s = "";
									if (text.length() > 0) {
											for (int i = 0; i < text.length() - 1; i++) {
													s = s + '*';
											}
											final char last = text.charAt(text.length() - 1);
											s = s + last;
									}
							}
							else { //just asterisks
									s = "";
									for (int i = 0; i < text.length(); i++) {
											s = s + '*';
									}
							}
					}
					else {
							s = text;
					}
					return s;
		}

		/**
		 * Paints the (masked) text and, if there is room, the alternate text.
		 */
		public final void paintTextField(DrawContext context, ParentScreen screen) {
				// The background is painted first, so the text and the alternate box draw over it.
				paintBackground(context, screen);
				
				String s = maskedText(screen);
				
				Padding padding = screen.getPadding();
				
				int ix = 0;
				int left = screen.getCaretPosition();
				
				Font font = screen.getPadding().getFont();
				
				int iw = 0;
				if (left > 0) { //width of the text before the caret
						// Measured on the masked text that is drawn, as paintCursor does.
						int cw = font.stringWidth(s.substring(0, left));
						iw = cw;
						int tx = screen.getX() + padding.getPadding(1) + cw;
						//shift the text left when the caret gets near the right edge
						if (screen.getWidth() > font.getHeight() << 1) {
								if (tx >= screen.getWidth() - font.getHeight()) {
										while ((ix + iw >= screen.getWidth() - (font.getHeight() << 1))) {
												ix--;
										}
								}
						}
				}
				context.drawString(s, screen.getX() + ix + padding.getPadding(1), screen.getY() + padding.getPadding(0));
				
				// The alternate is shown only when there is more than one alternate, the showing
				// flag is set, and its text is narrower than half the field.
				if (screen.getAlternates() != null && screen.getAlternates ().length > 1) {
						final String gs = screen.getAlternate();
						final int gw = font.stringWidth(gs);
						if (screen.isShowingAlternate() && screen.getWidth() / 2 > gw) {
								int gx = screen.getX() + padding.getPadding(1);
								// While the text before the caret fills less than half the field,
								// the alternate moves to the right edge so it does not cover the
								// caret; otherwise it stays at the left padding.
								if (iw < screen.getWidth() / 2) {
										gx += screen.getWidth() - gw - padding.getPadding(3) - padding.getPadding(1);
								}
								context.setRgb(padding.getSelectedForeground());
								// A translucent box in the selected foreground goes behind the
								// alternate, which is then drawn in the selected background colour
								// for contrast.
								context.drawWithAlpha(gx, screen.getY() + padding.getPadding(0), gw, screen.getHeight(), (byte)0x8c);
								context.setRgb(padding.getSelectedBackground());
								context.drawString(gs, gx, screen.getY() + padding.getPadding(0));
						}
				}
		}

		/**
		 * Textlines are the base class.
		 */
		public final Dimension measureTextField(ParentScreen screen) {
				// A text field measures exactly like text lines.
				return measureTextLines(screen);
		}

		/**
		 * Render a text cursor at the caret position.
		 */
		public final void paintCursor(DrawContext context, ParentScreen screen) {
				// Repeats the masking and shift from paintTextField so the cursor lands on the
				// caret character as drawn.
				Padding padding = screen.getPadding();
				Font font = padding.getFont();
				final String s = maskedText(screen);
				int iw = 0;
				int left = screen.getCaretPosition();
				if (left > 0) {
						iw = font.stringWidth(s.substring(0, left));
				}
				final int tx = screen.getX() + padding.getPadding(1) + iw;
				final int ty = screen.getY() + padding.getPadding(0);
				
				//same shift as in paintTextField so the cursor matches the character
				int ix = 0;
				
				if (screen.getWidth() > font.getHeight() << 1) {
						if (tx >= screen.getWidth() - font.getHeight()) {
								while ((ix + iw >= screen.getWidth() - (font.getHeight() << 1))) {
										ix--;
								}
						}
				}
				final int old = context.getRgb();
				context.setRgb(padding.getSelectedForeground());
				// A vertical line one font height tall; the previous colour is restored so later
				// painting is unaffected.
				context.drawLine(tx + ix, ty, tx + ix, ty + font.getHeight());
				context.setRgb(old);
		}

		/**
		 * Starts scrolling a label whose text does not fit its available width.
		 * @param item
		 */
		public final void scrollIfOverflow(LayoutItem item) {
				if (item instanceof Label) {
						Label label = (Label)item;
						Font font = label.getPadding().getFont();
						// Compares the full text width with the inner width left after padding,
						// any icon placed beside the text, and the box or circle room.
						int sw = font.stringWidth(label.getText());
						Padding padding = label.getPadding();
						int maxWidth = label.getWidth() - padding.getPadding(3) - padding.getPadding(1);
						Icon icon = label.getIcon();
						if (label instanceof Button) {
								// A button is checked against the icon for its current state, as
								// paintButton uses.
								icon = iconFor((Button)label);
						}
						if (icon != null && (label.getTextPosition () == 3 || label.getTextPosition () == 1)) { //icon beside the text
								maxWidth -= icon.getWidth();
						}
						//room taken by the radio circle or check box
						int nix = 0;
						// A radio button or check box gives up the font height plus its gap.
						// Example: width 100, padding 2 and 2, font height 12, gap 4 leaves 80, so
						// 90-pixel text starts scrolling.
						if (label instanceof Radio) {
								int ih = padding.getFont().getHeight();
								nix = ih + ((Radio) label).getGap();
						}
						if (label instanceof CheckBoxField) {
								int ih = padding.getFont().getHeight();
								nix = ih + ((CheckBoxField) label).getGap();
						}
						maxWidth = nix = (maxWidth - nix);
						// Scrolling starts only when there is positive room; a non-positive width
						// never scrolls.
						if (sw > maxWidth && maxWidth > 0) {
								((Label)item).startScroll(delayMillis, true);
						}
				}
		}

		/**
		 * Resets the scroll of a scrolling label.
		 */
		public final void resetScroll(LayoutItem item) {
				if (item instanceof Label) {
						// Only a label that is already scrolling is reset.
						if (((Label)item).isScrolling()) {
								((Label)item).resetScroll();
						}
				}
		}

		/**
		 * Paints background, an optional leading icon, the text and the icon placed by the text position.
		 * Alignment: 1 left, 3 right, 4 centered.
		 */
		private void paintContent(DrawContext context, Label label, Icon icon, Icon leadingIcon, int offset) {
				// The background comes first so the icon and text paint over it.
				paintBackground(context, label);
				int gap = label.getGap();
				String s = label.getText();
				Padding padding = label.getPadding();
				Font font = padding.getFont();
				int textHeight = 0;
				// Null text is treated as empty, and empty text keeps textHeight at 0 so it does
				// not affect the vertical centring.
				if (s == null) {
						s = "";
				}
				if (s.length() > 0) {
						textHeight = font.getHeight();
				}
				// A leading icon replaces the caller's offset with its width plus the gap, and is
				// centred vertically using half its width.
				if (leadingIcon != null) {
						int lw = leadingIcon.getWidth();
						int ly = label.getY() + padding.getPadding(0) + (label.getHeight() - padding.getPadding(0) - padding.getPadding(2)) / 2 - lw / 2;
						offset = lw + gap;
						context.drawIcon(leadingIcon, label.getX() + padding.getPadding(1), ly);
				}
				int tx = label.getX() + padding.getPadding(1) + offset;
				int ty = label.getY() + padding.getPadding(0);
				// Alignment 1 keeps tx at the left and only centres vertically; each position uses
				// the stacked height (0, 2) or the taller of icon and text (1, 3).
				if (label.getAlignment() == 1) {
						switch (label.getTextPosition()) {
								case 0:
								case 2:
										ty += (label.getHeight() - (padding.getPadding(0) + padding.getPadding(2) + (icon != null ? icon.getHeight() + gap : 0)
														+ font.getHeight())) / 2;
										break;
								case 1:
								case 3:
										ty += (label.getHeight() - (padding.getPadding(0) + padding.getPadding(2)
														+ Math.max(icon != null ? icon.getHeight() : 0, font.getHeight()))) / 2;
										break;
								default:
										break;
						}
				} else if (label.getAlignment() == 4) {
						switch (label.getTextPosition()) {
								case 0:
								case 2:
										tx = Math.max(tx + (label.getWidth()
														- (offset + padding.getPadding(1) + padding.getPadding(3) + Math.max(icon != null ? icon.getWidth() : 0, font.stringWidth(s)))) / 2,
														label.getX() + padding.getPadding(1) + offset);
										ty += (label.getHeight() - (padding.getPadding(0) + padding.getPadding(2) + (icon != null ? icon.getHeight() + gap : 0) + textHeight)) / 2;
										break;
								case 1:
								case 3:
										tx = Math.max(tx + (label.getWidth()
														- (offset + padding.getPadding(1) + padding.getPadding(3) + (icon != null ? icon.getWidth() : 0) + font.stringWidth(s))) / 2,
														label.getX() + padding.getPadding(1) + offset);
										ty += (label.getHeight() - (padding.getPadding(0) + padding.getPadding(2) + Math.max(icon != null ? icon.getHeight() : 0, textHeight))) / 2;
										break;
								default:
										break;
						}
				} else if (label.getAlignment() == 3) {
						switch (label.getTextPosition()) {
								case 0:
								case 2:
										tx = Math.max(label.getX() + label.getWidth() - padding.getPadding(3) - offset
														- Math.max(icon != null ? icon.getWidth() : 0, font.stringWidth(s)), label.getX() + padding.getPadding(1) + offset);
										ty += (label.getHeight() - (padding.getPadding(0) + padding.getPadding(2) + (icon != null ? icon.getHeight() + gap : 0) + textHeight)) / 2;
										break;
								case 1:
								case 3:
										tx = Math.max(label.getX() + label.getWidth() - padding.getPadding(3)
														- (offset + (icon != null ? icon.getWidth() + gap : 0) + font.stringWidth(s)), label.getX() + padding.getPadding(1) + offset);
										ty += (label.getHeight() - (padding.getPadding(0) + padding.getPadding(2) + Math.max(icon != null ? icon.getHeight() : 0, textHeight))) / 2;
										break;
								default:
										break;
						}
				}
				// Text room is the inner width, minus an icon beside the text, minus either the
				// leading icon width or the offset.
				int available = label.getWidth() - padding.getPadding(3) - padding.getPadding(1);
				if (icon != null && (label.getTextPosition() == 3 || label.getTextPosition() == 1)) {
						available -= icon.getWidth();
				}
				int textWidth;
				if (leadingIcon != null) {
						textWidth = available - leadingIcon.getWidth();
				} else {
						textWidth = available - offset;
				}
				// Without an icon the text is drawn alone at the aligned origin.
				if (icon == null) {
						drawText(context, label, s, tx, ty, textWidth, offset);
						return;
				}
				int sw = label.getPadding().getFont().stringWidth(s);
				int iconWidth = icon.getWidth();
				int iconHeight = icon.getHeight();
				switch (label.getTextPosition()) {
						// The narrower of text and icon is centred over the wider one, with the
						// icon placed one text height plus the gap lower.
						case 0:
								{
										//text above icon
										if (iconWidth > sw) {
												drawText(context, label, s, tx + (iconWidth - sw) / 2, ty, textWidth, offset);
												context.drawIcon(icon, tx, ty + textHeight + gap);
												return;
										}
										int shift = (sw - iconWidth) / 2;
										drawText(context, label, s, tx, ty, textWidth, offset);
										context.drawIcon(icon, tx + shift, ty + textHeight + gap);
										break;
								}
						case 1:
								{
										//text left of icon
										if (iconHeight > textHeight) {
												// The icon is placed after the text using the width
												// drawText returns, so a clipped or ellipsized
												// string pulls the icon closer.
												context.drawIcon(icon, tx + drawAlignedText(context, label, s, tx, ty, (iconHeight - textHeight) / 2, iconHeight, textWidth, textHeight, offset) + gap, ty);
												return;
										}
										int shift = (textHeight - iconHeight) / 2;
										context.drawIcon(icon, tx + drawText(context, label, s, tx, ty, textWidth, offset) + gap, ty + shift);
										return;
								}
						// Icon above text: the narrower one is centred, and the text drops by the
						// icon height plus the gap.
						case 2:
								{
										//text below icon
										if (iconWidth > sw) {
												int shift = (iconWidth - sw) / 2;
												context.drawIcon(icon, tx, ty);
												drawText(context, label, s, tx + shift, ty + iconHeight + gap, textWidth, offset);
												return;
										}
										context.drawIcon(icon, tx + (sw - iconWidth) / 2, ty);
										drawText(context, label, s, tx, ty + iconHeight + gap, textWidth, offset);
										return;
								}
						// Icon left of text: the shorter one is centred vertically against the
						// taller one.
						case 3:
								{
										//text right of icon
										if (iconHeight > textHeight) {
												int shift = (iconHeight - textHeight) / 2;
												context.drawIcon(icon, tx, ty);
												drawAlignedText(context, label, s, tx + iconWidth + gap, ty, shift, iconHeight, textWidth, textHeight, offset);
												return;
										}
										context.drawIcon(icon, tx, ty + (textHeight - iconHeight) / 2);
										drawText(context, label, s, tx + iconWidth + gap, ty, textWidth, offset);
										return;
								}
						default:
								break;
				}
		}

		/**
		 * Draws text next to a taller icon, honouring the vertical alignment (0 top, 4 centered, else shifted).
		 */
		private int drawAlignedText(DrawContext context, Label label, String s, int x, int y, int shift, int iconHeight, int width, int textHeight, int offset) {
				// Returns the width drawText reports. Example: icon 24 and text 12 under alignment
				// 4 give y + 6.
				switch (label.getVerticalAlignment()) {
						case 0:
								return drawText(context, label, s, x, y, width, offset);
						case 4:
								return drawText(context, label, s, x, y + iconHeight / 2 - textHeight / 2, width, offset);
						default:
								return drawText(context, label, s, x, y + shift, width, offset);
				}
		}

		/**
		 * Draws clipped text, scrolling or ending it with "..." when it overflows.
		 * Returns the drawn width.
		 */
		private int drawText(DrawContext context, Label label, String s, int x, int y, int width, int offset) {
				// Saves the clip first so it can be restored after the temporary narrowing.
				Padding padding = label.getPadding();
				int clipX = context.getClipX();
				int clipY = context.getClipY();
				int clipWidth = context.getClipWidth();
				int clipHeight = context.getClipHeight();
				int left;
				// Position 3 measures the text clip back from the label's right side; other
				// positions start it at x + offset.
				if (label.getTextPosition() == 3) {
						left = label.getX() + (label.getWidth() - padding.getPadding(1) - width);
						context.clipRect(label.getX() + (label.getWidth() - padding.getPadding(1) - width), clipY, width, clipHeight);
				} else {
						left = x + offset;
				}
				context.clipRect(left, clipY, width, clipHeight);
				// A positive offset past the width puts the text's right end at the label's left
				// edge; once text scrolled left has fully passed the clip, it restarts at the
				// clip's right edge.
				if (label.isScrolling()) {
						//wrap the scroll offset around once the text has left the visible area
						if (label.getScrollOffset() > 0) {
								if (label.getScrollOffset() > width) {
										label.setScrollOffset(x - label.getX() - padding.getFont().stringWidth(s));
								}
						} else if (x + label.getScrollOffset() + padding.getFont().stringWidth(s) < left) {
								label.setScrollOffset(width - (x - left));
						}
				}
				Font font = label.getPadding().getFont();
				int sw;
				// The ellipsis applies only to non-scrolling, overflowing, ellipsized labels with
				// positive room. It keeps the longest prefix that fits with "...". Example:
				// 6-pixel characters, a 9-pixel ellipsis and width 30 give three characters plus
				// "...", 27 pixels.
				if (!label.isScrolling() && (sw = font.stringWidth(s)) > width && width > 0 && label.isEllipsized()) {
						String ellipsis = "...";
						int n = 1;
						String head = s.substring(0, 1);
						int ellipsisWidth = font.stringWidth(ellipsis);
						for (; font.stringWidth(head) + ellipsisWidth < width; head = s.substring(0, n)) {
								n++;
								if (n >= s.length()) {
										break;
								}
						}
						s = s.substring(0, n - 1) + ellipsis;
				}
				// The scroll offset shifts the drawn string.
				context.drawString(s, label.getScrollOffset() + x, y);
				// The returned width is capped at the room given, and the saved clip is restored
				// so later drawing is not limited.
				int drawn = Math.min(font.stringWidth(s), width);
				context.setClip(clipX, clipY, clipWidth, clipHeight);
				return drawn;
		}
}

/*
 * Copies a picked color into the graffiti paint view's paint color; the picker's second color
 * argument is ignored.
 */
package app.collage.ui;

import com.dordavia.ui.ColorPicker;

public class ColorChangeListener implements ColorPicker.OnColorListener {
	public final GraffitiFragment owner;

	public ColorChangeListener(GraffitiFragment graffitiFragment) {
		this.owner = graffitiFragment;
	}

	@Override
	public void onColorSelected(int color, int smallBarColor) {
		this.owner.paintView.paintColor = color;
	}
}

/*
 * Keeps a TooltipPopup in place by calling its updateLocation whenever the watched component is
 * resized.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class TooltipResizeListener extends ComponentAdapter {
	
	TooltipResizeListener(TooltipPopup customTooltip) {
		this.customTooltip = customTooltip;
	}
	
	final TooltipPopup customTooltip;

	@Override
	public void componentResized(ComponentEvent e) {
		customTooltip.updateLocation();
	}
}

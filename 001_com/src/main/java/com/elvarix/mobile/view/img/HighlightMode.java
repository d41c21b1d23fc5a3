package com.elvarix.mobile.view.img;

/**
 * What a drag on the crop box does: nothing, move the box, or resize it.
 */
enum HighlightMode {
	None, Move, Grow
}

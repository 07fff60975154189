package swing.addon;

import java.awt.Dimension;

import javax.swing.Box;

/**
 *	Stand-in for the UI library's Strut: a fixed gap.
 */
public class Strut extends Box.Filler {
	public Strut() {
		super(new Dimension(8, 8), new Dimension(8, 8), new Dimension(8, 8));
	}
}

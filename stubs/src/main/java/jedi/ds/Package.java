package jedi.ds;

import java.util.Vector;

/**
 *	Stand-in for the editor's view of a package in the project.
 */
public class Package {
	private final Vector	classes	= new Vector();

	public Vector getClasses() {
		return classes;
	}
}

package jedi.ds;

/**
 *	Stand-in for the editor's view of a class in the project.
 */
public class Class {
	private final String	pack;
	private final String	name;
	private final String	superClass;

	public Class(String pack, String name, String superClass) {
		this.pack		= pack;
		this.name		= name;
		this.superClass	= superClass;
	}

	public String getFullName() {
		return pack.equals("") ? name : pack + "." + name;
	}

	/** returns the extends clause as written, "" when there is none. */
	public String getExtends() {
		return superClass;
	}
}

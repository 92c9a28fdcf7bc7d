package sra.tool.util.models;

/**
 * A person in the "people" list of a caller's template.
 */
public class Person {

	private final String name;

	/**
	 * The template reads the name through getName. It is stored as given, null included.
	 */
	public Person(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

/*
 * Holds a promoted app's package name, title and description, set once in the constructor.
 */
package sp.app.util;

final class PromotionApp {

	private String packageName;
	private String title;
	private String description;

	public PromotionApp(String packageName, String title, String description) {
		this.packageName = packageName;
		this.title = title;
		this.description = description;
	}
	
}

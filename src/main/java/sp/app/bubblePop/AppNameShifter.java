/*
 * Rewrites the static BubblePopApplication.scoreloopKey each time an instance is built, so
 * constructing it twice applies the shift twice.
 */
package sp.app.bubblePop;

/**
 * Decodes {@code BubblePopApplication.scoreloopKey} in place by shifting its
 * letters by 3 (Caesar's cipher).
 */
public final class AppNameShifter {
	public AppNameShifter() {
		StringBuilder sb = new StringBuilder();
		final String toDecode = BubblePopApplication.scoreloopKey;

		for (int i = 0; i < toDecode.length(); i++) {
			char c = toDecode.charAt(i);

			if (c >= 'a' && c <= 'z') {
				// Wraps the alphabet: 'y' gives (24 + 3 + 26) % 26 = 1, i.e. 'b'; digits and other
				// characters pass through unchanged.
				c = (char) ('a'
						+ (Math.abs(((c - 'a') + (3) + 26) % 26)));
			}

			if (c >= 'A' && c <= 'Z') {
				c = (char) ('A'
						+ (Math.abs(((c - 'A') + (3) + 26) % 26)));
			}
			
			sb.append(c);
		}

		BubblePopApplication.scoreloopKey =
				sb.toString();
	}
}

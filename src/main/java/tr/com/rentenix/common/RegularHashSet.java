package tr.com.rentenix.common;

import java.util.HashSet;
import java.util.regex.PatternSyntaxException;

/**
 * Set of regular expressions: contains is true for an equal element or for a value that some
 * element matches as a regular expression (e.g. "127\\.0\\.0\\..*" or "/genel/.*").
 */
public class RegularHashSet extends HashSet<String> {

	private static final long serialVersionUID = 1L;

	@Override
	public boolean contains(Object o) {
		// The exact match comes first, so invalid patterns and plain strings still match
		// themselves.
		if (super.contains(o)) {
			return true;
		}
		if (o == null) {
			return false;
		}
		String value = o.toString();
		// Every miss scans all elements, so cost grows with the size of the set.
		for (String regex : this) {
			try {
				if (regex != null && value.matches(regex)) {
					return true;
				}
			} catch (PatternSyntaxException e) {
				// not a regular expression: only an equal value matches it
			}
		}
		return false;
	}
}

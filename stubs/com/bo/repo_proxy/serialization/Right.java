// Stand-in for the repository client library: a right of the rights catalogue.
package com.bo.repo_proxy.serialization;

import com.crystaldecisions.sdk.occa.infostore.IRightID;

import java.util.Locale;
import java.util.Map;

public class Right implements IRightID {
	private final int id;

	final String category;

	/** Descriptions by language code. */
	private final Map<String, String> descriptions;

	public Right(int id, String category, Map<String, String> descriptions) {
		this.id = id;
		this.category = category;
		this.descriptions = descriptions;
	}

	public int getID() {
		return id;
	}

	/** The description in the locale's language, else in English, else in any language. */
	public String getDescription(Locale locale) {
		String description = descriptions.get(locale.getLanguage());
		if (description == null) {
			description = descriptions.get("en");
		}
		if (description == null && !descriptions.isEmpty()) {
			description = descriptions.values().iterator().next();
		}
		return description;
	}
}

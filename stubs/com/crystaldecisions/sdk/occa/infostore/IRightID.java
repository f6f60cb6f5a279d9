// Stand-in for the repository client library: the identity of a right.
package com.crystaldecisions.sdk.occa.infostore;

import java.util.Locale;

public interface IRightID {

	int getID();

	String getDescription(Locale locale);
}

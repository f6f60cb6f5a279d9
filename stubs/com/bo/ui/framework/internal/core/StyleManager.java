// Stand-in for the UI framework's style manager: loads images beside a class and keeps them.
package com.bo.ui.framework.internal.core;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class StyleManager {
	private static StyleManager instance = null;

	private final Display display;

	private final Map<String, Image> images = new HashMap<>();

	private StyleManager(Display display) {
		this.display = display;
	}

	public static StyleManager getInstance(Display display) {
		if (instance == null || instance.display != display) {
			instance = new StyleManager(display);
		}
		return instance;
	}

	/** The image at the path, relative to the class; null when there is none. */
	public Image getImage(Class owner, String path) {
		URL url = owner.getResource(path);
		if (url == null) {
			return null;
		}
		return images.computeIfAbsent(url.toString(), key -> {
			try (InputStream in = url.openStream()) {
				return new Image(display, in);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
	}
}

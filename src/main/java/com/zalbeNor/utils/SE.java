package com.zalbeNor.utils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stands for the decoder of the text that the app hides in the asset VMF.en. That text is not
 * decoded here, so getData always fails and the About dialog takes its path for an unreadable
 * VMF.en.
 */
public class SE {
	public static String getData(InputStream stream) throws IOException {
		throw new IOException("VMF.en is hidden text and is not decoded");
	}
}

/*
 * Replaces DexFile under Robolectric so class scans see the build's compiled classes: entries
 * walks the main and test output folders and turns each .class path into a dotted class name.
 */
package com.dallania.sdkbridge;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of DexFile, which lists nothing under Robolectric: the app's code file holds the
 * compiled classes of the build, main and test.
 */
@Implements(DexFile.class)
public class ShadowDexFile {

	/**
	 * The file name is ignored, so every DexFile opened in a test lists the same classes.
	 */
	@Implementation
	protected void __constructor__(String fileName) {
	}

	@Implementation
	protected Enumeration<String> entries() {
		List<String> names = new ArrayList<>();
		// The paths are relative to the working directory; a folder that is missing lists nothing.
		for (String dir : new String[]{"target/classes", "target/test-classes"}) {
			list(new File(dir), "", names);
		}
		return Collections.enumeration(names);
	}

	private static void list(File dir, String prefix, List<String> names) {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			// For example, com/a/B$1.class under a root gives prefix "com.a." and name
			// "com.a.B$1".
			if (f.isDirectory()) list(f, prefix + f.getName() + ".", names);
			else if (f.getName().endsWith(".class")) names.add(prefix + f.getName().replace(".class", ""));
		}
	}
}

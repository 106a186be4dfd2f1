/*
 * Extends AndroidX FileProvider unchanged, adding no members or overrides of its own.
 */
package com.renvivo.huomiao;

import androidx.core.content.FileProvider;

public class MyFileProvider extends FileProvider {
}

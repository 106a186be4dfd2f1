/*
 * Subclasses AndroidX FileProvider without changes, so it inherits all of its behaviour.
 */
package com.renvivo.huomiao;

import androidx.core.content.FileProvider;

public class JGShareProvider extends FileProvider {
}

/*
 * Subclasses the support library's FileProvider without changing any of its behavior.
 */
package com.mivorio.dev700274.app1028074;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}

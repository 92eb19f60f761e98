/*
 * Subclass of the AndroidX FileProvider that adds no behavior.
 */
package com.quarotor.branded.model;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {

}

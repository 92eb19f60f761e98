/*
 * Declares a final class with no fields, constructors or methods.
 */
package com.quarotor.branded.helper;

public final class StationManager$$ExternalSyntheticBackport0 {
}

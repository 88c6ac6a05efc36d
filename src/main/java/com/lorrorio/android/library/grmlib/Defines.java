/*
 * Holds constant strings that name the library build and describe the client device kind.
 */
package com.lorrorio.android.library.grmlib;

public class Defines {

	public static final String GRM_LIB_VERSION					= "GrmLib-Android (1.0.0.0)";
	public static final String GRM_DEVICE_INFO					= "Smartphone - Mobile App";
}

/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-core 4.42); see CallbackManager
 * for why the real one is not used. It is not the real library.
 */
package com.facebook;

/**
 * The profile of the Facebook user. LoginActivity only declares one.
 */
public class Profile {
}

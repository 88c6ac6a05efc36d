/*
 * Stand-in for the Facebook SDK (com.facebook.android:facebook-core 4.42). The real SDK is served,
 * but it can't run here: it is built on the old support library, needs the app's Facebook app id
 * (the project has none) before LoginManager can be made, and on start it fetches the app's
 * settings from Facebook's servers. Runs and tests may not go off this machine, and sign-in
 * services are not rebuilt. It is not the real library.
 */
package com.facebook;

/**
 * Hands activity results to the Facebook login. LoginActivity only declares one.
 */
public interface CallbackManager {
}

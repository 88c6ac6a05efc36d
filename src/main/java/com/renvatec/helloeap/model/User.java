/*
 * Public mutable strings for name, email, facebookID and gender, with no accessors.
 */
package com.renvatec.helloeap.model;

public class User {
    public String name, email, facebookID , gender;
}

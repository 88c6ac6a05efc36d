package com.renvatec.helloeap.model;

/**
 * Reply of the password lookup by e-mail or phone. No screen reads it.
 */
public class PasswordByPhoneResponse {
}

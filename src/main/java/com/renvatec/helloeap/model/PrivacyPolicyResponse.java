package com.renvatec.helloeap.model;

/**
 * Reply of the privacy policy. No screen reads it.
 */
public class PrivacyPolicyResponse {
}

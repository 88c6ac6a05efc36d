package com.renvatec.helloeap.model;

/**
 * Reply of the omni member check. No screen reads it.
 */
public class OmniResponse {
}

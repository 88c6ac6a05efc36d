package com.renvatec.helloeap.model;

/**
 * Reply of the newest app version. No screen reads it.
 */
public class VersionResponse {
}

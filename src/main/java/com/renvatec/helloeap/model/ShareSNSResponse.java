package com.renvatec.helloeap.model;

/**
 * Reply of a completed SNS share. No screen reads it.
 */
public class ShareSNSResponse {
}

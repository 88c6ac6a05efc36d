package com.renvatec.helloeap.model;

/**
 * Reply of the new-notice check. No screen reads it.
 */
public class CheckNewNoticeResponse {
}
